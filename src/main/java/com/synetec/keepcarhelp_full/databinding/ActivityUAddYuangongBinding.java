/*
 * Declares the typed view holder for the activity_u_add_yuangong layout: each public final field
 * keeps one view from that layout, and the bindable mPresenter supplies strings shown on screen.
 * The static inflate and bind methods pick the layout resource and pass the work to
 * ViewDataBinding, which builds a concrete subclass. That subclass fills these fields through the
 * protected constructor and must implement the abstract setPresenter. Callers inflate or bind
 * first, then hand over a presenter.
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
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.language.mvp.LanguagePresenter;

/**
* 员工添加界面
*/
public abstract class ActivityUAddYuangongBinding extends android.databinding.ViewDataBinding {
  /**
   * Presenter used for the screen's translated strings. It stays null until setPresenter is
   * called, and getPresenter returns it unchanged.
   */
  @Bindable
  protected LanguagePresenter mPresenter;
  public final LinearLayout LinearLayout1;
  public final CheckBox cbAddyuangongLoginyanzheng;
  public final CheckBox cbAddyuangongQiyong;
  public final LineEditText etAddyuangongName;
  public final LineEditText etAddyuangongPw;
  public final LineEditText etAddyuangongRepw;
  public final LineEditText etAddyuangongTel;
  public final LineEditText etAddyuangongZhanghao;
  public final ImageView imageView2;
  public final View include1;
  public final LinearLayout llYuangongOther;
  /**
   * lvList is typed as ListView4ScrollView, so code reaching the list through this field gets that
   * class's methods without a cast.
   */
  public final ListView4ScrollView lvList;
  public final ScrollView scrollView1;
  public final TextView textView1;
  public final TextView textView11;
  public final TextView textView2;
  public final TextView textView3;
  public final TextView textView6;
  public final TextView textView9;
  public final TextView tvAddyuangongLiansuo;
  public final TextView tvYushouji;
  /**
   * Receives views already located by the subclass and stores each in its final field.
   * _localFieldCount goes to ViewDataBinding, which sizes its array of field listeners from it.
   */
  protected ActivityUAddYuangongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LinearLayout1, CheckBox cbAddyuangongLoginyanzheng,
      CheckBox cbAddyuangongQiyong, LineEditText etAddyuangongName, LineEditText etAddyuangongPw,
      LineEditText etAddyuangongRepw, LineEditText etAddyuangongTel,
      LineEditText etAddyuangongZhanghao, ImageView imageView2, View include1,
      LinearLayout llYuangongOther, ListView4ScrollView lvList, ScrollView scrollView1,
      TextView textView1, TextView textView11, TextView textView2, TextView textView3,
      TextView textView6, TextView textView9, TextView tvAddyuangongLiansuo,
      TextView tvYushouji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LinearLayout1 = LinearLayout1;
    this.cbAddyuangongLoginyanzheng = cbAddyuangongLoginyanzheng;
    this.cbAddyuangongQiyong = cbAddyuangongQiyong;
    this.etAddyuangongName = etAddyuangongName;
    this.etAddyuangongPw = etAddyuangongPw;
    this.etAddyuangongRepw = etAddyuangongRepw;
    this.etAddyuangongTel = etAddyuangongTel;
    this.etAddyuangongZhanghao = etAddyuangongZhanghao;
    this.imageView2 = imageView2;
    this.include1 = include1;
    this.llYuangongOther = llYuangongOther;
    this.lvList = lvList;
    this.scrollView1 = scrollView1;
    this.textView1 = textView1;
    this.textView11 = textView11;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView6 = textView6;
    this.textView9 = textView9;
    this.tvAddyuangongLiansuo = tvAddyuangongLiansuo;
    this.tvYushouji = tvYushouji;
  }
  /**
   * Abstract, so the concrete subclass decides how a new presenter marks the binding dirty and
   * schedules a rebind.
   */
  public abstract void setPresenter(LanguagePresenter presenter);
  public LanguagePresenter getPresenter() {
    return mPresenter;
  }
  /**
   * Inflates activity_u_add_yuangong with the default binding component. root may be null when
   * attachToRoot is false.
   */
  public static ActivityUAddYuangongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The explicit component goes straight to inflateInternal with the layout id, so the returned
   * binding uses that component instead of the default one.
   */
  @Deprecated
  public static ActivityUAddYuangongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityUAddYuangongBinding>inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_u_add_yuangong, root, attachToRoot, component);
  }
  /**
   * Inflates without a parent, so the new root is not attached and no parent layout parameters are
   * applied.
   */
  public static ActivityUAddYuangongBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityUAddYuangongBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityUAddYuangongBinding>inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_u_add_yuangong, null, false, component);
  }
  /**
   * Wraps a view already inflated from activity_u_add_yuangong, using the default component.
   */
  public static ActivityUAddYuangongBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The layout id passed here selects the binding class, so a view from another layout does not
   * yield this type and the cast fails.
   */
  @Deprecated
  public static ActivityUAddYuangongBinding bind(View view, Object component) {
    return (ActivityUAddYuangongBinding)bind(component, view, com.synetec.keepcarhelp_full.R.layout.activity_u_add_yuangong);
  }
}
