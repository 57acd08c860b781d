package com.synetec.keepcarhelp.statistics_modle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.CommonUtil;

import java.util.List;

/** The cells of a month in the period picker: day numbers, blank before the first and after the last day. */
public class DefineTimeAdapter extends BaseListAdapter<Object> {

	public DefineTimeAdapter(Context context, List<Object> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		TextView tv = v instanceof TextView ? (TextView) v : null;
		if (tv == null) {
			tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			int pad = CommonUtil.dip2px(mContext, 8);
			tv.setPadding(0, pad, 0, pad);
		}
		tv.setText(String.valueOf(getItem(position)));
		return tv;
	}
}
