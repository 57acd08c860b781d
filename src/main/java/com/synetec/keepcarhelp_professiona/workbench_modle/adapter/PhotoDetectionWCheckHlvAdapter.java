/*
 * Shows each PhotoDetectionWithoutCheckModle as one TextView with 12 dp padding and its checkname
 * as text, blue when isCheckHlv is set and grey otherwise. A passed-in TextView is reused, and
 * both text and colour are set on every call, so a recycled view never keeps the highlight of an
 * item it showed before.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.PhotoDetectionWithoutCheckModle;

import java.util.List;

/** The check categories in a row; the selected one (isCheckHlv) is blue. */
public class PhotoDetectionWCheckHlvAdapter extends BaseListAdapter<Object> {

	public PhotoDetectionWCheckHlvAdapter(Context context, List<Object> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		TextView tv = v instanceof TextView ? (TextView) v : null;
		if (tv == null) {
			tv = new TextView(mContext);
			int pad = CommonUtil.dip2px(mContext, 12);
			tv.setPadding(pad, pad, pad, pad);
		}
		PhotoDetectionWithoutCheckModle modle = (PhotoDetectionWithoutCheckModle) getItem(position);
		tv.setText(StringUtil.parseEmpty(modle.checkname));
		tv.setTextColor(modle.isCheckHlv ? 0xff3b80f5 : 0xff666666);
		return tv;
	}
}
