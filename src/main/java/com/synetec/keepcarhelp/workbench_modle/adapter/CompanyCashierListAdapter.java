/*
 * Renders Statis_PracticalInfoModle records from the inherited dataList into
 * item_company_cashier_select rows: plate number, date, document number, the famt amount, and a
 * total line built from amt. Text fields go through StringUtil.parseEmpty and the two amounts
 * through parseEmptyPrice before display. Rows are recycled through a ViewHolder kept in the view
 * tag, and the inflater uses the inherited mContext.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.Statis_PracticalInfoModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

public class CompanyCashierListAdapter extends BaseListAdapter<Statis_PracticalInfoModle> {

    public CompanyCashierListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it; the ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_cashier_select, parent, false);
            holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.tv_car_number = (TextView) convertView.findViewById(R.id.tv_car_number);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_price_total = (TextView) convertView.findViewById(R.id.tv_price_total);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position indexes dataList directly, so the row count from the base adapter must match
        // this list.
        Statis_PracticalInfoModle modle = dataList.get(position);
        holder.tv_car_number.setText(StringUtil.parseEmpty(modle.platenumber));
        holder.tv_time.setText(StringUtil.parseEmpty(modle.dates));
        holder.tv_order_no.setText(StringUtil.parseEmpty(modle.docno));
        holder.tv_price.setText(StringUtil.parseEmptyPrice(modle.famt));
        // The total label "总额：" is a fixed prefix in front of the formatted amt, while tv_price
        // above shows famt without a label.
        holder.tv_price_total.setText("总额：" + StringUtil.parseEmptyPrice(modle.amt));
        return convertView;
    }

    class ViewHolder {
        ImageView iv_selected;
        TextView tv_car_number;
        TextView tv_time;
        TextView tv_order_no;
        TextView tv_price;
        TextView tv_price_total;
    }
}
