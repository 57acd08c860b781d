/*
 * Exposes the list and the two total TextViews of the fragment_inventory layout as final fields,
 * plus a bindable LanguagePresenter variable. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in
 * ViewDataBinding.bind with the same id, each casting the result to this type. The short overloads
 * fill in DataBindingUtil.getDefaultComponent() and pass on to the longer deprecated ones, so the
 * layout id lives only in the long forms.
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
 * Binding for R.layout.fragment_inventory: the views with ids that the code reads and the LanguagePresenter variable.
 */
public abstract class FragmentInventoryBinding extends ViewDataBinding {
    @NonNull
    public final ListView4ScrollView lv;
    @NonNull
    public final TextView tvInventoryBalance;
    @NonNull
    public final TextView tvInventoryQty;
    /**
     * Stays null until setPresenter runs.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * The view arguments are positional and must arrive in this order.
     */
    protected FragmentInventoryBinding(Object bindingComponent, View root, int localFieldCount
        , ListView4ScrollView lv
        , TextView tvInventoryBalance
        , TextView tvInventoryQty) {
        super(bindingComponent, root, localFieldCount);
        this.lv = lv;
        this.tvInventoryBalance = tvInventoryBalance;
        this.tvInventoryQty = tvInventoryQty;
    }

    /**
     * Left to the concrete subclass; getPresenter reads back mPresenter, so it reflects this call
     * only if the subclass stores the argument there.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);

    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: true adds the inflated layout to root, false uses
        // root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because this layout id is fragment_inventory; any other id here
        // would make the cast throw ClassCastException.
        return (FragmentInventoryBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_inventory, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated view is detached.
        return (FragmentInventoryBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_inventory, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentInventoryBinding bind(@NonNull View view) {
        // Use on a view already inflated from fragment_inventory to get its binding without
        // inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentInventoryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_inventory, or the cast fails.
        return (FragmentInventoryBinding) bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.fragment_inventory);
    }
}
