/*
 * Shows each inspection item's name with a status text taken from its state field, casting
 * dataList entries to Worbench_PreviewModle.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.Worbench_PreviewModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class InspectErrorListAdapter extends BaseListAdapter {

    public InspectErrorListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_inspect_error, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_error = (TextView) convertView.findViewById(R.id.tv_error);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Worbench_PreviewModle modle = (Worbench_PreviewModle) dataList.get(position);
        holder.tv_name.setText(StringUtil.parseEmpty(modle.name));
        // Only state "0" gives 正常 (normal); null or any other value gives 异常 (abnormal). Calling
        // equals on the constant keeps a null state from throwing.
        holder.tv_error.setText("0".equals(modle.state) ? "正常" : "异常");
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_error;
    }
}
