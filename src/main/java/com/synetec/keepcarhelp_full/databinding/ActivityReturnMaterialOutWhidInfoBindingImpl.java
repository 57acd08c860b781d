/*
 * Binds one screen's layout to a LanguagePresenter so that its fixed labels, button captions and
 * two hints show text produced by the presenter. The constructor scans the inflated hierarchy into
 * a 25-slot array, hands most views to the superclass, and keeps six labels and a frame itself. It
 * then marks everything dirty. setPresenter and invalidateAll record a dirty bit and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and, when either
 * bit is set, reads eleven string resources, passes each through the presenter and writes the
 * results into the views. No observable fields are tracked, so only a new presenter or a full
 * invalidation refreshes the text.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityReturnMaterialOutWhidInfoBindingImpl extends ActivityReturnMaterialOutWhidInfoBinding  {

    /**
     * null here means the layout has no included sub-layouts whose bindings must be created
     * alongside this one.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each listed view id to its slot in the bindings array, here slots 13 to 24, so
     * mapBindings can find those views by id rather than by a binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv, 13);
        sViewsWithIds.put(R.id.tv_repairDcono, 14);
        sViewsWithIds.put(R.id.tv_repairTime, 15);
        sViewsWithIds.put(R.id.tv_repair_name, 16);
        sViewsWithIds.put(R.id.tv_repair_Nchange, 17);
        sViewsWithIds.put(R.id.tv_repair_change, 18);
        sViewsWithIds.put(R.id.tv_docno, 19);
        sViewsWithIds.put(R.id.lr_customer, 20);
        sViewsWithIds.put(R.id.tv_customer, 21);
        sViewsWithIds.put(R.id.lr_linkName, 22);
        sViewsWithIds.put(R.id.lr_time, 23);
        sViewsWithIds.put(R.id.tv_alreadyNums, 24);
    }
    // views
    private final android.widget.FrameLayout mboundView1;
    /**
     * These label views and the frame above are stored here because the superclass takes no
     * parameter for them. executeBindings sets text on mboundView2 to mboundView7, while
     * mboundView1 only has its tag cleared.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;

    /**
     * Scans root once into an array of 25 slots, indices 0 to 24. Tagged views take slots 0 to 12
     * and the id-only views take the slots listed in sViewsWithIds.
     */
    public ActivityReturnMaterialOutWhidInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type found at that slot, or a ClassCastException is thrown
     * here. The 0 passed on is the number of observable local fields, which is why onFieldChange
     * never has anything to report.
     */
    private ActivityReturnMaterialOutWhidInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tag each bound view carried in the layout once the view has been located,
        // leaving the tag free for other code.
        this.activityReturnMaterialOutWhidInfo.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        this.tvLinkName.setTag(null);
        this.tvSave.setTag(null);
        this.tvSaveOrexamine.setTag(null);
        this.tvTime.setTag(null);
        this.tvTimeChange.setTag(null);
        // Records this binding on the root view so that a later lookup or bind on the same view
        // can return this instance instead of creating another.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with bit 0x2 and schedules the first
        // executeBindings pass. The labels are therefore filled even before a presenter is set,
        // with null text in that case.
        invalidateAll();
    }

    /**
     * Sets only the invalidate-all bit and drops any pending presenter bit. Nothing is lost,
     * because executeBindings tests both bits with the same 0x3 mask and then rereads mPresenter.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is still set, that is, between a setPresenter or
     * invalidateAll call and the next executeBindings pass.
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
     * Routes the variable with id 1 to setPresenter and returns true. Any other id is ignored and
     * returns false. A value for id 1 that is not a LanguagePresenter throws ClassCastException at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the presenter variable
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter before setting bit 0x1, so a rebind that runs afterwards reads the new
     * value. notifyPropertyChanged(1) tells listeners about the presenter property, and
     * requestRebind schedules executeBindings. A null presenter is accepted and later blanks the
     * bound text.
     */
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, because the local field count is 0, so no field change
     * ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the dirty bits under the same lock the setters use. A setPresenter
        // call made while a pass is running therefore sets a fresh bit and gets its own pass
        // instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null and stays null when no presenter is set. The second block
        // then writes those nulls into the views.
        java.lang.String presenterGetTextLanguageMessageTvLinkNameGetResourcesGetStringActivityReturnMaterialOutWhidRepairManSelect = null;
        java.lang.String presenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityPickingInfoUpdateTechDocno = null;
        java.lang.String presenterGetTextLanguageMessageMboundView6GetResourcesGetStringActivityCustomerManageCus = null;
        java.lang.String presenterGetTextLanguageMessageTvTimeGetResourcesGetStringActivityReturnMaterialOutWhidDeliveryDateSelect = null;
        java.lang.String presenterGetTextLanguageMessageMboundView4GetResourcesGetStringActivityReturnMaterialOutWhidRepairDocno = null;
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageMboundView2GetResourcesGetStringActivityReturnMaterialOutWhidInfoOut = null;
        java.lang.String presenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityReturnMaterialOutWhidRepairMan = null;
        java.lang.String presenterGetTextLanguageMessageTvSaveOrexamineGetResourcesGetStringActivityReturnMaterialOutWhidDeliverySave = null;
        java.lang.String presenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityReturnMaterialOutWhidRepairDocument = null;
        java.lang.String presenterGetTextLanguageMessageTvSaveGetResourcesGetStringActivitySave = null;
        java.lang.String presenterGetTextLanguageMessageTvTimeChangeGetResourcesGetStringActivityReturnMaterialOutWhidDeliveryDate = null;

        // Mask 0x3 covers both dirty bits. After setPresenter the flags are 0x1, and 0x1 & 0x3 =
        // 0x1. After invalidateAll they are 0x2, and 0x2 & 0x3 = 0x2. Either value enters. The
        // resource lookups themselves are skipped when the presenter is null.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {



                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(tvLinkName.getResources().getString(R.string.activity_return_material_out_whid_repair_man_select))
                    presenterGetTextLanguageMessageTvLinkNameGetResourcesGetStringActivityReturnMaterialOutWhidRepairManSelect = presenter.getTextLanguageMessage(tvLinkName.getResources().getString(R.string.activity_return_material_out_whid_repair_man_select));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_picking_info_update_tech_docno))
                    presenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityPickingInfoUpdateTechDocno = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_picking_info_update_tech_docno));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_customer_manage_cus))
                    presenterGetTextLanguageMessageMboundView6GetResourcesGetStringActivityCustomerManageCus = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_customer_manage_cus));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(tvTime.getResources().getString(R.string.activity_return_material_out_whid_delivery_date_select))
                    presenterGetTextLanguageMessageTvTimeGetResourcesGetStringActivityReturnMaterialOutWhidDeliveryDateSelect = presenter.getTextLanguageMessage(tvTime.getResources().getString(R.string.activity_return_material_out_whid_delivery_date_select));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_return_material_out_whid_repair_docno))
                    presenterGetTextLanguageMessageMboundView4GetResourcesGetStringActivityReturnMaterialOutWhidRepairDocno = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_return_material_out_whid_repair_docno));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_return_material_out_whid_info_out))
                    presenterGetTextLanguageMessageMboundView2GetResourcesGetStringActivityReturnMaterialOutWhidInfoOut = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_return_material_out_whid_info_out));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_return_material_out_whid_repair_man))
                    presenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityReturnMaterialOutWhidRepairMan = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_return_material_out_whid_repair_man));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(tvSaveOrexamine.getResources().getString(R.string.activity_return_material_out_whid_delivery_save))
                    presenterGetTextLanguageMessageTvSaveOrexamineGetResourcesGetStringActivityReturnMaterialOutWhidDeliverySave = presenter.getTextLanguageMessage(tvSaveOrexamine.getResources().getString(R.string.activity_return_material_out_whid_delivery_save));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_return_material_out_whid_repair_document))
                    presenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityReturnMaterialOutWhidRepairDocument = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_return_material_out_whid_repair_document));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(tvSave.getResources().getString(R.string.activity_save))
                    presenterGetTextLanguageMessageTvSaveGetResourcesGetStringActivitySave = presenter.getTextLanguageMessage(tvSave.getResources().getString(R.string.activity_save));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(tvTimeChange.getResources().getString(R.string.activity_return_material_out_whid_delivery_date))
                    presenterGetTextLanguageMessageTvTimeChangeGetResourcesGetStringActivityReturnMaterialOutWhidDeliveryDate = presenter.getTextLanguageMessage(tvTimeChange.getResources().getString(R.string.activity_return_material_out_whid_delivery_date));
        }
        // Uses the same mask but no presenter check. With a null presenter, all nine texts and
        // both hints are set to null and those views show nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares the new value with the current text and
            // skips the update when it is unchanged, so repeated passes with the same presenter do
            // not reset the views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageMboundView2GetResourcesGetStringActivityReturnMaterialOutWhidInfoOut);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityReturnMaterialOutWhidRepairDocument);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageMboundView4GetResourcesGetStringActivityReturnMaterialOutWhidRepairDocno);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityPickingInfoUpdateTechDocno);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterGetTextLanguageMessageMboundView6GetResourcesGetStringActivityCustomerManageCus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityReturnMaterialOutWhidRepairMan);
            // tvLinkName and tvTime receive only hints, so any text the screen has put into them
            // stays in place on a rebind.
            this.tvLinkName.setHint(presenterGetTextLanguageMessageTvLinkNameGetResourcesGetStringActivityReturnMaterialOutWhidRepairManSelect);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSave, presenterGetTextLanguageMessageTvSaveGetResourcesGetStringActivitySave);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSaveOrexamine, presenterGetTextLanguageMessageTvSaveOrexamineGetResourcesGetStringActivityReturnMaterialOutWhidDeliverySave);
            this.tvTime.setHint(presenterGetTextLanguageMessageTvTimeGetResourcesGetStringActivityReturnMaterialOutWhidDeliveryDateSelect);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeChange, presenterGetTextLanguageMessageTvTimeChangeGetResourcesGetStringActivityReturnMaterialOutWhidDeliveryDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
