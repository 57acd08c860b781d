package com.synetec.keepcarhelp_full;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of ToggleLinkUpdateActivity: one chain or one company per row, shown by name (company rows
 * get their companyname copied into name before they reach the list).
 */
public class ToggleLinkUpdateAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;

    public ToggleLinkUpdateAdapter(Context context, List<Object> mList) {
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
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_toggle_link_update, null);
        }
        ChainList bean = (ChainList) mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.name);
        return view;
    }
}
