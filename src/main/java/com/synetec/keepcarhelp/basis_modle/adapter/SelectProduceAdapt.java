/*
 * Shows each ProduceInfo of the given list as a single line of text in the tv_name view of
 * view_produce_select_item. The line holds the name, then the code and the drawing number when
 * they are present. Rows are recycled, and the stored list is read on every count and view call.
 */
package com.synetec.keepcarhelp.basis_modle.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

/**
 * Materials found for a drawing number: name, code and drawing number of each.
 */
public class SelectProduceAdapt extends BaseAdapter {
    Activity activity;
    List<ProduceInfo> list;

    public SelectProduceAdapt(Activity activity, List<ProduceInfo> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_produce_select_item, null);
        }
        ProduceInfo info = list.get(position);
        String text = StringUtil.parseEmpty(info.name);
        // Code and drawing number are each added after two spaces, and only when
        // StringUtil.isEmpty reports them non-empty. A material with no drawing number therefore
        // shows its name, two spaces and its code, with no gap left at the end.
        if (!StringUtil.isEmpty(info.code)) {
            text += "  " + info.code;
        }
        if (!StringUtil.isEmpty(info.drawingno)) {
            text += "  " + info.drawingno;
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(text);
        return convertView;
    }
}
