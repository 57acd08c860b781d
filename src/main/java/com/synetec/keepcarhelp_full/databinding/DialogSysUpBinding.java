/*
 * Declares the binding type for the dialog_sys_up layout. It exposes the two id-bearing text views
 * as final fields and holds a bindable LanguagePresenter whose setter the implementation supplies.
 * The static inflate and bind methods either inflate the layout or wrap an already inflated root.
 * The overloads without a component pass DataBindingUtil's default component.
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

public abstract class DialogSysUpBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the views the implementation collected; tvMessage is
     * not given any text by the binding.
     */
    public final TextView tvMessage;
    public final TextView tvOk;
    /**
     * Read through getPresenter; only setPresenter in the implementation assigns it.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    protected DialogSysUpBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvMessage, TextView tvOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMessage = tvMessage;
        this.tvOk = tvOk;
    }
    public abstract void setPresenter(LanguagePresenter Presenter);
    public LanguagePresenter getPresenter() {
      return mPresenter;
    }
    public static DialogSysUpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSysUpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.dialog_sys_up into root; when attachToRoot is false, root only
        // supplies layout parameters.
        return ViewDataBinding.<DialogSysUpBinding>inflateInternal(inflater, R.layout.dialog_sys_up, root, attachToRoot, component);
    }
    public static DialogSysUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSysUpBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and no attach, so the returned root has no parent until the caller
        // adds it.
        return ViewDataBinding.<DialogSysUpBinding>inflateInternal(inflater, R.layout.dialog_sys_up, null, false, component);
    }
    public static DialogSysUpBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogSysUpBinding bind(View view, Object component) {
        // Wraps an existing view that must be the root of dialog_sys_up; the component is passed
        // on as given.
        return (DialogSysUpBinding)bind(component, view, R.layout.dialog_sys_up);
    }
}
