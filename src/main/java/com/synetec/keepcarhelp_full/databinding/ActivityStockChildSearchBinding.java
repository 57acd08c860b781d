/*
 * Provides a typed binding for the activity_stock_child_search layout, made up of the root view
 * alone plus a bindable LanguagePresenter. Views come either from inflate, which goes through
 * ViewDataBinding.inflateInternal with this layout id, or from bind, which attaches to a root that
 * is already inflated; the result is cast to this type in both cases. Each overload without a
 * component fills in DataBindingUtil's default component and calls the deprecated overload that
 * accepts one.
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

import com.synetec.language.mvp.LanguagePresenter;

/**
 * Binding for R.layout.activity_stock_child_search: the root view only and the LanguagePresenter variable.
 */
public abstract class ActivityStockChildSearchBinding extends ViewDataBinding {
    /**
     * Stays null until setPresenter runs.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    protected ActivityStockChildSearchBinding(Object bindingComponent, View root, int localFieldCount) {
        // The base class receives no view references, only the root and the local field count.
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * An implementation must keep the value in mPresenter, the only field getPresenter reads.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);

    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityStockChildSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the root takes the parent's layout params but
        // stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStockChildSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityStockChildSearchBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_stock_child_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityStockChildSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for parentless inflation using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStockChildSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated view is detached.
        return (ActivityStockChildSearchBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_stock_child_search, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityStockChildSearchBinding bind(@NonNull View view) {
        // Binds to views that are already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStockChildSearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated activity_stock_child_search, or the cast fails.
        return (ActivityStockChildSearchBinding) bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.activity_stock_child_search);
    }
}
