/*
 * Shows a settlement-detail screen whose label TextViews get their text from a LanguagePresenter.
 * The public constructor collects the layout's views into a slot-indexed array. The private
 * constructor passes most of them to the superclass and keeps the rest as private label fields,
 * then calls invalidateAll to schedule a first pass. setPresenter and invalidateAll set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those
 * bits; if either low bit was set, it has the presenter translate each label's string resource and
 * writes the 21 results into their TextViews.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivitySettleInfoUpdateAgainBindingImpl extends ActivitySettleInfoUpdateAgainBinding  {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no nested bindings
     * to set up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views that are only referenced, not written by an
     * expression. Slots 0 to 22 are not listed because mapBindings finds those views through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 23 so these slots can't collide with the tagged slots 0 to 22. The
        // highest slot, 55, is why the public constructor asks mapBindings for 56 entries; adding
        // an id here with a higher slot means raising that count.
        sViewsWithIds.put(R.id.img_share, 23);
        sViewsWithIds.put(R.id.scrollView, 24);
        sViewsWithIds.put(R.id.img_head, 25);
        sViewsWithIds.put(R.id.tv_carNums, 26);
        sViewsWithIds.put(R.id.tv_carInfo, 27);
        sViewsWithIds.put(R.id.lr_joinCarInfo, 28);
        sViewsWithIds.put(R.id.img_joinCarInfo, 29);
        sViewsWithIds.put(R.id.lr_cusInfo, 30);
        sViewsWithIds.put(R.id.tv_cusName, 31);
        sViewsWithIds.put(R.id.img_cusPhone, 32);
        sViewsWithIds.put(R.id.tv_sendPeople, 33);
        sViewsWithIds.put(R.id.img_sendPeople, 34);
        sViewsWithIds.put(R.id.tv_reception, 35);
        sViewsWithIds.put(R.id.tv_mileage, 36);
        sViewsWithIds.put(R.id.tv_time, 37);
        sViewsWithIds.put(R.id.tv_faultRemark, 38);
        sViewsWithIds.put(R.id.tv_remark, 39);
        sViewsWithIds.put(R.id.lr_testingRemark, 40);
        sViewsWithIds.put(R.id.tv_receivable, 41);
        sViewsWithIds.put(R.id.tv_prod, 42);
        sViewsWithIds.put(R.id.tv_hour, 43);
        sViewsWithIds.put(R.id.tv_deductionMoney, 44);
        sViewsWithIds.put(R.id.tv_subtractMoney, 45);
        sViewsWithIds.put(R.id.v_hourInfo, 46);
        sViewsWithIds.put(R.id.v_prodInfo, 47);
        sViewsWithIds.put(R.id.v_deductionInfo, 48);
        sViewsWithIds.put(R.id.lv_projectAndProd, 49);
        sViewsWithIds.put(R.id.lr_collect, 50);
        sViewsWithIds.put(R.id.lr_collectMoney, 51);
        sViewsWithIds.put(R.id.tv_collectMoney, 52);
        sViewsWithIds.put(R.id.img_collectMoney, 53);
        sViewsWithIds.put(R.id.lv_collectMoney, 54);
        sViewsWithIds.put(R.id.lr_quality, 55);
    }
    /**
     * Label views that have no id of their own. Each field's number matches its slot in the
     * bindings array, so mboundView10 is bindings[10]. The TextViews among them receive translated
     * text in executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Entry point used when binding an inflated root: mapBindings walks the hierarchy under root
     * and fills an Object[56] indexed by slot, which the private constructor then unpacks.
     */
    public ActivitySettleInfoUpdateAgainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its expected view type. The local field count of 0 tells the base class
     * that no observable objects are tracked, which matches onFieldChange always returning false.
     */
    private ActivitySettleInfoUpdateAgainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are positional, so each slot must sit at the position of the superclass
        // constructor parameter it is meant for; a swapped pair of differently typed slots fails
        // its cast.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[40]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[54]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[49]
            , (android.widget.ScrollView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[37]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[47]
            );
        // Clears the binding tags that mapBindings relied on, here on the root layout in slot 0,
        // so they don't remain on the views once the references are held in fields.
        this.activitySettleInfo.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // These labels are superclass fields (slots 11, 17, 18, 19 and 22) rather than private
        // ones, but they carried binding tags too and get the same clearing.
        this.tvDeductionInfo.setTag(null);
        this.tvHourInfo.setTag(null);
        this.tvProdInfo.setTag(null);
        this.tvQuality.setTag(null);
        this.tvTestingRemark.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll comes last because it
        // schedules executeBindings, which reads every label field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in, which replaces the all-ones starting value of
     * mDirtyFlags. Bit 1 carries no variable; it exists to force a full pass, and 0x2 & 0x3 is
     * nonzero, so every label is rewritten even when the presenter hasn't changed.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags because setters may run on a different thread from the one
        // that later runs executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is still set. This layout has no child bindings, so
     * there is nothing else to check.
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
     * Id 1 is the presenter variable. Any other id returns false so the caller knows this layout
     * has no such variable. A non-LanguagePresenter value passed with id 1 throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter before marking bit 0, so the pass that requestRebind schedules reads
     * the new value. notifyPropertyChanged(1) tells listeners registered on this binding that the
     * presenter changed. A null presenter is accepted; the next pass then sets every label to
     * null.
     */
    @Override
    public void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields were registered (local field count 0), so no field change can ever
     * dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the scheduled pass. It reads and clears the flags in one locked step, so a setter that
     * runs during the pass sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local stays null unless a presenter is present, so a missing presenter clears the
        // labels rather than leaving stale text.
        java.lang.String presenterActivitySettleInfoInfo = null;
        java.lang.String presenterActivitySettleInfoUpdateAgainWorkDeductionDetails = null;
        java.lang.String presenterActivitySettleInfoUpdateAgainLaborCost = null;
        java.lang.String presenterActivitySettleInfoReception = null;
        java.lang.String presenterActivitySettleInfoUpdateAgainAllMoney = null;
        java.lang.String presenterActivitySettleInfoUpdateAgainWorkHourDetails = null;
        java.lang.String presenterActivitySettleInfoUpdateAgainWorkProdInfo = null;
        java.lang.String presenterActivitySettleInfoUpdateAgainReduceFees = null;
        java.lang.String presenterActivitySettleInfoCorrect = null;
        java.lang.String presenterActivitySettleInfoReport = null;
        java.lang.String presenterActivitySettleInfoUpdateAgainDeductionFee = null;
        java.lang.String presenterActivitySettleInfoUpdateAgainAccessories = null;
        java.lang.String presenterActivityClientCarManInfo = null;
        java.lang.String presenterActivitySettleInfoMan = null;
        java.lang.String presenterActivitySettleInfoPersonnel = null;
        java.lang.String presenterActivitySettleInfoInfoInformation = null;
        java.lang.String presenterActivitySettleInfoMileage = null;
        java.lang.String presenterActiviySettleInfoTime = null;
        java.lang.String presenterActivitySureVioceDialogDescription = null;
        java.lang.String presenterActivityExpenseApplyRemark = null;
        java.lang.String presenterActivitySettleInfoQuality = null;
        // Reads mPresenter once so that every lookup in this pass uses the same presenter, even if
        // setPresenter runs concurrently.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;

        // The mask 0x3 covers both bits. After construction the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the lookups run; after setPresenter alone the flags are 0x1, and 0x1 & 0x3 = 1, so
        // they run again.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each lookup loads the raw string resource through the target label's own
                // Resources and passes it to getTextLanguageMessage, so the text shown is whatever
                // the presenter returns for that resource text.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_info)
                    presenterActivitySettleInfoInfo = presenter.getTextLanguageMessage(tvTestingRemark.getResources().getString(R.string.activity_settle_info_info));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_report)
                    presenterActivitySettleInfoReport = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_settle_info_report));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_update_again_deduction_fee)
                    presenterActivitySettleInfoUpdateAgainDeductionFee = presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.activity_settle_info_update_again_deduction_fee));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_update_again_all_money)
                    presenterActivitySettleInfoUpdateAgainAllMoney = presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_settle_info_update_again_all_money));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_update_again_accessories)
                    presenterActivitySettleInfoUpdateAgainAccessories = presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_settle_info_update_again_accessories));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_time)
                    presenterActiviySettleInfoTime = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_settle_info_time));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_quality)
                    presenterActivitySettleInfoQuality = presenter.getTextLanguageMessage(tvQuality.getResources().getString(R.string.activity_settle_info_quality));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_update_again_work_deduction_details)
                    presenterActivitySettleInfoUpdateAgainWorkDeductionDetails = presenter.getTextLanguageMessage(tvDeductionInfo.getResources().getString(R.string.activity_settle_info_update_again_work_deduction_details));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_information)
                    presenterActivitySettleInfoInfoInformation = presenter.getTextLanguageMessage(mboundView20.getResources().getString(R.string.activity_settle_info_information));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_update_again_work_hour_details)
                    presenterActivitySettleInfoUpdateAgainWorkHourDetails = presenter.getTextLanguageMessage(tvHourInfo.getResources().getString(R.string.activity_settle_info_update_again_work_hour_details));
                    // read presenter.getTextLanguageMessage(@string/activity_sure_vioce_dialog_description)
                    presenterActivitySureVioceDialogDescription = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_sure_vioce_dialog_description));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_man)
                    presenterActivitySettleInfoMan = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_settle_info_man));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_update_again_work_prod_info)
                    presenterActivitySettleInfoUpdateAgainWorkProdInfo = presenter.getTextLanguageMessage(tvProdInfo.getResources().getString(R.string.activity_settle_info_update_again_work_prod_info));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_update_again_reduce_fees)
                    presenterActivitySettleInfoUpdateAgainReduceFees = presenter.getTextLanguageMessage(mboundView16.getResources().getString(R.string.activity_settle_info_update_again_reduce_fees));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_mileage)
                    presenterActivitySettleInfoMileage = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_settle_info_mileage));
                    // read presenter.getTextLanguageMessage(@string/activity_expense_apply_remark)
                    presenterActivityExpenseApplyRemark = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_expense_apply_remark));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_update_again_labor_cost)
                    presenterActivitySettleInfoUpdateAgainLaborCost = presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_settle_info_update_again_labor_cost));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_receiving)
                    presenterActivitySettleInfoReception = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_settle_info_receiving));
                    // read presenter.getTextLanguageMessage(@string/activity_client_carManInfo)
                    presenterActivityClientCarManInfo = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_client_carManInfo));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_personnel)
                    presenterActivitySettleInfoPersonnel = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_settle_info_personnel));
                    // read presenter.getTextLanguageMessage(@string/activity_settle_info_correct)
                    presenterActivitySettleInfoCorrect = presenter.getTextLanguageMessage(mboundView21.getResources().getString(R.string.activity_settle_info_correct));
                }
        }
        // Same test as above, so the writes happen only when the lookups ran. All lookups finish
        // before any label is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            // Every label gets its matching string. When the presenter was null, each of these
            // calls receives null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterActivitySettleInfoReport);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, presenterActivitySettleInfoUpdateAgainAllMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, presenterActivitySettleInfoUpdateAgainAccessories);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, presenterActivitySettleInfoUpdateAgainLaborCost);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, presenterActivitySettleInfoUpdateAgainDeductionFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, presenterActivitySettleInfoUpdateAgainReduceFees);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterActivitySettleInfoReception);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, presenterActivitySettleInfoInfoInformation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, presenterActivitySettleInfoCorrect);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterActivityClientCarManInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterActivitySettleInfoMan);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterActivitySettleInfoPersonnel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterActivitySettleInfoMileage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterActiviySettleInfoTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterActivitySureVioceDialogDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterActivityExpenseApplyRemark);
            // The last five targets are superclass fields, updated the same way as the private
            // mboundView labels.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeductionInfo, presenterActivitySettleInfoUpdateAgainWorkDeductionDetails);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHourInfo, presenterActivitySettleInfoUpdateAgainWorkHourDetails);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProdInfo, presenterActivitySettleInfoUpdateAgainWorkProdInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuality, presenterActivitySettleInfoQuality);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTestingRemark, presenterActivitySettleInfoInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
