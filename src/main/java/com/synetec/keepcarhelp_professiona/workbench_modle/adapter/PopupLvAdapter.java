/*
 * Shows each PopupModle as one TextView with its icon as a left compound drawable and its title
 * beside it, vertically centred, with 12 dp padding and the same gap before the text. Style is set
 * only when a new view is built; title and icon are set on every call.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PopupModle;

import java.util.List;

/** The entries of the car's side menu: an icon and a title each. */
public class PopupLvAdapter extends BaseListAdapter<PopupModle> {

	public PopupLvAdapter(Context context, List<PopupModle> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		TextView tv = v instanceof TextView ? (TextView) v : null;
		if (tv == null) {
			tv = new TextView(mContext);
			int pad = CommonUtil.dip2px(mContext, 12);
			tv.setPadding(pad, pad, pad, pad);
			tv.setCompoundDrawablePadding(pad);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(0xff333333);
		}
		PopupModle modle = getItem(position);
		tv.setText(modle.title);
		// titleDrawable is a drawable resource id; the zeros leave the top, right and bottom slots
		// without a drawable.
		tv.setCompoundDrawablesWithIntrinsicBounds(modle.titleDrawable, 0, 0, 0);
		return tv;
	}
}
