/*
 * Binds the fragment_receivable layout. The constructor walks the view tree once into an array,
 * passes the views that have ids to the base class and keeps the four label views privately. A
 * long bit mask records pending work: setPresenter and invalidateAll set bits and request a
 * rebind, and executeBindings later takes and clears the mask under the object lock and rewrites
 * all four labels. Each label shows a string resource passed through the presenter's
 * getTextLanguageMessage, so replacing the presenter re-translates every label.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class FragmentReceivableBindingImpl extends FragmentReceivableBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_dealBalance, 5);
        sViewsWithIds.put(R.id.tv_cusReceivable, 6);
        sViewsWithIds.put(R.id.tv_venderReceivable, 7);
        sViewsWithIds.put(R.id.tv_insuranceReceivable, 8);
        sViewsWithIds.put(R.id.lv, 9);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * These label views have no ids and are reachable only through these fields; only
     * executeBindings writes their text.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;

    // bit 0x1: presenter changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public FragmentReceivableBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, matching the highest index, 9, used in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentReceivableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked. The array slots must line up with the base
        // constructor's parameter order: slot 9 is lv, 6 is tvCusReceivable, 5 is tvDealBalance, 8
        // is tvInsuranceReceivable and 7 is tvVenderReceivable.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag of the root and of each label is cleared once that view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Associates this binding with the root view so that later lookups on that view find it.
        setRootTag(root);
        // Schedules the first full pass, so the labels are written at least once, with null text
        // if no presenter has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. A pending presenter change is still covered because
                // executeBindings tests both bits with one mask: for example 0x1 becomes 0x2, and
                // 0x2 & 0x3 is nonzero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts as pending, including the initial -1 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the presenter, is accepted; for any other id nothing changes and
        // false is returned.
        if (1 == variableId) {
            // A value of another type throws ClassCastException here.
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        // The field is written before the flag is raised, so the pass scheduled below reads the
        // new presenter. Null is accepted and makes that pass set every label's text to null.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of the bindable presenter property, id 1, that it changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it inline.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to and no rebind is
        // triggered from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one locked step means a setPresenter arriving during
        // the pass raises a fresh bit, which is handled by another pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringFragmentReceivableFromManufacturers = null;
        java.lang.String presenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringFragmentReceivableFromReceivables = null;
        java.lang.String presenterGetTextLanguageMessageMboundView2ResourcesGetStringRStringFragmentReceivableAccountsReceivable = null;
        java.lang.String presenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringFragmentReceivableReceivableBalance = null;

        // Mask 0x3 covers both the presenter bit and the full-rebind bit. For example, after only
        // setPresenter the mask is 0x1, 0x1 & 0x3 = 1, and all four texts are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a presenter the four strings stay null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.fragment_receivable_from_manufacturers))
                    presenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringFragmentReceivableFromManufacturers = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.fragment_receivable_from_manufacturers));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.fragment_receivable_from_receivables))
                    presenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringFragmentReceivableFromReceivables = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.fragment_receivable_from_receivables));
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_receivable_accounts_receivable))
                    presenterGetTextLanguageMessageMboundView2ResourcesGetStringRStringFragmentReceivableAccountsReceivable = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_receivable_accounts_receivable));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.fragment_receivable_receivable_balance))
                    presenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringFragmentReceivableReceivableBalance = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.fragment_receivable_receivable_balance));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The binding adapter skips the update when the new text equals the current one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringFragmentReceivableReceivableBalance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageMboundView2ResourcesGetStringRStringFragmentReceivableAccountsReceivable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringFragmentReceivableFromManufacturers);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringFragmentReceivableFromReceivables);
        }
    }
}
