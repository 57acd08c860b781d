package com.synetec.keepcarhelp.workbench_modle.adapter;

import android.content.Context;

import java.util.List;

/**
 * The suppliers' parts of the more-parts screen, shown in the same rows as the shop's own stock
 * (every element a ProdServiceMoreModle).
 */
public class SupplierAdapter extends RepertoryAdapter {

	public SupplierAdapter(Context context, List<Object> mList) {
		super(context, mList);
	}
}
