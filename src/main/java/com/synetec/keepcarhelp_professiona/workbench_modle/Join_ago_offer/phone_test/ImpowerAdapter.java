/*
 * Shows each call record, a map of strings, as a two-line row built in code: a dark line with name
 * and number over a grey line with day, time and duration. A passed-in LinearLayout is reused with
 * its two TextViews; otherwise a new vertical row is built with 10 dp padding.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.phone_test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.CommonUtil;

import java.util.List;
import java.util.Map;

/** The calls of the last days: name and number, then when and how long. */
public class ImpowerAdapter extends BaseListAdapter<Map<String, String>> {

	public ImpowerAdapter(Context context, List<Map<String, String>> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		// Any LinearLayout offered for reuse is taken to hold the two TextViews in child slots 0
		// and 1.
		LinearLayout row = v instanceof LinearLayout ? (LinearLayout) v : null;
		if (row == null) {
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = CommonUtil.dip2px(mContext, 10);
			row.setPadding(pad, pad, pad, pad);
			TextView top = new TextView(mContext);
			top.setTextColor(0xff333333);
			row.addView(top);
			TextView bottom = new TextView(mContext);
			bottom.setTextColor(0xff999999);
			row.addView(bottom);
		}
		Map<String, String> call = getItem(position);
		((TextView) row.getChildAt(0)).setText(call.get("name") + "  " + call.get("number"));
		((TextView) row.getChildAt(1)).setText(call.get("day") + " " + call.get("time") + "  " + call.get("duration"));
		return row;
	}
}
