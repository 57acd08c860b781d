/*
 * Adapts a list of StockChildInfoModle objects, held as plain Objects, to a ListView using the
 * item_stock_child_info row. getView inflates and caches the four TextViews in a ViewHolder tag
 * only for a new row, then on every call writes product name, drawing number, warehouse with
 * location, and quantity from the model at that position. Every element of mList must be a
 * StockChildInfoModle or the cast fails.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.StockChildInfoModle;

import java.util.List;

/**
 * One row per sub-company stock record: product name and drawing number, warehouse and location,
 * and the quantity held.
 */
public class StockChildInfoAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;

    public StockChildInfoAdapter(Context context, List<Object> mList) {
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
        // Only a newly built row pays for inflation and the four findViewById lookups; recycled
        // rows reuse the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_stock_child_info, null);
            holder.tv_prodName = (TextView) view.findViewById(R.id.tv_prodName);
            holder.tv_drawingNo = (TextView) view.findViewById(R.id.tv_drawingNo);
            holder.tv_subInvName = (TextView) view.findViewById(R.id.tv_subInvName);
            holder.tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        StockChildInfoModle modle = (StockChildInfoModle) mList.get(position);
        holder.tv_prodName.setText(modle.prodName);
        holder.tv_drawingNo.setText(modle.drawingNo);
        // Warehouse and location share one TextView, separated by two spaces, e.g. "Main  A-03".
        holder.tv_subInvName.setText(modle.subInvName + "  " + modle.locName);
        holder.tv_nums.setText(modle.totalQuantity);
        return view;
    }

    class ViewHolder {
        TextView tv_prodName;
        TextView tv_drawingNo;
        TextView tv_subInvName;
        TextView tv_nums;
    }
}
