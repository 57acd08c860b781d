/*
 * List adapter whose rows are plain TextViews built in code. getView reuses the recycled row when
 * the list passes one; otherwise it creates and styles a new one. It then fills the row from
 * getItem: a Place shows its dicname, and any other item shows String.valueOf of itself.
 */
package com.synetec.keepcarhelp.login.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.login.bean.Place;

import java.util.List;

/**
 * 省、市、区下拉列表：每行显示地名
 */
public class PullDownCommonAdapt extends BaseListAdapter<Object> {

    public PullDownCommonAdapt(Context _context, List<Object> _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            // Converts 12 dp into pixels for the screen density, so at density 2.0 the padding is
            // 24 px on each side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            tv = new TextView(mContext);
            tv.setTextSize(15);
            tv.setTextColor(0xff333333);
            tv.setPadding(pad, pad, pad, pad);
            convertView = tv;
        } else {
            tv = (TextView) convertView;
        }
        Object item = getItem(position);
        // String.valueOf turns a null item into the text "null" rather than throwing.
        tv.setText(item instanceof Place ? ((Place) item).dicname : String.valueOf(item));
        return convertView;
    }
}
