/*
 * Binds four strings of a quote-edit form: two label TextViews get text and two other TextViews
 * get hints, each produced by passing a string resource to the presenter's getTextLanguageMessage.
 * The constructor resolves the layout's views into a 23-slot array, hands most of them to the
 * parent binding and marks everything dirty. setPresenter and invalidateAll set bits in
 * mDirtyFlags and schedule a rebind. executeBindings then takes and clears those bits under the
 * object lock and, when any of them is set, recomputes and applies all four strings together.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityAddJoinProjectQuoteEditBindingImpl extends ActivityAddJoinProjectQuoteEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots 5–22 of the bindings array. Slots 0–4 are absent here and
        // are filled by mapBindings from the views' binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lr_accountType, 5);
        sViewsWithIds.put(R.id.lr_claimType, 6);
        sViewsWithIds.put(R.id.v_claimType, 7);
        sViewsWithIds.put(R.id.tv_chang01, 8);
        sViewsWithIds.put(R.id.et_chang01, 9);
        sViewsWithIds.put(R.id.tv_chang02, 10);
        sViewsWithIds.put(R.id.et_chang02, 11);
        sViewsWithIds.put(R.id.tv_chang03, 12);
        sViewsWithIds.put(R.id.et_chang03, 13);
        sViewsWithIds.put(R.id.tv_chang04, 14);
        sViewsWithIds.put(R.id.et_chang04, 15);
        sViewsWithIds.put(R.id.v4, 16);
        sViewsWithIds.put(R.id.tv_chang05, 17);
        sViewsWithIds.put(R.id.et_chang05, 18);
        sViewsWithIds.put(R.id.tv_ratio, 19);
        sViewsWithIds.put(R.id.v5, 20);
        sViewsWithIds.put(R.id.tv_chang06, 21);
        sViewsWithIds.put(R.id.et_chang06, 22);
    }
    // views
    private final android.widget.TextView mboundView1;
    /**
     * Slots 1 and 3 have no field in the parent binding, so the references are kept here, and
     * executeBindings sets their text.
     */
    private final android.widget.TextView mboundView3;

    public ActivityAddJoinProjectQuoteEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 is the array length, covering slots 0–22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityAddJoinProjectQuoteEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, which matches onFieldChange returning false. Each cast
        // must match the widget type at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[9]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[11]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[13]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[15]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[18]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[7]
            );
        // Clears the binding tags on the five views at slots 0–4 once they have been resolved.
        this.activityAddJoinProjectQuoteEdit.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAccountType.setTag(null);
        this.tvClaimType.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // bind. The strings are therefore written even before a presenter is set, as nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because executeBindings recomputes everything when
                // any bit in 0x3 is set.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the presenter, the same id passed to notifyPropertyChanged. Any other id returns
        // false and changes nothing.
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
        this.mPresenter = Presenter;
        synchronized(this) {
            // Set under the lock so a concurrent executeBindings snapshot cannot drop it. Flags 0
            // become 0x1, and 0x1 & 0x3 = 1, so the next pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so the strings refresh only through setPresenter or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a bit set afterwards triggers another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String PresenterGetTextLanguageMessageTvAccountTypeResourcesGetStringRStringDialogOfferNewEditCategorySelect = null;
        com.synetec.language.mvp.LanguagePresenter Presenter = mPresenter;
        java.lang.String PresenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringDialogOfferNewEditClaimObjectJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageTvAccountTypeResourcesGetStringRStringDialogOfferNewEditClaimObjectSelect = null;
        java.lang.String PresenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringDialogOfferNewEditCategory = null;

        // After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so all four strings are
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no presenter the four locals stay null, and the block below still runs,
                // clearing both texts and both hints.
                if (Presenter != null) {
                    // read Presenter.getTextLanguageMessage(tvAccountType.getResources().getString(R.string.dialog_offer_new_edit_category_select))
                    PresenterGetTextLanguageMessageTvAccountTypeResourcesGetStringRStringDialogOfferNewEditCategorySelect = Presenter.getTextLanguageMessage(tvAccountType.getResources().getString(R.string.dialog_offer_new_edit_category_select));
                    // read Presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.dialog_offer_new_edit_claim_object))
                    PresenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringDialogOfferNewEditClaimObjectJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.dialog_offer_new_edit_claim_object));
                    // read Presenter.getTextLanguageMessage(tvClaimType.getResources().getString(R.string.dialog_offer_new_edit_claim_object_select))
                    PresenterGetTextLanguageMessageTvAccountTypeResourcesGetStringRStringDialogOfferNewEditClaimObjectSelect = Presenter.getTextLanguageMessage(tvClaimType.getResources().getString(R.string.dialog_offer_new_edit_claim_object_select));
                    // read Presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.dialog_offer_new_edit_category))
                    PresenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringDialogOfferNewEditCategory = Presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.dialog_offer_new_edit_category));
                }
        }
        // Labels go through TextViewBindingAdapter.setText, which skips unchanged text, while the
        // two hints are set directly with setHint.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, PresenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringDialogOfferNewEditCategory);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, PresenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringDialogOfferNewEditClaimObjectJavaLangStringNull);
            this.tvAccountType.setHint(PresenterGetTextLanguageMessageTvAccountTypeResourcesGetStringRStringDialogOfferNewEditCategorySelect);
            this.tvClaimType.setHint(PresenterGetTextLanguageMessageTvAccountTypeResourcesGetStringRStringDialogOfferNewEditClaimObjectSelect);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
