/*
 * Declares the binding type for the fragment_capital layout. It exposes seventeen id-bearing views
 * as final fields: a banner frame and container, a ViewPager with a PagerIndicator, and thirteen
 * text views. It also holds a bindable LanguagePresenter whose setter is abstract. The static
 * inflate and bind methods create an instance from the layout or from an already inflated root,
 * and the component-less overloads pass DataBindingUtil's default component. Callers reach the
 * views through these fields, and the binding's own rebinding is left to the implementing
 * subclass.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.PagerIndicator;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class FragmentCapitalBinding extends ViewDataBinding {
    /**
     * Every view field is final and set once in the constructor, so callers can hold these
     * references for the binding's lifetime.
     */
    public final FrameLayout flBanner;
    public final LinearLayout lrBanner;
    public final ViewPager pager;
    /**
     * PagerIndicator is a class from the com.synetec.keepcarhelp.util package, not a platform
     * widget.
     */
    public final PagerIndicator pagerIndicator;
    public final TextView tvCapitalBalance;
    public final TextView tvExpenditureAll;
    public final TextView tvExpenseExpenditure;
    public final TextView tvGatheringIncome;
    public final TextView tvIncomeAll;
    public final TextView tvOtherIncome;
    public final TextView tvPaymentExpenditure;
    public final TextView tvPeriod;
    public final TextView tvPrepayExpenditure;
    public final TextView tvReceivableIncome;
    public final TextView tvToday;
    public final TextView tvWeek;
    public final TextView tvYesterday;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * This constructor only stores the views it is given, in parameter order; the subclass chooses
     * which collected view fills each parameter.
     */
    protected FragmentCapitalBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flBanner, LinearLayout lrBanner, ViewPager pager, PagerIndicator pagerIndicator, TextView tvCapitalBalance, TextView tvExpenditureAll, TextView tvExpenseExpenditure, TextView tvGatheringIncome, TextView tvIncomeAll, TextView tvOtherIncome, TextView tvPaymentExpenditure, TextView tvPeriod, TextView tvPrepayExpenditure, TextView tvReceivableIncome, TextView tvToday, TextView tvWeek, TextView tvYesterday) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBanner = flBanner;
        this.lrBanner = lrBanner;
        this.pager = pager;
        this.pagerIndicator = pagerIndicator;
        this.tvCapitalBalance = tvCapitalBalance;
        this.tvExpenditureAll = tvExpenditureAll;
        this.tvExpenseExpenditure = tvExpenseExpenditure;
        this.tvGatheringIncome = tvGatheringIncome;
        this.tvIncomeAll = tvIncomeAll;
        this.tvOtherIncome = tvOtherIncome;
        this.tvPaymentExpenditure = tvPaymentExpenditure;
        this.tvPeriod = tvPeriod;
        this.tvPrepayExpenditure = tvPrepayExpenditure;
        this.tvReceivableIncome = tvReceivableIncome;
        this.tvToday = tvToday;
        this.tvWeek = tvWeek;
        this.tvYesterday = tvYesterday;
    }
    /**
     * Implementations must store the presenter in mPresenter so that getPresenter returns it.
     */
    public abstract void setPresenter(LanguagePresenter Presenter);
    public LanguagePresenter getPresenter() {
      return mPresenter;
    }
    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component.
     */
    public static FragmentCapitalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCapitalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.fragment_capital under root, attaching it only when attachToRoot is
        // true.
        return ViewDataBinding.<FragmentCapitalBinding>inflateInternal(inflater, R.layout.fragment_capital, root, attachToRoot, component);
    }
    public static FragmentCapitalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCapitalBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and no attach, so the caller must add the returned root to a
        // container.
        return ViewDataBinding.<FragmentCapitalBinding>inflateInternal(inflater, R.layout.fragment_capital, null, false, component);
    }
    public static FragmentCapitalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCapitalBinding bind(View view, Object component) {
        // Binds a view that must already be the root of fragment_capital; the result is cast to
        // this type.
        return (FragmentCapitalBinding)bind(component, view, R.layout.fragment_capital);
    }
}
