/*
 * Declares the binding type for the shop-produce-more layout. It exposes public final references
 * to seven LineEditText inputs, the head title, the inventory-warning image and its two
 * containers, and six TextViews, plus a bindable LanguagePresenter. The constructor only stores
 * the views it is handed; a subclass supplies the presenter setter and the binding logic. The
 * static inflate and bind methods resolve the layout through ViewDataBinding, using
 * DataBindingUtil's default component unless one is passed, and cast the result to this type.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Abstract so that the concrete binding can decide which views get text and how presenter changes
 * trigger a rebind.
 */
public abstract class ActivityShopProduceMoreBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.synetec.language.mvp.LanguagePresenter mPresenter;


    /**
     * Each view field is assigned once in the constructor from the argument of the same name.
     * Which view lands here depends on the slot the subclass casts for that argument.
     */
    public final com.synetec.keepcarhelp.view.LineEditText etBiaozhunInventory;
    public final com.synetec.keepcarhelp.view.LineEditText etCharacteristicCode;
    public final com.synetec.keepcarhelp.view.LineEditText etLowLimit;
    public final com.synetec.keepcarhelp.view.LineEditText etPackNumber;
    public final com.synetec.keepcarhelp.view.LineEditText etSpec;
    public final com.synetec.keepcarhelp.view.LineEditText etUpLimit;
    public final com.synetec.keepcarhelp.view.LineEditText etWeight;
    public final View headTitle;
    public final android.widget.ImageView ivInventoryWarn;
    public final android.widget.LinearLayout lyInventoryWareContent;
    public final android.widget.LinearLayout lyInventoryWarning;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvBarCode;
    public final android.widget.TextView tvBrand;
    public final android.widget.TextView tvCategory;
    public final android.widget.TextView tvOk;
    public final android.widget.TextView tvPieceworkUnit;

    /**
     * localFieldCount is passed straight to ViewDataBinding, which sizes its tracking of
     * observable fields by it.
     */
    protected ActivityShopProduceMoreBinding(Object bindingComponent, View root, int localFieldCount
        , com.synetec.keepcarhelp.view.LineEditText etBiaozhunInventory
        , com.synetec.keepcarhelp.view.LineEditText etCharacteristicCode
        , com.synetec.keepcarhelp.view.LineEditText etLowLimit
        , com.synetec.keepcarhelp.view.LineEditText etPackNumber
        , com.synetec.keepcarhelp.view.LineEditText etSpec
        , com.synetec.keepcarhelp.view.LineEditText etUpLimit
        , com.synetec.keepcarhelp.view.LineEditText etWeight
        , View headTitle
        , android.widget.ImageView ivInventoryWarn
        , android.widget.LinearLayout lyInventoryWareContent
        , android.widget.LinearLayout lyInventoryWarning
        , android.widget.TextView tvAddress
        , android.widget.TextView tvBarCode
        , android.widget.TextView tvBrand
        , android.widget.TextView tvCategory
        , android.widget.TextView tvOk
        , android.widget.TextView tvPieceworkUnit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etBiaozhunInventory = etBiaozhunInventory;
        this.etCharacteristicCode = etCharacteristicCode;
        this.etLowLimit = etLowLimit;
        this.etPackNumber = etPackNumber;
        this.etSpec = etSpec;
        this.etUpLimit = etUpLimit;
        this.etWeight = etWeight;
        this.headTitle = headTitle;
        this.ivInventoryWarn = ivInventoryWarn;
        this.lyInventoryWareContent = lyInventoryWareContent;
        this.lyInventoryWarning = lyInventoryWarning;
        this.tvAddress = tvAddress;
        this.tvBarCode = tvBarCode;
        this.tvBrand = tvBrand;
        this.tvCategory = tvCategory;
        this.tvOk = tvOk;
        this.tvPieceworkUnit = tvPieceworkUnit;
    }
    /**
     * The subclass implements the setter. getPresenter returns the last value stored, which may be
     * null before any presenter is set.
     */
    public abstract void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter);
    public com.synetec.language.mvp.LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Inflates activity_shop_produce_more using the default component. attachToRoot decides
     * whether the new view is added to root.
     */
    public static ActivityShopProduceMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Does the same with an explicit component; the cast relies on that layout resolving to this
     * binding type.
     */
    @Deprecated
    public static ActivityShopProduceMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityShopProduceMoreBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_shop_produce_more, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and without attaching, so the caller must add the returned root
     * view itself.
     */
    public static ActivityShopProduceMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityShopProduceMoreBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityShopProduceMoreBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_shop_produce_more, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated from this layout instead of inflating a new one, using
     * the default component.
     */
    public static ActivityShopProduceMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityShopProduceMoreBinding bind(View view, Object bindingComponent) {
        // Looks up the binding for view against this layout's id and casts it to this type.
        return (ActivityShopProduceMoreBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.activity_shop_produce_more);
    }
}
