/*
 * Gives typed access to the fragment_client_update layout and its LanguagePresenter variable. The
 * static inflate and bind methods are the way to get an instance. Each one ends in a data binding
 * library call that looks up the concrete subclass by layout id. setPresenter is left abstract for
 * that subclass, and getPresenter returns the shared protected field.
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
 * Binding for R.layout.fragment_client_update: the root view only and the LanguagePresenter variable.
 */
public abstract class FragmentClientUpdateBinding extends ViewDataBinding {
    /**
     * Stays null until setPresenter runs.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * No view fields are taken. The layout is reached only through the root view the library
     * keeps.
     */
    protected FragmentClientUpdateBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The concrete subclass stores the value, flags it dirty and schedules a rebind.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);

    @Nullable
    public LanguagePresenter getPresenter() {
        // Returns null until setPresenter has run at least once.
        return mPresenter;
    }

    @NonNull
    public static FragmentClientUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the component from DataBindingUtil, which is null unless the app set a
        // default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentClientUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is cast to this type. The library creates the implementation that matches the
        // layout id.
        return (FragmentClientUpdateBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_client_update, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentClientUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent view, through the two-argument overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentClientUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated view is detached.
        return (FragmentClientUpdateBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_client_update, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentClientUpdateBinding bind(@NonNull View view) {
        // Works only on a root produced from fragment_client_update. Any other view makes the cast
        // in the overload below fail.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentClientUpdateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_client_update, or the cast fails.
        return (FragmentClientUpdateBinding) bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.fragment_client_update);
    }
}
