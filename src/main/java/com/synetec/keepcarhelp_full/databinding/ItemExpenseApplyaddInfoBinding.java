/*
 * Declares the typed view holder for the item_expense_applyadd_info layout. It exposes three
 * LineEditText inputs, a HorizontalListView, a LinearLayout and three TextViews as final fields,
 * plus a bindable LanguagePresenter. Static inflate and bind factories produce an instance from
 * this layout and cast it to this type; overloads without a component pass DataBindingUtil's
 * default. Setting the presenter is left abstract for a subclass.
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

import com.synetec.keepcarhelp.view.HorizontalListView;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ItemExpenseApplyaddInfoBinding extends ViewDataBinding {

    /**
     * Implementations keep the presenter in mPresenter and refresh whatever depends on it.
     */
    public abstract void setPresenter(LanguagePresenter presenter);

    public LanguagePresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Bindable so that changes can be announced to property listeners.
     */
    @Bindable
    protected LanguagePresenter mPresenter;
    public static ItemExpenseApplyaddInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Views arrive already found and cast. The three LineEditText parameters share a type, and so
     * do the three TextView ones, so passing either group out of order compiles but swaps the
     * fields.
     */
    protected ItemExpenseApplyaddInfoBinding(Object bindingComponent, View root, int localFieldCount, LineEditText etApplyDocnoNums, LineEditText etApplyMoney, LineEditText etRemark, HorizontalListView hLv, LinearLayout lrApplyProject, TextView tvApplyProject, TextView tvDel, TextView tvNameInfo) {
        super(bindingComponent, root, localFieldCount);
        this.etApplyDocnoNums = etApplyDocnoNums;
        this.etApplyMoney = etApplyMoney;
        this.etRemark = etRemark;
        this.hLv = hLv;
        this.lrApplyProject = lrApplyProject;
        this.tvApplyProject = tvApplyProject;
        this.tvDel = tvDel;
        this.tvNameInfo = tvNameInfo;
    }
    /**
     * Each field points at a view inside this binding's root and is never reassigned.
     */
    public final LineEditText etApplyDocnoNums;
    public final LineEditText etApplyMoney;
    public final LineEditText etRemark;
    public final HorizontalListView hLv;
    public final LinearLayout lrApplyProject;
    public final TextView tvApplyProject;
    public final TextView tvDel;
    public final TextView tvNameInfo;

    @Deprecated
    public static ItemExpenseApplyaddInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates into the given parent, attaching only when attachToRoot is true.
        return (ItemExpenseApplyaddInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_expense_applyadd_info, root, attachToRoot, bindingComponent);
    }

    public static ItemExpenseApplyaddInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExpenseApplyaddInfoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the caller must add the returned root view.
        return (ItemExpenseApplyaddInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_expense_applyadd_info, null, false, bindingComponent);
    }

    public static ItemExpenseApplyaddInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExpenseApplyaddInfoBinding bind(View view, Object bindingComponent) {
        // The layout id tells the base class which binding to build for an already inflated tree.
        return (ItemExpenseApplyaddInfoBinding) bind(bindingComponent, view, R.layout.item_expense_applyadd_info);
    }
}
