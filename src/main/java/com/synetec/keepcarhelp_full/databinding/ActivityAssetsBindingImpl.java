/*
 * Binds the assets screen's layout to a LanguagePresenter so that fourteen text views show labels
 * passed through that presenter. The constructor has mapBindings collect the layout's views into a
 * 35-slot array, keeps the ones it needs, clears their tags and marks the whole binding dirty.
 * setPresenter and invalidateAll set bits in one shared dirty mask and request a rebind.
 * executeBindings later takes and clears that mask under the object lock; when either bit is set,
 * it fetches every label from the presenter and writes it to its view. hasPendingBindings reports
 * whether the mask is still nonzero.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.view.View;

import com.synetec.keepcarhelp_full.R;

/**
 * The fields reached through this, such as activityAssets, tvToday and mPresenter, belong to the
 * superclass; this class adds the private label views and the dirty-mask bookkeeping.
 */
public class ActivityAssetsBindingImpl extends ActivityAssetsBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null here.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Views found by id land in slots 16 to 34, and
     * slots 0 to 15 are the ones whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each slot number must be unique and below 35, the array size the constructor asks
        // mapBindings for.
        sViewsWithIds.put(R.id.tv_money, 16);
        sViewsWithIds.put(R.id.tv_nums, 17);
        sViewsWithIds.put(R.id.lr_banner, 18);
        sViewsWithIds.put(R.id.fl_banner, 19);
        sViewsWithIds.put(R.id.pager, 20);
        sViewsWithIds.put(R.id.pagerIndicator, 21);
        sViewsWithIds.put(R.id.lr_time, 22);
        sViewsWithIds.put(R.id.v_today, 23);
        sViewsWithIds.put(R.id.v_yesterday, 24);
        sViewsWithIds.put(R.id.v_week, 25);
        sViewsWithIds.put(R.id.v_period, 26);
        sViewsWithIds.put(R.id.tv_inCapitalMoney, 27);
        sViewsWithIds.put(R.id.tv_inLoanMoney, 28);
        sViewsWithIds.put(R.id.tv_inAdvanceMoney, 29);
        sViewsWithIds.put(R.id.tv_inOtherMoney, 30);
        sViewsWithIds.put(R.id.tv_outCapitalMoney, 31);
        sViewsWithIds.put(R.id.tv_outLoanMoney, 32);
        sViewsWithIds.put(R.id.tv_outAdvanceMoney, 33);
        sViewsWithIds.put(R.id.tv_outCostMoney, 34);
    }

    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * Label views with no public field; the number in each name is its slot, so mboundView10 comes
     * from bindings[10]. Slots 4 to 7 are absent here because they go to superclass fields.
     */
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView13;
    private final android.widget.TextView mboundView14;
    private final android.widget.TextView mboundView15;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;

    /**
     * Bit 0 (value 1) marks a presenter change and bit 1 (value 2) a full invalidation. Starting
     * at -1 sets every bit, so a binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Lets mapBindings walk the root view and fill a 35-slot array, then hands that array to the
     * private constructor.
     */
    public ActivityAssetsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private ActivityAssetsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass arguments are positional, so their order must match the parent
        // constructor's parameter order. A swap would put a view into the wrong field, or throw
        // ClassCastException when the types differ.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (android.support.v4.view.ViewPager) bindings[20]
                , (com.synetec.keepcarhelp.util.PagerIndicator) bindings[21]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.view.View) bindings[26]
                , (android.view.View) bindings[23]
                , (android.view.View) bindings[25]
                , (android.view.View) bindings[24]
        );
        // Clears the tag on each view that takes part in binding, once mapBindings has already
        // filled the array.
        this.activityAssets.setTag(null);
        // mboundView1 is a LinearLayout that executeBindings never writes text to; only its tag is
        // cleared.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // The four period labels are superclass fields. They receive text in executeBindings just
        // like the private label views.
        this.tvPeriod.setTag(null);
        this.tvToday.setTag(null);
        this.tvWeek.setTag(null);
        this.tvYesterday.setTag(null);
        // Associates the root view with this binding.
        setRootTag(root);
        // Sets the mask to 2 and requests the first rebind, so the labels are filled even before
        // any presenter is set; in that case each one receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 2 instead of OR-ing, so a pending presenter bit is dropped. That loses nothing,
        // because 2 & 0x3 is still nonzero and executeBindings reloads every label anyway.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // The rebind is requested outside the lock, so the lock is held only while the mask
        // changes.
        requestRebind();
    }

    /**
     * Returns true while any bit remains, for example the 1 left by setPresenter; executeBindings
     * resets the mask to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 1. A value that is not a LanguagePresenter throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is the id of the "presenter" variable
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        } else {
            // Any other id leaves all state untouched and reports false to the caller.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        // The presenter is stored before bit 0 is set, so a rebind that sees the bit also reads
        // this presenter. A null value is accepted and leads to null labels.
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies listeners of property id 1, the same id that setVariable uses for the
        // presenter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The local field count passed up is 0, so no observed field exists and a field change never
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the mask and clears it under the lock. A setPresenter that arrives
        // during this pass then sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every label string starts as null and stays null when there is no presenter.
        java.lang.String presenterTextLanguageMessageTvWeekResourcesGetStringTvWeekResourcesGetString2131296424 = null;
        java.lang.String presenterTextLanguageMessageTvYesterdayResourcesGetStringTvYesterdayResourcesGetString2131296427 = null;
        java.lang.String presenterTextLanguageMessageMboundView3ResourcesGetStringMboundView3ResourcesGetString2131296251 = null;
        java.lang.String presenterTextLanguageMessageMboundView8ResourcesGetStringMboundView8ResourcesGetString2131296255 = null;
        java.lang.String presenterTextLanguageMessageMboundView10ResourcesGetStringMboundView10ResourcesGetString2131296257 = null;
        java.lang.String presenterTextLanguageMessageMboundView15ResourcesGetStringMboundView15ResourcesGetString2131296262 = null;
        java.lang.String presenterTextLanguageMessageMboundView9ResourcesGetStringMboundView9ResourcesGetString2131296256 = null;
        java.lang.String presenterTextLanguageMessageMboundView2ResourcesGetStringMboundView2ResourcesGetString2131296250 = null;
        java.lang.String presenterTextLanguageMessageMboundView11ResourcesGetStringMboundView11ResourcesGetString2131296258 = null;
        java.lang.String presenterTextLanguageMessageTvTodayResourcesGetStringTvTodayResourcesGetString2131296423 = null;
        // The presenter is read once, so every label in one pass comes from the same instance even
        // if setPresenter runs concurrently.
        com.synetec.language.mvp.LanguagePresenter Presenter = mPresenter;
        java.lang.String presenterTextLanguageMessageTvPeriodResourcesGetStringTvPeriodResourcesGetString2131296422 = null;
        java.lang.String presenterTextLanguageMessageMboundView13ResourcesGetStringMboundView13ResourcesGetString2131296260 = null;
        java.lang.String presenterTextLanguageMessageMboundView12ResourcesGetStringMboundView12ResourcesGetString2131296259 = null;
        java.lang.String presenterTextLanguageMessageMboundView14ResourcesGetStringMboundView14ResourcesGetString2131296261 = null;

        // 0x3 covers both bits: a mask of 1 after setPresenter or 2 after invalidateAll both pass
        // this check, while 0 skips all work.
        if ((dirtyFlags & 0x3L) != 0) {


            // Each lookup reads the layout's own string resource through the target view's
            // Resources and passes it to getTextLanguageMessage; with no presenter, none of these
            // run.
            if (Presenter != null) {
                // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_assets_allMoney))
                presenterTextLanguageMessageMboundView2ResourcesGetStringMboundView2ResourcesGetString2131296250 = Presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_assets_allMoney));
                // read presenter.getTextLanguageMessage(tvToday.getResources().getString(R.string.activity_my_ser_out_values_today))
                presenterTextLanguageMessageTvTodayResourcesGetStringTvTodayResourcesGetString2131296423 = Presenter.getTextLanguageMessage(tvToday.getResources().getString(R.string.activity_my_ser_out_values_today));
                // read presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_assets_collection_income))
                presenterTextLanguageMessageMboundView9ResourcesGetStringMboundView9ResourcesGetString2131296256 = Presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_assets_collection_income));
                // read presenter.getTextLanguageMessage(tvWeek.getResources().getString(R.string.activity_my_ser_out_values_week))
                presenterTextLanguageMessageTvWeekResourcesGetStringTvWeekResourcesGetString2131296424 = Presenter.getTextLanguageMessage(tvWeek.getResources().getString(R.string.activity_my_ser_out_values_week));
                // read presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.activity_capital_expenses))
                presenterTextLanguageMessageMboundView15ResourcesGetStringMboundView15ResourcesGetString2131296262 = Presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.activity_capital_expenses));
                // read presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_capital_payment_expenses))
                presenterTextLanguageMessageMboundView13ResourcesGetStringMboundView13ResourcesGetString2131296260 = Presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_capital_payment_expenses));
                // read presenter.getTextLanguageMessage(tvPeriod.getResources().getString(R.string.activity_my_ser_out_values_period))
                presenterTextLanguageMessageTvPeriodResourcesGetStringTvPeriodResourcesGetString2131296422 = Presenter.getTextLanguageMessage(tvPeriod.getResources().getString(R.string.activity_my_ser_out_values_period));
                // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_assets_capital_gains))
                presenterTextLanguageMessageMboundView8ResourcesGetStringMboundView8ResourcesGetString2131296255 = Presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_assets_capital_gains));
                // read presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_assets_other))
                presenterTextLanguageMessageMboundView11ResourcesGetStringMboundView11ResourcesGetString2131296258 = Presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_assets_other));
                // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_assets_zhNums))
                presenterTextLanguageMessageMboundView3ResourcesGetStringMboundView3ResourcesGetString2131296251 = Presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_assets_zhNums));
                // read presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_capital_expenditure))
                presenterTextLanguageMessageMboundView12ResourcesGetStringMboundView12ResourcesGetString2131296259 = Presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_capital_expenditure));
                // read presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_assets_unearned_revenue))
                presenterTextLanguageMessageMboundView10ResourcesGetStringMboundView10ResourcesGetString2131296257 = Presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_assets_unearned_revenue));
                // read presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_capital_prepaid_expenses))
                presenterTextLanguageMessageMboundView14ResourcesGetStringMboundView14ResourcesGetString2131296261 = Presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_capital_prepaid_expenses));
                // read presenter.getTextLanguageMessage(tvYesterday.getResources().getString(R.string.activity_my_ser_out_values_yesterday))
                presenterTextLanguageMessageTvYesterdayResourcesGetStringTvYesterdayResourcesGetString2131296427 = Presenter.getTextLanguageMessage(tvYesterday.getResources().getString(R.string.activity_my_ser_out_values_yesterday));
            }
        }
        // Writing is kept apart from reading, so all fourteen strings are computed before any view
        // changes; the same mask check controls both steps.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each view receives the string computed above, or null when no presenter was set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterTextLanguageMessageMboundView10ResourcesGetStringMboundView10ResourcesGetString2131296257);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, presenterTextLanguageMessageMboundView11ResourcesGetStringMboundView11ResourcesGetString2131296258);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, presenterTextLanguageMessageMboundView12ResourcesGetStringMboundView12ResourcesGetString2131296259);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, presenterTextLanguageMessageMboundView13ResourcesGetStringMboundView13ResourcesGetString2131296260);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, presenterTextLanguageMessageMboundView14ResourcesGetStringMboundView14ResourcesGetString2131296261);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, presenterTextLanguageMessageMboundView15ResourcesGetStringMboundView15ResourcesGetString2131296262);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessageMboundView2ResourcesGetStringMboundView2ResourcesGetString2131296250);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessageMboundView3ResourcesGetStringMboundView3ResourcesGetString2131296251);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterTextLanguageMessageMboundView8ResourcesGetStringMboundView8ResourcesGetString2131296255);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterTextLanguageMessageMboundView9ResourcesGetStringMboundView9ResourcesGetString2131296256);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeriod, presenterTextLanguageMessageTvPeriodResourcesGetStringTvPeriodResourcesGetString2131296422);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvToday, presenterTextLanguageMessageTvTodayResourcesGetStringTvTodayResourcesGetString2131296423);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeek, presenterTextLanguageMessageTvWeekResourcesGetStringTvWeekResourcesGetString2131296424);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvYesterday, presenterTextLanguageMessageTvYesterdayResourcesGetStringTvYesterdayResourcesGetString2131296427);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
      flag mapping end*/
}
