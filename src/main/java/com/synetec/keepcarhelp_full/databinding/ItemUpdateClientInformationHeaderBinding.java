/*
 * Declares the typed view holder for the client-information header layout: one public final field
 * per view the layout exposes, plus a LanguagePresenter variable that the concrete subclass in
 * ItemUpdateClientInformationHeaderBindingImpl turns into labels and hints. The constructor only
 * stores the views it is given; the subclass finds them in the layout and passes them in. Callers
 * get an instance from the static inflate methods, which create
 * R.layout.item_update_client_information_header, or from bind, which wraps a view that already
 * holds that layout. They then call setPresenter so the texts get filled in.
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
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ItemUpdateClientInformationHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LineEditText etCompanyName;

  @NonNull
  public final LineEditText etCompanyPhone;

  @NonNull
  public final LineEditText etCompanyStaffName;

  @NonNull
  public final LineEditText etCompanyStaffPhone;

  /**
   * Declared as a plain TextView rather than a LineEditText, so code using this field gets only
   * TextView methods, and the layout view passed in for it must be a TextView or a subclass of
   * one.
   */
  @NonNull
  public final TextView etPersonalBirthday;

  @NonNull
  public final LineEditText etPersonalMark;

  @NonNull
  public final LineEditText etPersonalName;

  @NonNull
  public final LineEditText etPersonalPhone;

  @NonNull
  public final ImageView ivClientLevel;

  @NonNull
  public final ImageView ivClientOrigin;

  @NonNull
  public final ImageView ivClientSex;

  @NonNull
  public final ImageView ivCompanySex;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llCompanyBottom;

  @NonNull
  public final LinearLayout llCompanyTop;

  @NonNull
  public final LinearLayout llPersonalBottom;

  @NonNull
  public final LinearLayout llPersonalTop;

  @NonNull
  public final RadioButton rbtnCompanyStaffMan;

  @NonNull
  public final RadioButton rbtnCompanyStaffWoman;

  @NonNull
  public final RadioButton rbtnMan;

  @NonNull
  public final RadioButton rbtnWoman;

  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final RadioGroup rgStaffSex;

  @NonNull
  public final TextView tvClientLevel;

  @NonNull
  public final TextView tvClientOrigin;

  @NonNull
  public final TextView tvClientSex;

  @NonNull
  public final TextView tvCompanySex;

  @Bindable
  protected LanguagePresenter mPresenter;

  /**
   * Only assigns the views it receives; _bindingComponent, _root and _localFieldCount go straight
   * to ViewDataBinding. Each view argument must be the view meant for the field of the same name,
   * since the fields are final and are set nowhere else.
   */
  protected ItemUpdateClientInformationHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LineEditText etCompanyName, LineEditText etCompanyPhone,
      LineEditText etCompanyStaffName, LineEditText etCompanyStaffPhone,
      TextView etPersonalBirthday, LineEditText etPersonalMark, LineEditText etPersonalName,
      LineEditText etPersonalPhone, ImageView ivClientLevel, ImageView ivClientOrigin,
      ImageView ivClientSex, ImageView ivCompanySex, ImageView ivDelete,
      LinearLayout llCompanyBottom, LinearLayout llCompanyTop, LinearLayout llPersonalBottom,
      LinearLayout llPersonalTop, RadioButton rbtnCompanyStaffMan,
      RadioButton rbtnCompanyStaffWoman, RadioButton rbtnMan, RadioButton rbtnWoman,
      RadioGroup rgSex, RadioGroup rgStaffSex, TextView tvClientLevel, TextView tvClientOrigin,
      TextView tvClientSex, TextView tvCompanySex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCompanyName = etCompanyName;
    this.etCompanyPhone = etCompanyPhone;
    this.etCompanyStaffName = etCompanyStaffName;
    this.etCompanyStaffPhone = etCompanyStaffPhone;
    this.etPersonalBirthday = etPersonalBirthday;
    this.etPersonalMark = etPersonalMark;
    this.etPersonalName = etPersonalName;
    this.etPersonalPhone = etPersonalPhone;
    this.ivClientLevel = ivClientLevel;
    this.ivClientOrigin = ivClientOrigin;
    this.ivClientSex = ivClientSex;
    this.ivCompanySex = ivCompanySex;
    this.ivDelete = ivDelete;
    this.llCompanyBottom = llCompanyBottom;
    this.llCompanyTop = llCompanyTop;
    this.llPersonalBottom = llPersonalBottom;
    this.llPersonalTop = llPersonalTop;
    this.rbtnCompanyStaffMan = rbtnCompanyStaffMan;
    this.rbtnCompanyStaffWoman = rbtnCompanyStaffWoman;
    this.rbtnMan = rbtnMan;
    this.rbtnWoman = rbtnWoman;
    this.rgSex = rgSex;
    this.rgStaffSex = rgStaffSex;
    this.tvClientLevel = tvClientLevel;
    this.tvClientOrigin = tvClientOrigin;
    this.tvClientSex = tvClientSex;
    this.tvCompanySex = tvCompanySex;
  }

  /**
   * Abstract so that the concrete binding can store the presenter, mark itself dirty and schedule
   * a rebind of the texts it drives.
   */
  public abstract void setPresenter(@Nullable LanguagePresenter presenter);

  @Nullable
  public LanguagePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new views are added to root;
   * with false, root only supplies layout parameters.
   */
  @NonNull
  public static ItemUpdateClientInformationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpdateClientInformationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the fixed header layout resource and returns the binding created
    // for it, cast to this type.
    return ViewDataBinding.<ItemUpdateClientInformationHeaderBinding>inflateInternal(inflater, R.layout.item_update_client_information_header, root, attachToRoot, component);
  }

  /**
   * Variant without a parent: the views are created detached, so the caller must add getRoot() to
   * a container itself.
   */
  @NonNull
  public static ItemUpdateClientInformationHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpdateClientInformationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemUpdateClientInformationHeaderBinding>inflateInternal(inflater, R.layout.item_update_client_information_header, null, false, component);
  }

  /**
   * Wraps a view that already holds the header layout instead of inflating a new one.
   */
  public static ItemUpdateClientInformationHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUpdateClientInformationHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the header layout id along with the view so the matching binding class is used; the
    // result is cast to this type.
    return (ItemUpdateClientInformationHeaderBinding)bind(component, view, R.layout.item_update_client_information_header);
  }
}
