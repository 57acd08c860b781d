/*
 * Holds typed references to the views with ids in the activity_parts_details layout (a container,
 * a title image, six lr LinearLayouts and a set of TextViews), plus the LanguagePresenter variable
 * that layout binds. The static inflate and bind factories give this layout's resource id to
 * ViewDataBinding. A concrete subclass locates the views, passes them to the protected constructor
 * and implements setPresenter.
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
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityPartsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityPartsDetails;

  @NonNull
  public final ImageView imgTitle;

  @NonNull
  public final LinearLayout lrBarCodePrint;

  @NonNull
  public final LinearLayout lrCableShop;

  @NonNull
  public final LinearLayout lrCompile;

  @NonNull
  public final LinearLayout lrMore;

  @NonNull
  public final LinearLayout lrPriceSearch;

  @NonNull
  public final LinearLayout lrShop;

  @NonNull
  public final TextView tvAdress;

  @NonNull
  public final TextView tvBarCode;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCableShopNums;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvClassify;

  @NonNull
  public final TextView tvClassify2;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMeasureUnit;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOccupyNums;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRetailNums;

  @NonNull
  public final TextView tvSpec;

  @NonNull
  public final TextView tvStockNums;

  @NonNull
  public final TextView tvStockWarn;

  @NonNull
  public final TextView tvSupply;

  @NonNull
  public final TextView tvUsableNums;

  @NonNull
  public final TextView tvZaiTuNums;

  @Bindable
  protected LanguagePresenter mPresenter;

  /**
   * The parameter order must match the order the subclass passes its located views; every field is
   * final and set once here. _localFieldCount tells ViewDataBinding how many observable objects
   * the subclass will track.
   */
  protected ActivityPartsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityPartsDetails, ImageView imgTitle,
      LinearLayout lrBarCodePrint, LinearLayout lrCableShop, LinearLayout lrCompile,
      LinearLayout lrMore, LinearLayout lrPriceSearch, LinearLayout lrShop, TextView tvAdress,
      TextView tvBarCode, TextView tvBrand, TextView tvCableShopNums, TextView tvCarType,
      TextView tvClassify, TextView tvClassify2, TextView tvDescribe, TextView tvFeature,
      TextView tvGrade, TextView tvInfo, TextView tvMeasureUnit, TextView tvMore, TextView tvName,
      TextView tvOccupyNums, TextView tvRemark, TextView tvRetailNums, TextView tvSpec,
      TextView tvStockNums, TextView tvStockWarn, TextView tvSupply, TextView tvUsableNums,
      TextView tvZaiTuNums) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPartsDetails = activityPartsDetails;
    this.imgTitle = imgTitle;
    this.lrBarCodePrint = lrBarCodePrint;
    this.lrCableShop = lrCableShop;
    this.lrCompile = lrCompile;
    this.lrMore = lrMore;
    this.lrPriceSearch = lrPriceSearch;
    this.lrShop = lrShop;
    this.tvAdress = tvAdress;
    this.tvBarCode = tvBarCode;
    this.tvBrand = tvBrand;
    this.tvCableShopNums = tvCableShopNums;
    this.tvCarType = tvCarType;
    this.tvClassify = tvClassify;
    this.tvClassify2 = tvClassify2;
    this.tvDescribe = tvDescribe;
    this.tvFeature = tvFeature;
    this.tvGrade = tvGrade;
    this.tvInfo = tvInfo;
    this.tvMeasureUnit = tvMeasureUnit;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvOccupyNums = tvOccupyNums;
    this.tvRemark = tvRemark;
    this.tvRetailNums = tvRetailNums;
    this.tvSpec = tvSpec;
    this.tvStockNums = tvStockNums;
    this.tvStockWarn = tvStockWarn;
    this.tvSupply = tvSupply;
    this.tvUsableNums = tvUsableNums;
    this.tvZaiTuNums = tvZaiTuNums;
  }

  /**
   * Abstract because the dirty-flag bookkeeping and rebinding live in the subclass; getPresenter
   * returns null until a presenter is set.
   */
  public abstract void setPresenter(@Nullable LanguagePresenter Presenter);

  @Nullable
  public LanguagePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Inflates with no parent and with DataBindingUtil's default component, which may be null if
   * none was set.
   */
  @NonNull
  public static ActivityPartsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a caller-chosen component; the null parent and false attach flag mean the root is not
   * added to any ViewGroup.
   */
  @NonNull
  @Deprecated
  public static ActivityPartsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return (ActivityPartsDetailsBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_parts_details, null, false, bindingComponent);
  }

  /**
   * When parent is null, attachToParent has no effect, as with LayoutInflater; otherwise parent
   * supplies the root's layout params.
   */
  @NonNull
  public static ActivityPartsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPartsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return (ActivityPartsDetailsBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_parts_details, parent, attachToParent, bindingComponent);
  }

  /**
   * Wraps a view already inflated from activity_parts_details; ViewDataBinding.bind is given this
   * layout's id so it builds the matching subclass over the existing views.
   */
  public static ActivityPartsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPartsDetailsBinding bind(@NonNull View view, Object bindingComponent) {
    return (ActivityPartsDetailsBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.activity_parts_details);
  }
}
