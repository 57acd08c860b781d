/*
 * Holds typed references to the views with ids in the activity_main_update_full layout, plus the
 * single LanguagePresenter variable that layout binds. Callers get an instance from one of the
 * static inflate or bind factories, which hand this layout's resource id to ViewDataBinding. A
 * concrete subclass such as ActivityMainUpdateFullBindingImpl below locates the views and passes
 * them to the protected constructor. After that the view fields never change; only mPresenter
 * moves, through the abstract setPresenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityMainUpdateFullBinding extends ViewDataBinding {
  /**
   * DrawerLayout at the top of the layout; the subclass passes slot 0 of its bindings array here.
   */
  @NonNull
  public final DrawerLayout dl;

  @NonNull
  public final ImageView imgBisis;

  @NonNull
  public final ImageView imgClient;

  @NonNull
  public final ImageView imgDisMenu;

  @NonNull
  public final ImageView imgFirst;

  @NonNull
  public final ImageView imgStatistics;

  @NonNull
  public final LinearLayout lrAbout;

  @NonNull
  public final LinearLayout lrBisis;

  @NonNull
  public final LinearLayout lrClear;

  @NonNull
  public final LinearLayout lrClient;

  @NonNull
  public final LinearLayout lrExit;

  @NonNull
  public final LinearLayout lrFirst;

  @NonNull
  public final LinearLayout lrHistory;

  @NonNull
  public final LinearLayout lrHotLine;

  @NonNull
  public final LinearLayout lrServiceManager;

  @NonNull
  public final LinearLayout lrStatistics;

  @NonNull
  public final LinearLayout lrSwitchChain;

  @NonNull
  public final LinearLayout lrSwitchCompy;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBisis;

  @NonNull
  public final TextView tvClient;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvServiceManage;

  @NonNull
  public final TextView tvServiceManagerName;

  @NonNull
  public final TextView tvStatistics;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvUsername;

  /**
   * Stored for callers only; no binding expression in the subclass below writes to it.
   */
  @NonNull
  public final MyViewPager vp;

  @Bindable
  protected LanguagePresenter mPresenter;

  /**
   * Takes views the subclass has already located and stores each in a final field, so the
   * parameter order must match the order the subclass passes them. _localFieldCount is the number
   * of observable objects the subclass tracks; the subclass below passes 0.
   */
  protected ActivityMainUpdateFullBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout dl, ImageView imgBisis, ImageView imgClient,
      ImageView imgDisMenu, ImageView imgFirst, ImageView imgStatistics, LinearLayout lrAbout,
      LinearLayout lrBisis, LinearLayout lrClear, LinearLayout lrClient, LinearLayout lrExit,
      LinearLayout lrFirst, LinearLayout lrHistory, LinearLayout lrHotLine,
      LinearLayout lrServiceManager, LinearLayout lrStatistics, LinearLayout lrSwitchChain,
      LinearLayout lrSwitchCompy, TextView tvAccount, TextView tvBisis, TextView tvClient,
      TextView tvCompanyName, TextView tvFirst, TextView tvHistory, TextView tvServiceManage,
      TextView tvServiceManagerName, TextView tvStatistics, TextView tvTel, TextView tvUsername,
      MyViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dl = dl;
    this.imgBisis = imgBisis;
    this.imgClient = imgClient;
    this.imgDisMenu = imgDisMenu;
    this.imgFirst = imgFirst;
    this.imgStatistics = imgStatistics;
    this.lrAbout = lrAbout;
    this.lrBisis = lrBisis;
    this.lrClear = lrClear;
    this.lrClient = lrClient;
    this.lrExit = lrExit;
    this.lrFirst = lrFirst;
    this.lrHistory = lrHistory;
    this.lrHotLine = lrHotLine;
    this.lrServiceManager = lrServiceManager;
    this.lrStatistics = lrStatistics;
    this.lrSwitchChain = lrSwitchChain;
    this.lrSwitchCompy = lrSwitchCompy;
    this.tvAccount = tvAccount;
    this.tvBisis = tvBisis;
    this.tvClient = tvClient;
    this.tvCompanyName = tvCompanyName;
    this.tvFirst = tvFirst;
    this.tvHistory = tvHistory;
    this.tvServiceManage = tvServiceManage;
    this.tvServiceManagerName = tvServiceManagerName;
    this.tvStatistics = tvStatistics;
    this.tvTel = tvTel;
    this.tvUsername = tvUsername;
    this.vp = vp;
  }

  /**
   * Implemented by the subclass, which stores the presenter, marks the bindings dirty and
   * schedules a rebind. getPresenter only reads the stored value and returns null until a
   * presenter has been set.
   */
  public abstract void setPresenter(@Nullable LanguagePresenter Presenter);

  @Nullable
  public LanguagePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params, and uses DataBindingUtil's
   * default component, which may be null if none was set.
   */
  @NonNull
  public static ActivityMainUpdateFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainUpdateFullBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return (ActivityMainUpdateFullBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_main_update_full, null, false, bindingComponent);
  }

  /**
   * When parent is null, attachToParent has no effect, as with LayoutInflater; otherwise parent
   * supplies the root's layout params.
   */
  @NonNull
  public static ActivityMainUpdateFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainUpdateFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return (ActivityMainUpdateFullBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_main_update_full, parent, attachToParent, bindingComponent);
  }

  /**
   * For a view already inflated from this layout; delegates to ViewDataBinding.bind with this
   * layout's id so the matching binding class is built over the existing views.
   */
  public static ActivityMainUpdateFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainUpdateFullBinding bind(@NonNull View view, Object bindingComponent) {
    return (ActivityMainUpdateFullBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.activity_main_update_full);
  }
}
