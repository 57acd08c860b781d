/*
 * Declares the typed view holder for the item_claim layout. It exposes nine LinearLayouts, a
 * ProgressBar and eleven TextViews as final fields set once in the constructor, plus a bindable
 * LanguagePresenter. The static factories inflate the layout or bind an existing tree and cast the
 * result to this type; overloads without a component pass DataBindingUtil's default. Fields whose
 * names end in Staff form a second set alongside the unsuffixed ones.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ItemClaimBinding extends ViewDataBinding {

    /**
     * Implementations keep the presenter in mPresenter and schedule a refresh of the label texts
     * that depend on it.
     */
    public abstract void setPresenter(LanguagePresenter presenter);

    public LanguagePresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Bindable so that a change can be announced to listeners; the subclass reads it when it
     * recomputes texts.
     */
    @Bindable
    protected LanguagePresenter mPresenter;
    public static ItemClaimBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Twenty-one views arrive already found and cast, in this parameter order. Many parameters
     * share a type, so a caller passing them out of order still compiles but silently puts the
     * wrong view in a field.
     */
    protected ItemClaimBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout lrNullDocnoNums, LinearLayout lrNullMoney, LinearLayout lrNullMoneyStaff, LinearLayout lrStaff, LinearLayout lrVender, LinearLayout lrYetDocnoNums, LinearLayout lrYetDocnoNumsStaff, LinearLayout lrYetMoney, LinearLayout lrYetMoneyStaff, ProgressBar pgVender, TextView tvNullDocnoNums, TextView tvNullMoney, TextView tvNullMoneyStaff, TextView tvStaffName, TextView tvStaffNums, TextView tvVender, TextView tvVenderScale, TextView tvYetDocnoNums, TextView tvYetDocnoNumsStaff, TextView tvYetMoney, TextView tvYetMoneyStaff) {
        super(bindingComponent, root, localFieldCount);
        this.lrNullDocnoNums = lrNullDocnoNums;
        this.lrNullMoney = lrNullMoney;
        this.lrNullMoneyStaff = lrNullMoneyStaff;
        this.lrStaff = lrStaff;
        this.lrVender = lrVender;
        this.lrYetDocnoNums = lrYetDocnoNums;
        this.lrYetDocnoNumsStaff = lrYetDocnoNumsStaff;
        this.lrYetMoney = lrYetMoney;
        this.lrYetMoneyStaff = lrYetMoneyStaff;
        this.pgVender = pgVender;
        this.tvNullDocnoNums = tvNullDocnoNums;
        this.tvNullMoney = tvNullMoney;
        this.tvNullMoneyStaff = tvNullMoneyStaff;
        this.tvStaffName = tvStaffName;
        this.tvStaffNums = tvStaffNums;
        this.tvVender = tvVender;
        this.tvVenderScale = tvVenderScale;
        this.tvYetDocnoNums = tvYetDocnoNums;
        this.tvYetDocnoNumsStaff = tvYetDocnoNumsStaff;
        this.tvYetMoney = tvYetMoney;
        this.tvYetMoneyStaff = tvYetMoneyStaff;
    }
    /**
     * Each field points at a view inside this binding's root and is never reassigned.
     */
    public final LinearLayout lrNullDocnoNums;
    public final LinearLayout lrNullMoney;
    public final LinearLayout lrNullMoneyStaff;
    public final LinearLayout lrStaff;
    public final LinearLayout lrVender;
    public final LinearLayout lrYetDocnoNums;
    public final LinearLayout lrYetDocnoNumsStaff;
    public final LinearLayout lrYetMoney;
    public final LinearLayout lrYetMoneyStaff;
    public final ProgressBar pgVender;
    public final TextView tvNullDocnoNums;
    public final TextView tvNullMoney;
    public final TextView tvNullMoneyStaff;
    public final TextView tvStaffName;
    public final TextView tvStaffNums;
    public final TextView tvVender;
    public final TextView tvVenderScale;
    public final TextView tvYetDocnoNums;
    public final TextView tvYetDocnoNumsStaff;
    public final TextView tvYetMoney;
    public final TextView tvYetMoneyStaff;

    @Deprecated
    public static ItemClaimBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates item_claim into the given parent, attaching it only when attachToRoot is true.
        return (ItemClaimBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_claim, root, attachToRoot, bindingComponent);
    }

    public static ItemClaimBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemClaimBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, leaving the caller to add the returned root view.
        return (ItemClaimBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_claim, null, false, bindingComponent);
    }

    public static ItemClaimBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemClaimBinding bind(View view, Object bindingComponent) {
        // Attaches to a view tree already inflated from item_claim; the layout id selects which
        // binding the base class builds.
        return (ItemClaimBinding) bind(bindingComponent, view, R.layout.item_claim);
    }
}
