/*
 * Declares the binding type for the fragment_expense layout. It holds a bindable LanguagePresenter
 * and final references to a list view and two TextViews. The inflate and bind overloads that take
 * no component fetch DataBindingUtil's default one and forward to the overloads that do. Those
 * overloads pass R.layout.fragment_expense to the library and cast the binding it returns.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class FragmentExpenseBinding extends android.databinding.ViewDataBinding {
    /**
     * Stays null until setPresenter is called; getPresenter returns it as it is.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    @NonNull
    public final ListView4ScrollView lv;
    @NonNull
    public final TextView tvMonthOut;
    @NonNull
    public final TextView tvNullAduit;
    protected FragmentExpenseBinding(Object bindingComponent, View root, int localFieldCount
        , ListView4ScrollView lv
        , TextView tvMonthOut
        , TextView tvNullAduit
        ) {
        // localFieldCount tells the base class how many observable fields the subclass tracks. The
        // implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        this.lv = lv;
        this.tvMonthOut = tvMonthOut;
        this.tvNullAduit = tvNullAduit;
    }
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);
    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static FragmentExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated layout is added to root. The cast relies on the
        // layout id choosing this binding type.
        return (FragmentExpenseBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_expense, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentExpenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the layout is inflated detached (root null, attachToRoot false), and the
        // caller attaches the root view itself.
        return (FragmentExpenseBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_expense, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentExpenseBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentExpenseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an already inflated view instead of inflating a new one. The cast assumes the view
        // came from fragment_expense.
        return (FragmentExpenseBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.fragment_expense);
    }
}
