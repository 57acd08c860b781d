/*
 * Holds typed references to twenty-four views of R.layout.activity_assets, a LanguagePresenter
 * slot, and static factories that either inflate the layout or attach to a view that already
 * contains it. A concrete subclass finds the views, passes them to the constructor in a fixed
 * order and implements setPresenter. Callers then use the public fields directly instead of
 * looking views up by id. The overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityAssetsBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected LanguagePresenter mPresenter;

    @NonNull
    public final android.widget.FrameLayout activityAssets;
    @NonNull
    public final android.widget.FrameLayout flBanner;
    @NonNull
    public final android.widget.LinearLayout lrBanner;
    @NonNull
    public final android.widget.LinearLayout lrTime;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    @NonNull
    public final com.synetec.keepcarhelp.util.PagerIndicator pagerIndicator;
    @NonNull
    public final android.widget.TextView tvInAdvanceMoney;
    @NonNull
    public final android.widget.TextView tvInCapitalMoney;
    @NonNull
    public final android.widget.TextView tvInLoanMoney;
    @NonNull
    public final android.widget.TextView tvInOtherMoney;
    @NonNull
    public final android.widget.TextView tvMoney;
    @NonNull
    public final android.widget.TextView tvNums;
    @NonNull
    public final android.widget.TextView tvOutAdvanceMoney;
    @NonNull
    public final android.widget.TextView tvOutCapitalMoney;
    @NonNull
    public final android.widget.TextView tvOutCostMoney;
    @NonNull
    public final android.widget.TextView tvOutLoanMoney;
    @NonNull
    public final android.widget.TextView tvPeriod;
    @NonNull
    public final android.widget.TextView tvToday;
    @NonNull
    public final android.widget.TextView tvWeek;
    @NonNull
    public final android.widget.TextView tvYesterday;
    /**
     * These four fields are typed only as View, so the cast in the subclass accepts any view class
     * the layout places there.
     */
    @NonNull
    public final android.view.View vPeriod;
    @NonNull
    public final android.view.View vToday;
    @NonNull
    public final android.view.View vWeek;
    @NonNull
    public final android.view.View vYesterday;

    /**
     * The parameter order must match the subclass's argument order exactly. Many parameters share
     * the type TextView, so a swapped pair would still compile but would wire the wrong view to a
     * field.
     */
    protected ActivityAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout activityAssets,
        android.widget.FrameLayout flBanner,
        android.widget.LinearLayout lrBanner,
        android.widget.LinearLayout lrTime,
        android.support.v4.view.ViewPager pager,
        com.synetec.keepcarhelp.util.PagerIndicator pagerIndicator,
        android.widget.TextView tvInAdvanceMoney,
        android.widget.TextView tvInCapitalMoney,
        android.widget.TextView tvInLoanMoney,
        android.widget.TextView tvInOtherMoney,
        android.widget.TextView tvMoney,
        android.widget.TextView tvNums,
        android.widget.TextView tvOutAdvanceMoney,
        android.widget.TextView tvOutCapitalMoney,
        android.widget.TextView tvOutCostMoney,
        android.widget.TextView tvOutLoanMoney,
        android.widget.TextView tvPeriod,
        android.widget.TextView tvToday,
        android.widget.TextView tvWeek,
        android.widget.TextView tvYesterday,
        android.view.View vPeriod,
        android.view.View vToday,
        android.view.View vWeek,
        android.view.View vYesterday) {
        // Hands the component, root and observable field count to the base binding before the view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityAssets = activityAssets;
        this.flBanner = flBanner;
        this.lrBanner = lrBanner;
        this.lrTime = lrTime;
        this.pager = pager;
        this.pagerIndicator = pagerIndicator;
        this.tvInAdvanceMoney = tvInAdvanceMoney;
        this.tvInCapitalMoney = tvInCapitalMoney;
        this.tvInLoanMoney = tvInLoanMoney;
        this.tvInOtherMoney = tvInOtherMoney;
        this.tvMoney = tvMoney;
        this.tvNums = tvNums;
        this.tvOutAdvanceMoney = tvOutAdvanceMoney;
        this.tvOutCapitalMoney = tvOutCapitalMoney;
        this.tvOutCostMoney = tvOutCostMoney;
        this.tvOutLoanMoney = tvOutLoanMoney;
        this.tvPeriod = tvPeriod;
        this.tvToday = tvToday;
        this.tvWeek = tvWeek;
        this.tvYesterday = tvYesterday;
        this.vPeriod = vPeriod;
        this.vToday = vToday;
        this.vWeek = vWeek;
        this.vYesterday = vYesterday;
    }
    /**
     * Left to the subclass, which decides how a new presenter reaches the views.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter presenter);
    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding created for it.
        return (ActivityAssetsBinding)android.databinding.ViewDataBinding.<ActivityAssetsBinding>inflateInternal(inflater, R.layout.activity_assets, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, layout parameters declared on the layout's root are not resolved against
        // a container.
        return (ActivityAssetsBinding)android.databinding.ViewDataBinding.<ActivityAssetsBinding>inflateInternal(inflater, R.layout.activity_assets, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view hierarchy of this layout instead of inflating a new one.
     */
    public static ActivityAssetsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAssetsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the base class can pick the binding that matches
        // R.layout.activity_assets.
        return (ActivityAssetsBinding)bind(bindingComponent, view, R.layout.activity_assets);
    }
}
