/*
 * Declares the abstract binding for the new-car subscription layout. It holds public final
 * references to the layout's views, from the record button and LineEditText inputs to the radio
 * group and plate view, plus a bindable LanguagePresenter. A concrete subclass passes the views to
 * the constructor and implements setPresenter. The static inflate overloads inflate
 * fragment_new_car_subscribe, and bind attaches to a view that is already inflated. The overloads
 * without a component argument delegate to those that take one, passing DataBindingUtil's default
 * component.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.view.RecordButton;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Each view field is assigned once in the constructor, so callers read views directly and never
 * search the tree.
 */
public abstract class FragmentNewCarSubscribeBinding extends ViewDataBinding {
  /**
   * Field order follows the constructor parameters, which a subclass must pass in the same order
   * with views of these types.
   */
  @NonNull
  public final RecordButton btnRecord;

  @NonNull
  public final LineEditText etCarType;

  @NonNull
  public final LineEditText etFault;

  @NonNull
  public final LineEditText etMileage;

  @NonNull
  public final LineEditText etNewLinkman;

  @NonNull
  public final LineEditText etNewLinkmanPhone;

  @NonNull
  public final LineEditText etPlate;

  @NonNull
  public final LineEditText etVIN;

  @NonNull
  public final ImageView imgCanera;

  @NonNull
  public final ImageView imgCarType;

  @NonNull
  public final ImageView imgMusic;

  @NonNull
  public final ImageView imgOffer;

  @NonNull
  public final ImageView imgOil;

  @NonNull
  public final ImageView imgPlay1;

  @NonNull
  public final ImageView imgPlay2;

  @NonNull
  public final ImageView imgPlay3;

  @NonNull
  public final ImageView imgPlay4;

  @NonNull
  public final ImageView imgPlay5;

  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final ImageView imgX1;

  @NonNull
  public final ImageView imgX2;

  @NonNull
  public final ImageView imgX3;

  @NonNull
  public final ImageView imgX4;

  @NonNull
  public final ImageView imgX5;

  @NonNull
  public final ImageView ivUpdateCarType;

  @NonNull
  public final ImageView ivUpdateVehicleOwner;

  @NonNull
  public final LinearLayout lrCarTypeIn;

  @NonNull
  public final LinearLayout lrMileage;

  @NonNull
  public final LinearLayout lrMileageIn;

  @NonNull
  public final LinearLayout lrMusic;

  @NonNull
  public final LinearLayout lrNewLinkman;

  @NonNull
  public final LinearLayout lrOfferTimeIn;

  @NonNull
  public final LinearLayout lrOil;

  @NonNull
  public final LinearLayout lrOilIn;

  @NonNull
  public final LinearLayout lrTime;

  @NonNull
  public final LinearLayout lrTimeIn;

  @NonNull
  public final LinearLayout lrVINIn;

  @NonNull
  public final RadioButton rbtnNewMan;

  @NonNull
  public final RadioButton rbtnNewWoman;

  @NonNull
  public final RadioGroup rgNewSex;

  @NonNull
  public final RelativeLayout rlPlateScan;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvOfferMi;

  @NonNull
  public final TextView tvOfferTime;

  @NonNull
  public final TextView tvOil;

  @NonNull
  public final TextView tvRecord1;

  @NonNull
  public final TextView tvRecord2;

  @NonNull
  public final TextView tvRecord3;

  @NonNull
  public final TextView tvRecord4;

  @NonNull
  public final TextView tvRecord5;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewPlate;

  @Bindable
  protected LanguagePresenter mPresenter;

  /**
   * _localFieldCount is handed to ViewDataBinding, and each view argument is stored as given, with
   * no null check here.
   */
  protected FragmentNewCarSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecordButton btnRecord, LineEditText etCarType, LineEditText etFault, LineEditText etMileage,
      LineEditText etNewLinkman, LineEditText etNewLinkmanPhone, LineEditText etPlate,
      LineEditText etVIN, ImageView imgCanera, ImageView imgCarType, ImageView imgMusic,
      ImageView imgOffer, ImageView imgOil, ImageView imgPlay1, ImageView imgPlay2,
      ImageView imgPlay3, ImageView imgPlay4, ImageView imgPlay5, ImageView imgScan,
      ImageView imgX1, ImageView imgX2, ImageView imgX3, ImageView imgX4, ImageView imgX5,
      ImageView ivUpdateCarType, ImageView ivUpdateVehicleOwner, LinearLayout lrCarTypeIn,
      LinearLayout lrMileage, LinearLayout lrMileageIn, LinearLayout lrMusic,
      LinearLayout lrNewLinkman, LinearLayout lrOfferTimeIn, LinearLayout lrOil,
      LinearLayout lrOilIn, LinearLayout lrTime, LinearLayout lrTimeIn, LinearLayout lrVINIn,
      RadioButton rbtnNewMan, RadioButton rbtnNewWoman, RadioGroup rgNewSex,
      RelativeLayout rlPlateScan, TextView tvCountry, TextView tvOfferMi, TextView tvOfferTime,
      TextView tvOil, TextView tvRecord1, TextView tvRecord2, TextView tvRecord3, TextView tvRecord4,
      TextView tvRecord5, TextView tvTime, View viewPlate) {
    // The superclass is initialised before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecord = btnRecord;
    this.etCarType = etCarType;
    this.etFault = etFault;
    this.etMileage = etMileage;
    this.etNewLinkman = etNewLinkman;
    this.etNewLinkmanPhone = etNewLinkmanPhone;
    this.etPlate = etPlate;
    this.etVIN = etVIN;
    this.imgCanera = imgCanera;
    this.imgCarType = imgCarType;
    this.imgMusic = imgMusic;
    this.imgOffer = imgOffer;
    this.imgOil = imgOil;
    this.imgPlay1 = imgPlay1;
    this.imgPlay2 = imgPlay2;
    this.imgPlay3 = imgPlay3;
    this.imgPlay4 = imgPlay4;
    this.imgPlay5 = imgPlay5;
    this.imgScan = imgScan;
    this.imgX1 = imgX1;
    this.imgX2 = imgX2;
    this.imgX3 = imgX3;
    this.imgX4 = imgX4;
    this.imgX5 = imgX5;
    this.ivUpdateCarType = ivUpdateCarType;
    this.ivUpdateVehicleOwner = ivUpdateVehicleOwner;
    this.lrCarTypeIn = lrCarTypeIn;
    this.lrMileage = lrMileage;
    this.lrMileageIn = lrMileageIn;
    this.lrMusic = lrMusic;
    this.lrNewLinkman = lrNewLinkman;
    this.lrOfferTimeIn = lrOfferTimeIn;
    this.lrOil = lrOil;
    this.lrOilIn = lrOilIn;
    this.lrTime = lrTime;
    this.lrTimeIn = lrTimeIn;
    this.lrVINIn = lrVINIn;
    this.rbtnNewMan = rbtnNewMan;
    this.rbtnNewWoman = rbtnNewWoman;
    this.rgNewSex = rgNewSex;
    this.rlPlateScan = rlPlateScan;
    this.tvCountry = tvCountry;
    this.tvOfferMi = tvOfferMi;
    this.tvOfferTime = tvOfferTime;
    this.tvOil = tvOil;
    this.tvRecord1 = tvRecord1;
    this.tvRecord2 = tvRecord2;
    this.tvRecord3 = tvRecord3;
    this.tvRecord4 = tvRecord4;
    this.tvRecord5 = tvRecord5;
    this.tvTime = tvTime;
    this.viewPlate = viewPlate;
  }

  /**
   * Abstract: the concrete binding decides how a new presenter is stored and applied to the views.
   */
  public abstract void setPresenter(@Nullable LanguagePresenter presenter);

  /**
   * Returns mPresenter as last stored, which is null if no presenter has been set.
   */
  @Nullable
  public LanguagePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * attachToRoot has the LayoutInflater meaning: when true, the inflated layout is added to root.
   */
  @NonNull
  public static FragmentNewCarSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; inflateInternal inflates
   * R.layout.fragment_new_car_subscribe and returns its binding typed as this class.
   */
  @Deprecated
  @NonNull
  public static FragmentNewCarSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewCarSubscribeBinding>inflateInternal(inflater, R.layout.fragment_new_car_subscribe, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, through the component overload below.
   */
  @NonNull
  public static FragmentNewCarSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewCarSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the layout is inflated and left unattached.
    return ViewDataBinding.<FragmentNewCarSubscribeBinding>inflateInternal(inflater, R.layout.fragment_new_car_subscribe, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static FragmentNewCarSubscribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewCarSubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to produce, and the result is cast to
    // this type, so the view should come from fragment_new_car_subscribe.
    return (FragmentNewCarSubscribeBinding)bind(component, view, R.layout.fragment_new_car_subscribe);
  }
}
