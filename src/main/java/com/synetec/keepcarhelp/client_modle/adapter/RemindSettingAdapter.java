/*
 * Row adapter for a reminder-settings list. It inflates item_remind_setting and caches its views
 * in a ViewHolder on the row's tag. It fills the title, due-date and reminder-date texts with
 * fixed strings, so every position renders the same content whatever data list was passed to the
 * constructor.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

/**
 * 到期提醒详情适配器
 */
public class RemindSettingAdapter extends BaseListAdapter {
    /**
     * Context and data list go to BaseListAdapter, which supplies the mContext used for inflation.
     */
    public RemindSettingAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already carries its holder in the tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_remind_setting, parent, false);
            vh.tbtn = (ToggleButton) convertView.findViewById(R.id.tbtn);
            vh.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
            vh.tv_end_date = (TextView) convertView.findViewById(R.id.tv_end_date);
            vh.tv_remind_date = (TextView) convertView.findViewById(R.id.tv_remind_date);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // These texts are constants: neither position nor the data list is read while binding.
        vh.tv_title_name.setText("保养提醒");
        vh.tv_end_date.setText("到期时间：暂无");
        vh.tv_remind_date.setText("提醒时间：暂无");

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_title_name;
        TextView tv_end_date;
        TextView tv_remind_date;
        ToggleButton tbtn;
    }
}
