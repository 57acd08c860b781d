/*
 * Shows one row per past inspection record from PreviewBean: document number, date, abnormal-item
 * count and creator name. Entries in the raw dataList are cast to PreviewBean, so a list holding
 * another type fails at bind time with ClassCastException.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.PreviewBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class InspectHistoryListAdapter extends BaseListAdapter {

    public InspectHistoryListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_inspect_history, parent, false);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_numbering = (TextView) convertView.findViewById(R.id.tv_numbering);
            holder.tv_inspect_error = (TextView) convertView.findViewById(R.id.tv_inspect_error);
            holder.tv_inspect_name = (TextView) convertView.findViewById(R.id.tv_inspect_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PreviewBean modle= (PreviewBean) dataList.get(position);
        holder.tv_numbering.setText(StringUtil.parseEmpty(modle.docno));
        holder.tv_date.setText(StringUtil.parseEmpty(modle.dates));
        // The err count gets the suffix 项异常 (items abnormal), so "3" shows as "3项异常".
        holder.tv_inspect_error.setText(StringUtil.parseEmpty(modle.err)+"项异常");
        holder.tv_inspect_name.setText(StringUtil.parseEmpty(modle.createname));

        return convertView;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_numbering;
        TextView tv_inspect_error;
        TextView tv_inspect_name;
    }
}
