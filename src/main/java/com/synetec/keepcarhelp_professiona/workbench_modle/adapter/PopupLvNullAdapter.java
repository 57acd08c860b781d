/*
 * Shows each string of the list as one dark TextView with 12 dp padding, reusing a passed-in
 * TextView and setting only its text on each call, since padding and colour are fixed when the
 * view is first built.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.CommonUtil;

import java.util.List;

/** The entries of the "more" drop-down, one line each. */
public class PopupLvNullAdapter extends BaseListAdapter<String> {

	public PopupLvNullAdapter(Context context, List<String> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		TextView tv = v instanceof TextView ? (TextView) v : null;
		if (tv == null) {
			tv = new TextView(mContext);
			int pad = CommonUtil.dip2px(mContext, 12);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextColor(0xff333333);
		}
		tv.setText(getItem(position));
		return tv;
	}
}
