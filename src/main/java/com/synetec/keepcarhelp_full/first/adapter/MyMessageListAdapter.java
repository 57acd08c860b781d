/*
 * Adapts a list of MyMessageModle objects, held as plain Objects, to a ListView with one
 * item_my_message row each. getView inflates a row only when no recycled view is offered, caching
 * its three TextViews in a ViewHolder stored as the view's tag, and otherwise reuses the recycled
 * view's holder. Every element of mList must be a MyMessageModle, or the cast in getView throws.
 */
package com.synetec.keepcarhelp_full.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.first.modle.MyMessageModle;

import java.util.List;

/**
 * One row per message: type and title, date, and the message text.
 */
public class MyMessageListAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;

    public MyMessageListAdapter(Context context, List<Object> mList) {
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
        // A recycled view is expected to carry the ViewHolder set below as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_my_message, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        MyMessageModle modle = (MyMessageModle) mList.get(position);
        // With a type name the title reads e.g. "[Notice] Maintenance due"; with typename null
        // only the title is shown.
        holder.tv_title.setText(modle.typename == null ? modle.title : "[" + modle.typename + "] " + modle.title);
        holder.tv_time.setText(modle.createdate);
        holder.tv_content.setText(modle.content);
        return view;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
    }
}
