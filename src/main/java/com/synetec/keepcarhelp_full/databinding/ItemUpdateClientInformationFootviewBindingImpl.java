/*
 * Keeps the one caption of a client information footer in the current language. The constructor
 * maps four slots. It passes the id-mapped add container and count view in slots 2 and 3 to the
 * parent, and keeps the root and caption label in slots 0 and 1. setPresenter sets dirty bit 0x1
 * and requests a rebind. executeBindings clears the flags under the lock and, if 0x1 or 0x2 is
 * set, fetches the caption through the presenter and applies it.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ItemUpdateClientInformationFootviewBindingImpl extends ItemUpdateClientInformationFootviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_add, 2);
        sViewsWithIds.put(R.id.tv_otherLinkNums, 3);
    }
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView otherManLabel;

    public ItemUpdateClientInformationFootviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: root, caption label, add container and count view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemUpdateClientInformationFootviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.otherManLabel = (android.widget.TextView) bindings[1];
        // The caption label was found by its tag, which is cleared once the label is in the array.
        this.otherManLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Replaced by 2 in the constructor's invalidateAll, so the first pass runs with only the
     * invalidation bit set.
     */
    private long mDirtyFlags = -1L;

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the only variable; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Keeps a pending 0x2 bit while adding 0x1.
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
            // Copying and clearing in one locked step keeps a setPresenter call made during this
            // pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageOtherMan = null;
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null presenter leaves the caption null, and setText then writes null to the
                // label.
                if (presenter != null) {
                    // The default caption comes from the label's own resources, and the presenter
                    // maps it to the current language.
                    presenterGetTextLanguageMessageOtherMan = presenter.getTextLanguageMessage(otherManLabel.getResources().getString(R.string.item_update_client_information_footview_other_man));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherManLabel, presenterGetTextLanguageMessageOtherMan);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
