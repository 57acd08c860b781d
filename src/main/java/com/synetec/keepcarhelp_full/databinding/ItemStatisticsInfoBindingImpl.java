/*
 * Writes captions in the current language into the five label views of a statistics info row:
 * opening, increase, collection, balance and all-balance. The constructor maps a 12-slot view
 * array. It passes the six id-mapped views in slots 6 to 11 to the parent's public fields, and
 * keeps the root and the five caption labels in slots 0 to 5 privately. setPresenter records the
 * presenter and sets dirty bit 0x1. executeBindings clears the bits under the lock and, when bit
 * 0x1 or 0x2 is set, looks up each caption through the presenter and applies it.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ItemStatisticsInfoBindingImpl extends ItemStatisticsInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns the six id-carrying views to slots 6 to 11. Slots 0 to 5 hold the root and the
     * captions found through their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_start, 7);
        sViewsWithIds.put(R.id.tv_add, 8);
        sViewsWithIds.put(R.id.tv_returnedMoney, 9);
        sViewsWithIds.put(R.id.tv_balance, 10);
        sViewsWithIds.put(R.id.tv_allBalance, 11);
    }
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView openingLabel;
    private final android.widget.TextView increaseLabel;
    private final android.widget.TextView collectionLabel;
    private final android.widget.TextView balanceLabel;
    private final android.widget.TextView allBalanceLabel;

    public ItemStatisticsInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 equals the highest slot, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemStatisticsInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order 8, 11, 10, 6, 9, 7 follows the parent's parameters: tvAdd, tvAllBalance,
        // tvBalance, tvName, tvReturnedMoney, tvStart.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Only the tag-located views have their tags cleared; the id-mapped value views keep
        // theirs.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openingLabel = (android.widget.TextView) bindings[1];
        this.openingLabel.setTag(null);
        this.increaseLabel = (android.widget.TextView) bindings[2];
        this.increaseLabel.setTag(null);
        this.collectionLabel = (android.widget.TextView) bindings[3];
        this.collectionLabel.setTag(null);
        this.balanceLabel = (android.widget.TextView) bindings[4];
        this.balanceLabel.setTag(null);
        this.allBalanceLabel = (android.widget.TextView) bindings[5];
        this.allBalanceLabel.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the captions are filled even if no presenter is ever set;
        // in that case they are set to null.
        invalidateAll();
    }
    /**
     * Overwritten with 2 by invalidateAll during construction.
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
     * Accepts only variable id 1, the presenter, and returns false for anything else.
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
            // Adds bit 0x1 without dropping a pending 0x2, so both are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps changes made while the texts are being set
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageBalance = null;
        java.lang.String presenterGetTextLanguageMessageCollection = null;
        java.lang.String presenterGetTextLanguageMessageIncrease = null;
        java.lang.String presenterGetTextLanguageMessageAllBalance = null;
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageOpening = null;

        // Right after construction the flags are 2, and 2 & 3 is 2, so this block runs; with no
        // presenter the strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    // Each default caption is read through its own label's resources, and the
                    // presenter turns it into the current language's text.
                    presenterGetTextLanguageMessageBalance = presenter.getTextLanguageMessage(balanceLabel.getResources().getString(R.string.item_statistics_info_balance));
                    presenterGetTextLanguageMessageCollection = presenter.getTextLanguageMessage(collectionLabel.getResources().getString(R.string.item_statistics_info_collection));
                    presenterGetTextLanguageMessageIncrease = presenter.getTextLanguageMessage(increaseLabel.getResources().getString(R.string.item_statistics_info_increase));
                    presenterGetTextLanguageMessageAllBalance = presenter.getTextLanguageMessage(allBalanceLabel.getResources().getString(R.string.item_statistics_info_all_balance));
                    presenterGetTextLanguageMessageOpening = presenter.getTextLanguageMessage(openingLabel.getResources().getString(R.string.item_statistics_info_opening));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the caption labels are written here; the value views in the parent's fields are
            // not set by this binding.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.openingLabel, presenterGetTextLanguageMessageOpening);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.increaseLabel, presenterGetTextLanguageMessageIncrease);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.collectionLabel, presenterGetTextLanguageMessageCollection);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceLabel, presenterGetTextLanguageMessageBalance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.allBalanceLabel, presenterGetTextLanguageMessageAllBalance);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
