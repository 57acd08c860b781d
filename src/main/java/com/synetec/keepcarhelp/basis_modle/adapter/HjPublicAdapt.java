/*
 * Adapts a list of maps to rows of the view_produce_select_item layout, one text per row. The type
 * given at construction chooses the key: type 4 reads "username" and any other type reads "name".
 * The list is kept as passed in, so changes to it show after notifyDataSetChanged.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the shared list dialog (routes, warehouses, payment and delivery types, states, bank
 * cards): each map shows its "name"; type 4 (salespeople) shows "username".
 */
public class HjPublicAdapt extends BaseAdapter {
    Activity activity;
    List<Map<String, Object>> list;
    int type;

    public HjPublicAdapt(Activity activity, List<Map<String, Object>> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout's root layout parameters are
            // not applied; recycled rows are reused as they are.
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_produce_select_item, null);
        }
        Map<String, Object> map = list.get(position);
        // The key depends only on type, e.g. with type 2 a map that has both keys still shows its
        // name.
        String text = StringUtil.getMapValue(map, type == 4 ? "username" : "name");
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(text);
        return convertView;
    }
}
