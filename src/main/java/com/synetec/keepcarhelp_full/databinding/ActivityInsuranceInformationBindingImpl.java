/*
 * Fills the insurance information screen's three captions and three field hints from a
 * LanguagePresenter. The constructor maps a 10-slot view array, passes seven views to the abstract
 * parent, keeps three caption labels for itself and marks a full rebind. setPresenter and
 * invalidateAll set bits in mDirtyFlags and schedule a rebind. executeBindings then reads and
 * clears those bits under the lock before fetching all six strings from the presenter and writing
 * them to the views.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityInsuranceInformationBindingImpl extends ActivityInsuranceInformationBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the three row containers in slots 7 to 9, while slots 0 to 6 hold the bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lr_InsuranceCompany, 7);
        sViewsWithIds.put(R.id.lr_InsuranceExpire, 8);
        sViewsWithIds.put(R.id.lr_yearlyInspectionExpire, 9);
    }

    /**
     * Caption labels at slots 1, 3 and 5. In executeBindings each one is paired with the hint of
     * the value view in the next slot (2, 4 and 6).
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView3;

    /**
     * The value -1 reports pending work until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.TextView mboundView5;

    public ActivityInsuranceInformationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots cover indices 0 to 9, the highest being the yearly inspection row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityInsuranceInformationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        // Clears the tags that mapBindings used to find these views.
        this.activityInsuranceInformation.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvInsuranceCompany.setTag(null);
        this.tvInsuranceExpire.setTag(null);
        this.tvYearlyInspectionExpire.setTag(null);
        setRootTag(root);
        // Forces an initial pass even if no presenter is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 with 0x2, which is fine because both bits select the same
            // work.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only id 1, as the presenter. Any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        // Null is accepted, and the next pass then gives every caption and hint null.
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so nothing outside setPresenter and invalidateAll can mark the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTvYearlyInspectionExpireAndroidStringActivityClientExpirationOfAnnualInspectionInputPresenter = null;
        java.lang.String presenterTvInsuranceExpireAndroidStringActivityClientInsuranceExpirationInputPresenter = null;
        java.lang.String presenterTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInputPresenter = null;
        com.synetec.language.mvp.LanguagePresenter Presenter = mPresenter;
        java.lang.String presenterMboundView1AndroidStringActivityClientInsuranceCompanyPresenter = null;
        java.lang.String presenterMboundView5AndroidStringActivityClientExpirationOfAnnualInspectionPresenter = null;
        java.lang.String presenterMboundView3AndroidStringActivityClientInsuranceExpirationPresenter = null;

        // 0x1: presenter changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {
                // For example, after setPresenter the flags are 0x1, so 0x1 & 0x3 is nonzero and
                // each of the six resource strings is passed through getTextLanguageMessage. With
                // a null presenter all six stay null.
                if (Presenter != null) {
                    presenterMboundView1AndroidStringActivityClientInsuranceCompanyPresenter = Presenter.getTextLanguageMessage(this.mboundView1.getResources().getString(R.string.activity_client_insurance_company));
                    presenterTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInputPresenter = Presenter.getTextLanguageMessage(this.tvInsuranceCompany.getResources().getString(R.string.activity_client_insurance_company_input));
                    presenterMboundView3AndroidStringActivityClientInsuranceExpirationPresenter = Presenter.getTextLanguageMessage(this.mboundView3.getResources().getString(R.string.activity_client_insurance_expiration));
                    presenterMboundView5AndroidStringActivityClientExpirationOfAnnualInspectionPresenter = Presenter.getTextLanguageMessage(this.mboundView5.getResources().getString(R.string.activity_client_expiration_of_annual_inspection));
                    presenterTvInsuranceExpireAndroidStringActivityClientInsuranceExpirationInputPresenter = Presenter.getTextLanguageMessage(this.tvInsuranceExpire.getResources().getString(R.string.activity_client_insurance_expiration_input));
                    presenterTvYearlyInspectionExpireAndroidStringActivityClientExpirationOfAnnualInspectionInputPresenter = Presenter.getTextLanguageMessage(this.tvYearlyInspectionExpire.getResources().getString(R.string.activity_client_expiration_of_annual_inspection_input));
                }
        }
        // Captions receive text and the three value views receive only hints, so a rebind does not
        // replace text already shown in those views.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterMboundView1AndroidStringActivityClientInsuranceCompanyPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterMboundView3AndroidStringActivityClientInsuranceExpirationPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterMboundView5AndroidStringActivityClientExpirationOfAnnualInspectionPresenter);
            this.tvInsuranceCompany.setHint(presenterTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInputPresenter);
            this.tvInsuranceExpire.setHint(presenterTvInsuranceExpireAndroidStringActivityClientInsuranceExpirationInputPresenter);
            this.tvYearlyInspectionExpire.setHint(presenterTvYearlyInspectionExpireAndroidStringActivityClientExpirationOfAnnualInspectionInputPresenter);
        }
    }
}
