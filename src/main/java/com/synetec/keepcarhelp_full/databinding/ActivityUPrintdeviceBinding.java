/*
 * Declares the public view references and the presenter slot for the activity_u_printdevice
 * layout, along with static factories that build a binding from that layout. Both inflate and bind
 * delegate to ViewDataBinding with the layout id. The overloads without a component argument pass
 * DataBindingUtil's default component. A subclass supplies setPresenter and the rebind logic.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.SwitchButton;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityUPrintdeviceBinding extends ViewDataBinding {
    public final ImageView imgSearch;
    public final ListView listViewBottm;
    public final ListView listViewTop;
    public final LinearLayout lrBills;
    public final LinearLayout lrWifi;
    public final ListView lvWifi;
    public final RelativeLayout rlSearch;
    public final SwitchButton switch01;
    public final TextView tvAddWifi;
    public final TextView tvBills;
    public final TextView tvWifi;
  /**
   * Protected, so only subclasses assign it; getPresenter returns the last value set, or null
   * before any setPresenter call.
   */
  @Bindable
  protected LanguagePresenter mPresenter;

  /**
   * Each view argument goes into its final field unchanged, so callers must pass the views in
   * exactly this order.
   */
  protected ActivityUPrintdeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgSearch, ListView listViewBottm, ListView listViewTop, LinearLayout lrBills,
      LinearLayout lrWifi, ListView lvWifi, RelativeLayout rlSearch, SwitchButton switch01,
      TextView tvAddWifi, TextView tvBills, TextView tvWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSearch = imgSearch;
    this.listViewBottm = listViewBottm;
    this.listViewTop = listViewTop;
    this.lrBills = lrBills;
    this.lrWifi = lrWifi;
    this.lvWifi = lvWifi;
    this.rlSearch = rlSearch;
    this.switch01 = switch01;
    this.tvAddWifi = tvAddWifi;
    this.tvBills = tvBills;
    this.tvWifi = tvWifi;
  }

  public abstract void setPresenter(LanguagePresenter presenter);

  public LanguagePresenter getPresenter() {
    return mPresenter;
  }

  public static ActivityUPrintdeviceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and with attachToRoot true the inflated layout is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUPrintdeviceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityUPrintdeviceBinding>inflateInternal(inflater, R.layout.activity_u_printdevice, root, attachToRoot, component);
  }

  public static ActivityUPrintdeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUPrintdeviceBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the root view gets no layout parameters from a
    // container and is not attached.
    return ViewDataBinding.<ActivityUPrintdeviceBinding>inflateInternal(inflater, R.layout.activity_u_printdevice, null, false, component);
  }

  public static ActivityUPrintdeviceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUPrintdeviceBinding bind(View view, Object component) {
    // Binds a view tree that was already inflated from activity_u_printdevice, casting the result
    // to this type.
    return (ActivityUPrintdeviceBinding)bind(component, view, R.layout.activity_u_printdevice);
  }
}
