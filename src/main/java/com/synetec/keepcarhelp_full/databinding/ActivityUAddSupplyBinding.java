/*
 * Declares the typed view holder for the activity_u_add_supply layout: each public final field
 * keeps one view from that layout, and the bindable mPresenter supplies the strings shown on
 * screen. The static inflate and bind methods pick the layout resource and pass the work to
 * ViewDataBinding, which builds the concrete ActivityUAddSupplyBindingImpl. That subclass fills
 * these fields through the protected constructor and implements setPresenter. Callers inflate or
 * bind first, then call setPresenter so the labels and hints can be filled.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.language.mvp.LanguagePresenter;

/**
* 供应商添加
*/
public abstract class ActivityUAddSupplyBinding extends android.databinding.ViewDataBinding {
  /**
   * Presenter whose getTextLanguageMessage turns each resource string into the text that is shown.
   * It stays null until setPresenter is called, and getPresenter returns it unchanged.
   */
  @Bindable
  protected LanguagePresenter mPresenter;
  public final LinearLayout LinearLayout1;
  public final CheckBox cbSupplyQiyong;
  public final LineEditText etAddsupplyName;
  public final LineEditText etSupplyAdresssDetail;
  public final LineEditText etSupplyFuzeren;
  public final LineEditText etSupplyRemark;
  public final LineEditText etSupplyTel;
  public final View include1;
  public final ImageView ivCustomerFanmian;
  public final ImageView ivCustomerZhengmian;
  public final LinearLayout lyCustomerFanmian;
  public final LinearLayout lyCustomerZhengmian;
  public final ScrollView scrollView1;
  public final TextView tvCity;
  public final TextView tvProvince;
  public final TextView tvQu;
  public final TextView tvSupplyJiesuan;
  public final TextView tvSupplyType;
  public final TextView tvSupplydetailIskehu;
  /**
   * Takes views the subclass has already located and stores each one in its final field.
   * _localFieldCount goes to ViewDataBinding, which sizes its array of field listeners from it.
   */
  protected ActivityUAddSupplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LinearLayout1, CheckBox cbSupplyQiyong, LineEditText etAddsupplyName,
      LineEditText etSupplyAdresssDetail, LineEditText etSupplyFuzeren, LineEditText etSupplyRemark,
      LineEditText etSupplyTel, View include1, ImageView ivCustomerFanmian,
      ImageView ivCustomerZhengmian, LinearLayout lyCustomerFanmian,
      LinearLayout lyCustomerZhengmian, ScrollView scrollView1, TextView tvCity,
      TextView tvProvince, TextView tvQu, TextView tvSupplyJiesuan, TextView tvSupplyType,
      TextView tvSupplydetailIskehu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LinearLayout1 = LinearLayout1;
    this.cbSupplyQiyong = cbSupplyQiyong;
    this.etAddsupplyName = etAddsupplyName;
    this.etSupplyAdresssDetail = etSupplyAdresssDetail;
    this.etSupplyFuzeren = etSupplyFuzeren;
    this.etSupplyRemark = etSupplyRemark;
    this.etSupplyTel = etSupplyTel;
    this.include1 = include1;
    this.ivCustomerFanmian = ivCustomerFanmian;
    this.ivCustomerZhengmian = ivCustomerZhengmian;
    this.lyCustomerFanmian = lyCustomerFanmian;
    this.lyCustomerZhengmian = lyCustomerZhengmian;
    this.scrollView1 = scrollView1;
    this.tvCity = tvCity;
    this.tvProvince = tvProvince;
    this.tvQu = tvQu;
    this.tvSupplyJiesuan = tvSupplyJiesuan;
    this.tvSupplyType = tvSupplyType;
    this.tvSupplydetailIskehu = tvSupplydetailIskehu;
  }
  /**
   * Abstract here, so every concrete binding decides how a new presenter marks the binding dirty
   * and schedules a rebind.
   */
  public abstract void setPresenter(LanguagePresenter presenter);
  public LanguagePresenter getPresenter() {
    return mPresenter;
  }
  /**
   * Inflates activity_u_add_supply with the default binding component. attachToRoot has the usual
   * LayoutInflater meaning, and root may be null when attachToRoot is false.
   */
  public static ActivityUAddSupplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The explicit component is passed straight to inflateInternal together with the layout id, so
   * the returned binding uses that component instead of the default one.
   */
  @Deprecated
  public static ActivityUAddSupplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityUAddSupplyBinding>inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_u_add_supply, root, attachToRoot, component);
  }
  /**
   * Inflates without a parent, so the new root is not attached and no parent layout parameters are
   * applied.
   */
  public static ActivityUAddSupplyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityUAddSupplyBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityUAddSupplyBinding>inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_u_add_supply, null, false, component);
  }
  /**
   * Wraps a view already inflated from activity_u_add_supply. The layout id passed in the overload
   * below selects the binding class, so the view must come from that layout for the cast to hold.
   */
  public static ActivityUAddSupplyBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityUAddSupplyBinding bind(View view, Object component) {
    return (ActivityUAddSupplyBinding)bind(component, view, com.synetec.keepcarhelp_full.R.layout.activity_u_add_supply);
  }
}
