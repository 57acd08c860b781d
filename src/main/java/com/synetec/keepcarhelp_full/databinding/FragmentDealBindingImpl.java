/*
 * Binds two label TextViews in a fragment layout to text from a LanguagePresenter, and exposes a
 * list view and two id-bearing TextViews through fields of the base class. The constructor finds
 * six views and puts them in a bindings array. It hands three of them to the superclass, keeps the
 * others, and marks the binding dirty so that the first pass fills the labels. setPresenter and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later reads
 * and clears those bits under the instance lock and rewrites both labels when either bit is set.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class FragmentDealBindingImpl extends FragmentDealBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id go to slots 3 to 5 of the six-slot bindings array. Slots 0 to 2 hold
        // the root LinearLayout and the two label TextViews that get bound text.
        sViewsWithIds.put(R.id.tv_dealBalance, 3);
        sViewsWithIds.put(R.id.tv_paymentRental, 4);
        sViewsWithIds.put(R.id.lv, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentDealBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDealBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order: slot 5 (lv), then slot 3
        // (tv_dealBalance), then slot 4 (tv_paymentRental). The local field count is 0 because no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings pass fills both labels even if no presenter is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 bit, but either bit leads to
                // the same work in executeBindings.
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

    /**
     * Returns false for any id other than 1, which tells the caller the variable is not part of
     * this layout. For id 1, a value that is not a LanguagePresenter makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the Presenter variable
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
            // Bit 0x1 records the presenter change. notifyPropertyChanged(1) then reports the
            // bindable Presenter property before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so this callback never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the same lock that writers use. A setPresenter call that
        // lands during this pass sets a new bit and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String PresenterGetTextLanguageMessageLLfragmentDealPrepaidAmount = null;
        java.lang.String PresenterGetTextLanguageMessageLLfragmentDealPayableBalance = null;
        com.synetec.language.mvp.LanguagePresenter Presenter = mPresenter;

        // Mask 0x3 covers both the presenter bit and the invalidateAll bit. For example, flags 0x1
        // after setPresenter gives 0x1 & 0x3 = 1, so both strings are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null presenter both strings stay null, and null is what reaches setText
                // for both labels.
                if (Presenter != null) {
                    // read Presenter.getTextLanguageMessage(@string/fragment_deal_prepaid_amount)
                    PresenterGetTextLanguageMessageLLfragmentDealPrepaidAmount = Presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_deal_prepaid_amount));
                    // read Presenter.getTextLanguageMessage(@string/fragment_deal_payable_balance)
                    PresenterGetTextLanguageMessageLLfragmentDealPayableBalance = Presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.fragment_deal_payable_balance));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, PresenterGetTextLanguageMessageLLfragmentDealPayableBalance);
            TextViewBindingAdapter.setText(this.mboundView2, PresenterGetTextLanguageMessageLLfragmentDealPrepaidAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Presenter
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
