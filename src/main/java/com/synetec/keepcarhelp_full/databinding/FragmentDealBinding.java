/*
 * Gives typed access to the fragment_deal layout: a list view, two text views and a
 * LanguagePresenter variable. The static inflate and bind methods reach the data binding library,
 * which builds the concrete subclass and passes the matching views into the constructor. The view
 * fields are set once and then used by callers to fill the screen. The presenter is set by the
 * subclass and read through getPresenter.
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
import android.widget.TextView;

import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Binding for R.layout.fragment_deal: the views with ids that the code reads and the LanguagePresenter variable.
 */
public abstract class FragmentDealBinding extends ViewDataBinding {
    /**
     * The list view in the layout, set once by the constructor and never reassigned.
     */
    @NonNull
    public final ListView4ScrollView lv;
    /**
     * Set once by the constructor. Writing to it changes the text shown on screen, because it is
     * the view inside the inflated layout.
     */
    @NonNull
    public final TextView tvDealBalance;
    /**
     * Final like the other view fields, so it stays tied to this inflated tree for the life of the
     * binding.
     */
    @NonNull
    public final TextView tvPaymentRental;
    /**
     * Stays null until setPresenter runs.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * The view arguments are positional and must arrive in this order.
     */
    protected FragmentDealBinding(Object bindingComponent, View root, int localFieldCount
        , ListView4ScrollView lv
        , TextView tvDealBalance
        , TextView tvPaymentRental) {
        // The base class must be set up before the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        // Assigns each view in the order the parameters arrive. Swapping two arguments of the same
        // type compiles but puts the wrong view in a field.
        this.lv = lv;
        this.tvDealBalance = tvDealBalance;
        this.tvPaymentRental = tvPaymentRental;
    }

    /**
     * Takes effect through a rebind that the concrete subclass schedules.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);

    @Nullable
    public LanguagePresenter getPresenter() {
        // Reads the field without waiting for any pending rebind.
        return mPresenter;
    }

    @NonNull
    public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The returned binding's view fields point into the newly inflated tree.
        return (FragmentDealBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_deal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated view is detached.
        return (FragmentDealBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_deal, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentDealBinding bind(@NonNull View view) {
        // Use this on a root that is already inflated; the view fields then refer to views inside
        // that tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDealBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_deal, or the cast fails.
        return (FragmentDealBinding) bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.fragment_deal);
    }
}
