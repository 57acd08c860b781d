/*
 * Declares the eighteen public view fields and the presenter slot of the
 * activity_return_material_out_whid_info layout's binding, with static factories to inflate that
 * layout or bind an existing view tree to it. The views are handed in once through the constructor
 * and, being final, never change. setPresenter is left to a subclass, while getPresenter reads the
 * protected field it writes. Factories without a component argument fetch DataBindingUtil's
 * default component and forward to a deprecated overload that calls ViewDataBinding and casts the
 * result.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityReturnMaterialOutWhidInfoBinding extends ViewDataBinding {
    public final android.widget.LinearLayout activityReturnMaterialOutWhidInfo;
    public final android.widget.LinearLayout lrCustomer;
    public final android.widget.LinearLayout lrLinkName;
    public final android.widget.LinearLayout lrTime;
    /**
     * Typed as ListView4ScrollView, so callers reach that class's own methods without a cast.
     */
    public final com.synetec.keepcarhelp.view.ListView4ScrollView lv;
    public final android.widget.TextView tvAlreadyNums;
    public final android.widget.TextView tvCustomer;
    public final android.widget.TextView tvDocno;
    public final android.widget.TextView tvLinkName;
    public final android.widget.TextView tvRepairChange;
    public final android.widget.TextView tvRepairDcono;
    public final android.widget.TextView tvRepairName;
    public final android.widget.TextView tvRepairNchange;
    public final android.widget.TextView tvRepairTime;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvSaveOrexamine;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTimeChange;
    @Bindable
    protected com.synetec.language.mvp.LanguagePresenter mPresenter;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields a subclass tracks; the
     * eighteen views must arrive in exactly this parameter order, since each is stored by position
     * into its matching field.
     */
    protected ActivityReturnMaterialOutWhidInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout activityReturnMaterialOutWhidInfo
        , android.widget.LinearLayout lrCustomer
        , android.widget.LinearLayout lrLinkName
        , android.widget.LinearLayout lrTime
        , com.synetec.keepcarhelp.view.ListView4ScrollView lv
        , android.widget.TextView tvAlreadyNums
        , android.widget.TextView tvCustomer
        , android.widget.TextView tvDocno
        , android.widget.TextView tvLinkName
        , android.widget.TextView tvRepairChange
        , android.widget.TextView tvRepairDcono
        , android.widget.TextView tvRepairName
        , android.widget.TextView tvRepairNchange
        , android.widget.TextView tvRepairTime
        , android.widget.TextView tvSave
        , android.widget.TextView tvSaveOrexamine
        , android.widget.TextView tvTime
        , android.widget.TextView tvTimeChange
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityReturnMaterialOutWhidInfo = activityReturnMaterialOutWhidInfo;
        this.lrCustomer = lrCustomer;
        this.lrLinkName = lrLinkName;
        this.lrTime = lrTime;
        this.lv = lv;
        this.tvAlreadyNums = tvAlreadyNums;
        this.tvCustomer = tvCustomer;
        this.tvDocno = tvDocno;
        this.tvLinkName = tvLinkName;
        this.tvRepairChange = tvRepairChange;
        this.tvRepairDcono = tvRepairDcono;
        this.tvRepairName = tvRepairName;
        this.tvRepairNchange = tvRepairNchange;
        this.tvRepairTime = tvRepairTime;
        this.tvSave = tvSave;
        this.tvSaveOrexamine = tvSaveOrexamine;
        this.tvTime = tvTime;
        this.tvTimeChange = tvTimeChange;
    }
    /**
     * Abstract, so each subclass decides how storing a presenter schedules new bindings.
     */
    public abstract void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter);
    public com.synetec.language.mvp.LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    public static ActivityReturnMaterialOutWhidInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityReturnMaterialOutWhidInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on inflateInternal returning the binding created for
        // activity_return_material_out_whid_info.
        return (ActivityReturnMaterialOutWhidInfoBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_return_material_out_whid_info, root, attachToRoot, bindingComponent);
    }
    public static ActivityReturnMaterialOutWhidInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityReturnMaterialOutWhidInfoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller places the returned root
        // view itself.
        return (ActivityReturnMaterialOutWhidInfoBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_return_material_out_whid_info, null, false, bindingComponent);
    }
    /**
     * For a view tree already inflated from this layout; uses the default component.
     */
    public static ActivityReturnMaterialOutWhidInfoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityReturnMaterialOutWhidInfoBinding bind(View view, Object bindingComponent) {
        // Binds against the activity_return_material_out_whid_info layout id and casts the result
        // to this type.
        return (ActivityReturnMaterialOutWhidInfoBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.activity_return_material_out_whid_info);
    }
}
