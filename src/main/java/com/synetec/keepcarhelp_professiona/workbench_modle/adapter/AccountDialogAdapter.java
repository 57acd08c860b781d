/*
 * Shows each AccountDialogModle as a LabelValueRow: the account type on the left and the money on
 * the right, which passes through StringUtil.parseEmpty and then StringUtil.exactValue before
 * display.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp.base.BaseListAdapter;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.AccountDialogModle;

import java.util.List;

/** The amounts of a quote by account (customer, internal, factory). */
public class AccountDialogAdapter extends BaseListAdapter<AccountDialogModle> {

	public AccountDialogAdapter(Context context, List<AccountDialogModle> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		AccountDialogModle modle = getItem(position);
		return LabelValueRow.bind(mContext, v, StringUtil.parseEmpty(modle.moneyType), StringUtil.exactValue(StringUtil.parseEmpty(modle.money)));
	}
}
