/*
 * Binding for the activity_today_business_update layout: it exposes one final field per view the
 * screen works with (containers, icons, a pie chart, a pull-to-refresh wrapper, progress bars,
 * text views and plain views) plus a bindable LanguagePresenter variable. Callers obtain an
 * instance only through the static inflate or bind factories. These hand the layout id to
 * ViewDataBinding and let the data binding library build the concrete subclass for it. That
 * subclass passes every view into the protected constructor in a fixed order and implements
 * setPresenter, while getPresenter reads the shared mPresenter field it fills.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Abstract so that only a subclass can supply the view references and decide how a presenter
 * change reaches the views. Every view field is final and marked non-null, so each is set once in
 * the constructor and stays fixed for the binding's life.
 */
public abstract class ActivityTodayBusinessUpdateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityTodayBusinessUpdate;

  @NonNull
  public final ImageView imgClaim;

  @NonNull
  public final ImageView imgMark;

  @NonNull
  public final ImageView imgOther;

  @NonNull
  public final ImageView imgService;

  @NonNull
  public final LinearLayout lrClaim;

  @NonNull
  public final LinearLayout lrClaimChild;

  @NonNull
  public final LinearLayout lrMark;

  @NonNull
  public final LinearLayout lrMarkChild;

  @NonNull
  public final LinearLayout lrOther;

  @NonNull
  public final LinearLayout lrOtherChild;

  @NonNull
  public final LinearLayout lrService;

  @NonNull
  public final LinearLayout lrServiceChild;

  @NonNull
  public final LinearLayout lrSltl;

  /**
   * Chart view from the MPAndroidChart library; this class only holds the reference and configures
   * nothing on it.
   */
  @NonNull
  public final PieChart mPieChart;

  @NonNull
  public final SuperSwipeRefreshLayout mainPullRefreshView;

  @NonNull
  public final ProgressBar pgClaimHour;

  @NonNull
  public final ProgressBar pgClaimSettle;

  @NonNull
  public final ProgressBar pgMarkSettle;

  @NonNull
  public final ProgressBar pgOtherSettle;

  @NonNull
  public final ProgressBar pgServiceHour;

  @NonNull
  public final ProgressBar pgServiceSettle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAllMoney;

  @NonNull
  public final TextView tvClaimHour;

  @NonNull
  public final TextView tvClaimMoney;

  @NonNull
  public final TextView tvClaimSettleMoney;

  @NonNull
  public final TextView tvMarkMoney;

  @NonNull
  public final TextView tvMarkSettleMoney;

  @NonNull
  public final TextView tvOtherMoney;

  @NonNull
  public final TextView tvOtherSettleMoney;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvRc3tlMoney;

  @NonNull
  public final TextView tvRc4tlMoney;

  @NonNull
  public final TextView tvServiceHour;

  @NonNull
  public final TextView tvServiceMoney;

  @NonNull
  public final TextView tvServiceSettleMoney;

  @NonNull
  public final TextView tvSltlMoney;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYesterday;

  /**
   * Typed only as View, so code reading this field or its three siblings gets no widget-specific
   * methods without a cast.
   */
  @NonNull
  public final View vPeriod;

  @NonNull
  public final View vToday;

  @NonNull
  public final View vWeek;

  @NonNull
  public final View vYesterday;

  @Bindable
  protected LanguagePresenter mPresenter;

  /**
   * Parameters are positional and many share a type, so two TextViews or LinearLayouts given in
   * swapped order still compile but wire the wrong view to a field. Any new view must be added
   * here, as a field, and at the same position in the subclass's call. _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  protected ActivityTodayBusinessUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityTodayBusinessUpdate, ImageView imgClaim,
      ImageView imgMark, ImageView imgOther, ImageView imgService, LinearLayout lrClaim,
      LinearLayout lrClaimChild, LinearLayout lrMark, LinearLayout lrMarkChild,
      LinearLayout lrOther, LinearLayout lrOtherChild, LinearLayout lrService,
      LinearLayout lrServiceChild, LinearLayout lrSltl, PieChart mPieChart,
      SuperSwipeRefreshLayout mainPullRefreshView, ProgressBar pgClaimHour,
      ProgressBar pgClaimSettle, ProgressBar pgMarkSettle, ProgressBar pgOtherSettle,
      ProgressBar pgServiceHour, ProgressBar pgServiceSettle, ScrollView scrollView,
      TextView tvAllMoney, TextView tvClaimHour, TextView tvClaimMoney, TextView tvClaimSettleMoney,
      TextView tvMarkMoney, TextView tvMarkSettleMoney, TextView tvOtherMoney,
      TextView tvOtherSettleMoney, TextView tvPeriod, TextView tvRc3tlMoney, TextView tvRc4tlMoney,
      TextView tvServiceHour, TextView tvServiceMoney, TextView tvServiceSettleMoney,
      TextView tvSltlMoney, TextView tvToday, TextView tvWeek, TextView tvYesterday, View vPeriod,
      View vToday, View vWeek, View vYesterday) {
    // Must run first; the base class keeps the root view and binding component before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTodayBusinessUpdate = activityTodayBusinessUpdate;
    this.imgClaim = imgClaim;
    this.imgMark = imgMark;
    this.imgOther = imgOther;
    this.imgService = imgService;
    this.lrClaim = lrClaim;
    this.lrClaimChild = lrClaimChild;
    this.lrMark = lrMark;
    this.lrMarkChild = lrMarkChild;
    this.lrOther = lrOther;
    this.lrOtherChild = lrOtherChild;
    this.lrService = lrService;
    this.lrServiceChild = lrServiceChild;
    this.lrSltl = lrSltl;
    this.mPieChart = mPieChart;
    this.mainPullRefreshView = mainPullRefreshView;
    this.pgClaimHour = pgClaimHour;
    this.pgClaimSettle = pgClaimSettle;
    this.pgMarkSettle = pgMarkSettle;
    this.pgOtherSettle = pgOtherSettle;
    this.pgServiceHour = pgServiceHour;
    this.pgServiceSettle = pgServiceSettle;
    this.scrollView = scrollView;
    this.tvAllMoney = tvAllMoney;
    this.tvClaimHour = tvClaimHour;
    this.tvClaimMoney = tvClaimMoney;
    this.tvClaimSettleMoney = tvClaimSettleMoney;
    this.tvMarkMoney = tvMarkMoney;
    this.tvMarkSettleMoney = tvMarkSettleMoney;
    this.tvOtherMoney = tvOtherMoney;
    this.tvOtherSettleMoney = tvOtherSettleMoney;
    this.tvPeriod = tvPeriod;
    this.tvRc3tlMoney = tvRc3tlMoney;
    this.tvRc4tlMoney = tvRc4tlMoney;
    this.tvServiceHour = tvServiceHour;
    this.tvServiceMoney = tvServiceMoney;
    this.tvServiceSettleMoney = tvServiceSettleMoney;
    this.tvSltlMoney = tvSltlMoney;
    this.tvToday = tvToday;
    this.tvWeek = tvWeek;
    this.tvYesterday = tvYesterday;
    this.vPeriod = vPeriod;
    this.vToday = vToday;
    this.vWeek = vWeek;
    this.vYesterday = vYesterday;
  }

  /**
   * Left to the subclass, which stores the value in mPresenter and schedules the views to be
   * refreshed; null is allowed.
   */
  public abstract void setPresenter(@Nullable LanguagePresenter presenter);

  /**
   * Returns whatever the last setPresenter stored, or null if none was ever set.
   */
  @Nullable
  public LanguagePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Convenience overload that passes DataBindingUtil's default component; root may be null, and
   * attachToRoot decides whether the inflated tree is added to it.
   */
  @NonNull
  public static ActivityTodayBusinessUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_today_business_update, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTodayBusinessUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_today_business_update and binds it, so the
    // returned object is the subclass the library registered for that layout rather than this
    // abstract type.
    return ViewDataBinding.<ActivityTodayBusinessUpdateBinding>inflateInternal(inflater, R.layout.activity_today_business_update, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the tree is attached nowhere and layout params on the layout's
   * root are not resolved against a parent; the caller must add the binding's root view itself.
   */
  @NonNull
  public static ActivityTodayBusinessUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_today_business_update, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTodayBusinessUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ActivityTodayBusinessUpdateBinding>inflateInternal(inflater, R.layout.activity_today_business_update, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout, using the default component.
   */
  public static ActivityTodayBusinessUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTodayBusinessUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind uses the layout id to build the binding and the result is cast to this type;
    // the view passed is expected to be the root inflated from this same layout.
    return (ActivityTodayBusinessUpdateBinding)bind(component, view, R.layout.activity_today_business_update);
  }
}
