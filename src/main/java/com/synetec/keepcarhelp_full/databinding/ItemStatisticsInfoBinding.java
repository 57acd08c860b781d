/*
 * Declares the views and presenter that a statistics info row exposes, plus the static ways to get
 * one: inflate a new row layout, or bind to a view already inflated. Every path uses
 * R.layout.item_statistics_info and casts the result to this type. The concrete subclass supplies
 * setPresenter and the text updates.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ItemStatisticsInfoBinding extends ViewDataBinding {
    public final TextView tvAdd;
    public final TextView tvAllBalance;
    public final TextView tvBalance;
    public final TextView tvName;
    public final TextView tvReturnedMoney;
    public final TextView tvStart;
    /**
     * Marked bindable so that setPresenter can announce a change with a property id.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Each view argument is kept in a public final field, so callers reach the row's views
     * directly.
     */
    protected ItemStatisticsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvAdd
        , TextView tvAllBalance
        , TextView tvBalance
        , TextView tvName
        , TextView tvReturnedMoney
        , TextView tvStart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAdd = tvAdd;
        this.tvAllBalance = tvAllBalance;
        this.tvBalance = tvBalance;
        this.tvName = tvName;
        this.tvReturnedMoney = tvReturnedMoney;
        this.tvStart = tvStart;
    }

    /**
     * Implementations store the presenter and schedule the label texts to be redone.
     */
    public abstract void setPresenter(LanguagePresenter Presenter);

    /**
     * Returns null until setPresenter has been called.
     */
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    public static ItemStatisticsInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemStatisticsInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemStatisticsInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_statistics_info, root, attachToRoot, component);
    }

    public static ItemStatisticsInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemStatisticsInfoBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false, so the new row is not attached anywhere and takes no
        // layout params from a container.
        return (ItemStatisticsInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_statistics_info, null, false, component);
    }

    public static ItemStatisticsInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemStatisticsInfoBinding bind(View view, Object component) {
        // The view must be the root of item_statistics_info for the cast to this type to hold.
        return (ItemStatisticsInfoBinding)bind(component, view, R.layout.item_statistics_info);
    }
}
