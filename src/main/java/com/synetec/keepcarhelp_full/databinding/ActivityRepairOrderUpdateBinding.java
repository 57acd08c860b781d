/*
 * Holds typed references to the views of the repair order update screen and a language presenter
 * variable for text lookups. The inflate methods build the tree from
 * R.layout.activity_repair_order_update and return its binding. The bind methods return the
 * binding of a tree already inflated from that layout. A subclass passes the views into the
 * constructor and implements setPresenter, and getPresenter returns the stored field.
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

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityRepairOrderUpdateBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so callers reach each view directly without a lookup
     * by id.
     */
    @NonNull
    public final LinearLayout activityRepairOrderUpdate;
    @NonNull
    public final ImageView imgCarPhoto;
    @NonNull
    public final ImageView ivPayCode;
    @NonNull
    public final LinearLayout lrNonePayUrl;
    @NonNull
    public final LinearLayout lrNoneYjl;
    @NonNull
    public final LinearLayout lrPayCode;
    @NonNull
    public final LinearLayout lrPayTitle;
    @NonNull
    public final TextView tvAgainSettle;
    @NonNull
    public final TextView tvAllMoney;
    @NonNull
    public final TextView tvBuyerOrder;
    @NonNull
    public final TextView tvCarDetails;
    @NonNull
    public final TextView tvCarNumber;
    @NonNull
    public final TextView tvCashOrder;
    @NonNull
    public final TextView tvLinePay;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Views are assigned by position; swapping two arguments of the same type compiles but wires
     * the wrong fields.
     */
    protected ActivityRepairOrderUpdateBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout activityRepairOrderUpdate, ImageView imgCarPhoto,
        ImageView ivPayCode, LinearLayout lrNonePayUrl, LinearLayout lrNoneYjl,
        LinearLayout lrPayCode, LinearLayout lrPayTitle, TextView tvAgainSettle, TextView tvAllMoney,
        TextView tvBuyerOrder, TextView tvCarDetails, TextView tvCarNumber, TextView tvCashOrder,
        TextView tvLinePay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityRepairOrderUpdate = activityRepairOrderUpdate;
        this.imgCarPhoto = imgCarPhoto;
        this.ivPayCode = ivPayCode;
        this.lrNonePayUrl = lrNonePayUrl;
        this.lrNoneYjl = lrNoneYjl;
        this.lrPayCode = lrPayCode;
        this.lrPayTitle = lrPayTitle;
        this.tvAgainSettle = tvAgainSettle;
        this.tvAllMoney = tvAllMoney;
        this.tvBuyerOrder = tvBuyerOrder;
        this.tvCarDetails = tvCarDetails;
        this.tvCarNumber = tvCarNumber;
        this.tvCashOrder = tvCashOrder;
        this.tvLinePay = tvLinePay;
    }

    /**
     * Implementations store the presenter and update the bound texts; null is accepted.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter presenter);

    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters to the new tree.
     */
    @NonNull
    public static ActivityRepairOrderUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Has the data binding library inflate activity_repair_order_update and create the binding for
     * the new tree.
     */
    @NonNull
    @Deprecated
    public static ActivityRepairOrderUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRepairOrderUpdateBinding>inflateInternal(inflater, R.layout.activity_repair_order_update, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRepairOrderUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach, like the three-argument form with root null.
     */
    @NonNull
    @Deprecated
    public static ActivityRepairOrderUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityRepairOrderUpdateBinding>inflateInternal(inflater, R.layout.activity_repair_order_update, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from activity_repair_order_update.
     */
    public static ActivityRepairOrderUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks the library for the binding of this layout on the view and casts it to this type.
     */
    @Deprecated
    public static ActivityRepairOrderUpdateBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityRepairOrderUpdateBinding)bind(component, view, R.layout.activity_repair_order_update);
    }
}
