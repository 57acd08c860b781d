/*
 * Binds two label TextViews in a fragment layout to text looked up through a LanguagePresenter,
 * and fills the base class's list view and two id-bearing TextView fields. Construction maps six
 * views into a bindings array, gives three to the superclass, keeps the root and both labels, and
 * calls invalidateAll so the labels are filled on the first pass. A new presenter or an
 * invalidation sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits under the instance lock and refreshes both labels when either bit is set.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class FragmentExpenseBindingImpl extends FragmentExpenseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 go to tv_nullAduit and tv_monthOut, and slot 5 goes to the list view.
        // Slots 0 to 2 are the root and the two label TextViews.
        sViewsWithIds.put(R.id.tv_nullAduit, 3);
        sViewsWithIds.put(R.id.tv_monthOut, 4);
        sViewsWithIds.put(R.id.lv, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentExpenseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentExpenseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot numbers: lv is slot 5,
        // tvMonthOut is slot 4 and tvNullAduit is slot 3. Swapping the two casts would assign the
        // wrong views to those fields.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, which guarantees at least
        // one binding pass without a presenter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing can clear a pending presenter bit, which is harmless
                // because both bits trigger the same refresh.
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
     * Only variable id 1 is accepted. Other ids return false and leave the binding unchanged.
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
            // Bit 0x1 marks the presenter as changed. The property notification goes out before
            // the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this callback never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a bit set during this pass
        // triggers a new pass rather than being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String PresenterGetTextLanguageMessageLLfragmentExpenseMonthsExpenses = null;
        java.lang.String PresenterGetTextLanguageMessageLLactivityPickingInfoReturnD = null;
        com.synetec.language.mvp.LanguagePresenter Presenter = mPresenter;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so both strings are
        // fetched again.
        if ((dirtyFlags & 0x3L) != 0) {
                // Each string resource is read from its target view's Resources and then passed
                // through getTextLanguageMessage. A null presenter leaves both strings null.
                if (Presenter != null) {
                    // read Presenter.getTextLanguageMessage(@string/fragment_expense_months_expenses)
                    PresenterGetTextLanguageMessageLLfragmentExpenseMonthsExpenses = Presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_expense_months_expenses));
                    // read Presenter.getTextLanguageMessage(@string/activity_picking_info_return_d)
                    PresenterGetTextLanguageMessageLLactivityPickingInfoReturnD = Presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_picking_info_return_d));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // mboundView1 shows the activity_picking_info_return_d text and mboundView2 shows the
            // fragment_expense_months_expenses text.
            TextViewBindingAdapter.setText(this.mboundView1, PresenterGetTextLanguageMessageLLactivityPickingInfoReturnD);
            TextViewBindingAdapter.setText(this.mboundView2, PresenterGetTextLanguageMessageLLfragmentExpenseMonthsExpenses);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Presenter
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
