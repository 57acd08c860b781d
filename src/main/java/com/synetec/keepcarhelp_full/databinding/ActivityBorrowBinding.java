/*
 * Declares the borrow screen's binding type: it holds four views from the activity_borrow layout
 * and a LanguagePresenter. Its static inflate and bind methods hand the layout to the data binding
 * library. Subclasses must implement setPresenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityBorrowBinding extends ViewDataBinding {

	public final LinearLayout activityBorrow;
	public final ImageView imgBack;
	public final RelativeLayout rlBack;
	public final TextView tvGetBorrow;
	@Bindable
	protected LanguagePresenter mPresenter;

	protected ActivityBorrowBinding(Object _bindingComponent, View _root, int _localFieldCount
		, LinearLayout activityBorrow
		, ImageView imgBack
		, RelativeLayout rlBack
		, TextView tvGetBorrow
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.activityBorrow = activityBorrow;
		this.imgBack = imgBack;
		this.rlBack = rlBack;
		this.tvGetBorrow = tvGetBorrow;
	}

	/**
	 * Implementations store the presenter and schedule a rebind of the labels.
	 */
	public abstract void setPresenter(LanguagePresenter Presenter);

	public LanguagePresenter getPresenter() {
		return mPresenter;
	}

	/**
	 * Uses the library's default component and then delegates to the four-argument overload.
	 */
	public static ActivityBorrowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityBorrowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The cast relies on R.layout.activity_borrow resolving to a binding of this type; if it
		// does not, a ClassCastException is thrown.
		return (ActivityBorrowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_borrow, root, attachToRoot, bindingComponent);
	}
	public static ActivityBorrowBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityBorrowBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// Inflates with no parent and without attaching, so the caller must add the root view to a
		// hierarchy itself.
		return (ActivityBorrowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_borrow, null, false, bindingComponent);
	}
	/**
	 * Binds an already-inflated activity_borrow view instead of inflating a new one.
	 */
	public static ActivityBorrowBinding bind(android.view.View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityBorrowBinding bind(android.view.View view, Object bindingComponent) {
		return (ActivityBorrowBinding)bind(bindingComponent, view, R.layout.activity_borrow);
	}
}
