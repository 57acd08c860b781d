/*
 * Declares the public view fields and the presenter property for the add-shop-product layout, and
 * offers static inflate and bind entry points that all resolve to
 * R.layout.activity_add_shop_produce. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one. A
 * subclass supplies setPresenter and the logic that writes to the views.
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

import com.synetec.keepcarhelp.view.GridView4ScrollView;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityAddShopProduceBinding extends ViewDataBinding {
    public final LineEditText etCode;
    public final LineEditText etDesc;
    public final LineEditText etDrawno;
    public final LineEditText etInventory;
    public final LineEditText etName;
    public final LineEditText etPrice;
    public final View headTitle;
    public final GridView4ScrollView ivGridview;
    public final LinearLayout lyCode;
    public final LinearLayout lyInventory;
    public final TextView textView7;
    public final TextView tvCarFit;
    public final TextView tvClass;
    public final TextView tvFinish;
    public final TextView tvMore;
    public final TextView tvOtherPrice;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observed local fields. The
     * view arguments are stored exactly as given, so a subclass must pass them in this order.
     */
    protected ActivityAddShopProduceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LineEditText etCode
        , LineEditText etDesc
        , LineEditText etDrawno
        , LineEditText etInventory
        , LineEditText etName
        , LineEditText etPrice
        , View headTitle
        , GridView4ScrollView ivGridview
        , LinearLayout lyCode
        , LinearLayout lyInventory
        , TextView textView7
        , TextView tvCarFit
        , TextView tvClass
        , TextView tvFinish
        , TextView tvMore
        , TextView tvOtherPrice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.etDesc = etDesc;
        this.etDrawno = etDrawno;
        this.etInventory = etInventory;
        this.etName = etName;
        this.etPrice = etPrice;
        this.headTitle = headTitle;
        this.ivGridview = ivGridview;
        this.lyCode = lyCode;
        this.lyInventory = lyInventory;
        this.textView7 = textView7;
        this.tvCarFit = tvCarFit;
        this.tvClass = tvClass;
        this.tvFinish = tvFinish;
        this.tvMore = tvMore;
        this.tvOtherPrice = tvOtherPrice;
    }
    /**
     * ActivityAddShopProduceBindingImpl stores the presenter, marks itself dirty and schedules a
     * rebind, and it accepts null.
     */
    public abstract void setPresenter(LanguagePresenter Presenter);
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * attachToRoot follows LayoutInflater: when it is true, the inflated layout is added to root.
     */
    public static ActivityAddShopProduceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddShopProduceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityAddShopProduceBinding>inflateInternal(inflater, R.layout.activity_add_shop_produce, root, attachToRoot, component);
    }
    public static ActivityAddShopProduceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddShopProduceBinding inflate(LayoutInflater inflater, Object component) {
        // Passes no parent and false for attachToRoot, so the returned binding's root is not
        // attached to any view.
        return ViewDataBinding.<ActivityAddShopProduceBinding>inflateInternal(inflater, R.layout.activity_add_shop_produce, null, false, component);
    }
    /**
     * Meant for a view already inflated from this layout; the cast assumes the view came from
     * activity_add_shop_produce.
     */
    public static ActivityAddShopProduceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddShopProduceBinding bind(View view, Object component) {
        return (ActivityAddShopProduceBinding)bind(component, view, R.layout.activity_add_shop_produce);
    }
}
