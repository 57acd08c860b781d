/*
 * Declares the view handles and the presenter slot for the fragment_previewing layout, and offers
 * static ways to get a binding for it. inflate builds a new view tree from that layout and bind
 * attaches to an existing one; both return the concrete binding cast to this type. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones. The four
 * public fields are set once by the constructor, while setPresenter and the rebind logic are left
 * to the subclass.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.language.mvp.LanguagePresenter;

public abstract class FragmentPreviewingBinding extends ViewDataBinding {
    public final com.synetec.keepcarhelp.view.LineEditText etMileage;
    public final com.synetec.keepcarhelp.view.LineEditText etSuggest;
    public final android.widget.LinearLayout lrMileage;
    public final com.synetec.keepcarhelp.view.ListView4ScrollView lv;
    @Bindable
    protected LanguagePresenter mPresenter;

    protected FragmentPreviewingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.synetec.keepcarhelp.view.LineEditText etMileage
        , com.synetec.keepcarhelp.view.LineEditText etSuggest
        , android.widget.LinearLayout lrMileage
        , com.synetec.keepcarhelp.view.ListView4ScrollView lv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMileage = etMileage;
        this.etSuggest = etSuggest;
        this.lrMileage = lrMileage;
        this.lv = lv;
    }
    public abstract void setPresenter(LanguagePresenter presenter);
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    public static FragmentPreviewingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated layout is added to root. With false, root only supplies
     * layout parameters.
     */
    @Deprecated
    public static FragmentPreviewingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentPreviewingBinding)inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_previewing, root, attachToRoot, bindingComponent);
    }
    public static FragmentPreviewingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPreviewingBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the returned binding's root is not attached to any
        // container.
        return (FragmentPreviewingBinding)inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_previewing, null, false, bindingComponent);
    }
    public static FragmentPreviewingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPreviewingBinding bind(View view, Object bindingComponent) {
        // Expects view to be the root of an fragment_previewing layout that has already been
        // inflated.
        return (FragmentPreviewingBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.fragment_previewing);
    }
}
