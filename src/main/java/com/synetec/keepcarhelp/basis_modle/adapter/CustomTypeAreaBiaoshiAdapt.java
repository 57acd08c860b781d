/*
 * Shows a list of maps as single text rows, each row holding the map's "name" value. Row views are
 * recycled through a Viewholder kept in the view tag.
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

public class CustomTypeAreaBiaoshiAdapt extends BaseAdapter {

    Activity activity;
    int type;

    List<Map<String, Object>> list;

    /**
     * The list is kept by reference, so changes to it show up after the adapter is told its data
     * changed.
     */
    public CustomTypeAreaBiaoshiAdapt(Activity activity, List<Map<String, Object>> list, int type) {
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
        // The id is just the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(activity).inflate(R.layout.view_custom_type_area_biaoshi, null);

            viewholder.tvName = (TextView) converView.findViewById(R.id.tv_name);

            // Keeping the holder in the tag lets recycled rows skip findViewById.
            converView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) converView.getTag();
        }


        // Rows are recycled, so the branches below set the text every time, including to an empty
        // string.
        final Map<String, Object> map = list.get(position);

        // The value goes through toString, so any object type under "name" can be displayed. The
        // text is cleared when the value is empty.
        if (!StringUtil.isEmpty(map.get("name"))) {
            String name = map.get("name").toString();
            viewholder.tvName.setText(name);
        } else {
            viewholder.tvName.setText("");
        }


        return converView;
    }

    class Viewholder {
        TextView tvName; // 标识
    }
}
