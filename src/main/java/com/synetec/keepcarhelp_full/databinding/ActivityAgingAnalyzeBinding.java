/*
 * Declares public fields for a PieChart, a SuperSwipeRefreshLayout and eight TextViews, plus the
 * presenter property, and offers static inflate and bind entry points for
 * R.layout.activity_aging_analyze. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 * setPresenter and the logic that writes to the views belong to a subclass.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityAgingAnalyzeBinding extends ViewDataBinding {
    public final PieChart mPieChart;
    public final SuperSwipeRefreshLayout mainPullRefreshView;
    public final TextView tv030Money;
    public final TextView tv030Scale;
    public final TextView tv3060Money;
    public final TextView tv3060Scale;
    public final TextView tv6090Money;
    public final TextView tv6090Scale;
    public final TextView tv90Money;
    public final TextView tv90Scale;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Stores the view arguments in the order given. _localFieldCount is passed to ViewDataBinding
     * as the number of observed local fields.
     */
    protected ActivityAgingAnalyzeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PieChart mPieChart
        , SuperSwipeRefreshLayout mainPullRefreshView
        , TextView tv030Money
        , TextView tv030Scale
        , TextView tv3060Money
        , TextView tv3060Scale
        , TextView tv6090Money
        , TextView tv6090Scale
        , TextView tv90Money
        , TextView tv90Scale
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mPieChart = mPieChart;
        this.mainPullRefreshView = mainPullRefreshView;
        this.tv030Money = tv030Money;
        this.tv030Scale = tv030Scale;
        this.tv3060Money = tv3060Money;
        this.tv3060Scale = tv3060Scale;
        this.tv6090Money = tv6090Money;
        this.tv6090Scale = tv6090Scale;
        this.tv90Money = tv90Money;
        this.tv90Scale = tv90Scale;
    }
    /**
     * Abstract, so each subclass decides how the presenter drives the views.
     */
    public abstract void setPresenter(LanguagePresenter Presenter);
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root, as with LayoutInflater.
     */
    public static ActivityAgingAnalyzeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAgingAnalyzeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityAgingAnalyzeBinding>inflateInternal(inflater, R.layout.activity_aging_analyze, root, attachToRoot, component);
    }
    public static ActivityAgingAnalyzeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAgingAnalyzeBinding inflate(LayoutInflater inflater, Object component) {
        // Passes no parent and false for attachToRoot, so the returned binding's root is not
        // attached to any view.
        return ViewDataBinding.<ActivityAgingAnalyzeBinding>inflateInternal(inflater, R.layout.activity_aging_analyze, null, false, component);
    }
    public static ActivityAgingAnalyzeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAgingAnalyzeBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from activity_aging_analyze.
        return (ActivityAgingAnalyzeBinding)bind(component, view, R.layout.activity_aging_analyze);
    }
}
