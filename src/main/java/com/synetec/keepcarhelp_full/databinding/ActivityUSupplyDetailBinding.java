/*
 * Holds direct references to the views of the activity_u_supply_detail layout, together with the
 * LanguagePresenter whose strings label them. The static inflate and bind methods ask the data
 * binding library for the binding that belongs to this layout and cast it to this type. That
 * concrete instance fills every view field through the constructor. setPresenter is abstract, so
 * the subclass decides which views get presenter text and when they are refreshed.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Every public view field is final and is assigned exactly once in the constructor, so a given
 * binding always refers to the same view objects.
 */
public abstract class ActivityUSupplyDetailBinding extends ViewDataBinding {
    public final LinearLayout LinearLayout1;
    public final Button bnSend;
    public final CheckBox cbSupplyQiyong;
    /**
     * include1 is typed as a plain View, so the included layout is reached as one view with no
     * nested binding object of its own.
     */
    public final View include1;
    public final LinearLayout llCaigoujilu;
    public final LinearLayout llSupplyGone1;
    public final LinearLayout llSupplyGone2;
    public final LinearLayout llYingshouzhang;
    public final ScrollView scrollView1;
    public final TextView textView1;
    public final TextView textView5;
    public final TextView tvEmail;
    public final TextView tvQiyong;
    public final TextView tvSupplyChange;
    public final TextView tvSupplydetailAdress;
    public final TextView tvSupplydetailCaigou;
    public final TextView tvSupplydetailIsLianmeng;
    public final TextView tvSupplydetailIskehu;
    public final TextView tvSupplydetailJiezhang;
    public final TextView tvSupplydetailPersonname;
    public final TextView tvSupplydetailRemark;
    public final TextView tvSupplydetailTel;
    public final TextView tvSupplydetailType;
    public final TextView tvSupplydetailYingshouzhang;
    public final TextView tvSupplydetailYingshouzhang2;
    public final TextView tvTel;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The view arguments arrive in the same
     * order as the fields they fill, so callers must keep that order.
     */
    protected ActivityUSupplyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout LinearLayout1, Button bnSend, CheckBox cbSupplyQiyong, View include1,
        LinearLayout llCaigoujilu, LinearLayout llSupplyGone1, LinearLayout llSupplyGone2,
        LinearLayout llYingshouzhang, ScrollView scrollView1, TextView textView1, TextView textView5,
        TextView tvEmail, TextView tvQiyong, TextView tvSupplyChange, TextView tvSupplydetailAdress,
        TextView tvSupplydetailCaigou, TextView tvSupplydetailIsLianmeng, TextView tvSupplydetailIskehu,
        TextView tvSupplydetailJiezhang, TextView tvSupplydetailPersonname,
        TextView tvSupplydetailRemark, TextView tvSupplydetailTel, TextView tvSupplydetailType,
        TextView tvSupplydetailYingshouzhang, TextView tvSupplydetailYingshouzhang2, TextView tvTel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LinearLayout1 = LinearLayout1;
        this.bnSend = bnSend;
        this.cbSupplyQiyong = cbSupplyQiyong;
        this.include1 = include1;
        this.llCaigoujilu = llCaigoujilu;
        this.llSupplyGone1 = llSupplyGone1;
        this.llSupplyGone2 = llSupplyGone2;
        this.llYingshouzhang = llYingshouzhang;
        this.scrollView1 = scrollView1;
        this.textView1 = textView1;
        this.textView5 = textView5;
        this.tvEmail = tvEmail;
        this.tvQiyong = tvQiyong;
        this.tvSupplyChange = tvSupplyChange;
        this.tvSupplydetailAdress = tvSupplydetailAdress;
        this.tvSupplydetailCaigou = tvSupplydetailCaigou;
        this.tvSupplydetailIsLianmeng = tvSupplydetailIsLianmeng;
        this.tvSupplydetailIskehu = tvSupplydetailIskehu;
        this.tvSupplydetailJiezhang = tvSupplydetailJiezhang;
        this.tvSupplydetailPersonname = tvSupplydetailPersonname;
        this.tvSupplydetailRemark = tvSupplydetailRemark;
        this.tvSupplydetailTel = tvSupplydetailTel;
        this.tvSupplydetailType = tvSupplydetailType;
        this.tvSupplydetailYingshouzhang = tvSupplydetailYingshouzhang;
        this.tvSupplydetailYingshouzhang2 = tvSupplydetailYingshouzhang2;
        this.tvTel = tvTel;
    }

    /**
     * The subclass stores the presenter, marks it dirty and requests a rebind, so the view texts
     * change on the next binding pass rather than during this call.
     */
    public abstract void setPresenter(LanguagePresenter presenter);

    /**
     * Returns whatever setPresenter last stored, which is null until setPresenter has been called.
     */
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses DataBindingUtil's default component. root and attachToRoot follow the usual
     * LayoutInflater rules for the parent and for whether the new view is added to it.
     */
    public static ActivityUSupplyDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root view's layout parameters are not resolved against any
     * container.
     */
    public static ActivityUSupplyDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUSupplyDetailBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates activity_u_supply_detail and returns the binding created for
        // it. The cast assumes that binding extends this class.
        return (ActivityUSupplyDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_u_supply_detail, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityUSupplyDetailBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityUSupplyDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_u_supply_detail, null, false, component);
    }
    /**
     * The view must be the root of an already inflated activity_u_supply_detail layout, because
     * the binding is looked up by that layout.
     */
    public static ActivityUSupplyDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUSupplyDetailBinding bind(View view, Object component) {
        return (ActivityUSupplyDetailBinding)bind(component, view, R.layout.activity_u_supply_detail);
    }
}
