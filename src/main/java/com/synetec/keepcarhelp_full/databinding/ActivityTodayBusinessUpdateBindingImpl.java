/*
 * Concrete binding for the today-business layout that fills the abstract class's view fields and
 * keeps twelve text views in step with a LanguagePresenter. The constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a 54-slot array: slots 0 to 13 hold the
 * root and the views found by their binding tags, and slots 14 to 53 hold the views with ids
 * listed in sViewsWithIds. Those slots are handed to the superclass or kept in private fields,
 * tags are cleared and a first rebind is requested. setPresenter and invalidateAll set bits in
 * mDirtyFlags. executeBindings takes and clears those bits under the lock, looks up each text
 * view's string resource, passes it through the presenter and sets the result.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityTodayBusinessUpdateBindingImpl extends ActivityTodayBusinessUpdateBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array for views that carry an id but no binding
     * expression. mapBindings uses it to place each such view, and the static block fills it once
     * when the class is loaded.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id main_pull_refresh_view lands in bindings[14], which the
        // private constructor passes on as mainPullRefreshView. Indexes run contiguously from 14
        // to 53, just past the tagged slots.
        sViewsWithIds.put(R.id.main_pull_refresh_view, 14);
        sViewsWithIds.put(R.id.scrollView, 15);
        sViewsWithIds.put(R.id.v_today, 16);
        sViewsWithIds.put(R.id.v_yesterday, 17);
        sViewsWithIds.put(R.id.v_week, 18);
        sViewsWithIds.put(R.id.v_period, 19);
        sViewsWithIds.put(R.id.tv_allMoney, 20);
        sViewsWithIds.put(R.id.mPieChart, 21);
        sViewsWithIds.put(R.id.lr_service, 22);
        sViewsWithIds.put(R.id.tv_serviceMoney, 23);
        sViewsWithIds.put(R.id.img_service, 24);
        sViewsWithIds.put(R.id.lr_serviceChild, 25);
        sViewsWithIds.put(R.id.tv_serviceSettleMoney, 26);
        sViewsWithIds.put(R.id.pg_serviceSettle, 27);
        sViewsWithIds.put(R.id.tv_serviceHour, 28);
        sViewsWithIds.put(R.id.pg_serviceHour, 29);
        sViewsWithIds.put(R.id.lr_claim, 30);
        sViewsWithIds.put(R.id.tv_claimMoney, 31);
        sViewsWithIds.put(R.id.img_claim, 32);
        sViewsWithIds.put(R.id.lr_claimChild, 33);
        sViewsWithIds.put(R.id.tv_claimSettleMoney, 34);
        sViewsWithIds.put(R.id.pg_claimSettle, 35);
        sViewsWithIds.put(R.id.tv_claimHour, 36);
        sViewsWithIds.put(R.id.pg_claimHour, 37);
        sViewsWithIds.put(R.id.tv_rc3tlMoney, 38);
        sViewsWithIds.put(R.id.tv_rc4tlMoney, 39);
        sViewsWithIds.put(R.id.lr_mark, 40);
        sViewsWithIds.put(R.id.tv_markMoney, 41);
        sViewsWithIds.put(R.id.img_mark, 42);
        sViewsWithIds.put(R.id.lr_markChild, 43);
        sViewsWithIds.put(R.id.tv_markSettleMoney, 44);
        sViewsWithIds.put(R.id.pg_markSettle, 45);
        sViewsWithIds.put(R.id.lr_other, 46);
        sViewsWithIds.put(R.id.tv_otherMoney, 47);
        sViewsWithIds.put(R.id.img_other, 48);
        sViewsWithIds.put(R.id.lr_otherChild, 49);
        sViewsWithIds.put(R.id.tv_otherSettleMoney, 50);
        sViewsWithIds.put(R.id.pg_otherSettle, 51);
        sViewsWithIds.put(R.id.lr_sltl, 52);
        sViewsWithIds.put(R.id.tv_sltlMoney, 53);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Private references to the tagged views in slots 6 to 13, which have no id; the number in
     * each name is its slot, and all of them receive presenter text in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Entry point used by the library. mapBindings searches root and returns an array of 54 views,
     * one past the highest slot 53, so this count must grow if a slot is added. sIncludes and
     * sViewsWithIds tell it where the id-only views go.
     */
    public ActivityTodayBusinessUpdateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Split from the public constructor so the mapped array is computed first and can then be read
     * both in the super call and in the body.
     */
    private ActivityTodayBusinessUpdateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is tracked. Arguments follow the
        // superclass's parameter order, not slot order: bindings[0], the root LinearLayout,
        // becomes activityTodayBusinessUpdate, while bindings[2], [4] and [3] become tvToday,
        // tvWeek and tvYesterday.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[52]
            , (com.github.mikephil.charting.charts.PieChart) bindings[21]
            , (com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[37]
            , (android.widget.ProgressBar) bindings[35]
            , (android.widget.ProgressBar) bindings[45]
            , (android.widget.ProgressBar) bindings[51]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[17]
            );
        // Clears the binding tags that mapBindings used to find each tagged view, so those views'
        // tags are free for other code once mapping is done.
        this.activityTodayBusinessUpdate.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvPeriod.setTag(null);
        this.tvToday.setTag(null);
        this.tvWeek.setTag(null);
        this.tvYesterday.setTag(null);
        // Stores this binding on the root view so the library can later return it for that view
        // instead of binding a second time.
        setRootTag(root);
        // Marks everything dirty and asks for a rebind, so the first executeBindings sets all
        // twelve texts even if no presenter has been set yet, in which case they get null.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the 0x2 bit. Dropping a pending 0x1 bit here loses nothing because
     * executeBindings treats either bit in mask 0x3 the same way. The lock guards mDirtyFlags
     * against executeBindings clearing it at the same moment.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; it has no child bindings, so the flags are
     * the whole answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used when a variable is set by id. Id 1 routes to setPresenter and returns
     * true; any other id changes nothing and returns false. A non-null value that is not a
     * LanguagePresenter fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the "presenter" variable
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the field before raising bit 0x1, so the rebind that bit triggers reads the new
     * presenter. It then tells property listeners that id 1 changed and schedules executeBindings.
     * Setting the same presenter again still triggers a full rebind.
     */
    public void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Always false: the superclass was given zero local fields, so no observable is registered and
     * no field change can make this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags in one locked step, so a setPresenter arriving
        // during this pass sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTextLanguageMessageMboundView11ResourcesGetStringRStringActivityTodayBusinessSales = null;
        java.lang.String presenterTextLanguageMessageMboundView9ResourcesGetStringRStringActivityTodayBusinessClaimsSanBusiness = null;
        java.lang.String presenterTextLanguageMessageMboundView12ResourcesGetStringRStringActivityTodayBusinessSalesOther = null;
        java.lang.String presenterTextLanguageMessageTvToday = null;
        java.lang.String presenterTextLanguageMessageMboundView6ResourcesGetStringRStringActivityTodayBusinessUpdateMoney = null;
        java.lang.String presenterTextLanguageMessageMboundView13ResourcesGetStringRStringActivityTodayBusinessTransferOther = null;
        java.lang.String presenterTextLanguageMessageTvWeek = null;
        java.lang.String presenterTextLanguageMessageMboundView7ResourcesGetStringRStringActivityTodayBusinessUpdateBusiness = null;
        java.lang.String presenterTextLanguageMessageTvPeriod = null;
        java.lang.String presenterTextLanguageMessageMboundView10ResourcesGetStringRStringActivityTodayBusinessClaimsInsurance = null;
        // Read once into a local so all twelve texts in this pass come from the same presenter,
        // even if the field is replaced meanwhile.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterTextLanguageMessageMboundView8ResourcesGetStringRStringActivityTodayBusinessClaimsBusiness = null;
        java.lang.String presenterTextLanguageMessageTvYesterday = null;

        // Mask 0x3 covers flag 0 (presenter changed) and flag 1 (invalidateAll). For example,
        // after only setPresenter the flags are 0x1, and 0x1 & 0x3 is non-zero, so the texts are
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter every local stays null, and the second block below then
                // sets null text on all twelve views.
                if (presenter != null) {
                    // Each line reads a string resource through that view's own Resources and
                    // passes it to getTextLanguageMessage; the result, which may be null, becomes
                    // that view's text. Here mboundView11 uses activity_today_business_sales.
                    presenterTextLanguageMessageMboundView11ResourcesGetStringRStringActivityTodayBusinessSales = presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_today_business_sales));
                    presenterTextLanguageMessageMboundView9ResourcesGetStringRStringActivityTodayBusinessClaimsSanBusiness = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_today_business_claims_san_business));
                    presenterTextLanguageMessageMboundView12ResourcesGetStringRStringActivityTodayBusinessSalesOther = presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_today_business_sales_other));
                    // The four period labels use the activity_my_ser_out_values strings rather
                    // than the activity_today_business ones.
                    presenterTextLanguageMessageTvToday = presenter.getTextLanguageMessage(tvToday.getResources().getString(R.string.activity_my_ser_out_values_today));
                    presenterTextLanguageMessageMboundView6ResourcesGetStringRStringActivityTodayBusinessUpdateMoney = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_today_business_update_money));
                    presenterTextLanguageMessageMboundView13ResourcesGetStringRStringActivityTodayBusinessTransferOther = presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_today_business_transfer_other));
                    presenterTextLanguageMessageTvWeek = presenter.getTextLanguageMessage(tvWeek.getResources().getString(R.string.activity_my_ser_out_values_week));
                    presenterTextLanguageMessageMboundView7ResourcesGetStringRStringActivityTodayBusinessUpdateBusiness = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_today_business_update_business));
                    presenterTextLanguageMessageTvPeriod = presenter.getTextLanguageMessage(tvPeriod.getResources().getString(R.string.activity_my_ser_out_values_period));
                    presenterTextLanguageMessageMboundView10ResourcesGetStringRStringActivityTodayBusinessClaimsInsurance = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_today_business_claims_insurance));
                    presenterTextLanguageMessageMboundView8ResourcesGetStringRStringActivityTodayBusinessClaimsBusiness = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_today_business_claims_business));
                    presenterTextLanguageMessageTvYesterday = presenter.getTextLanguageMessage(tvYesterday.getResources().getString(R.string.activity_my_ser_out_values_yesterday));
                }
        }
        // Same mask as above, so computing and applying always run together; the split finishes
        // every presenter call before any view is changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text matches the
            // current one, so unchanged labels are not reset. Otherwise it calls TextView.setText,
            // where null shows as empty.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterTextLanguageMessageMboundView10ResourcesGetStringRStringActivityTodayBusinessClaimsInsurance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, presenterTextLanguageMessageMboundView11ResourcesGetStringRStringActivityTodayBusinessSales);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, presenterTextLanguageMessageMboundView12ResourcesGetStringRStringActivityTodayBusinessSalesOther);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, presenterTextLanguageMessageMboundView13ResourcesGetStringRStringActivityTodayBusinessTransferOther);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterTextLanguageMessageMboundView6ResourcesGetStringRStringActivityTodayBusinessUpdateMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterTextLanguageMessageMboundView7ResourcesGetStringRStringActivityTodayBusinessUpdateBusiness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterTextLanguageMessageMboundView8ResourcesGetStringRStringActivityTodayBusinessClaimsBusiness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterTextLanguageMessageMboundView9ResourcesGetStringRStringActivityTodayBusinessClaimsSanBusiness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPeriod, presenterTextLanguageMessageTvPeriod);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvToday, presenterTextLanguageMessageTvToday);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWeek, presenterTextLanguageMessageTvWeek);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvYesterday, presenterTextLanguageMessageTvYesterday);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
