/*
 * Sets the text of eleven TextViews from string resources passed through a LanguagePresenter, and
 * holds the views of one screen for the superclass's public fields. The constructor maps the
 * root's view tree into a 22-slot array, hands the named views to the superclass, keeps eight
 * unnamed ones, and calls invalidateAll so a first pass is queued. setPresenter and invalidateAll
 * each raise a bit in mDirtyFlags and request a rebind. executeBindings later reads and clears
 * those bits under the lock, builds every string, then writes them all. Data flows one way, from
 * presenter to views, and nothing is read back.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityRepairOrderUpdateBindingImpl extends ActivityRepairOrderUpdateBinding  {

    /**
     * Null, so mapBindings is given no included layouts to turn into child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the views located by id slots 13 to 21, after slots 0 to 12 used by the other
        // bound views; for example the view with id iv_pay_code lands in bindings[19] and becomes
        // the third view passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_car_photo, 13);
        sViewsWithIds.put(R.id.tv_car_number, 14);
        sViewsWithIds.put(R.id.tv_car_details, 15);
        sViewsWithIds.put(R.id.tv_allMoney, 16);
        sViewsWithIds.put(R.id.lr_pay_code, 17);
        sViewsWithIds.put(R.id.lr_pay_title, 18);
        sViewsWithIds.put(R.id.iv_pay_code, 19);
        sViewsWithIds.put(R.id.lr_none_yjl, 20);
        sViewsWithIds.put(R.id.lr_none_payUrl, 21);
    }
    /**
     * Views from slots 1 and 3 to 9 are kept without public fields; all but the FrameLayout at
     * slot 1 get text in executeBindings.
     */
    private final android.widget.FrameLayout mboundView1;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;

    public ActivityRepairOrderUpdateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is the array length: one more than 21, the highest slot given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityRepairOrderUpdateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, then the root LinearLayout from slot 0 and the named
        // views in the superclass's parameter order, which is not slot order; a wrong index here
        // would put the wrong view in a public field or fail its cast.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Each view taken from the array has its tag cleared, and setRootTag then tags the root
        // with this binding so the binding can be found from that view.
        this.activityRepairOrderUpdate.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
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
        this.tvAgainSettle.setTag(null);
        this.tvBuyerOrder.setTag(null);
        this.tvCashOrder.setTag(null);
        this.tvLinePay.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones before this body runs;
        // invalidateAll replaces that with 0x2, so the first pass runs before any presenter is set
        // and writes null to every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x2 alone makes executeBindings refresh every view
                // because it tests both bits together, so a pending presenter bit adds nothing.
                mDirtyFlags = 0x2L;
        }
        // Only schedules a pass; the views change later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not consumed it yet; there are no
            // included bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable accepted, the same id setPresenter reports through
        // notifyPropertyChanged; another id returns false with nothing stored, and a value of the
        // wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        // Stores the presenter before raising bit 0 under the lock, so the pass that sees the bit
        // also reads the new presenter; null is accepted and leaves every text null on the next
        // pass.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the superclass got a count of 0), so no field
        // change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setPresenter call that lands while
        // views are being written raises a fresh bit for the next pass rather than being wiped
        // out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageTvLinePayAndroidStringActivityRepairOrderUpdateCloudLine = null;
        java.lang.String presenterGetTextLanguageMessageMboundView9AndroidStringActivityRepairOrderUpdateCloudNone = null;
        java.lang.String presenterGetTextLanguageMessageMboundView8AndroidStringActivityRepairOrderUpdateCloud2 = null;
        java.lang.String presenterGetTextLanguageMessageMboundView7AndroidStringActivityRepairOrderUpdateCloud1 = null;
        // Read once into a local so all eleven strings come from the same presenter even if
        // another is set during this pass.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageTvCashOrderAndroidStringActivityRepairOrderUpdateCloudReceipt = null;
        java.lang.String presenterGetTextLanguageMessageTvBuyerOrderAndroidStringActivityRepairOrderUpdateCloudBank = null;
        java.lang.String presenterGetTextLanguageMessageMboundView5AndroidStringActivityRepairOrderUpdateFinance = null;
        java.lang.String presenterGetTextLanguageMessageMboundView4AndroidStringActivityRepairOrderUpdateEffort = null;
        java.lang.String presenterGetTextLanguageMessageTvAgainSettleAndroidStringActivityRepairOrderUpdateResettlement = null;
        java.lang.String presenterGetTextLanguageMessageMboundView6AndroidStringActivityRepairOrderUpdateCloudFinance = null;
        java.lang.String presenterGetTextLanguageMessageMboundView3AndroidStringActivityRepairOrderUpdateMoney = null;

        // 0x3 covers both flags: after setPresenter the flags include 0x1 and 0x1 & 0x3 = 1; after
        // invalidateAll they are 0x2 and 0x2 & 0x3 = 2; either non-zero result rebuilds all eleven
        // strings.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each string resource is looked up through the target view's own Resources and
                // passed through getTextLanguageMessage, whose result is what the view shows; with
                // no presenter the block is skipped and all strings stay null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(tvLinePay.getResources().getString(R.string.activity_repair_order_update_cloud_line))
                    presenterGetTextLanguageMessageTvLinePayAndroidStringActivityRepairOrderUpdateCloudLine = presenter.getTextLanguageMessage(tvLinePay.getResources().getString(R.string.activity_repair_order_update_cloud_line));
                    // read presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_repair_order_update_cloud_none))
                    presenterGetTextLanguageMessageMboundView9AndroidStringActivityRepairOrderUpdateCloudNone = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_repair_order_update_cloud_none));
                    // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_repair_order_update_cloud_2))
                    presenterGetTextLanguageMessageMboundView8AndroidStringActivityRepairOrderUpdateCloud2 = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_repair_order_update_cloud_2));
                    // read presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_repair_order_update_cloud_1))
                    presenterGetTextLanguageMessageMboundView7AndroidStringActivityRepairOrderUpdateCloud1 = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_repair_order_update_cloud_1));
                    // read presenter.getTextLanguageMessage(tvCashOrder.getResources().getString(R.string.activity_repair_order_update_cloud_receipt))
                    presenterGetTextLanguageMessageTvCashOrderAndroidStringActivityRepairOrderUpdateCloudReceipt = presenter.getTextLanguageMessage(tvCashOrder.getResources().getString(R.string.activity_repair_order_update_cloud_receipt));
                    // read presenter.getTextLanguageMessage(tvBuyerOrder.getResources().getString(R.string.activity_repair_order_update_cloud_bank))
                    presenterGetTextLanguageMessageTvBuyerOrderAndroidStringActivityRepairOrderUpdateCloudBank = presenter.getTextLanguageMessage(tvBuyerOrder.getResources().getString(R.string.activity_repair_order_update_cloud_bank));
                    // read presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_repair_order_update_finance))
                    presenterGetTextLanguageMessageMboundView5AndroidStringActivityRepairOrderUpdateFinance = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_repair_order_update_finance));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_repair_order_update_effort))
                    presenterGetTextLanguageMessageMboundView4AndroidStringActivityRepairOrderUpdateEffort = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_repair_order_update_effort));
                    // read presenter.getTextLanguageMessage(tvAgainSettle.getResources().getString(R.string.activity_repair_order_update_resettlement))
                    presenterGetTextLanguageMessageTvAgainSettleAndroidStringActivityRepairOrderUpdateResettlement = presenter.getTextLanguageMessage(tvAgainSettle.getResources().getString(R.string.activity_repair_order_update_resettlement));
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_repair_order_update_money))
                    presenterGetTextLanguageMessageMboundView3AndroidStringActivityRepairOrderUpdateMoney = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_repair_order_update_money));
                    // read presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_repair_order_update_cloud_finance))
                    presenterGetTextLanguageMessageMboundView6AndroidStringActivityRepairOrderUpdateCloudFinance = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_repair_order_update_cloud_finance));
                }
        }
        // Views are written only here, after every string is built; with a null presenter each
        // setText gets null.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageMboundView3AndroidStringActivityRepairOrderUpdateMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageMboundView4AndroidStringActivityRepairOrderUpdateEffort);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageMboundView5AndroidStringActivityRepairOrderUpdateFinance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterGetTextLanguageMessageMboundView6AndroidStringActivityRepairOrderUpdateCloudFinance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageMboundView7AndroidStringActivityRepairOrderUpdateCloud1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterGetTextLanguageMessageMboundView8AndroidStringActivityRepairOrderUpdateCloud2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterGetTextLanguageMessageMboundView9AndroidStringActivityRepairOrderUpdateCloudNone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAgainSettle, presenterGetTextLanguageMessageTvAgainSettleAndroidStringActivityRepairOrderUpdateResettlement);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBuyerOrder, presenterGetTextLanguageMessageTvBuyerOrderAndroidStringActivityRepairOrderUpdateCloudBank);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCashOrder, presenterGetTextLanguageMessageTvCashOrderAndroidStringActivityRepairOrderUpdateCloudReceipt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLinePay, presenterGetTextLanguageMessageTvLinePayAndroidStringActivityRepairOrderUpdateCloudLine);
        }
    }
    /**
     * Bit 0 (0x1) marks a presenter change and bit 1 (0x2) a full refresh; the all-ones start
     * value is overwritten by the constructor's invalidateAll before any pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
        flag mapping end*/
}
