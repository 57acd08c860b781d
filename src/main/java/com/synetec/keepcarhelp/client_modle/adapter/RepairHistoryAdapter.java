/*
 * Binds each repair record to a row of the inspection-history layout, reusing recycled rows
 * through a holder kept as the view's tag. getView inflates a row and looks up its four text views
 * only when no recycled row is given, then fills them from the record at that position, passing
 * each value through StringUtil.parseEmpty first.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * 维修历史列表：单号、进厂日期、状态、接车人（行布局与检测历史相同）
 */
public class RepairHistoryAdapter extends BaseListAdapter<RepairBean> {

    public RepairHistoryAdapter(Context _context, List<RepairBean> _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row the list's layout params
            // without adding it to the list, which the list does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_inspect_history, parent, false);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_numbering = (TextView) convertView.findViewById(R.id.tv_numbering);
            // The state and name go into the views with the inspection ids because the row layout
            // is shared with the inspection history.
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_inspect_error);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_inspect_name);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set when it was inflated, so the cast
            // holds.
            holder = (ViewHolder) convertView.getTag();
        }
        RepairBean bean = getItem(position);
        holder.tv_numbering.setText(StringUtil.parseEmpty(bean.docno));
        holder.tv_date.setText(StringUtil.parseEmpty(bean.entrydate));
        holder.tv_state.setText(StringUtil.parseEmpty(bean.statename));
        holder.tv_name.setText(StringUtil.parseEmpty(bean.name));
        return convertView;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_numbering;
        TextView tv_state;
        TextView tv_name;
    }
}
