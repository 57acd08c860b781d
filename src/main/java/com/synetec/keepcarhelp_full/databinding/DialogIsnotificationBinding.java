/*
 * Gives code typed access to the dialog_isnotification layout: its check box ck and a
 * LanguagePresenter variable. The static inflate and bind methods pass the layout id to the data
 * binding library and cast what it returns to this type. The shorter forms only fill in the
 * default binding component. Storing the presenter and rebinding are left to a subclass through
 * setPresenter, while getPresenter reads the protected field directly.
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
import android.widget.CheckBox;

import com.synetec.language.mvp.LanguagePresenter;

/**
 * Binding for R.layout.dialog_isnotification: the views with ids that the code reads and the LanguagePresenter variable.
 */
public abstract class DialogIsnotificationBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and final, so it stays the same check box for the binding's
     * whole life.
     */
    @NonNull
    public final CheckBox ck;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * The view arguments are positional and must arrive in this order.
     */
    protected DialogIsnotificationBinding(Object bindingComponent, View root, int localFieldCount
        , CheckBox ck) {
        super(bindingComponent, root, localFieldCount);
        this.ck = ck;
    }

    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);

    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static DialogIsnotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogIsnotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout, into root only when attachToRoot is true, and
        // returns the binding made for it; the cast holds because the layout id passed is this
        // binding's own.
        return (DialogIsnotificationBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.dialog_isnotification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogIsnotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogIsnotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated view is detached.
        return (DialogIsnotificationBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.dialog_isnotification, null, false, bindingComponent);
    }

    @NonNull
    public static DialogIsnotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogIsnotificationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated dialog_isnotification, or the cast fails.
        return (DialogIsnotificationBinding) bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.dialog_isnotification);
    }
}
