/*
 * Binds the five filter tabs of the expense-apply list screen to localized text from a
 * LanguagePresenter. The constructor resolves 17 views into slots and passes the named ones to the
 * superclass. It keeps locally a FrameLayout that has no superclass field, then marks the binding
 * dirty. setPresenter stores the presenter, raises a dirty bit and asks for a rebind.
 * executeBindings snapshots and clears the bits under the object's lock; when either of the two
 * bits is set, it looks up five strings and writes them into the tab TextViews.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

@SuppressWarnings("unchecked")
public class ActivityExpenseApplyBindingImpl extends ActivityExpenseApplyBinding  {

    /**
     * There are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id table for slots 7 to 16. For example, R.id.img_add goes to bindings[8], which the
     * constructor passes as imgAdd, and img_search goes to bindings[7] for imgSearch. The two
     * image slots are therefore in the reverse of the argument order.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.img_search, 7);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.img_add, 8);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.lr_top, 9);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.lr_top_line, 10);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.v_all, 11);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.v_waitAudit, 12);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.v_yetAudit, 13);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.v_mySend, 14);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.v_copyMy, 15);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.xLv, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    /**
     * Allocates 17 slots, indices 0 to 16; the highest slot is xLv at 16.
     */
    public ActivityExpenseApplyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Zero local fields means nothing is observed, which matches onFieldChange. Slots 2 to 6 are
     * the tab TextViews and slots 11 to 15 are their View siblings; swapping them would bind the
     * wrong view or throw ClassCastException on the casts.
     */
    private ActivityExpenseApplyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (com.synetec.keepcarhelp.util.XListView) bindings[16]
            );
        // Clears the tag on each bound view once the view has been taken out of the array.
        this.activityExpenseApply.setTag(null);
        // The FrameLayout in slot 1 is kept here because the superclass has no field for it;
        // executeBindings never writes to it.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAll.setTag(null);
        this.tvCopyMy.setTag(null);
        this.tvMySend.setTag(null);
        this.tvWaitAudit.setTag(null);
        this.tvYetAudit.setTag(null);
        setRootTag(root);
        // The first pass is queued with bit 0x2 set, so the tabs are written even without a
        // presenter.
        invalidateAll();
    }

    /**
     * Overwrites all bits with 0x2, which falls inside the 0x3 mask and so forces all five tabs to
     * be rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings zeroes the flags at the start of a pass.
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
     * Only variable id 1 is handled, and it is treated as the presenter. A non-LanguagePresenter
     * argument throws ClassCastException, and any other id returns false.
     */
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

    /**
     * The field is set first, then bit 0x1, then the notify and the rebind request, so the pass
     * that follows sees this presenter. Null is accepted, and every tab is then handed null on the
     * next pass.
     */
    @Override
    public void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Nothing is observed, so no change can ever be reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshot-and-clear under the lock: a setPresenter that arrives during the pass sets a new
     * bit and triggers another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvCopyMypresenter = null;
        java.lang.String tvAllpresenter = null;
        java.lang.String tvYetAuditpresenter = null;
        java.lang.String tvWaitAuditpresenter = null;
        // The presenter is read once so that all five lookups use the same instance.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String tvMySendpresenter = null;

        // Example: flags 0x1 give 0x1 & 0x3 = 1, and flags 0x2 give 2; both are nonzero, and only
        // 0 skips the lookups.
        if ((dirtyFlags & 0x3L) != 0) {



                    // Each tab's resource string is read through that tab's Resources and then
                    // translated by getTextLanguageMessage; a null presenter leaves all five
                    // locals null.
                    if (presenter != null) {
                        // read presenter.getTextLanguageMessage(tvCopyMy.getResources().getString(R.string.activity_expense_apply_cc_my))
                        tvCopyMypresenter = presenter.getTextLanguageMessage(tvCopyMy.getResources().getString(R.string.activity_expense_apply_cc_my));
                        // read presenter.getTextLanguageMessage(tvWaitAudit.getResources().getString(R.string.activity_expense_apply_info_pending_my_review))
                        tvWaitAuditpresenter = presenter.getTextLanguageMessage(tvWaitAudit.getResources().getString(R.string.activity_expense_apply_info_pending_my_review));
                        // read presenter.getTextLanguageMessage(tvMySend.getResources().getString(R.string.activity_expense_apply_i_initiated_it))
                        tvMySendpresenter = presenter.getTextLanguageMessage(tvMySend.getResources().getString(R.string.activity_expense_apply_i_initiated_it));
                        // read presenter.getTextLanguageMessage(tvAll.getResources().getString(R.string.activity_all))
                        tvAllpresenter = presenter.getTextLanguageMessage(tvAll.getResources().getString(R.string.activity_all));
                        // read presenter.getTextLanguageMessage(tvYetAudit.getResources().getString(R.string.activity_expense_apply_i_have_reviewed))
                        tvYetAuditpresenter = presenter.getTextLanguageMessage(tvYetAudit.getResources().getString(R.string.activity_expense_apply_i_have_reviewed));
                    }
                }
        // Uses the same mask, so the tabs are written whenever lookups were attempted, with null
        // values when there was no presenter.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAll, tvAllpresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCopyMy, tvCopyMypresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMySend, tvMySendpresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaitAudit, tvWaitAuditpresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvYetAudit, tvYetAuditpresenter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
