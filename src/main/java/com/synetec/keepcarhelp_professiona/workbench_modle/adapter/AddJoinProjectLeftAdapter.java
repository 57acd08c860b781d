/*
 * Shows each category, an AddJoinProjectModle held as Object, as a LabelValueRow with its name on
 * the left and an empty right side.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.AddJoinProjectModle;

import java.util.List;

/** The project categories; the selected one (leftIsSelect) is shown on white, the others on grey. */
public class AddJoinProjectLeftAdapter extends BaseListAdapter<Object> {

	public AddJoinProjectLeftAdapter(Context context, List<Object> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		AddJoinProjectModle modle = (AddJoinProjectModle) getItem(position);
		View row = LabelValueRow.bind(mContext, v, StringUtil.parseEmpty(modle.name), "");
		// Set on every call, since a recycled row may still carry the colour of a previously
		// selected item.
		row.setBackgroundColor(modle.leftIsSelect ? 0xffffffff : 0xfff2f2f2);
		return row;
	}
}
