/*
 * Adapts a list of ReceivableActivityModle objects, held as plain Objects, to a ListView with the
 * item_receivable_activity row. getView reuses a recycled row's ViewHolder tag when one is offered
 * and otherwise inflates the row and caches its name and amount TextViews, then writes the
 * customer name and the amount on every call. Every element of mList must be a
 * ReceivableActivityModle for the cast to pass.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.ReceivableActivityModle;

import java.util.List;

/**
 * One row per debtor of the manufacturer or insurance receivables: its name and the amount owed.
 */
public class ReceivableActivityAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;

    public ReceivableActivityAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_receivable_activity, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ReceivableActivityModle modle = (ReceivableActivityModle) mList.get(position);
        holder.tv_name.setText(modle.customername);
        // The amount is shown as stored with a ￥ prefix, e.g. amt "1200" becomes "￥1200"; no
        // number formatting is applied.
        holder.tv_money.setText("￥" + modle.amt);
        return view;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_money;
    }
}
