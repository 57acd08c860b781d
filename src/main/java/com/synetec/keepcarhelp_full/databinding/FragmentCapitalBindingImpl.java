/*
 * Connects the fragment_capital view tree to its typed binding and tracks pending binding work in
 * one flag word. The constructor maps the tree into 18 slots, but only slots 1 to 17 go to the
 * base class; the root in slot 0 is used only to clear its tag. The presenter is stored by
 * setPresenter, and executeBindings only resets the flags, so no view text depends on it. Each
 * read or write of mDirtyFlags is synchronized on the instance, because setters and the rebind can
 * run on different threads.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Binds R.layout.fragment_capital. The layout's labels are static, so the presenter is only held and no
 * view text is written; the views with ids are handed to the base class.
 */
public class FragmentCapitalBindingImpl extends FragmentCapitalBinding {

    /**
     * Null: no included layout gets a binding of its own.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array, which mapBindings fills while it walks
     * the tree.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tag "layout/fragment_capital_0"); the views with ids take the slots after it.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers 1 to 17 must line up with the order of the casts in the private
        // constructor. For example, slot 3 holds the pager and is cast to ViewPager.
        sViewsWithIds.put(R.id.fl_banner, 1);
        sViewsWithIds.put(R.id.lr_banner, 2);
        sViewsWithIds.put(R.id.pager, 3);
        sViewsWithIds.put(R.id.pagerIndicator, 4);
        sViewsWithIds.put(R.id.tv_capitalBalance, 5);
        sViewsWithIds.put(R.id.tv_expenditureAll, 6);
        sViewsWithIds.put(R.id.tv_expenseExpenditure, 7);
        sViewsWithIds.put(R.id.tv_gatheringIncome, 8);
        sViewsWithIds.put(R.id.tv_incomeAll, 9);
        sViewsWithIds.put(R.id.tv_otherIncome, 10);
        sViewsWithIds.put(R.id.tv_paymentExpenditure, 11);
        sViewsWithIds.put(R.id.tv_period, 12);
        sViewsWithIds.put(R.id.tv_prepayExpenditure, 13);
        sViewsWithIds.put(R.id.tv_receivableIncome, 14);
        sViewsWithIds.put(R.id.tv_today, 15);
        sViewsWithIds.put(R.id.tv_week, 16);
        sViewsWithIds.put(R.id.tv_yesterday, 17);
    }

    // bit 0x1: presenter changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public FragmentCapitalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 slots: the root at 0 plus the 17 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentCapitalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered. bindings[0] is not passed here; the base class
        // gets the 17 mapped views only.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.support.v4.view.ViewPager) bindings[3]
            , (com.synetec.keepcarhelp.util.PagerIndicator) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // The layout tag is only needed to find the root in mapBindings.
        ((View) bindings[0]).setTag(null);
        // Makes the binding retrievable from the root view through DataBindingUtil.getBinding.
        setRootTag(root);
        // Sets the full-rebind bit, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 0x2 rather than adding to them. Any presenter bit is folded
            // into the full rebind.
            mDirtyFlags = 0x2L;
        }
        // Asks for one binding pass. Further requests before that pass runs do not add more.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use, so a bit set on another thread
            // is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is BR.presenter; any other id changes nothing.
        if (1 == variableId) {
            // A non-LanguagePresenter value throws ClassCastException. A null value is accepted as
            // a presenter.
            setPresenter((LanguagePresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        // Stored before the dirty bit is set. No equality check is made, so setting the same
        // presenter still schedules a rebind.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the presenter variable id handled in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass writes no views; it only resets the flags, so hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
}
