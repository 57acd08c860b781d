/*
 * Shows each RouteInfo of a shipment's route as one row of Android's built-in two-line list item,
 * with AcceptStation on the first line and AcceptTime on the second. The list given to the
 * constructor is stored as it is, not copied, and getCount and getView read it on every call, so
 * later changes to it appear once the list view redraws.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.RouteInfo;

import java.util.List;

/**
 * The steps of a shipment's route: where it was and when.
 */
public class RouteItemAdapter extends BaseAdapter {
    Activity activity;
    List<RouteInfo> list;

    public RouteItemAdapter(Activity activity, List<RouteInfo> list) {
        this.activity = activity;
        this.list = list;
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
        // A recycled row already has the two-line layout, so a row is inflated only when none is
        // handed in; both texts are set again on every call either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, null);
        }
        RouteInfo info = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.AcceptStation);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.AcceptTime);
        return convertView;
    }
}
