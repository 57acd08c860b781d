/*
 * Base binding type for the activity_settle_update layout: it holds public final references to the
 * layout's views and the bindable presenter, and it offers static factories. The inflate overloads
 * inflate R.layout.activity_settle_update through ViewDataBinding.inflateInternal and cast the
 * result to this type. The bind overloads attach a binding to a view that has already been
 * inflated. The non-deprecated overloads pass DataBindingUtil.getDefaultComponent(). A subclass
 * supplies setPresenter, which is expected to store mPresenter and schedule a rebind.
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

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivitySettleUpdateBinding extends ViewDataBinding {

    /**
     * Protected so the subclass setter can assign it. getPresenter returns this field as it
     * stands, null until a presenter is set.
     */
    @Bindable
    protected LanguagePresenter mPresenter;
    public final LinearLayout activitySettle2;
    public final LineEditText etFullDocno;
    public final LineEditText etHour;
    public final LineEditText etProd;
    public final ImageView imgCarPhoto;
    public final LinearLayout lrCarInfo;
    public final LinearLayout lrDiscount;
    public final TextView tvCarDetails;
    public final TextView tvCarNumber;
    public final TextView tvDiscount;
    public final TextView tvDiscountsFullDocno;
    public final TextView tvDiscountsHour;
    public final TextView tvDiscountsProd;
    public final TextView tvHour;
    public final TextView tvProd;
    public final TextView tvReceivable;

    /**
     * Only stores the view references. _localFieldCount goes to the base class, which sizes its
     * tracking of observable fields from it.
     */
    protected ActivitySettleUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout activitySettle2, LineEditText etFullDocno, LineEditText etHour, LineEditText etProd, ImageView imgCarPhoto, LinearLayout lrCarInfo, LinearLayout lrDiscount, TextView tvCarDetails, TextView tvCarNumber, TextView tvDiscount, TextView tvDiscountsFullDocno, TextView tvDiscountsHour, TextView tvDiscountsProd, TextView tvHour, TextView tvProd, TextView tvReceivable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activitySettle2 = activitySettle2;
        this.etFullDocno = etFullDocno;
        this.etHour = etHour;
        this.etProd = etProd;
        this.imgCarPhoto = imgCarPhoto;
        this.lrCarInfo = lrCarInfo;
        this.lrDiscount = lrDiscount;
        this.tvCarDetails = tvCarDetails;
        this.tvCarNumber = tvCarNumber;
        this.tvDiscount = tvDiscount;
        this.tvDiscountsFullDocno = tvDiscountsFullDocno;
        this.tvDiscountsHour = tvDiscountsHour;
        this.tvDiscountsProd = tvDiscountsProd;
        this.tvHour = tvHour;
        this.tvProd = tvProd;
        this.tvReceivable = tvReceivable;
    }
    /**
     * Left to the subclass, which owns the dirty flags and the rebinding that a presenter change
     * has to trigger.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter presenter);
    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ActivitySettleUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettleUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the binding created for R.layout.activity_settle_update being of this
        // type.
        return (ActivitySettleUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_settle_update, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettleUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettleUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivitySettleUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_settle_update, null, false, bindingComponent);
    }
    @NonNull
    public static ActivitySettleUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettleUpdateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivitySettleUpdateBinding)bind(bindingComponent, view, R.layout.activity_settle_update);
    }
}
