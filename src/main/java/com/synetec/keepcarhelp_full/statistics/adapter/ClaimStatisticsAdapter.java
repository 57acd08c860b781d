/*
 * Adapts a list of ClaimStatisticsModle objects, stored as plain Objects, to a ListView using the
 * item_claim_statistics row. getView inflates a row and caches its six TextViews in a ViewHolder
 * tag only when no recycled view is passed in, then fills every TextView from the model at that
 * position, so reused rows keep no values from an earlier item. Each element of mList must be a
 * ClaimStatisticsModle for the cast in getView to succeed.
 */
package com.synetec.keepcarhelp_full.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.modle.ClaimStatisticsModle;

import java.util.List;

/**
 * One row per claim document: plate and claim object, document number and date, the claimed
 * amount and the amount paid.
 */
public class ClaimStatisticsAdapter extends BaseAdapter {
    Context context;
    /**
     * Read on every getCount and getView call, so changes to this list show after
     * notifyDataSetChanged.
     */
    List<Object> mList;

    public ClaimStatisticsAdapter(Context context, List<Object> mList) {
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
        // The position doubles as the id, so ids follow the row's place, not the claim, when the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_claim_statistics, null);
            holder.tv_carCode = (TextView) view.findViewById(R.id.tv_carCode);
            holder.tv_claimObj = (TextView) view.findViewById(R.id.tv_claimObj);
            holder.tv_docno = (TextView) view.findViewById(R.id.tv_docno);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.tv_payMoney = (TextView) view.findViewById(R.id.tv_payMoney);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ClaimStatisticsModle modle = (ClaimStatisticsModle) mList.get(position);
        holder.tv_carCode.setText(modle.platecode);
        holder.tv_claimObj.setText(modle.claimobj);
        holder.tv_docno.setText(modle.docno);
        holder.tv_time.setText(modle.cdates);
        // Both amounts get a ￥ prefix by string concatenation; a totalamt of "350.00" shows as
        // "￥350.00".
        holder.tv_money.setText("￥" + modle.totalamt);
        holder.tv_payMoney.setText("￥" + modle.totalpayamt);
        return view;
    }

    class ViewHolder {
        TextView tv_carCode;
        TextView tv_claimObj;
        TextView tv_docno;
        TextView tv_time;
        TextView tv_money;
        TextView tv_payMoney;
    }
}
