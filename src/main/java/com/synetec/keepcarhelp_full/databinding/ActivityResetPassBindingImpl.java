/*
 * Implements the reset-pass binding: it maps a six-slot view array, keeps the button, both
 * LineEditText fields and three unnamed views, and on each pass writes presenter-derived text to
 * the button and two TextViews and hints to both edit fields. setPresenter and invalidateAll raise
 * bits in mDirtyFlags and request a rebind. executeBindings reads and clears those bits under the
 * lock, then rebuilds all five values together. With no presenter, every value it writes is null.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityResetPassBindingImpl extends ActivityResetPassBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both null: mapBindings gets no included layouts and no id table, so no slot is filled by
        // looking up a view id.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView3;

    public ActivityResetPassBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots, 0 to 5, one per bound view, with the root LinearLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityResetPassBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields; the button comes from slot 5, the confirm field from slot 4
        // and the first password field from slot 2, in parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[4]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[2]
            );
        this.bnSubmit.setTag(null);
        this.etConfirmPass.setTag(null);
        this.etPass.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass runs before any
        // presenter is set and writes null to all five values.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, matching notifyPropertyChanged(1) in setPresenter; any other id
        // returns false and stores nothing.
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
        // Set before the bit is raised, so the pass that sees bit 0 reads this presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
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
            // Copy and clear happen in one locked step, so a presenter set during this pass raises
            // a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageMboundView1AndroidStringActivityResetPassPass = null;
        java.lang.String presenterGetTextLanguageMessageEtPassAndroidStringActivityResetPassEnter6164digits = null;
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageBnSubmitAndroidStringActivityResetPassConfirmSubmission = null;
        java.lang.String presenterGetTextLanguageMessageEtConfirmPassAndroidStringActivityResetPassEnter6164digits = null;
        java.lang.String presenterGetTextLanguageMessageMboundView3AndroidStringActivityUAddYuangongPassConfirm = null;

        // Either bit passes this test; for example, after invalidateAll the flags are 0x2 and 0x2
        // & 0x3 = 2, so all five strings are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {



                // Both edit fields look up the same activity_reset_pass_enter_6_16_digits
                // resource, each through its own view's Resources, before getTextLanguageMessage;
                // the whole block is skipped when presenter is null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_reset_pass_pass))
                    presenterGetTextLanguageMessageMboundView1AndroidStringActivityResetPassPass = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_reset_pass_pass));
                    // read presenter.getTextLanguageMessage(etPass.getResources().getString(R.string.activity_reset_pass_enter_6_16_digits))
                    presenterGetTextLanguageMessageEtPassAndroidStringActivityResetPassEnter6164digits = presenter.getTextLanguageMessage(etPass.getResources().getString(R.string.activity_reset_pass_enter_6_16_digits));
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_u_add_yuangong_pass_confirm_))
                    presenterGetTextLanguageMessageMboundView3AndroidStringActivityUAddYuangongPassConfirm = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_u_add_yuangong_pass_confirm_));
                    // read presenter.getTextLanguageMessage(bnSubmit.getResources().getString(R.string.activity_reset_pass_confirm_submission))
                    presenterGetTextLanguageMessageBnSubmitAndroidStringActivityResetPassConfirmSubmission = presenter.getTextLanguageMessage(bnSubmit.getResources().getString(R.string.activity_reset_pass_confirm_submission));
                    // read presenter.getTextLanguageMessage(etConfirmPass.getResources().getString(R.string.activity_reset_pass_enter_6_16_digits))
                    presenterGetTextLanguageMessageEtConfirmPassAndroidStringActivityResetPassEnter6164digits = presenter.getTextLanguageMessage(etConfirmPass.getResources().getString(R.string.activity_reset_pass_enter_6_16_digits));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bnSubmit, presenterGetTextLanguageMessageBnSubmitAndroidStringActivityResetPassConfirmSubmission);
            // The two LineEditText views get hints rather than text, so anything the user has
            // typed is left as it is.
            this.etConfirmPass.setHint(presenterGetTextLanguageMessageEtConfirmPassAndroidStringActivityResetPassEnter6164digits);
            this.etPass.setHint(presenterGetTextLanguageMessageEtPassAndroidStringActivityResetPassEnter6164digits);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterGetTextLanguageMessageMboundView1AndroidStringActivityResetPassPass);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageMboundView3AndroidStringActivityUAddYuangongPassConfirm);
        }
    }
    /**
     * Bit 0 (0x1) marks a presenter change and bit 1 (0x2) a full refresh; both trigger the same
     * rebuild.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
        flag mapping end*/
}
