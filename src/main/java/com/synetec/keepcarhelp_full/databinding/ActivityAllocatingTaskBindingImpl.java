/*
 * Connects the views of an inflated layout to a LanguagePresenter so that six labels, including
 * the settle button's text, show strings the presenter translates from string resources. The
 * constructor splits the views found by mapBindings between the parent's public fields and four
 * private ones, then requests a first pass. setPresenter and invalidateAll only mark bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits and, when either bit in
 * use is set, looks up each string through the view it belongs to and applies the presenter's
 * result.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityAllocatingTaskBindingImpl extends ActivityAllocatingTaskBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 8 to 13 are views located by id; slots 0 to 7 are views marked with binding tags in
     * the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_more, 8);
        sViewsWithIds.put(R.id.lr_remark, 9);
        sViewsWithIds.put(R.id.lr_voice, 10);
        sViewsWithIds.put(R.id.lv_voice, 11);
        sViewsWithIds.put(R.id.lv_task, 12);
        sViewsWithIds.put(R.id.iv_select_all, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityAllocatingTaskBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, 0 to 13, one for each view that is either id-mapped or tagged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAllocatingTaskBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's ten views come from mixed slots. Four of them (btnSettle, tvAllocating,
        // tvRemark, tvSelectAll) are tagged views that also receive text. The other six are
        // id-mapped views this binding never writes to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ListView) bindings[12]
            , (android.widget.ListView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Only views from tagged slots have their tag cleared here.
        this.btnSettle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvAllocating.setTag(null);
        this.tvRemark.setTag(null);
        this.tvSelectAll.setTag(null);
        // Registers this binding on the root so it can later be looked up from that view.
        setRootTag(root);
        // Requests the first pass with flag 1 set, so all six texts are written even before any
        // presenter arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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

    @Override
    public void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1 before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a racing setPresenter call cannot have its
            // bit wiped without a later pass following.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageActivityAllocatingCustomerDirectBillingBtnSettleResourcesGetStringR1133 = null;
        java.lang.String presenterGetTextLanguageMessageActivityAllocatingCustomerAdviceMboundView2LandroidWidgetTextViewRandroidGetStringR1155 = null;
        java.lang.String presenterGetTextLanguageMessageActivityPickingInfoUpdateTechAllselectTvSelectAllLandroidWidgetTextViewRandroidGetStringR1188 = null;
        java.lang.String presenterGetTextLanguageMessageActivityAllocatingCustomerRecordingFilesMboundView4LandroidWidgetTextViewRandroidGetStringR1177 = null;
        java.lang.String presenterGetTextLanguageMessageActivityAllocatingTaskNoneTvRemarkLandroidWidgetTextViewRandroidGetStringR1200 = null;
        // A single read of mPresenter ties every label in this pass to the same presenter.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageActivityAllocatingCustomerWorkersTvAllocatingLandroidWidgetTextViewRandroidGetStringR1111 = null;

        // Example: after setPresenter alone, dirtyFlags is 0x1L, and 0x1L & 0x3L = 0x1L, so the
        // strings are recomputed. With 0, nothing happens.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each string resource is fetched through the resources of the view that will show
                // it. If presenter is null, all six values stay null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(btnSettle.getResources().getString(R.string.activity_allocating_customer_direct_billing))
                    presenterGetTextLanguageMessageActivityAllocatingCustomerDirectBillingBtnSettleResourcesGetStringR1133 = presenter.getTextLanguageMessage(btnSettle.getResources().getString(R.string.activity_allocating_customer_direct_billing));
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_allocating_customer_advice))
                    presenterGetTextLanguageMessageActivityAllocatingCustomerAdviceMboundView2LandroidWidgetTextViewRandroidGetStringR1155 = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_allocating_customer_advice));
                    // read presenter.getTextLanguageMessage(tvSelectAll.getResources().getString(R.string.activity_picking_info_update_tech_allselect))
                    presenterGetTextLanguageMessageActivityPickingInfoUpdateTechAllselectTvSelectAllLandroidWidgetTextViewRandroidGetStringR1188 = presenter.getTextLanguageMessage(tvSelectAll.getResources().getString(R.string.activity_picking_info_update_tech_allselect));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_allocating_customer_recording_files))
                    presenterGetTextLanguageMessageActivityAllocatingCustomerRecordingFilesMboundView4LandroidWidgetTextViewRandroidGetStringR1177 = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_allocating_customer_recording_files));
                    // read presenter.getTextLanguageMessage(tvRemark.getResources().getString(R.string.activity_allocating_task_none))
                    presenterGetTextLanguageMessageActivityAllocatingTaskNoneTvRemarkLandroidWidgetTextViewRandroidGetStringR1200 = presenter.getTextLanguageMessage(tvRemark.getResources().getString(R.string.activity_allocating_task_none));
                    // read presenter.getTextLanguageMessage(tvAllocating.getResources().getString(R.string.activity_allocating_customer_workers))
                    presenterGetTextLanguageMessageActivityAllocatingCustomerWorkersTvAllocatingLandroidWidgetTextViewRandroidGetStringR1111 = presenter.getTextLanguageMessage(tvAllocating.getResources().getString(R.string.activity_allocating_customer_workers));
                }
        }
        // Writes all six values together; with a null presenter, every label, including the settle
        // button, receives null.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnSettle, presenterGetTextLanguageMessageActivityAllocatingCustomerDirectBillingBtnSettleResourcesGetStringR1133);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageActivityAllocatingCustomerAdviceMboundView2LandroidWidgetTextViewRandroidGetStringR1155);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageActivityAllocatingCustomerRecordingFilesMboundView4LandroidWidgetTextViewRandroidGetStringR1177);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAllocating, presenterGetTextLanguageMessageActivityAllocatingCustomerWorkersTvAllocatingLandroidWidgetTextViewRandroidGetStringR1111);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, presenterGetTextLanguageMessageActivityAllocatingTaskNoneTvRemarkLandroidWidgetTextViewRandroidGetStringR1200);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectAll, presenterGetTextLanguageMessageActivityPickingInfoUpdateTechAllselectTvSelectAllLandroidWidgetTextViewRandroidGetStringR1188);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
