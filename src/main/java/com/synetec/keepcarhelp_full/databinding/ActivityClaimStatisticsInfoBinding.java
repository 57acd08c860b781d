/*
 * Declares the claim-statistics screen's binding type: it holds twelve views from the
 * activity_claim_statistics_info layout and a LanguagePresenter. A subclass supplies the views
 * through the protected constructor and implements setPresenter. The static inflate and bind
 * methods create or attach the binding through the data binding library, either with the default
 * component or with one the caller passes in.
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
import android.widget.TextView;

import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityClaimStatisticsInfoBinding extends ViewDataBinding {

	/**
	 * The public fields are final and set once in the constructor, so they always refer to the
	 * same views for the life of the binding.
	 */
	public final LinearLayout activityClaimStatisticsInfo;
	public final ImageView imgClaimMaterials;
	public final ImageView imgClaimProject;
	public final LinearLayout lrClaimMaterials;
	public final LinearLayout lrClaimProject;
	/**
	 * The two list views use ListView4ScrollView, not the platform ListView.
	 */
	public final ListView4ScrollView lvClaimMaterials;
	public final ListView4ScrollView lvClaimProject;
	public final TextView tvCarNumber;
	public final TextView tvChange;
	public final TextView tvClaimMoney;
	public final TextView tvClaimMoneyNull;
	public final TextView tvClaimObject;
	@Bindable
	protected LanguagePresenter mPresenter;

	/**
	 * Views are assigned by position, so callers must pass them in exactly this parameter order.
	 */
	protected ActivityClaimStatisticsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
		, LinearLayout activityClaimStatisticsInfo
		, ImageView imgClaimMaterials
		, ImageView imgClaimProject
		, LinearLayout lrClaimMaterials
		, LinearLayout lrClaimProject
		, ListView4ScrollView lvClaimMaterials
		, ListView4ScrollView lvClaimProject
		, TextView tvCarNumber
		, TextView tvChange
		, TextView tvClaimMoney
		, TextView tvClaimMoneyNull
		, TextView tvClaimObject
	) {
		// Passes the binding component, root view and observed-field count on to ViewDataBinding.
		super(_bindingComponent, _root, _localFieldCount);
		this.activityClaimStatisticsInfo = activityClaimStatisticsInfo;
		this.imgClaimMaterials = imgClaimMaterials;
		this.imgClaimProject = imgClaimProject;
		this.lrClaimMaterials = lrClaimMaterials;
		this.lrClaimProject = lrClaimProject;
		this.lvClaimMaterials = lvClaimMaterials;
		this.lvClaimProject = lvClaimProject;
		this.tvCarNumber = tvCarNumber;
		this.tvChange = tvChange;
		this.tvClaimMoney = tvClaimMoney;
		this.tvClaimMoneyNull = tvClaimMoneyNull;
		this.tvClaimObject = tvClaimObject;
	}

	/**
	 * Implementations store the presenter and schedule a rebind.
	 */
	public abstract void setPresenter(LanguagePresenter Presenter);

	public LanguagePresenter getPresenter() {
		return mPresenter;
	}

	/**
	 * Uses the library's default component, then delegates to the overload below.
	 */
	public static ActivityClaimStatisticsInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * The cast assumes R.layout.activity_claim_statistics_info maps to a binding of this type;
	 * otherwise it throws ClassCastException.
	 */
	@Deprecated
	public static ActivityClaimStatisticsInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		return (ActivityClaimStatisticsInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_claim_statistics_info, root, attachToRoot, bindingComponent);
	}
	public static ActivityClaimStatisticsInfoBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Inflates with a null parent and without attaching, so the caller places the root view
	 * itself.
	 */
	@Deprecated
	public static ActivityClaimStatisticsInfoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		return (ActivityClaimStatisticsInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_claim_statistics_info, null, false, bindingComponent);
	}
	/**
	 * Binds a view that is already inflated instead of creating a new one.
	 */
	public static ActivityClaimStatisticsInfoBinding bind(android.view.View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * Relies on ViewDataBinding.bind matching the view to this layout's binding class.
	 */
	@Deprecated
	public static ActivityClaimStatisticsInfoBinding bind(android.view.View view, Object bindingComponent) {
		return (ActivityClaimStatisticsInfoBinding)bind(bindingComponent, view, R.layout.activity_claim_statistics_info);
	}
}
