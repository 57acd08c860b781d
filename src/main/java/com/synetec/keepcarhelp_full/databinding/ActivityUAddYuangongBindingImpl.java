/*
 * Binds the screen's labels and input hints to a LanguagePresenter: each shown text is read from a
 * string resource, passed through presenter.getTextLanguageMessage, and written to a view. The
 * constructor resolves 29 binding slots with mapBindings, hands the public views to the
 * superclass, keeps the rest in private fields, and then calls invalidateAll so the first rebind
 * fills every text. setPresenter and invalidateAll mark bits in mDirtyFlags under the object lock
 * and request a rebind. executeBindings later takes and clears those bits and rewrites the texts
 * when either bit is set. No observable fields are watched, so these two calls are the only things
 * that trigger an update.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityUAddYuangongBindingImpl extends ActivityUAddYuangongBinding  {

    /**
     * No included layouts, so mapBindings resolves every view from this layout alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 19 to 28 of the bindings array; slots 0 to 18 hold the root and
     * the other views that mapBindings finds through their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index the constructor reads, e.g. scrollView1 goes to
        // slot 20, which the constructor casts to ScrollView; a mismatch fails with
        // ClassCastException when the binding is built.
        sViewsWithIds.put(R.id.include1, 19);
        sViewsWithIds.put(R.id.scrollView1, 20);
        sViewsWithIds.put(R.id.et_addyuangong_zhanghao, 21);
        sViewsWithIds.put(R.id.cb_addyuangong_qiyong, 22);
        sViewsWithIds.put(R.id.textView3, 23);
        sViewsWithIds.put(R.id.imageView2, 24);
        sViewsWithIds.put(R.id.cb_addyuangong_loginyanzheng, 25);
        sViewsWithIds.put(R.id.tv_addyuangong_liansuo, 26);
        sViewsWithIds.put(R.id.lv_list, 27);
        sViewsWithIds.put(R.id.ll_yuangong_other, 28);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * These TextViews have no public field in the superclass, so they are held here for
     * executeBindings to write their label text.
     */
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView14;
    private final android.widget.TextView mboundView15;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView8;

    // StateField
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Resolves the views under root into a 29-slot array (indices 0 to 28, so the highest id slot
     * 28 fits) and passes it to the private constructor. mDirtyFlags starts with every bit set,
     * but invalidateAll at the end of construction resets it to 0x2.
     */
    public ActivityUAddYuangongBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityUAddYuangongBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. The other arguments
        // must follow the superclass constructor's parameter order, and each slot is cast to the
        // type that field declares.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.CheckBox) bindings[22]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[3]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[9]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[11]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[5]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[28]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[27]
            , (android.widget.ScrollView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            );
        // Views found by tag have that tag cleared once they are resolved.
        this.LinearLayout1.setTag(null);
        this.etAddyuangongName.setTag(null);
        this.etAddyuangongPw.setTag(null);
        this.etAddyuangongRepw.setTag(null);
        this.etAddyuangongTel.setTag(null);
        // Private views are cast from their slots and stored before their tags are cleared,
        // because executeBindings reads these fields.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.textView1.setTag(null);
        this.textView11.setTag(null);
        this.textView2.setTag(null);
        this.textView6.setTag(null);
        this.textView9.setTag(null);
        this.tvYushouji.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Runs last, after every view field is assigned, so that the first executeBindings it
        // schedules never meets an unset field. It sets flag 0x2 to force a full pass.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 instead of OR-ing them. A pending 0x1 is dropped, but nothing is
     * lost, because executeBindings tests the 0x3 mask and redraws all texts for either bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True between a setPresenter or invalidateAll call and the next executeBindings, which clears
     * every bit.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and the value is cast to LanguagePresenter, so a value
        // of another type throws ClassCastException. Any other id returns false to tell the caller
        // the variable was not handled.
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter, sets flag 0x1 and notifies listeners of property 1 before asking for a
     * rebind, so the texts change only later, in executeBindings. Example: right after
     * construction the flags are 0x2, so this call makes them 0x3; after a completed rebind they
     * are 0, so it makes them 0x1.
     */
    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        // The lock guards mDirtyFlags against executeBindings, which reads and clears it under the
        // same monitor.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * With no observable fields registered, no field change can ever require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setPresenter during this pass
        // sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every text starts as null, so with a null presenter the views below receive null and
        // their labels and hints are cleared.
        java.lang.String presenterGetTextLanguageMessageLlUGetYuangongYuangongGetString = null;
        java.lang.String presenterGetTextLanguageMessageEtUGetYuangongPassNumInputGetString = null;
        // The presenter is read once into a local, so all lookups in this pass use the same
        // instance even if setPresenter runs meanwhile.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageTv0Hint = null;
        java.lang.String presenterGetTextLanguageMessageTv1ErpGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv1PassConfirmGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv2Hint = null;
        java.lang.String presenterGetTextLanguageMessageTv2TheSystemGetString = null;
        java.lang.String presenterGetTextLanguageMessageEtUGetYuangongPassNumInputGetS2 = null;
        java.lang.String presenterGetTextLanguageMessageTvUGetYuangongTelInputHint = null;
        java.lang.String presenterGetTextLanguageMessageTv1PassGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv23 = null;
        java.lang.String presenterGetTextLanguageMessageTv1RoleAssignmentGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv8OtherChainSetGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv1OtherChainSetGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv1DefChainGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv1AccountEnabledGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv1TelConsistentGetString = null;

        // Mask 0x3 covers both flags. Since every text depends only on the presenter, either a new
        // presenter (0x1) or a full invalidate (0x2) recomputes them all.
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    // Each view only supplies the Resources used to read the source string; the
                    // presenter's getTextLanguageMessage returns the text that is shown.
                    presenterGetTextLanguageMessageTv1RoleAssignmentGetString = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_u_add_yuangong_login_account));
                    presenterGetTextLanguageMessageTv8OtherChainSetGetString = presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_u_add_yuangong_enable_login));
                    presenterGetTextLanguageMessageEtUGetYuangongPassNumInputGetString = presenter.getTextLanguageMessage(etAddyuangongRepw.getResources().getString(R.string.activity_u_add_yuangong_pass_num_input));
                    presenterGetTextLanguageMessageTvUGetYuangongTelInputHint = presenter.getTextLanguageMessage(etAddyuangongTel.getResources().getString(R.string.activity_update_client_info_tel_input));
                    presenterGetTextLanguageMessageTv0Hint = presenter.getTextLanguageMessage(etAddyuangongName.getResources().getString(R.string.activity_u_add_yuangong_name_input));
                    presenterGetTextLanguageMessageTv1ErpGetString = presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.activity_u_add_yuangong_erp));
                    presenterGetTextLanguageMessageEtUGetYuangongPassNumInputGetS2= presenter.getTextLanguageMessage(etAddyuangongPw.getResources().getString(R.string.activity_u_add_yuangong_pass_num_input));
                    presenterGetTextLanguageMessageTv2TheSystemGetString = presenter.getTextLanguageMessage(textView2.getResources().getString(R.string.activity_u_add_yuangong_the_system));
                    presenterGetTextLanguageMessageTv2Hint = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_u_add_yuangong_name));
                    presenterGetTextLanguageMessageTv1PassGetString = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_u_add_yuangong_pass));
                    presenterGetTextLanguageMessageTv1OtherChainSetGetString = presenter.getTextLanguageMessage(textView9.getResources().getString(R.string.activity_u_add_yuangong_other_chain_set));
                    presenterGetTextLanguageMessageTv1AccountEnabledGetString = presenter.getTextLanguageMessage(textView1.getResources().getString(R.string.activity_u_add_yuangong_account_enabled));
                    presenterGetTextLanguageMessageTv1TelConsistentGetString = presenter.getTextLanguageMessage(tvYushouji.getResources().getString(R.string.activity_u_add_yuangong_tel_consistent));
                    presenterGetTextLanguageMessageTv1PassConfirmGetString = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_u_add_yuangong_pass_confirm));
                    presenterGetTextLanguageMessageTv1DefChainGetString = presenter.getTextLanguageMessage(textView6.getResources().getString(R.string.activity_u_add_yuangong_role_assignment));
                    presenterGetTextLanguageMessageLlUGetYuangongYuangongGetString = presenter.getTextLanguageMessage(textView11.getResources().getString(R.string.activity_u_add_yuangong_default_chain));
                    presenterGetTextLanguageMessageTv23 = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_update_client_info_tel));
                }
            }
        // Applies the results under the same mask, so views are written even when the presenter
        // was null.
        if ((dirtyFlags & 0x3L) != 0) {

                // The LineEditText fields receive hints, not text, so anything the user has typed
                // stays in place.
                this.etAddyuangongName.setHint(presenterGetTextLanguageMessageTv0Hint);
                this.etAddyuangongPw.setHint(presenterGetTextLanguageMessageEtUGetYuangongPassNumInputGetS2);
                this.etAddyuangongRepw.setHint(presenterGetTextLanguageMessageEtUGetYuangongPassNumInputGetString);
                this.etAddyuangongTel.setHint(presenterGetTextLanguageMessageTvUGetYuangongTelInputHint);
                // TextViewBindingAdapter.setText skips the write when the new text has the same
                // content as the current one, so repeating a rebind does not reset unchanged
                // labels.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterGetTextLanguageMessageTv1PassConfirmGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, presenterGetTextLanguageMessageTv8OtherChainSetGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, presenterGetTextLanguageMessageTv1ErpGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageTv2Hint);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageTv23);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterGetTextLanguageMessageTv1RoleAssignmentGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterGetTextLanguageMessageTv1PassGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, presenterGetTextLanguageMessageTv1AccountEnabledGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, presenterGetTextLanguageMessageLlUGetYuangongYuangongGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, presenterGetTextLanguageMessageTv2TheSystemGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, presenterGetTextLanguageMessageTv1DefChainGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, presenterGetTextLanguageMessageTv1OtherChainSetGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvYushouji, presenterGetTextLanguageMessageTv1TelConsistentGetString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
