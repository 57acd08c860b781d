/*
 * Holds typed handles to the views of activity_in_whid_save together with a bindable
 * LanguagePresenter. Its static factories either inflate that layout or bind an existing view of
 * it. A concrete subclass passes the 29 views to the constructor in its fixed parameter order and
 * implements setPresenter. Code then reaches the views through the public final fields instead of
 * looking them up by id.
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

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityInWhidSaveBinding extends ViewDataBinding {

    public final LinearLayout activityInWhidSave;

    /**
     * The three input fields are typed as LineEditText, and lv below as ListView4ScrollView, so
     * the methods of these view classes can be called without a cast.
     */
    public final LineEditText etInStoreNums;

    public final LineEditText etMoney;

    public final LineEditText etProd;

    public final ImageView imgAdd;

    public final ImageView imgProdScan;

    public final ImageView imgProdSearch;

    public final LinearLayout lrIsexamine;

    public final LinearLayout lrLinkName;

    public final LinearLayout lrSupplier;

    public final LinearLayout lrTime;

    public final LinearLayout lrWhid;

    public final LinearLayout lrWhidChange;

    public final ListView4ScrollView lv;

    public final TextView textView6;

    public final TextView textView9;

    public final TextView tvDocno;

    public final TextView tvInOrOutChange;

    public final TextView tvInStoreNums;

    public final TextView tvLinkName;

    public final TextView tvMoney;

    public final TextView tvOfferMi;

    public final TextView tvSave;

    public final TextView tvSaveOrexamine;

    public final TextView tvSupplier;

    public final TextView tvSupplierChange;

    public final TextView tvTime;

    public final TextView tvTimeChange;

    public final TextView tvWhid;

    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Every view arrives already mapped and is stored unchanged. The parameter order decides which
     * mapped view fills which field, so a subclass must pass them in exactly this order.
     */
    protected ActivityInWhidSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout activityInWhidSave, LineEditText etInStoreNums, LineEditText etMoney,
        LineEditText etProd, ImageView imgAdd, ImageView imgProdScan, ImageView imgProdSearch,
        LinearLayout lrIsexamine, LinearLayout lrLinkName, LinearLayout lrSupplier,
        LinearLayout lrTime, LinearLayout lrWhid, LinearLayout lrWhidChange,
        ListView4ScrollView lv, TextView textView6, TextView textView9, TextView tvDocno,
        TextView tvInOrOutChange, TextView tvInStoreNums, TextView tvLinkName, TextView tvMoney,
        TextView tvOfferMi, TextView tvSave, TextView tvSaveOrexamine, TextView tvSupplier,
        TextView tvSupplierChange, TextView tvTime, TextView tvTimeChange, TextView tvWhid) {
        // _localFieldCount tells the base class how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityInWhidSave = activityInWhidSave;
        this.etInStoreNums = etInStoreNums;
        this.etMoney = etMoney;
        this.etProd = etProd;
        this.imgAdd = imgAdd;
        this.imgProdScan = imgProdScan;
        this.imgProdSearch = imgProdSearch;
        this.lrIsexamine = lrIsexamine;
        this.lrLinkName = lrLinkName;
        this.lrSupplier = lrSupplier;
        this.lrTime = lrTime;
        this.lrWhid = lrWhid;
        this.lrWhidChange = lrWhidChange;
        this.lv = lv;
        this.textView6 = textView6;
        this.textView9 = textView9;
        this.tvDocno = tvDocno;
        this.tvInOrOutChange = tvInOrOutChange;
        this.tvInStoreNums = tvInStoreNums;
        this.tvLinkName = tvLinkName;
        this.tvMoney = tvMoney;
        this.tvOfferMi = tvOfferMi;
        this.tvSave = tvSave;
        this.tvSaveOrexamine = tvSaveOrexamine;
        this.tvSupplier = tvSupplier;
        this.tvSupplierChange = tvSupplierChange;
        this.tvTime = tvTime;
        this.tvTimeChange = tvTimeChange;
        this.tvWhid = tvWhid;
    }

    /**
     * Left to the subclass. getPresenter only reads back whatever the subclass stored in
     * mPresenter.
     */
    public abstract void setPresenter(LanguagePresenter presenter);

    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses the default binding component. attachToRoot decides whether the new view is added to
     * root.
     */
    public static ActivityInWhidSaveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityInWhidSaveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityInWhidSaveBinding)inflateInternal(inflater, R.layout.activity_in_whid_save, root, attachToRoot, component);
    }
    public static ActivityInWhidSaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityInWhidSaveBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attachment, so the root element's layout params are not
        // resolved against a parent.
        return (ActivityInWhidSaveBinding)inflateInternal(inflater, R.layout.activity_in_whid_save, null, false, component);
    }
    /**
     * Uses the default binding component for a view that is already inflated.
     */
    public static ActivityInWhidSaveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityInWhidSaveBinding bind(View view, Object component) {
        // Binds by layout id, so the view must have been inflated from activity_in_whid_save.
        return (ActivityInWhidSaveBinding)bind(component, view, R.layout.activity_in_whid_save);
    }
}
