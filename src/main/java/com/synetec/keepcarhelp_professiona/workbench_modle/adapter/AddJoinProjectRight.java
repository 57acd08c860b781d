/*
 * Shows each item as a LabelValueRow, choosing by runtime type: a Workbench_StockModle shows its
 * name and fprice, and anything else is cast to AddJoinProjectModle and shows its name with an
 * empty value.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.modle.Workbench_StockModle;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.AddJoinProjectModle;

import java.util.List;

/** The projects to add: blank AddJoinProjectModle rows at first, stock rows once loaded. */
public class AddJoinProjectRight extends BaseListAdapter<Object> {

	public AddJoinProjectRight(Context context, List<Object> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		Object item = getItem(position);
		// An item of neither type makes the cast below throw ClassCastException, so the list may
		// hold only these two.
		if (item instanceof Workbench_StockModle) {
			Workbench_StockModle stock = (Workbench_StockModle) item;
			return LabelValueRow.bind(mContext, v, StringUtil.parseEmpty(stock.name), StringUtil.parseEmpty(stock.fprice));
		}
		return LabelValueRow.bind(mContext, v, StringUtil.parseEmpty(((AddJoinProjectModle) item).name), "");
	}
}
