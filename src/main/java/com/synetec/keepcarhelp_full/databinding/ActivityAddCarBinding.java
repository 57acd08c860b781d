/*
 * Gives typed access to the views of the activity_add_car layout and holds the LanguagePresenter
 * that supplies their translated labels. A caller gets an instance from an inflate overload, which
 * inflates R.layout.activity_add_car, or from bind on a view already inflated from that layout.
 * The overloads without a component pass DataBindingUtil's default component on to the deprecated
 * ones. How a new presenter leads to a rebind is left to the subclass through the abstract
 * setPresenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityAddCarBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected LanguagePresenter mPresenter;
    public final Button btnSave;
    public final LineEditText etCarType;
    public final LineEditText etMileage;
    public final LineEditText etPlate;
    public final LineEditText etVIN;
    public final ImageView imgCanera;
    public final ImageView imgCarType;
    public final ImageView imgScan;
    public final ImageView ivInsuranceCompany;
    public final RelativeLayout rlPlateScan;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView tvCarDate;
    public final TextView tvCountry;
    public final TextView tvInsuranceCompany;
    public final TextView tvInsuranceData;
    public final View viewPlate;
    /**
     * Receives each view already resolved by the subclass and keeps it in a final field, so the
     * references stay fixed for the binding's lifetime.
     */
    protected ActivityAddCarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSave, LineEditText etCarType, LineEditText etMileage, LineEditText etPlate, LineEditText etVIN
        , ImageView imgCanera, ImageView imgCarType, ImageView imgScan, ImageView ivInsuranceCompany
        , RelativeLayout rlPlateScan, TextView textView3, TextView textView4, TextView textView5, TextView tvCarDate
        , TextView tvCountry, TextView tvInsuranceCompany, TextView tvInsuranceData, View viewPlate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etCarType = etCarType;
        this.etMileage = etMileage;
        this.etPlate = etPlate;
        this.etVIN = etVIN;
        this.imgCanera = imgCanera;
        this.imgCarType = imgCarType;
        this.imgScan = imgScan;
        this.ivInsuranceCompany = ivInsuranceCompany;
        this.rlPlateScan = rlPlateScan;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.tvCarDate = tvCarDate;
        this.tvCountry = tvCountry;
        this.tvInsuranceCompany = tvInsuranceCompany;
        this.tvInsuranceData = tvInsuranceData;
        this.viewPlate = viewPlate;
    }
    public abstract void setPresenter(LanguagePresenter Presenter);
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Inflates the layout into root, attaching it only when attachToRoot is true, with the default
     * binding component.
     */
    public static ActivityAddCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // inflateInternal inflates the given layout id and returns its binding; the cast relies on
        // that layout belonging to this binding type.
        return (ActivityAddCarBinding)android.databinding.ViewDataBinding.<ActivityAddCarBinding>inflateInternal(inflater, R.layout.activity_add_car, root, attachToRoot, _bindingComponent);
    }
    /**
     * Inflates with no parent, so the result is never attached to a container.
     */
    public static ActivityAddCarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddCarBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        return (ActivityAddCarBinding)android.databinding.ViewDataBinding.<ActivityAddCarBinding>inflateInternal(inflater, R.layout.activity_add_car, null, false, _bindingComponent);
    }
    /**
     * For a view that was already inflated from activity_add_car; like the inflate overloads it
     * goes through the default component.
     */
    public static ActivityAddCarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddCarBinding bind(View view, Object _bindingComponent) {
        // Looks up the binding for view under R.layout.activity_add_car and casts it to this type.
        return (ActivityAddCarBinding)bind(_bindingComponent, view, R.layout.activity_add_car);
    }
}
