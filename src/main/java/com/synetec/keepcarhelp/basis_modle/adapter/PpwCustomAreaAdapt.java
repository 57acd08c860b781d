/*
 * Shows each map in the list as a single row of the ppw_custom_files layout, filled with the map's
 * "name" value. Rows are recycled through a Viewholder, and an empty name clears the text so no
 * stale value remains.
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

public class PpwCustomAreaAdapt extends BaseAdapter{
    Activity activity;
    List<Map<String, Object>>list;
    public PpwCustomAreaAdapt(Activity activity,List<Map<String, Object>>list){
        this.activity=activity;
        this.list=list;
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
    public View getView(int position, View converView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. Otherwise the TextView is
        // taken back from the tag that was set at inflation.
        Viewholder viewholder;View view;
        if(converView==null){
            viewholder=new Viewholder();
            view= LayoutInflater.from(activity).inflate(R.layout.ppw_custom_files,null);
            viewholder.tvName=(TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewholder);
        }else{
            viewholder= (Viewholder) converView.getTag();
            view=converView;
        }
        Map map=list.get(position);
        // Because of the else branch, a recycled row whose map has no usable name is shown blank,
        // not with the name from the previous item.
        if (!StringUtil.isEmpty(map.get("name")))
            viewholder.tvName.setText(map.get("name").toString());
        else
            viewholder.tvName.setText("");
        return view;
    }
    class Viewholder{
        TextView tvName;
    }
}
