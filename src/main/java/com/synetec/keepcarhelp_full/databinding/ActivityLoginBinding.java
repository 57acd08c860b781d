/*
 * Exposes the login layout as a typed binding: nine final view fields set once by the constructor,
 * a bindable LanguagePresenter, and static factories that either inflate R.layout.activity_login
 * or wrap a root that is already inflated. Every factory goes through ViewDataBinding and casts
 * the result to this type. The overloads without a component argument fill in DataBindingUtil's
 * default component and forward to the deprecated ones. setPresenter is left to the subclass,
 * while getPresenter only reads mPresenter.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Binding for R.layout.activity_login: the views with ids that the code reads and the LanguagePresenter variable.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Each view field is final and non-null, fixed by the constructor for the binding's whole
     * life.
     */
    @NonNull
    public final Button bnLogin;
    @NonNull
    public final LineEditText etName;
    @NonNull
    public final LineEditText etPass;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final LinearLayout lrLanguage;
    @NonNull
    public final TextView tvExperienceProduct;
    @NonNull
    public final TextView tvForgessPass;
    @NonNull
    public final TextView tvLanguage;
    @NonNull
    public final TextView tvRegister;
    /**
     * Stays null until setPresenter runs.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * The view arguments are positional and must arrive in this order.
     */
    protected ActivityLoginBinding(Object bindingComponent, View root, int localFieldCount
        , Button bnLogin
        , LineEditText etName
        , LineEditText etPass
        , ImageView ivLogo
        , LinearLayout lrLanguage
        , TextView tvExperienceProduct
        , TextView tvForgessPass
        , TextView tvLanguage
        , TextView tvRegister) {
        super(bindingComponent, root, localFieldCount);
        this.bnLogin = bnLogin;
        this.etName = etName;
        this.etPass = etPass;
        this.ivLogo = ivLogo;
        this.lrLanguage = lrLanguage;
        this.tvExperienceProduct = tvExperienceProduct;
        this.tvForgessPass = tvForgessPass;
        this.tvLanguage = tvLanguage;
        this.tvRegister = tvRegister;
    }

    /**
     * getPresenter reads mPresenter directly, so an implementation must store the argument there
     * for the getter to return it.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);

    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent given and attachToRoot false, the root gets the parent's layout params but
        // is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because the layout id is fixed to activity_login here.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // For inflation without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the inflated view is detached.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_login, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // Wraps views that are already inflated instead of creating new ones, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated activity_login, or the cast fails.
        return (ActivityLoginBinding) bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.activity_login);
    }
}
