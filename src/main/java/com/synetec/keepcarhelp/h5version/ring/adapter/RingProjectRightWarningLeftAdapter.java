/*
 * Lists the categories as plain TextViews, one per item, filled with String.valueOf of the item,
 * so a null entry shows "null". Recycled views are reused as they are and cast back to TextView,
 * since this adapter creates nothing else.
 */
package com.synetec.keepcarhelp.h5version.ring.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;

import java.util.List;

/**
 * 自定义添加项目弹窗左侧：项目分类（显示每个元素的 toString()）
 */
public class RingProjectRightWarningLeftAdapter extends BaseListAdapter<Object> {

    public RingProjectRightWarningLeftAdapter(Context _context, List<Object> _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            // The padding is 10 dp turned into pixels, e.g. 15 px at density 1.5, and is computed
            // only for newly made views.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            tv = new TextView(mContext);
            tv.setTextSize(14);
            tv.setTextColor(0xff333333);
            tv.setPadding(pad, pad, pad, pad);
            convertView = tv;
        } else {
            tv = (TextView) convertView;
        }
        tv.setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
