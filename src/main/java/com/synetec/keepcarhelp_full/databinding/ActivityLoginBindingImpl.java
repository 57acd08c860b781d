/*
 * Fills the login screen's button caption, input hints, title and link labels from a
 * LanguagePresenter. The constructor maps an 11-slot view array, hands nine views to the parent,
 * keeps the root container and the title label, and marks a full rebind. setPresenter and
 * invalidateAll set bits in mDirtyFlags and schedule a rebind. executeBindings reads and clears
 * those bits under the lock, fetches seven strings through the presenter and then writes them to
 * the views.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The logo, the language row and the language label sit in slots 8 to 10 and get no text from
     * the presenter.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_logo, 8);
        sViewsWithIds.put(R.id.lr_language, 9);
        sViewsWithIds.put(R.id.tv_language, 10);
    }

    /**
     * The title label at slot 1 and the root container at slot 0, neither of which the parent
     * class exposes.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots, covering indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order must match these slot indices: for example, the login
        // button is at 4 and the two edit fields are at 2 and 3.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (com.synetec.keepcarhelp.view.LineEditText) bindings[2]
                , (com.synetec.keepcarhelp.view.LineEditText) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[5]
        );
        // Clears the tags that mapBindings used to find these views.
        this.bnLogin.setTag(null);
        this.etName.setTag(null);
        this.etPass.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvExperienceProduct.setTag(null);
        this.tvForgessPass.setTag(null);
        this.tvRegister.setTag(null);
        setRootTag(root);
        // Forces a first pass even if no presenter is ever set, in which case every text and hint
        // gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending 0x1 with 0x2, which is fine because both bits trigger the same
            // full update.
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
        // Only id 1 is handled, and its value is cast to LanguagePresenter. Any other id returns
        // false.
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
        // The field is set before bit 0x1 is marked, so the scheduled pass reads the new
        // presenter. Null is allowed.
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterBnLoginAndroidStringActivityLoginLoginPresenter = null;
        java.lang.String presenterMboundView1AndroidStringAppNamePresenter = null;
        java.lang.String presenterTvExperienceProductAndroidStringActivityLoginExperienceProductPresenter = null;
        java.lang.String presenterTvRegisterAndroidStringActivityLoginRegisterNowPresenter = null;
        java.lang.String presenterEtNameAndroidStringActivityLoginEmailPhonePresenter = null;
        java.lang.String presenterTvForgessPassAndroidStringActivityLoginForgotPasswordPresenter = null;
        java.lang.String presenterEtPassAndroidStringActivityLoginPassPresenter = null;
        // Read once so that all seven strings in this pass come from the same presenter.
        com.synetec.language.mvp.LanguagePresenter Presenter = mPresenter;

        // 0x1: presenter changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {
                // Each view's own resource string, including app_name for the title, is passed
                // through getTextLanguageMessage. For example, flags 0x2 with a presenter set
                // fetch all seven strings, and a null presenter leaves all seven null.
                if (Presenter != null) {
                    presenterEtNameAndroidStringActivityLoginEmailPhonePresenter = Presenter.getTextLanguageMessage(this.etName.getResources().getString(R.string.activity_login_email_phone));
                    presenterMboundView1AndroidStringAppNamePresenter = Presenter.getTextLanguageMessage(this.mboundView1.getResources().getString(R.string.app_name));
                    presenterTvForgessPassAndroidStringActivityLoginForgotPasswordPresenter = Presenter.getTextLanguageMessage(this.tvForgessPass.getResources().getString(R.string.activity_login_forgot_password));
                    presenterTvExperienceProductAndroidStringActivityLoginExperienceProductPresenter = Presenter.getTextLanguageMessage(this.tvExperienceProduct.getResources().getString(R.string.activity_login_experience_product));
                    presenterTvRegisterAndroidStringActivityLoginRegisterNowPresenter = Presenter.getTextLanguageMessage(this.tvRegister.getResources().getString(R.string.activity_login_register_now));
                    presenterEtPassAndroidStringActivityLoginPassPresenter = Presenter.getTextLanguageMessage(this.etPass.getResources().getString(R.string.activity_login_pass));
                    presenterBnLoginAndroidStringActivityLoginLoginPresenter = Presenter.getTextLanguageMessage(this.bnLogin.getResources().getString(R.string.activity_login_login));
                }
        }
        // The two LineEditText fields get hints only, so text already typed into them is kept. The
        // button and the labels get their text.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bnLogin, presenterBnLoginAndroidStringActivityLoginLoginPresenter);
            this.etName.setHint(presenterEtNameAndroidStringActivityLoginEmailPhonePresenter);
            this.etPass.setHint(presenterEtPassAndroidStringActivityLoginPassPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterMboundView1AndroidStringAppNamePresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExperienceProduct, presenterTvExperienceProductAndroidStringActivityLoginExperienceProductPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvForgessPass, presenterTvForgessPassAndroidStringActivityLoginForgotPasswordPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegister, presenterTvRegisterAndroidStringActivityLoginRegisterNowPresenter);
        }
    }
}
