/*
 * Builds each row of the source list as a plain centred TextView made in code, with no layout
 * inflated, and fills it with the item's name passed through StringUtil.parseEmpty. mContext and
 * the typed getItem come from BaseListAdapter, which also holds the data list.
 */
package com.synetec.keepcarhelp.client_modle.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.ClientSourceBean;
import com.synetec.keepcarhelp.util.StringUtil;

import java.util.List;

/**
 * 客户来源选择弹窗：每行显示名称
 */
public class ClientSourceAdapter extends BaseListAdapter<ClientSourceBean> {

    public ClientSourceAdapter(Context _context, List<ClientSourceBean> _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            // 12 dp is converted to pixels for the screen density and then truncated by the int
            // cast. At a density of 2.0 that gives 24 px, and at 2.625 it gives 31.5, which
            // becomes 31.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            tv = new TextView(mContext);
            // With one argument, setTextSize takes the size in sp.
            tv.setTextSize(15);
            tv.setTextColor(0xff333333);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            convertView = tv;
        } else {
            // The cast holds because getView only ever returns the TextView built above, so any
            // recycled row is one of those.
            tv = (TextView) convertView;
        }
        tv.setText(StringUtil.parseEmpty(getItem(position).name));
        return convertView;
    }
}
