/*
 * Holds typed references to the views of the activity_client_record layout, plus a bindable
 * LanguagePresenter, and offers factory methods that inflate or bind that layout. The constructor
 * only stores the views it is given; a concrete subclass supplies setPresenter. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_client_record, and bind
 * ends in the parent's bind with the same layout id, each result cast to this type. The overloads
 * without a component argument pass DataBindingUtil's default component.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.GridView4ScrollView;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityClientRecordBinding extends ViewDataBinding {
    /**
     * The view fields are public and final, so callers reach the layout's views directly; each is
     * assigned once in the constructor.
     */
    @NonNull
    public final LinearLayout activityClientRecord;
    @NonNull
    public final LineEditText etCarBrand;
    @NonNull
    public final LineEditText etCarNums;
    @NonNull
    public final LineEditText etCarType;
    @NonNull
    public final LineEditText etCusPhone;
    @NonNull
    public final LineEditText etTransmitterNums;
    @NonNull
    public final LineEditText etVIN;
    @NonNull
    public final GridView4ScrollView gvPhoto;
    @NonNull
    public final ImageView imgCanera;
    @NonNull
    public final ImageView imgCusName;
    @NonNull
    public final ImageView imgPhoto;
    @NonNull
    public final LinearLayout lrCusSex;
    @NonNull
    public final LinearLayout lrCusType;
    @NonNull
    public final LinearLayout lrInsuranceInfo;
    @NonNull
    public final LinearLayout lrVINIn;
    @NonNull
    public final RelativeLayout rlCarType;
    @NonNull
    public final RelativeLayout rlCusSelect;
    @NonNull
    public final TextView tvAddClient;
    @NonNull
    public final TextView tvBuyCarDate;
    @NonNull
    public final TextView tvCarColor;
    @NonNull
    public final TextView tvCusName;
    @NonNull
    public final TextView tvCusSex;
    @NonNull
    public final TextView tvCusType;
    @NonNull
    public final TextView tvInsuranceInfo;
    @NonNull
    public final TextView tvLinkName;
    /**
     * Written by the subclass's setPresenter and read back through getPresenter; it stays null
     * until a presenter is set.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Arguments must arrive in the order the subclass passes them. Swapping two arguments of the
     * same type would still compile but would cross the fields silently.
     */
    protected ActivityClientRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout activityClientRecord
        , LineEditText etCarBrand
        , LineEditText etCarNums
        , LineEditText etCarType
        , LineEditText etCusPhone
        , LineEditText etTransmitterNums
        , LineEditText etVIN
        , GridView4ScrollView gvPhoto
        , ImageView imgCanera
        , ImageView imgCusName
        , ImageView imgPhoto
        , LinearLayout lrCusSex
        , LinearLayout lrCusType
        , LinearLayout lrInsuranceInfo
        , LinearLayout lrVINIn
        , RelativeLayout rlCarType
        , RelativeLayout rlCusSelect
        , TextView tvAddClient
        , TextView tvBuyCarDate
        , TextView tvCarColor
        , TextView tvCusName
        , TextView tvCusSex
        , TextView tvCusType
        , TextView tvInsuranceInfo
        , TextView tvLinkName
    ) {
        // _localFieldCount tells the parent how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityClientRecord = activityClientRecord;
        this.etCarBrand = etCarBrand;
        this.etCarNums = etCarNums;
        this.etCarType = etCarType;
        this.etCusPhone = etCusPhone;
        this.etTransmitterNums = etTransmitterNums;
        this.etVIN = etVIN;
        this.gvPhoto = gvPhoto;
        this.imgCanera = imgCanera;
        this.imgCusName = imgCusName;
        this.imgPhoto = imgPhoto;
        this.lrCusSex = lrCusSex;
        this.lrCusType = lrCusType;
        this.lrInsuranceInfo = lrInsuranceInfo;
        this.lrVINIn = lrVINIn;
        this.rlCarType = rlCarType;
        this.rlCusSelect = rlCusSelect;
        this.tvAddClient = tvAddClient;
        this.tvBuyCarDate = tvBuyCarDate;
        this.tvCarColor = tvCarColor;
        this.tvCusName = tvCusName;
        this.tvCusSex = tvCusSex;
        this.tvCusType = tvCusType;
        this.tvInsuranceInfo = tvInsuranceInfo;
        this.tvLinkName = tvLinkName;
    }

    /**
     * Left to the concrete binding, which decides how a new presenter updates the views.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter presenter);

    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityClientRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters for the inflated view and, when attachToRoot is true,
        // becomes its parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityClientRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes inflateInternal returns the binding type registered for this layout id.
        return (ActivityClientRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_client_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityClientRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is not attached to any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityClientRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityClientRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_client_record, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityClientRecordBinding bind(@NonNull View view) {
        // Expects the root view of an activity_client_record layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityClientRecordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result is cast to this type, so the view must belong to a layout whose binding is
        // this class.
        return (ActivityClientRecordBinding)bind(bindingComponent, view, R.layout.activity_client_record);
    }
}
