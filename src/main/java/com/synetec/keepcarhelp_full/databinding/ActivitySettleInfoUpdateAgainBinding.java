/*
 * Declares the typed binding for the activity_settle_info_update_again layout. It exposes the
 * layout's views as public final fields, alongside a bindable LanguagePresenter. A concrete
 * subclass supplies the located views through the protected constructor and implements
 * setPresenter. Callers obtain instances through the static inflate and bind helpers, which cast
 * the generic binding returned for this layout id.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivitySettleInfoUpdateAgainBinding extends ViewDataBinding {

    /**
     * Stays null until a presenter is stored through the concrete setPresenter. getPresenter
     * returns it as is.
     */
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * These view references are fixed at construction, so any code holding the binding can reach
     * them without calling findViewById.
     */
    public final LinearLayout activitySettleInfo;
    public final ImageView imgCollectMoney;
    public final ImageView imgCusPhone;
    public final ImageView imgHead;
    public final ImageView imgJoinCarInfo;
    public final ImageView imgSendPeople;
    public final ImageView imgShare;
    public final LinearLayout lrCollect;
    public final LinearLayout lrCollectMoney;
    public final LinearLayout lrCusInfo;
    public final LinearLayout lrJoinCarInfo;
    public final LinearLayout lrQuality;
    public final LinearLayout lrTestingRemark;
    /**
     * Both lists are typed as ListView4ScrollView, so code using them can call that class's
     * methods without a cast.
     */
    public final ListView4ScrollView lvCollectMoney;
    public final ListView4ScrollView lvProjectAndProd;
    public final ScrollView scrollView;
    public final TextView tvCarInfo;
    public final TextView tvCarNums;
    public final TextView tvCollectMoney;
    public final TextView tvCusName;
    public final TextView tvDeductionInfo;
    public final TextView tvDeductionMoney;
    public final TextView tvFaultRemark;
    public final TextView tvHour;
    public final TextView tvHourInfo;
    public final TextView tvMileage;
    public final TextView tvProd;
    public final TextView tvProdInfo;
    public final TextView tvQuality;
    public final TextView tvReceivable;
    public final TextView tvReception;
    public final TextView tvRemark;
    public final TextView tvSendPeople;
    public final TextView tvSubtractMoney;
    public final TextView tvTestingRemark;
    public final TextView tvTime;
    /**
     * These three are typed as plain View, so only View methods are available on them without a
     * cast.
     */
    public final View vDeductionInfo;
    public final View vHourInfo;
    public final View vProdInfo;

    /**
     * The parameters follow the alphabetical order of the fields, and each is assigned unchanged.
     * Many share the TextView type, so the compiler cannot catch two of them passed in swapped
     * order.
     */
    protected ActivitySettleInfoUpdateAgainBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout activitySettleInfo, ImageView imgCollectMoney,
        ImageView imgCusPhone, ImageView imgHead, ImageView imgJoinCarInfo, ImageView imgSendPeople,
        ImageView imgShare, LinearLayout lrCollect, LinearLayout lrCollectMoney,
        LinearLayout lrCusInfo, LinearLayout lrJoinCarInfo, LinearLayout lrQuality,
        LinearLayout lrTestingRemark, ListView4ScrollView lvCollectMoney,
        ListView4ScrollView lvProjectAndProd, ScrollView scrollView, TextView tvCarInfo,
        TextView tvCarNums, TextView tvCollectMoney, TextView tvCusName, TextView tvDeductionInfo,
        TextView tvDeductionMoney, TextView tvFaultRemark, TextView tvHour, TextView tvHourInfo,
        TextView tvMileage, TextView tvProd, TextView tvProdInfo, TextView tvQuality,
        TextView tvReceivable, TextView tvReception, TextView tvRemark, TextView tvSendPeople,
        TextView tvSubtractMoney, TextView tvTestingRemark, TextView tvTime, View vDeductionInfo,
        View vHourInfo, View vProdInfo) {
        // _localFieldCount is the number of observable local fields the subclass will watch for
        // changes.
        super(_bindingComponent, _root, _localFieldCount);
        this.activitySettleInfo = activitySettleInfo;
        this.imgCollectMoney = imgCollectMoney;
        this.imgCusPhone = imgCusPhone;
        this.imgHead = imgHead;
        this.imgJoinCarInfo = imgJoinCarInfo;
        this.imgSendPeople = imgSendPeople;
        this.imgShare = imgShare;
        this.lrCollect = lrCollect;
        this.lrCollectMoney = lrCollectMoney;
        this.lrCusInfo = lrCusInfo;
        this.lrJoinCarInfo = lrJoinCarInfo;
        this.lrQuality = lrQuality;
        this.lrTestingRemark = lrTestingRemark;
        this.lvCollectMoney = lvCollectMoney;
        this.lvProjectAndProd = lvProjectAndProd;
        this.scrollView = scrollView;
        this.tvCarInfo = tvCarInfo;
        this.tvCarNums = tvCarNums;
        this.tvCollectMoney = tvCollectMoney;
        this.tvCusName = tvCusName;
        this.tvDeductionInfo = tvDeductionInfo;
        this.tvDeductionMoney = tvDeductionMoney;
        this.tvFaultRemark = tvFaultRemark;
        this.tvHour = tvHour;
        this.tvHourInfo = tvHourInfo;
        this.tvMileage = tvMileage;
        this.tvProd = tvProd;
        this.tvProdInfo = tvProdInfo;
        this.tvQuality = tvQuality;
        this.tvReceivable = tvReceivable;
        this.tvReception = tvReception;
        this.tvRemark = tvRemark;
        this.tvSendPeople = tvSendPeople;
        this.tvSubtractMoney = tvSubtractMoney;
        this.tvTestingRemark = tvTestingRemark;
        this.tvTime = tvTime;
        this.vDeductionInfo = vDeductionInfo;
        this.vHourInfo = vHourInfo;
        this.vProdInfo = vProdInfo;
    }

    /**
     * Left abstract so the concrete binding decides how a new presenter is stored and when the
     * views refresh.
     */
    public abstract void setPresenter(LanguagePresenter presenter);

    /**
     * Returns whatever was last stored in mPresenter, or null if nothing has been set.
     */
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses DataBindingUtil's default binding component. attachToRoot decides whether the inflated
     * view is added to root.
     */
    public static ActivitySettleInfoUpdateAgainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.activity_settle_info_update_again with an explicit binding component and
     * casts the result to this type.
     */
    @Deprecated
    public static ActivitySettleInfoUpdateAgainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivitySettleInfoUpdateAgainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_settle_info_update_again, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default binding component.
     */
    public static ActivitySettleInfoUpdateAgainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and attachToRoot false, so the inflated view is not attached anywhere.
     */
    @Deprecated
    public static ActivitySettleInfoUpdateAgainBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivitySettleInfoUpdateAgainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_settle_info_update_again, null, false, bindingComponent);
    }
    /**
     * Returns a binding of this type for a view that was already inflated from this layout.
     */
    public static ActivitySettleInfoUpdateAgainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view with an explicit component. The layout id tells ViewDataBinding which
     * binding class to create.
     */
    @Deprecated
    public static ActivitySettleInfoUpdateAgainBinding bind(View view, Object bindingComponent) {
        return (ActivitySettleInfoUpdateAgainBinding)bind(bindingComponent, view, R.layout.activity_settle_info_update_again);
    }
}
