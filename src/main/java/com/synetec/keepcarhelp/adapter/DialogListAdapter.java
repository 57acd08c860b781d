/*
 * Supplies the rows of a dialog listing string choices: each row is a plain centred TextView that
 * is reused when the list recycles it. The row builder is package-wide so that MenuAdapter draws
 * the same rows.
 */
package com.synetec.keepcarhelp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.CommonUtil;

import java.util.List;

/** The choices of a list dialog (e.g. camera / album), one centred line each. */
public class DialogListAdapter extends BaseListAdapter<String> {

	public DialogListAdapter(Context context, List<String> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		// A recycled view is reused only when it is a TextView; a null or other view gets a fresh
		// row, so the cast never fails.
		TextView tv = v instanceof TextView ? (TextView) v : newRow(mContext);
		tv.setText(getItem(position));
		return tv;
	}

	static TextView newRow(Context context) {
		TextView tv = new TextView(context);
		// The padding of 14 goes through dip2px before use, the same value on all four sides.
		int pad = CommonUtil.dip2px(context, 14);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setTextColor(0xff333333);
		return tv;
	}
}
