/*
 * Shows each CollectInfoModle in the list as a LabelValueRow, with leftName as the label and
 * rightMessage as the value, both through StringUtil.parseEmpty.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.CollectInfoModle;

import java.util.List;

/** The collection lines of a settlement (payment way, account, amounts): label and value. */
public class CollectInfoAdapter extends BaseListAdapter<Object> {

	public int type;

	public CollectInfoAdapter(Context context, List<Object> data, int type) {
		super(context, data);
		this.type = type;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		// Each element must be a CollectInfoModle; the list is typed Object, so this cast is the
		// only check.
		CollectInfoModle modle = (CollectInfoModle) getItem(position);
		return LabelValueRow.bind(mContext, v, StringUtil.parseEmpty(modle.leftName), StringUtil.parseEmpty(modle.rightMessage));
	}
}
