/*
 * Gives typed access to the views of the activity_add_join_project_quote_edit layout, together
 * with the LanguagePresenter used for its labels. A caller gets an instance from inflate, which
 * inflates R.layout.activity_add_join_project_quote_edit, or from bind on a view already inflated
 * from that layout. The overloads without a component use DataBindingUtil's default one. Writing
 * mPresenter and scheduling a rebind are left to the subclass through the abstract setPresenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityAddJoinProjectQuoteEditBinding extends android.databinding.ViewDataBinding {
    @android.databinding.Bindable
    protected LanguagePresenter mPresenter;
    public final LinearLayout activityAddJoinProjectQuoteEdit;
    public final LineEditText etChang01;
    public final LineEditText etChang02;
    public final LineEditText etChang03;
    public final LineEditText etChang04;
    public final LineEditText etChang05;
    public final LineEditText etChang06;
    public final LinearLayout lrAccountType;
    public final LinearLayout lrClaimType;
    public final TextView tvAccountType;
    public final TextView tvChang01;
    public final TextView tvChang02;
    public final TextView tvChang03;
    public final TextView tvChang04;
    public final TextView tvChang05;
    public final TextView tvChang06;
    public final TextView tvClaimType;
    public final TextView tvRatio;
    public final View v4;
    public final View v5;
    public final View vClaimType;
    /**
     * Takes every view already resolved and cast by the subclass, in parameter order, and keeps
     * each one in a final field, so the references never change after construction.
     */
    protected ActivityAddJoinProjectQuoteEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout activityAddJoinProjectQuoteEdit, LineEditText etChang01, LineEditText etChang02
        , LineEditText etChang03, LineEditText etChang04, LineEditText etChang05, LineEditText etChang06
        , LinearLayout lrAccountType, LinearLayout lrClaimType, TextView tvAccountType, TextView tvChang01
        , TextView tvChang02, TextView tvChang03, TextView tvChang04, TextView tvChang05
        , TextView tvChang06, TextView tvClaimType, TextView tvRatio, View v4
        , View v5, View vClaimType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityAddJoinProjectQuoteEdit = activityAddJoinProjectQuoteEdit;
        this.etChang01 = etChang01;
        this.etChang02 = etChang02;
        this.etChang03 = etChang03;
        this.etChang04 = etChang04;
        this.etChang05 = etChang05;
        this.etChang06 = etChang06;
        this.lrAccountType = lrAccountType;
        this.lrClaimType = lrClaimType;
        this.tvAccountType = tvAccountType;
        this.tvChang01 = tvChang01;
        this.tvChang02 = tvChang02;
        this.tvChang03 = tvChang03;
        this.tvChang04 = tvChang04;
        this.tvChang05 = tvChang05;
        this.tvChang06 = tvChang06;
        this.tvClaimType = tvClaimType;
        this.tvRatio = tvRatio;
        this.v4 = v4;
        this.v5 = v5;
        this.vClaimType = vClaimType;
    }
    /**
     * The subclass implements this to store the presenter and mark the labels for a refresh.
     */
    public abstract void setPresenter(LanguagePresenter Presenter);
    /**
     * Returns whatever was last stored, or null if no presenter has been set yet.
     */
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Inflates into root, attaching only when attachToRoot is true, through the default binding
     * component.
     */
    public static ActivityAddJoinProjectQuoteEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddJoinProjectQuoteEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // inflateInternal inflates the given layout id and returns its binding; the cast relies on
        // the layout belonging to this type.
        return (ActivityAddJoinProjectQuoteEditBinding)android.databinding.ViewDataBinding.<ActivityAddJoinProjectQuoteEditBinding>inflateInternal(inflater, R.layout.activity_add_join_project_quote_edit, root, attachToRoot, _bindingComponent);
    }
    /**
     * Inflates with no parent, so the resulting view is not attached to any container.
     */
    public static ActivityAddJoinProjectQuoteEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddJoinProjectQuoteEditBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        return (ActivityAddJoinProjectQuoteEditBinding)android.databinding.ViewDataBinding.<ActivityAddJoinProjectQuoteEditBinding>inflateInternal(inflater, R.layout.activity_add_join_project_quote_edit, null, false, _bindingComponent);
    }
    /**
     * For a view already inflated from activity_add_join_project_quote_edit, resolved through the
     * default component.
     */
    public static ActivityAddJoinProjectQuoteEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddJoinProjectQuoteEditBinding bind(View view, Object _bindingComponent) {
        // Looks up the binding for view under R.layout.activity_add_join_project_quote_edit and
        // casts it to this type.
        return (ActivityAddJoinProjectQuoteEditBinding)bind(_bindingComponent, view, R.layout.activity_add_join_project_quote_edit);
    }
}
