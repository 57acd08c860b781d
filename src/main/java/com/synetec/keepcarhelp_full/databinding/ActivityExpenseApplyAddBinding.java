/*
 * Declares the view fields and the presenter variable for the expense-apply-add layout, and
 * creates instances through static inflate and bind methods tied to
 * R.layout.activity_expense_apply_add. A concrete subclass supplies the views through the
 * protected constructor and implements setPresenter. This class only stores the references and
 * returns the stored presenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * The public final fields hold views fixed at construction, and callers reach the views directly
 * through them.
 */
public abstract class ActivityExpenseApplyAddBinding extends ViewDataBinding {
    public final android.widget.LinearLayout activityExpenseApplyAdd;
    public final com.synetec.keepcarhelp.view.LineEditText etRemark;
    public final com.synetec.keepcarhelp.view.GridView4ScrollView gvAudit;
    public final com.synetec.keepcarhelp.view.GridView4ScrollView gvCopy;
    public final android.widget.LinearLayout lrApplyPeople;
    public final android.widget.LinearLayout lrApplyType;
    public final android.widget.LinearLayout lrBranch;
    public final android.widget.LinearLayout lrCarCode;
    public final com.synetec.keepcarhelp.view.ListView4ScrollView lv;
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView tvAddInfo;
    public final android.widget.TextView tvAllMoney;
    public final android.widget.TextView tvApplyPeople;
    public final android.widget.TextView tvApplyType;
    public final android.widget.TextView tvBranch;
    public final android.widget.TextView tvCarCode;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * The views must be passed in exactly this parameter order, and _localFieldCount is handed to
     * ViewDataBinding unchanged.
     */
    protected ActivityExpenseApplyAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout activityExpenseApplyAdd
        , com.synetec.keepcarhelp.view.LineEditText etRemark
        , com.synetec.keepcarhelp.view.GridView4ScrollView gvAudit
        , com.synetec.keepcarhelp.view.GridView4ScrollView gvCopy
        , android.widget.LinearLayout lrApplyPeople
        , android.widget.LinearLayout lrApplyType
        , android.widget.LinearLayout lrBranch
        , android.widget.LinearLayout lrCarCode
        , com.synetec.keepcarhelp.view.ListView4ScrollView lv
        , android.widget.ScrollView scrollView
        , android.widget.TextView tvAddInfo
        , android.widget.TextView tvAllMoney
        , android.widget.TextView tvApplyPeople
        , android.widget.TextView tvApplyType
        , android.widget.TextView tvBranch
        , android.widget.TextView tvCarCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityExpenseApplyAdd = activityExpenseApplyAdd;
        this.etRemark = etRemark;
        this.gvAudit = gvAudit;
        this.gvCopy = gvCopy;
        this.lrApplyPeople = lrApplyPeople;
        this.lrApplyType = lrApplyType;
        this.lrBranch = lrBranch;
        this.lrCarCode = lrCarCode;
        this.lv = lv;
        this.scrollView = scrollView;
        this.tvAddInfo = tvAddInfo;
        this.tvAllMoney = tvAllMoney;
        this.tvApplyPeople = tvApplyPeople;
        this.tvApplyType = tvApplyType;
        this.tvBranch = tvBranch;
        this.tvCarCode = tvCarCode;
    }
    /**
     * Implemented by the concrete binding; getPresenter below only returns the stored field.
     */
    public abstract void setPresenter(LanguagePresenter Presenter);
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses DataBindingUtil's default component, and attachToRoot has the same meaning as in
     * LayoutInflater.inflate.
     */
    public static ActivityExpenseApplyAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityExpenseApplyAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityExpenseApplyAddBinding)inflateInternal(inflater, R.layout.activity_expense_apply_add, root, attachToRoot, component);
    }
    public static ActivityExpenseApplyAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityExpenseApplyAddBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the resulting root
        // view to a hierarchy itself.
        return (ActivityExpenseApplyAddBinding)inflateInternal(inflater, R.layout.activity_expense_apply_add, null, false, component);
    }
    /**
     * Uses the default component to bind an existing view.
     */
    public static ActivityExpenseApplyAddBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityExpenseApplyAddBinding bind(View view, Object component) {
        // Creates the binding for a view already inflated from R.layout.activity_expense_apply_add
        // instead of inflating a new one.
        return (ActivityExpenseApplyAddBinding)bind(component, view, R.layout.activity_expense_apply_add);
    }
}
