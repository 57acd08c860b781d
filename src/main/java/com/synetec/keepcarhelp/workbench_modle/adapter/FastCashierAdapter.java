/*
 * Renders FastCashierBean payment records from the inherited dataList into item_fast_cashier rows:
 * user name, payment channel, amount, document number and date. Rows are recycled through a
 * ViewHolder stored in the view tag, and each field passes through StringUtil.parseEmpty.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.FastCashierBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class FastCashierAdapter extends BaseListAdapter<FastCashierBean> {

    public FastCashierAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fast_cashier, parent, false);
            // Despite its name, tv_details receives the user name.
            holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes the inherited dataList directly.
        FastCashierBean bean = dataList.get(position);
        holder.tv_details.setText(StringUtil.parseEmpty(bean.username));
        holder.tv_type.setText(StringUtil.parseEmpty(bean.pay_channel_name));
        // "￥" is prepended to whatever parseEmpty returns for money; for example, "12.5" is shown
        // as "￥12.5".
        holder.tv_total_price.setText("￥" + StringUtil.parseEmpty(bean.money));
        holder.tv_number.setText(StringUtil.parseEmpty(bean.docno));
        holder.tv_time.setText(StringUtil.parseEmpty(bean.dates));
        return convertView;
    }

    class ViewHolder {
        TextView tv_details;
        TextView tv_type;
        TextView tv_total_price;
        TextView tv_number;
        TextView tv_time;
    }
}
