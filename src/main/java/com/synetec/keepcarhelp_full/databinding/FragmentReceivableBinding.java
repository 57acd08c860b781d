/*
 * Declares the typed view holder for the fragment_receivable layout, with direct fields for the
 * scrolling list and the four amount text views, plus a bindable LanguagePresenter. Static inflate
 * and bind factories either inflate the layout or attach to an already inflated tree, then cast
 * the result to this type. The short overloads only supply DataBindingUtil's default component. A
 * concrete subclass implements setPresenter and owns the text updates that depend on the
 * presenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class FragmentReceivableBinding extends ViewDataBinding {

    /**
     * Implementations store the presenter in mPresenter and schedule a refresh of the label texts
     * that depend on it.
     */
    public abstract void setPresenter(LanguagePresenter presenter);

    public LanguagePresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Marked bindable so that a change can be announced to property listeners; subclasses read it
     * when they recompute texts.
     */
    @Bindable
    protected LanguagePresenter mPresenter;
    public static FragmentReceivableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The caller finds the views and passes them in already cast; localFieldCount is the number of
     * observable fields the binding tracks.
     */
    protected FragmentReceivableBinding(Object bindingComponent, View root, int localFieldCount, ListView4ScrollView lv, TextView tvCusReceivable, TextView tvDealBalance, TextView tvInsuranceReceivable, TextView tvVenderReceivable) {
        super(bindingComponent, root, localFieldCount);
        this.lv = lv;
        this.tvCusReceivable = tvCusReceivable;
        this.tvDealBalance = tvDealBalance;
        this.tvInsuranceReceivable = tvInsuranceReceivable;
        this.tvVenderReceivable = tvVenderReceivable;
    }
    public final ListView4ScrollView lv;
    public final TextView tvCusReceivable;
    public final TextView tvDealBalance;
    public final TextView tvInsuranceReceivable;
    public final TextView tvVenderReceivable;

    @Deprecated
    public static FragmentReceivableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentReceivableBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_receivable, root, attachToRoot, bindingComponent);
    }

    public static FragmentReceivableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReceivableBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so attachToRoot is false and the caller must add the returned
        // root view itself.
        return (FragmentReceivableBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_receivable, null, false, bindingComponent);
    }

    public static FragmentReceivableBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentReceivableBinding bind(View view, Object bindingComponent) {
        // The layout id tells the base class which binding to build for the given view tree; the
        // result is cast to this type.
        return (FragmentReceivableBinding) bind(bindingComponent, view, R.layout.fragment_receivable);
    }
}
