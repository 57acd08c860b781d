/*
 * Shows project categories as plain TextViews built in code rather than from a layout. The
 * category with isLeftSelect true gets a white background and blue text, the rest a light grey
 * background with dark grey text.
 */
package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.CommonUtil;

import java.util.List;

/** The project categories on the left of the project picker; the selected one (isLeftSelect) stands out. */
public class JoinCarProjectLeftAdapter extends BaseListAdapter<Object> {

	public JoinCarProjectLeftAdapter(Context context, List<Object> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		// An offered view is reused only if it is a TextView; otherwise a centred one is created
		// with 12dp vertical and 6dp horizontal padding.
		TextView tv = v instanceof TextView ? (TextView) v : null;
		if (tv == null) {
			tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			int pad = CommonUtil.dip2px(mContext, 12);
			tv.setPadding(pad / 2, pad, pad / 2, pad);
		}
		Worbench_ProjectModle modle = (Worbench_ProjectModle) getItem(position);
		tv.setText(modle.name);
		tv.setBackgroundColor(modle.isLeftSelect ? Color.WHITE : 0xfff2f2f2);
		tv.setTextColor(modle.isLeftSelect ? 0xff2196f3 : 0xff333333);
		return tv;
	}
}
