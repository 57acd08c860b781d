/*
 * Binds the inventory fragment layout. mapBindings locates six views: the root and two labels in
 * slots 0 to 2 stay private, and the list plus two id-bearing TextViews go to the superclass.
 * Setting the LanguagePresenter, or invalidating everything, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the flags under the lock and writes the
 * presenter's translation of the balance and quantity string resources into the two labels.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class FragmentInventoryBindingImpl extends FragmentInventoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 3 to 5, after the tagged root and the two labels in slots 0 to 2; slot 5
        // is why the constructor asks mapBindings for 6 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_inventoryBalance, 3);
        sViewsWithIds.put(R.id.tv_inventoryQty, 4);
        sViewsWithIds.put(R.id.lv, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentInventoryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentInventoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: the list view from slot 5, then the
        // TextViews from slots 3 and 4.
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
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 0x2 so the next executeBindings refreshes both labels, even when
        // no presenter has been set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 maps to the presenter; any other id returns false and changes nothing.
        if (1 == variableId) {
            setPresenter((LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // The OR keeps a pending invalidation bit, giving 0x3 if invalidateAll came first.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a presenter set during this pass gets a rebind
        // of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTextLanguageMessageMboundView2ResourcesGetStringRStringFragment_inventory_quantity = null;
        java.lang.String presenterTextLanguageMessageMboundView1ResourcesGetStringRStringFragment_inventory_balance = null;
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;

        // Either bit in 0x3 triggers the lookup; with a null presenter both strings stay null, and
        // the labels receive null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_inventory_quantity))
                    presenterTextLanguageMessageMboundView2ResourcesGetStringRStringFragment_inventory_quantity = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_inventory_quantity));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.fragment_inventory_balance))
                    presenterTextLanguageMessageMboundView1ResourcesGetStringRStringFragment_inventory_balance = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.fragment_inventory_balance));
                }
        }
        // The texts are written only when they were recomputed just above.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterTextLanguageMessageMboundView1ResourcesGetStringRStringFragment_inventory_balance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessageMboundView2ResourcesGetStringRStringFragment_inventory_quantity);
        }
    }

    /**
     * There are zero local fields, so there is never a field change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
