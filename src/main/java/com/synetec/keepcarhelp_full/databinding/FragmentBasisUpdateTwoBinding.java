/*
 * Declares the binding type for the fragment_basis_update_two layout. It exposes seven id-bearing
 * views (an image, four row containers and two text views) as final fields and holds a bindable
 * LanguagePresenter whose setter is left to the implementation. The static inflate and bind
 * methods produce an instance from the layout or from an inflated root, with the component-less
 * overloads using DataBindingUtil's default component.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class FragmentBasisUpdateTwoBinding extends ViewDataBinding {
    public final ImageView imgSet;
    public final LinearLayout lrBasicBorrow;
    public final LinearLayout lrBasicStaff;
    public final LinearLayout lrOptimizeSuggest;
    public final LinearLayout lrShopInfo;
    public final TextView tvCompaneName;
    public final TextView tvMan;
    /**
     * Assigned only by the implementation's setPresenter and read back through getPresenter.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Views arrive already cast by the implementation; this constructor only stores them, and the
     * local field count it forwards is 0 there.
     */
    protected FragmentBasisUpdateTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgSet, LinearLayout lrBasicBorrow, LinearLayout lrBasicStaff, LinearLayout lrOptimizeSuggest, LinearLayout lrShopInfo, TextView tvCompaneName, TextView tvMan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgSet = imgSet;
        this.lrBasicBorrow = lrBasicBorrow;
        this.lrBasicStaff = lrBasicStaff;
        this.lrOptimizeSuggest = lrOptimizeSuggest;
        this.lrShopInfo = lrShopInfo;
        this.tvCompaneName = tvCompaneName;
        this.tvMan = tvMan;
    }
    public abstract void setPresenter(LanguagePresenter Presenter);
    public LanguagePresenter getPresenter() {
      return mPresenter;
    }
    /**
     * Uses the default component. Passing attachToRoot true adds the inflated layout to root.
     */
    public static FragmentBasisUpdateTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBasisUpdateTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.fragment_basis_update_two and returns the binding created for it.
        return ViewDataBinding.<FragmentBasisUpdateTwoBinding>inflateInternal(inflater, R.layout.fragment_basis_update_two, root, attachToRoot, component);
    }
    public static FragmentBasisUpdateTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBasisUpdateTwoBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so layout parameters from a parent are not applied.
        return ViewDataBinding.<FragmentBasisUpdateTwoBinding>inflateInternal(inflater, R.layout.fragment_basis_update_two, null, false, component);
    }
    public static FragmentBasisUpdateTwoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBasisUpdateTwoBinding bind(View view, Object component) {
        // The view must be the root of fragment_basis_update_two for the cast to this type to
        // succeed.
        return (FragmentBasisUpdateTwoBinding)bind(component, view, R.layout.fragment_basis_update_two);
    }
}
