/*
 * Declares the typed view fields and factory methods for the activity_expense_apply_info layout,
 * leaving the presenter setter to a subclass. Thirteen views are exposed as public final fields,
 * assigned in constructor order, and the bindable presenter is read back through getPresenter.
 * Factory overloads without a component substitute DataBindingUtil.getDefaultComponent(). They
 * forward to deprecated overloads that hand R.layout.activity_expense_apply_info to
 * ViewDataBinding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityExpenseApplyInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout activityExpenseApplyInfo;
    @NonNull
    public final LinearLayout lrApplyHistory;
    @NonNull
    public final ListView4ScrollView lvAduit;
    @NonNull
    public final ListView4ScrollView lvInfo;
    @NonNull
    public final TextView tvApplyNow;
    @NonNull
    public final TextView tvApplyPeople;
    @NonNull
    public final TextView tvApplyType;
    @NonNull
    public final TextView tvBranch;
    @NonNull
    public final TextView tvCarNumber;
    @NonNull
    public final TextView tvReject;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvSure;
    @NonNull
    public final View vApplyHistory;
    /**
     * Null until a subclass's setPresenter stores a value; getPresenter returns it as is.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Assigns each view in parameter order, so a subclass must pass views in exactly this order.
     * The two ListView4ScrollView parameters and the seven TextView parameters share types, so a
     * swap would compile but bind the wrong view.
     */
    protected ActivityExpenseApplyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout activityExpenseApplyInfo
        , LinearLayout lrApplyHistory
        , ListView4ScrollView lvAduit
        , ListView4ScrollView lvInfo
        , TextView tvApplyNow
        , TextView tvApplyPeople
        , TextView tvApplyType
        , TextView tvBranch
        , TextView tvCarNumber
        , TextView tvReject
        , TextView tvRemark
        , TextView tvSure
        , View vApplyHistory
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityExpenseApplyInfo = activityExpenseApplyInfo;
        this.lrApplyHistory = lrApplyHistory;
        this.lvAduit = lvAduit;
        this.lvInfo = lvInfo;
        this.tvApplyNow = tvApplyNow;
        this.tvApplyPeople = tvApplyPeople;
        this.tvApplyType = tvApplyType;
        this.tvBranch = tvBranch;
        this.tvCarNumber = tvCarNumber;
        this.tvReject = tvReject;
        this.tvRemark = tvRemark;
        this.tvSure = tvSure;
        this.vApplyHistory = vApplyHistory;
    }
    /**
     * Left abstract so the implementing class can also flag the binding for a rebind when the
     * presenter changes.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);
    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Inflates against root; attachToRoot decides whether the new view is added to root.
     */
    @NonNull
    public static ActivityExpenseApplyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityExpenseApplyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityExpenseApplyInfoBinding>inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_expense_apply_info, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, passing a null root and attachToRoot false.
     */
    @NonNull
    public static ActivityExpenseApplyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityExpenseApplyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityExpenseApplyInfoBinding>inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_expense_apply_info, null, false, component);
    }
    /**
     * Wraps an already inflated view; the cast assumes the view came from
     * activity_expense_apply_info.
     */
    @NonNull
    public static ActivityExpenseApplyInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityExpenseApplyInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityExpenseApplyInfoBinding)bind(component, view, com.synetec.keepcarhelp_full.R.layout.activity_expense_apply_info);
    }
}
