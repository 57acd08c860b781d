/*
 * Declares the view handles and presenter field for the expense search layout, plus static
 * factories that inflate activity_expense_apply_search or bind an existing view of it. The
 * non-deprecated factories use the default binding component. A subclass supplies the views
 * through the constructor in its fixed parameter order and implements setPresenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityExpenseApplySearchBinding extends ViewDataBinding {

    public final LinearLayout activityExpenseApplySearch;

    public final LinearLayout lrBranch;

    public final LinearLayout lrPeople;

    public final LinearLayout lrReset;

    public final TextView tvBranch;

    public final TextView tvCancle;

    public final TextView tvOk;

    public final TextView tvPeople;

    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * The parameter order fixes which mapped view lands in which field, so a subclass must pass
     * the views in exactly this order.
     */
    protected ActivityExpenseApplySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout activityExpenseApplySearch, LinearLayout lrBranch, LinearLayout lrPeople,
        LinearLayout lrReset, TextView tvBranch, TextView tvCancle, TextView tvOk,
        TextView tvPeople) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityExpenseApplySearch = activityExpenseApplySearch;
        this.lrBranch = lrBranch;
        this.lrPeople = lrPeople;
        this.lrReset = lrReset;
        this.tvBranch = tvBranch;
        this.tvCancle = tvCancle;
        this.tvOk = tvOk;
        this.tvPeople = tvPeople;
    }

    public abstract void setPresenter(LanguagePresenter presenter);

    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root or only uses it for layout
     * params.
     */
    public static ActivityExpenseApplySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityExpenseApplySearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityExpenseApplySearchBinding)inflateInternal(inflater, R.layout.activity_expense_apply_search, root, attachToRoot, component);
    }
    public static ActivityExpenseApplySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityExpenseApplySearchBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attachment, so the root element's layout params are not
        // resolved against a parent.
        return (ActivityExpenseApplySearchBinding)inflateInternal(inflater, R.layout.activity_expense_apply_search, null, false, component);
    }
    /**
     * Expects a view inflated from activity_expense_apply_search.
     */
    public static ActivityExpenseApplySearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityExpenseApplySearchBinding bind(View view, Object component) {
        return (ActivityExpenseApplySearchBinding)bind(component, view, R.layout.activity_expense_apply_search);
    }
}
