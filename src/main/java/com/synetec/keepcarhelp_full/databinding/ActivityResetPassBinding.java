/*
 * Declares the three views and the presenter slot of the activity_reset_pass layout's binding,
 * with static factories that inflate that layout or bind an existing view to it. Each factory
 * without a component argument fetches DataBindingUtil's default component and forwards to a
 * deprecated overload, which calls ViewDataBinding and casts the result.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityResetPassBinding extends ViewDataBinding {
    public final android.widget.Button bnSubmit;
    public final com.synetec.keepcarhelp.view.LineEditText etConfirmPass;
    public final com.synetec.keepcarhelp.view.LineEditText etPass;
    @Bindable
    protected com.synetec.language.mvp.LanguagePresenter mPresenter;

    protected ActivityResetPassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button bnSubmit
        , com.synetec.keepcarhelp.view.LineEditText etConfirmPass
        , com.synetec.keepcarhelp.view.LineEditText etPass
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bnSubmit = bnSubmit;
        this.etConfirmPass = etConfirmPass;
        this.etPass = etPass;
    }
    public abstract void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter);
    public com.synetec.language.mvp.LanguagePresenter getPresenter() {
        return mPresenter;
    }

    public static ActivityResetPassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityResetPassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned binding's root view itself.
        return (ActivityResetPassBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_reset_pass, root, attachToRoot, bindingComponent);
    }
    public static ActivityResetPassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityResetPassBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent: the view tree is inflated detached, with no layout parameters from a
        // container.
        return (ActivityResetPassBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_reset_pass, null, false, bindingComponent);
    }
    public static ActivityResetPassBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityResetPassBinding bind(View view, Object bindingComponent) {
        // Binds a view that is already inflated as activity_reset_pass and casts the result to
        // this type.
        return (ActivityResetPassBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.activity_reset_pass);
    }
}
