/*
 * Displays an array of one-character strings as GridView cells. Each newly inflated cell is sized
 * from the grid's width and column count, and the cell at the hosting IdentifyResultActivity's
 * selectPosition is highlighted. Some letters are swapped for other characters as they are bound.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.keepcarhelp.workbench_modle.epc.IdentifyResultActivity;
import com.synetec.keepcarhelp_full.R;

public class IdentifyResultAdapter extends BaseAdapter {

    Context context;
    String[] myList;
    IdentifyResultActivity identifyResultActivity;

    /**
     * The array is held by reference, so swaps made in getView reach the caller's array. The
     * context must be an IdentifyResultActivity, since getView reads selectPosition from it.
     */
    public IdentifyResultAdapter(Context context, String[] list) {
        this.context = context;
        this.myList = list;
        if (context instanceof IdentifyResultActivity) {
            identifyResultActivity = (IdentifyResultActivity) context;
        }
    }

    @Override
    public int getCount() {
        return myList.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_identify, null);
            holder.tv_Message = (TextView) convertView.findViewById(R.id.tv_Message);
            convertView.setTag(holder);
            // Size is set only when a cell is inflated: width is the parent width divided by the
            // column count, and height is that width times 3/2 in integer math. For example, a
            // 600-wide grid with 4 columns gives 150 by 225.
            int horizontalSpacing = ((GridView) parent).getNumColumns();
            convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth() / horizontalSpacing,
                    parent.getWidth() / ((GridView) parent).getNumColumns() * 3 / 2));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == identifyResultActivity.selectPosition) {

            holder.tv_Message.setBackgroundResource(R.drawable.textround_select_blue);
        } else {

            holder.tv_Message.setBackgroundResource(R.drawable.textround_select_hui);
        }
        switch (myList[position]) {
            case "I":

                myList[position] = "l";
                break;
            case "Q":

                myList[position] = "0";
                break;
            case "O":

                myList[position] = "0";
                break;
            default:
                break;
        }
        holder.tv_Message.setText(myList[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv_Message;
    }

}
