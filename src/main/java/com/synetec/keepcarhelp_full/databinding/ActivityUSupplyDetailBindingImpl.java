/*
 * Binds the activity_u_supply_detail views to a LanguagePresenter. The constructor collects the
 * inflated views into a 36-slot array and passes them to the superclass. setPresenter records the
 * presenter and requests a rebind, and executeBindings later writes 14 presenter-translated
 * strings into text views. setPresenter, invalidateAll and executeBindings share one mDirtyFlags
 * long, always accessed inside synchronized(this): bit 0x1 marks a presenter change and bit 0x2 a
 * full invalidation. The constructor ends with invalidateAll, so the first binding pass writes
 * every text even if no presenter was ever set.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * The only bindable variable is the presenter, and no observable fields are tracked, so all
 * refresh logic runs through the dirty flags.
 */
public class ActivityUSupplyDetailBindingImpl extends ActivityUSupplyDetailBinding {

    /**
     * No included layouts get child bindings, so include1 reaches the superclass as a plain View
     * from its slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 16 to 35 of the bindings array, and mapBindings places each view
        // found with one of these ids at its slot. The lower slots are filled from the views'
        // binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include1, 16);
        sViewsWithIds.put(R.id.scrollView1, 17);
        sViewsWithIds.put(R.id.tv_supplydetail_type, 18);
        sViewsWithIds.put(R.id.tv_supplydetail_personname, 19);
        sViewsWithIds.put(R.id.tv_supplydetail_tel, 20);
        sViewsWithIds.put(R.id.tv_supplydetail_isLianmeng, 21);
        sViewsWithIds.put(R.id.cb_supply_qiyong, 22);
        sViewsWithIds.put(R.id.ll_yingshouzhang, 23);
        sViewsWithIds.put(R.id.tv_supplydetail_yingshouzhang, 24);
        sViewsWithIds.put(R.id.tv_supplydetail_jiezhang, 25);
        sViewsWithIds.put(R.id.tv_supplydetail_iskehu, 26);
        sViewsWithIds.put(R.id.tv_supplydetail_adress, 27);
        sViewsWithIds.put(R.id.tv_supplydetail_remark, 28);
        sViewsWithIds.put(R.id.ll_caigoujilu, 29);
        sViewsWithIds.put(R.id.tv_supplydetail_caigou, 30);
        sViewsWithIds.put(R.id.ll_supply_gone1, 31);
        sViewsWithIds.put(R.id.tv_supplydetail_yingshouzhang2, 32);
        sViewsWithIds.put(R.id.textView5, 33);
        sViewsWithIds.put(R.id.ll_supply_gone2, 34);
        sViewsWithIds.put(R.id.tv_supply_change, 35);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * Views exposed only privately. Each number is the view's slot in the bindings array, for
     * example mboundView8 comes from bindings[8]. Slot 5 is missing here because it is handed to
     * the public tvQiyong instead.
     */
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;

    /**
     * 36 is the slot count, one more than the highest index used (35). mapBindings walks the tree
     * under root once and returns the filled array.
     */
    public ActivityUSupplyDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Each superclass argument is cast from its slot, so the slot order must match the superclass
     * parameter order; a wrong index binds the wrong view or throws ClassCastException. The local
     * field count is 0 because nothing observable is tracked, which is why onFieldChange has
     * nothing to do.
     */
    private ActivityUSupplyDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[15]
            , (android.widget.CheckBox) bindings[22]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding-tag markers on the root, on mboundView1 and on each view that
        // executeBindings writes to.
        this.LinearLayout1.setTag(null);
        this.bnSend.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textView1.setTag(null);
        this.tvEmail.setTag(null);
        this.tvQiyong.setTag(null);
        this.tvTel.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on that view returns
        // this object.
        setRootTag(root);
        // Schedules the first binding pass, and also replaces the field's initial value of -1L
        // with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so a pending 0x1 bit is dropped. Nothing is
                // lost, because 0x2 alone still matches the 0x3 mask in executeBindings and
                // recomputes every text.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations before the pass lead to one update.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen. With
        // no child bindings, the flags alone decide the answer.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same property id that setPresenter passes to notifyPropertyChanged. Any
        // other id returns false and changes nothing. A non-LanguagePresenter value for id 1
        // throws ClassCastException, while null is accepted.
        if (1 == variableId) {
            setPresenter((LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        // The field is written before the flag is set under the lock, so an executeBindings that
        // takes bit 0x1 also reads this presenter. A null presenter is allowed and makes the next
        // pass send null to every text.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 1 changed. Refreshing the views
        // themselves is left to requestRebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered with the base class, so there is never a field
        // change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setPresenter that arrives while the
        // views are being updated then sets a fresh bit and causes another pass, instead of being
        // wiped by a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All 14 text locals start as null and stay null when presenter is null, so that case
        // clears labels rather than skipping them.
        java.lang.String presenterTextLanguageMessageMboundView8ResourcesGetStringRStringTvSupplydetailIskehuBusinessTransactionCategory = null;
        java.lang.String presenterTextLanguageMessageStringOfActivityUSupplyDetailPurchaseRecords = null;
        java.lang.String presenterTextLanguageMessageMboundView7ResourcesGetStringRStringActivitySettleUpdateSettleType = null;
        java.lang.String presenterTextLanguageMessageMboundView9ResourcesGetStringRStringTvSupplydetailIskehuBusinessAdress = null;
        // Read once into a local so all 14 lookups use the same presenter even if setPresenter
        // runs meanwhile.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterTextLanguageMessageMboundView2ResourcesGetStringRStringTvSupplydetailIskehuBusinessTransactionSupplierType = null;
        java.lang.String presenterTextLanguageMessageMboundView3ResourcesGetStringRStringTvSupplydetailIskehuBusinessHead = null;
        java.lang.String presenterTextLanguageMessageMboundView4ResourcesGetStringRStringActivityUpdateClientInfoTel = null;
        java.lang.String presenterTextLanguageMessageBnSendResourcesGetStringRStringActivityUSupplyDetailProcurementSendAccount = null;
        java.lang.String presenterTextLanguageMessageTvEmailResourcesGetStringRStringActivityUSupplyDetailProcurementText = null;
        java.lang.String presenterTextLanguageMessageTextView1ResourcesGetStringRStringActivityUSupplyDetailAccountsPayable_ = null;
        java.lang.String presenterTextLanguageMessageTvQiyongResourcesGetStringRStringTvSupplydetailIskehuBusinessHeadEnable = null;
        java.lang.String presenterTextLanguageMessageTvTelResourcesGetStringRStringActivityUSupplyDetailProcurementTel = null;
        java.lang.String presenterTextLanguageMessageMboundView6ResourcesGetStringRStringActivityUSupplyDetailAccountsPayable = null;
        java.lang.String presenterTextLanguageMessageMboundView10ResourcesGetStringRStringActivityExpenseApplyAddRemark = null;

        // Mask 0x3 covers both bits, so either a presenter change or a full invalidation
        // recomputes every text. For example, 0x2 from the constructor gives 0x2 & 0x3 = 0x2,
        // which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each string is fetched from the resources of the view it will label and passed
                // through presenter.getTextLanguageMessage. The view shows the presenter's result,
                // not the raw resource string.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_category))
                    presenterTextLanguageMessageMboundView8ResourcesGetStringRStringTvSupplydetailIskehuBusinessTransactionCategory = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_category));
                    // read presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_u_supply_detail_procurement_records))
                    presenterTextLanguageMessageStringOfActivityUSupplyDetailPurchaseRecords = presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_u_supply_detail_procurement_records));
                    // read presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_settle_update_settleType))
                    presenterTextLanguageMessageMboundView7ResourcesGetStringRStringActivitySettleUpdateSettleType = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_settle_update_settleType));
                    // read presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.tv_supplydetail_iskehu_business_adress))
                    presenterTextLanguageMessageMboundView9ResourcesGetStringRStringTvSupplydetailIskehuBusinessAdress = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.tv_supplydetail_iskehu_business_adress));
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_supplier_type))
                    presenterTextLanguageMessageMboundView2ResourcesGetStringRStringTvSupplydetailIskehuBusinessTransactionSupplierType = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_supplier_type));
                    // read presenter.getTextLanguageMessage(tvQiyong.getResources().getString(R.string.tv_supplydetail_iskehu_business_head_enable))
                    presenterTextLanguageMessageTvQiyongResourcesGetStringRStringTvSupplydetailIskehuBusinessHeadEnable = presenter.getTextLanguageMessage(tvQiyong.getResources().getString(R.string.tv_supplydetail_iskehu_business_head_enable));
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.tv_supplydetail_iskehu_business_head))
                    presenterTextLanguageMessageMboundView3ResourcesGetStringRStringTvSupplydetailIskehuBusinessHead = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.tv_supplydetail_iskehu_business_head));
                    // read presenter.getTextLanguageMessage(tvEmail.getResources().getString(R.string.activity_u_supply_detail_procurement_text))
                    presenterTextLanguageMessageTvEmailResourcesGetStringRStringActivityUSupplyDetailProcurementText = presenter.getTextLanguageMessage(tvEmail.getResources().getString(R.string.activity_u_supply_detail_procurement_text));
                    // read presenter.getTextLanguageMessage(tvTel.getResources().getString(R.string.activity_u_supply_detail_procurement_tel))
                    presenterTextLanguageMessageTvTelResourcesGetStringRStringActivityUSupplyDetailProcurementTel = presenter.getTextLanguageMessage(tvTel.getResources().getString(R.string.activity_u_supply_detail_procurement_tel));
                    // read presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_u_supply_detail_accounts_payable))
                    presenterTextLanguageMessageMboundView6ResourcesGetStringRStringActivityUSupplyDetailAccountsPayable = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_u_supply_detail_accounts_payable));
                    // read presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_expense_apply_add_remark))
                    presenterTextLanguageMessageMboundView10ResourcesGetStringRStringActivityExpenseApplyAddRemark = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_expense_apply_add_remark));
                    // read presenter.getTextLanguageMessage(bnSend.getResources().getString(R.string.activity_u_supply_detail_procurement_send_account))
                    presenterTextLanguageMessageBnSendResourcesGetStringRStringActivityUSupplyDetailProcurementSendAccount = presenter.getTextLanguageMessage(bnSend.getResources().getString(R.string.activity_u_supply_detail_procurement_send_account));
                    // read presenter.getTextLanguageMessage(textView1.getResources().getString(R.string.activity_u_supply_detail_accounts_payable_))
                    presenterTextLanguageMessageTextView1ResourcesGetStringRStringActivityUSupplyDetailAccountsPayable_ = presenter.getTextLanguageMessage(textView1.getResources().getString(R.string.activity_u_supply_detail_accounts_payable_));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_update_client_info_tel))
                    presenterTextLanguageMessageMboundView4ResourcesGetStringRStringActivityUpdateClientInfoTel = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_update_client_info_tel));
                }
        }
        // Uses the same test as the lookup block, so views are written exactly when their strings
        // were just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares the new text with the current one and
            // returns early when they match, so rebinding unchanged strings leaves the views as
            // they are.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bnSend, presenterTextLanguageMessageBnSendResourcesGetStringRStringActivityUSupplyDetailProcurementSendAccount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterTextLanguageMessageMboundView10ResourcesGetStringRStringActivityExpenseApplyAddRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, presenterTextLanguageMessageStringOfActivityUSupplyDetailPurchaseRecords);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessageMboundView2ResourcesGetStringRStringTvSupplydetailIskehuBusinessTransactionSupplierType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessageMboundView3ResourcesGetStringRStringTvSupplydetailIskehuBusinessHead);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterTextLanguageMessageMboundView4ResourcesGetStringRStringActivityUpdateClientInfoTel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterTextLanguageMessageMboundView6ResourcesGetStringRStringActivityUSupplyDetailAccountsPayable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterTextLanguageMessageMboundView7ResourcesGetStringRStringActivitySettleUpdateSettleType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterTextLanguageMessageMboundView8ResourcesGetStringRStringTvSupplydetailIskehuBusinessTransactionCategory);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterTextLanguageMessageMboundView9ResourcesGetStringRStringTvSupplydetailIskehuBusinessAdress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, presenterTextLanguageMessageTextView1ResourcesGetStringRStringActivityUSupplyDetailAccountsPayable_);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, presenterTextLanguageMessageTvEmailResourcesGetStringRStringActivityUSupplyDetailProcurementText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvQiyong, presenterTextLanguageMessageTvQiyongResourcesGetStringRStringTvSupplydetailIskehuBusinessHeadEnable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTel, presenterTextLanguageMessageTvTelResourcesGetStringRStringActivityUSupplyDetailProcurementTel);
        }
    }
    // dirty flag
        private long mDirtyFlags = -1L;
}
