/*
 * Fills the rows of a parts-flow list. Each row shows one StockFlowModle's occurred quantity,
 * balance quantity, balance amount, document type, document number and date. getCount and getView
 * read the List passed to the constructor directly, so changes to that list show once the list
 * view redraws. getView inflates item_stockflow only when no recycled view is given and keeps its
 * TextViews in a ViewHolder stored as the view's tag. It then rebinds every field on each call.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.modle.StockFlowModle;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * 配件流水
 */
public class StockFlowAdapter extends BaseAdapter {

    /**
     * Used to inflate the row layout and to resolve the two text colours.
     */
    Context context;
    /**
     * Held as Object; getView casts each element to StockFlowModle.
     */
    List<Object> mList;

    public StockFlowAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse. Otherwise the holder kept in
        // its tag saves repeating the six findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stockflow, null);
            holder.tv_happenNums = (TextView) convertView.findViewById(R.id.tv_happenNums);
            holder.tv_balanceNums = (TextView) convertView.findViewById(R.id.tv_balanceNums);
            holder.tv_balanceMoney = (TextView) convertView.findViewById(R.id.tv_balanceMoney);
            holder.tv_returnType = (TextView) convertView.findViewById(R.id.tv_returnType);
            holder.tv_singleNum = (TextView) convertView.findViewById(R.id.tv_singleNum);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StockFlowModle modle = (StockFlowModle) mList.get(position);
        String happenNums = modle.qty;
        String balanceNums = modle.lastqty;
        // Only a parsed value above zero gets a leading plus sign and the red colour; zero and
        // negatives keep their text and get the other colour. For example, "3" shows as "+3" in
        // red, while "-2" stays "-2". Both branches set a colour, so a recycled row never keeps
        // the previous row's colour.
        if (MyDoubleUtil.parseDouble(happenNums) > 0) {
            happenNums = "+" + happenNums;
            holder.tv_happenNums.setTextColor(context.getResources().getColor(R.color.color_danRed));
        } else {
            holder.tv_happenNums.setTextColor(context.getResources().getColor(R.color.color_juse));
        }
        // The balance gets the same plus-sign rule, but its colour is never changed.
        if (MyDoubleUtil.parseDouble(balanceNums) > 0) {
            balanceNums = "+" + balanceNums;
        }
        holder.tv_happenNums.setText("发生数: " + happenNums);
        holder.tv_balanceNums.setText("结存数: " + balanceNums);
        holder.tv_balanceMoney.setText("结存额: " + modle.lastamt);

        // Maps the flag code to a document-type label. An unknown code clears the label, so a
        // recycled row does not keep an old one.
        switch (modle.flagid) {
            case "1":
                holder.tv_returnType.setText("入库单");
                break;
            case "2":
                holder.tv_returnType.setText("盘点单");
                break;
            case "3":
                holder.tv_returnType.setText("领料出仓");
                break;
            case "-1":
                holder.tv_returnType.setText("出库单");
                break;
            case "4":
                holder.tv_returnType.setText("退料入仓");
                break;
            default:
                holder.tv_returnType.setText("");
                break;
        }
        holder.tv_singleNum.setText(modle.docno);
        holder.tv_time.setText(modle.dates);
        return convertView;
    }

    class ViewHolder {
        TextView tv_returnType;
        TextView tv_happenNums;
        TextView tv_balanceNums;
        TextView tv_balanceMoney;
        TextView tv_singleNum;
        TextView tv_time;
    }
}
