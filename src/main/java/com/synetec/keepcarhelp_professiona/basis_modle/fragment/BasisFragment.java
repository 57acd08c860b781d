/*
 * Inflates the fragment_basis_update layout and keeps its root in view; onBindView binds nothing,
 * so the page shows the layout exactly as inflated.
 */
package com.synetec.keepcarhelp_professiona.basis_modle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp_full.R;

public class BasisFragment extends BaseFragment {

	View view;

	@Override
	protected void onBindView(View contentView) {
		
	}

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_basis_update, container, false);
		return view;
	}

}
