/*
 * Binds the fragment_previewing layout. The constructor gathers seven views into an array, passes
 * four to the superclass, keeps three privately and schedules a first pass. On each pass with a
 * presenter set, three string resources are read through their target views' resources, run
 * through getTextLanguageMessage, and applied as etSuggest's hint and as the text of two labels.
 * setPresenter and invalidateAll set bits in mDirtyFlags under the object's lock; executeBindings
 * clears them and rewrites all three views when either bit was set.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class FragmentPreviewingBindingImpl extends FragmentPreviewingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 hold views that have an id but are never written by executeBindings. Slots
        // 0 to 3 are located from layout tags.
        sViewsWithIds.put(R.id.lv, 4);
        sViewsWithIds.put(R.id.lr_mileage, 5);
        sViewsWithIds.put(R.id.et_mileage, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;

    public FragmentPreviewingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots, because the highest slot used is 6 (et_mileage).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPreviewingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // etSuggest is slot 3 and etMileage is slot 6, and they are passed in that order to match
        // the superclass parameters.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[6]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[4]
            );
        // Among the superclass views, only etSuggest has its tag cleared; it is also the only one
        // of them that executeBindings writes to.
        this.etSuggest.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Same scheme as setPresenter but with bit 1: 0x2 & 0x3 = 2, so the next pass
                // recomputes all three strings.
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
        // Only id 1 is accepted, and it is routed through setPresenter. Other ids return false.
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Example: from 0 this gives 0x1, which passes the 0x3 check on the next pass.
            mDirtyFlags |= 0x1L;
        }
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
            // Taking and zeroing the flags under the lock means changes made during this pass
            // trigger another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three results stay null when no presenter is set, so null is then written as the
        // hint and the two label texts.
        java.lang.String presenterGetTextLanguageMessageSuggestGetResourcesGetStringLFragmentNewCarAppointment300 = null;
        java.lang.String presenterGetTextLanguageMessageMileageGetResourcesGetStringLActivitySettleInfoMileage = null;
        java.lang.String presenterGetTextLanguageMessageGetResourcesGetStringLFragmentNewCarAppointmentKilometer = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each resource string is looked up through the view that shows it, then passed to
                // getTextLanguageMessage.
                if (mPresenter != null) {
                    // read presenter.getTextLanguageMessage(etSuggest.getResources().getString(R.string.fragment_new_car_appointment_300_))
                    presenterGetTextLanguageMessageSuggestGetResourcesGetStringLFragmentNewCarAppointment300 = mPresenter.getTextLanguageMessage(etSuggest.getResources().getString(R.string.fragment_new_car_appointment_300_));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_settle_info_mileage))
                    presenterGetTextLanguageMessageMileageGetResourcesGetStringLActivitySettleInfoMileage = mPresenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_settle_info_mileage));
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_new_car_appointment_kilometer))
                    presenterGetTextLanguageMessageGetResourcesGetStringLFragmentNewCarAppointmentKilometer = mPresenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_new_car_appointment_kilometer));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The suggestion field gets the string as a hint, so it is shown only while the field
            // is empty.
            this.etSuggest.setHint(presenterGetTextLanguageMessageSuggestGetResourcesGetStringLFragmentNewCarAppointment300);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterGetTextLanguageMessageMileageGetResourcesGetStringLActivitySettleInfoMileage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageGetResourcesGetStringLFragmentNewCarAppointmentKilometer);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets 0x2. Only bits 0 and 1 are checked.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
