/*
 * Builds or refills a horizontal list row of two TextViews that split the width equally by weight
 * 1 each: a grey label on the left and a darker, end-aligned value on the right. Adapters in this
 * package call bind from getView and pass the recycled view, so a new row is built only when the
 * offered view is not a LinearLayout; both texts are set on every call.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.CommonUtil;

/** A list row of a label on the left and a value on the right, for the area's simple lists. */
class LabelValueRow {

	static View bind(Context context, View convertView, CharSequence left, CharSequence right) {
		LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
		if (row == null) {
			row = new LinearLayout(context);
			int pad = CommonUtil.dip2px(context, 10);
			row.setPadding(pad, pad, pad, pad);
			TextView l = new TextView(context);
			l.setTextColor(0xff666666);
			row.addView(l, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			TextView r = new TextView(context);
			r.setTextColor(0xff333333);
			r.setGravity(Gravity.END);
			row.addView(r, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		((TextView) row.getChildAt(0)).setText(left);
		((TextView) row.getChildAt(1)).setText(right);
		return row;
	}
}
