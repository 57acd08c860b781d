/*
 * Exposes the footer of a client information form, an add container and a count text view,
 * together with the presenter used to localize it. The static inflate and bind methods all use
 * R.layout.item_update_client_information_footview and cast the result to this type. The overloads
 * without a component use the default one from DataBindingUtil.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ItemUpdateClientInformationFootviewBinding extends ViewDataBinding {
    public final LinearLayout llAdd;
    public final TextView tvOtherLinkNums;
    /**
     * Bindable so that changes can be broadcast with a property id.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Stores the two views passed in by the subclass, which takes them from its mapped view array.
     */
    protected ItemUpdateClientInformationFootviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llAdd
        , TextView tvOtherLinkNums
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAdd = llAdd;
        this.tvOtherLinkNums = tvOtherLinkNums;
    }

    /**
     * Implementations record the presenter and request that the footer caption be redone.
     */
    public abstract void setPresenter(LanguagePresenter Presenter);

    public LanguagePresenter getPresenter() {
        // Null until setPresenter has been called.
        return mPresenter;
    }

    public static ItemUpdateClientInformationFootviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUpdateClientInformationFootviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, the root only supplies layout params and the new footer is
        // returned unattached.
        return (ItemUpdateClientInformationFootviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_update_client_information_footview, root, attachToRoot, component);
    }

    public static ItemUpdateClientInformationFootviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUpdateClientInformationFootviewBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the view is created without layout params from a container.
        return (ItemUpdateClientInformationFootviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_update_client_information_footview, null, false, component);
    }

    public static ItemUpdateClientInformationFootviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUpdateClientInformationFootviewBinding bind(View view, Object component) {
        // The given view must be the root of this layout for the cast to hold.
        return (ItemUpdateClientInformationFootviewBinding)bind(component, view, R.layout.item_update_client_information_footview);
    }
}
