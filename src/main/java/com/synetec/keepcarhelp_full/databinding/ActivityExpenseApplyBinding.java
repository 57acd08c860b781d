/*
 * Declares the typed view fields and factory methods for the activity_expense_apply layout,
 * leaving the presenter setter to a subclass. The inflate and bind overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent(). They forward to the deprecated
 * overloads, which hand the layout id to ViewDataBinding. Callers reach the views through the
 * public final fields and call setPresenter, whose presenter the subclass uses for the tab texts.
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

import com.synetec.keepcarhelp.util.XListView;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityExpenseApplyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout activityExpenseApply;
    @NonNull
    public final ImageView imgAdd;
    @NonNull
    public final ImageView imgSearch;
    @NonNull
    public final LinearLayout lrTop;
    @NonNull
    public final LinearLayout lrTopLine;
    @NonNull
    public final TextView tvAll;
    @NonNull
    public final TextView tvCopyMy;
    @NonNull
    public final TextView tvMySend;
    @NonNull
    public final TextView tvWaitAudit;
    @NonNull
    public final TextView tvYetAudit;
    @NonNull
    public final View vAll;
    @NonNull
    public final View vCopyMy;
    @NonNull
    public final View vMySend;
    @NonNull
    public final View vWaitAudit;
    @NonNull
    public final View vYetAudit;
    @NonNull
    public final XListView xLv;
    /**
     * The bindable presenter, read by the subclass's rebind pass; it is null until setPresenter
     * stores one.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Stores each view as it is handed in. The subclass casts these views from its bindings array,
     * so its slot numbers must follow this parameter order.
     */
    protected ActivityExpenseApplyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout activityExpenseApply
        , ImageView imgAdd
        , ImageView imgSearch
        , LinearLayout lrTop
        , LinearLayout lrTopLine
        , TextView tvAll
        , TextView tvCopyMy
        , TextView tvMySend
        , TextView tvWaitAudit
        , TextView tvYetAudit
        , View vAll
        , View vCopyMy
        , View vMySend
        , View vWaitAudit
        , View vYetAudit
        , XListView xLv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityExpenseApply = activityExpenseApply;
        this.imgAdd = imgAdd;
        this.imgSearch = imgSearch;
        this.lrTop = lrTop;
        this.lrTopLine = lrTopLine;
        this.tvAll = tvAll;
        this.tvCopyMy = tvCopyMy;
        this.tvMySend = tvMySend;
        this.tvWaitAudit = tvWaitAudit;
        this.tvYetAudit = tvYetAudit;
        this.vAll = vAll;
        this.vCopyMy = vCopyMy;
        this.vMySend = vMySend;
        this.vWaitAudit = vWaitAudit;
        this.vYetAudit = vYetAudit;
        this.xLv = xLv;
    }
    /**
     * The implementing class also marks the binding dirty here so that the labels are recomputed.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);
    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Inflates the layout against root; with attachToRoot false, the new view is not added to
     * root.
     */
    @NonNull
    public static ActivityExpenseApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityExpenseApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityExpenseApplyBinding>inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_expense_apply, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent: null and false are passed, so the returned view is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityExpenseApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityExpenseApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityExpenseApplyBinding>inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_expense_apply, null, false, component);
    }
    /**
     * Binds to an already inflated view; the cast assumes that view came from
     * activity_expense_apply.
     */
    @NonNull
    public static ActivityExpenseApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityExpenseApplyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityExpenseApplyBinding)bind(component, view, com.synetec.keepcarhelp_full.R.layout.activity_expense_apply);
    }
}
