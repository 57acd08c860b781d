/*
 * Declares the typed binding for the activity_serviceproject_update_project layout. It holds three
 * LineEditText fields, a save TextView and a bindable LanguagePresenter, plus static helpers that
 * inflate or bind that layout and cast the result to this type.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityServiceprojectUpdateProjectBinding extends ViewDataBinding {

    /**
     * Subclasses assign this in setPresenter and read it when binding. It stays null until a
     * presenter is set.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    public final LineEditText etDescribe;
    public final LineEditText etName;
    public final LineEditText etPrice;
    public final TextView tvSave;

    /**
     * Receives the views already located by the subclass. Because the fields are final, they are
     * fixed for the life of the binding.
     */
    protected ActivityServiceprojectUpdateProjectBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LineEditText etDescribe, LineEditText etName, LineEditText etPrice,
        TextView tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etDescribe = etDescribe;
        this.etName = etName;
        this.etPrice = etPrice;
        this.tvSave = tvSave;
    }

    /**
     * ActivityServiceprojectUpdateProjectBindingImpl implements this by storing the presenter,
     * setting a dirty bit and requesting a rebind.
     */
    public abstract void setPresenter(LanguagePresenter presenter);

    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses DataBindingUtil's default binding component. attachToRoot decides whether the inflated
     * view is added to root.
     */
    public static ActivityServiceprojectUpdateProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityServiceprojectUpdateProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityServiceprojectUpdateProjectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_serviceproject_update_project, root, attachToRoot, bindingComponent);
    }
    public static ActivityServiceprojectUpdateProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityServiceprojectUpdateProjectBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the result is not attached anywhere.
        return (ActivityServiceprojectUpdateProjectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_serviceproject_update_project, null, false, bindingComponent);
    }
    /**
     * Returns a binding of this type for a view that was already inflated from this layout.
     */
    public static ActivityServiceprojectUpdateProjectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityServiceprojectUpdateProjectBinding bind(View view, Object bindingComponent) {
        return (ActivityServiceprojectUpdateProjectBinding)bind(bindingComponent, view, R.layout.activity_serviceproject_update_project);
    }
}
