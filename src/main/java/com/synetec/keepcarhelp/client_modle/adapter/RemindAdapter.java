/*
 * Shows CarRecordBean reminders with a title, an expiry date and either the days left or an
 * expired label, chosen from the day count d.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.CarRecordBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class RemindAdapter extends BaseListAdapter {

    public RemindAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_remind, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_expired = (TextView) convertView.findViewById(R.id.tv_expired);
            holder.tv_day_number = (TextView) convertView.findViewById(R.id.tv_day_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarRecordBean modle= (CarRecordBean) dataList.get(position);
        holder.tv_name.setText(StringUtil.parseEmpty(modle.title));
        // The date text gets the suffix 到期 (expires).
        holder.tv_time.setText(StringUtil.parseEmpty(modle.dates)+"到期");
        // d must parse as an integer, or Integer.valueOf throws NumberFormatException. Zero or
        // more shows the countdown: "5" gives 剩余5天 (5 days left) and "0" gives 剩余0天. A negative or
        // empty d shows the expired label instead. Both views are set in each branch, so recycled
        // rows stay consistent.
        if (!StringUtil.isEmpty(modle.d) && Integer.valueOf(modle.d)>=0){
            holder.tv_expired.setVisibility(View.GONE);
            holder.tv_day_number.setVisibility(View.VISIBLE);
            holder.tv_day_number.setText("剩余"+StringUtil.parseEmpty(modle.d)+"天");
        }else {
            holder.tv_expired.setVisibility(View.VISIBLE);
            holder.tv_day_number.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_expired;
        TextView tv_day_number;
    }
}
