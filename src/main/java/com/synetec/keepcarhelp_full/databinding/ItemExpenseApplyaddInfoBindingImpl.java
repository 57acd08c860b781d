/*
 * Fills the text of one expense-application item row with wording in the current language. Each
 * label and input hint is read from a string resource, passed through the LanguagePresenter's
 * getTextLanguageMessage, and written to its view. The constructor maps the inflated layout into a
 * 14-slot view array, hands slots to the inherited fields, keeps the root and six labels
 * privately, and marks the binding dirty. setPresenter stores the presenter and sets dirty bit
 * 0x1. executeBindings then reads and clears the dirty bits under the object lock, and rewrites
 * every text whenever bit 0x1 or 0x2 is set.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ItemExpenseApplyaddInfoBindingImpl extends ItemExpenseApplyaddInfoBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array. These four entries fill slots 10 to 13,
     * after slots 0 to 9, which mapBindings fills with views it locates through their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_nameInfo, 10);
        sViewsWithIds.put(R.id.lr_applyProject, 11);
        sViewsWithIds.put(R.id.tv_applyProject, 12);
        sViewsWithIds.put(R.id.hLv, 13);
    }
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView itemsLabel;
    private final android.widget.TextView moneyLabel;
    private final android.widget.TextView docnosLabel;
    private final android.widget.TextView remarkLabel;
    private final android.widget.TextView picLabel;

    public ItemExpenseApplyaddInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count, covering indices 0 through 13. It must stay one above the highest
        // slot used here or in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemExpenseApplyaddInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable object is watched. It then hands
        // slots 6, 4, 8, 13, 11, 12, 1 and 10 to the parent in its parameter order, not in slot
        // order.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[6]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[4]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[8]
            , (com.synetec.keepcarhelp.view.HorizontalListView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        // Each view found by its tag has that tag cleared once it sits in the array, here and in
        // the lines below. The id-mapped views in slots 10 to 13 are not touched.
        this.etApplyDocnoNums.setTag(null);
        this.etApplyMoney.setTag(null);
        this.etRemark.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemsLabel = (android.widget.TextView) bindings[2];
        this.itemsLabel.setTag(null);
        this.moneyLabel = (android.widget.TextView) bindings[3];
        this.moneyLabel.setTag(null);
        this.docnosLabel = (android.widget.TextView) bindings[5];
        this.docnosLabel.setTag(null);
        this.remarkLabel = (android.widget.TextView) bindings[7];
        this.remarkLabel.setTag(null);
        this.picLabel = (android.widget.TextView) bindings[9];
        this.picLabel.setTag(null);
        this.tvDel.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Runs last so that every field above is assigned before the first rebind is requested.
        invalidateAll();
    }
    /**
     * Starts at -1 with all bits set, but invalidateAll in the constructor replaces it with 2
     * before any binding pass.
     */
    private long mDirtyFlags = -1L;

    public void invalidateAll() {
        synchronized(this) {
                // 2 is bit 0x2, the bit tied to no variable, so a full refresh happens even when
                // no presenter has been set.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to clear it.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the presenter. Any other id returns false so the caller knows the value was
     * not taken.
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
            // ORs in bit 0x1 so that a pending invalidation bit survives. For example, flags of 2
            // become 3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 1, the same id setVariable accepts, before
        // scheduling a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a setPresenter call made during
        // this pass sets a fresh bit and causes another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessagePicAdd = null;
        java.lang.String presenterGetTextLanguageMessageInputMarkRemark = null;
        java.lang.String presenterGetTextLanguageMessageDel = null;
        // Read once into a local so that all texts in this pass come from the same presenter.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageInputMoney = null;
        java.lang.String presenterGetTextLanguageMessageInputNums = null;
        java.lang.String presenterGetTextLanguageMessageReimburseMoney = null;
        java.lang.String presenterGetTextLanguageMessageDocNum = null;
        java.lang.String presenterGetTextLanguageMessageReimbursementItems = null;
        java.lang.String presenterGetTextLanguageMessageRemark = null;

        // Mask 0x3 covers both bits. Either a new presenter or a full invalidation recomputes
        // every text; for example, flags of 2 give 2 & 3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter every string stays null, and the second block writes null
                // to all hints and labels.
                if (presenter != null) {
                    // Each lookup reads the default string through the target view's resources,
                    // and the presenter returns the text for the current language.
                    presenterGetTextLanguageMessagePicAdd = presenter.getTextLanguageMessage(picLabel.getResources().getString(R.string.item_expense_applyadd_info_reimbursement_pic));
                    presenterGetTextLanguageMessageInputMarkRemark = presenter.getTextLanguageMessage(etRemark.getResources().getString(R.string.activity_expense_apply_add_input_remark));
                    presenterGetTextLanguageMessageDel = presenter.getTextLanguageMessage(tvDel.getResources().getString(R.string.item_expense_applyadd_info_del));
                    presenterGetTextLanguageMessageInputMoney = presenter.getTextLanguageMessage(etApplyMoney.getResources().getString(R.string.item_expense_applyadd_info_reimbursement_input_money));
                    presenterGetTextLanguageMessageInputNums = presenter.getTextLanguageMessage(etApplyDocnoNums.getResources().getString(R.string.item_expense_applyadd_info_reimbursement_input_docnos));
                    presenterGetTextLanguageMessageReimburseMoney = presenter.getTextLanguageMessage(moneyLabel.getResources().getString(R.string.item_expense_applyadd_info_reimbursement_money));
                    presenterGetTextLanguageMessageDocNum = presenter.getTextLanguageMessage(docnosLabel.getResources().getString(R.string.item_expense_applyadd_info_reimbursement_docnos));
                    presenterGetTextLanguageMessageReimbursementItems = presenter.getTextLanguageMessage(itemsLabel.getResources().getString(R.string.item_expense_applyadd_info_reimbursement_items));
                    presenterGetTextLanguageMessageRemark = presenter.getTextLanguageMessage(remarkLabel.getResources().getString(R.string.activity_expense_apply_add_remark));
                }
        }
        // The views are written only after every text has been computed, in this separate step.
        if ((dirtyFlags & 0x3L) != 0) {

            // The three edit fields get hints rather than text, so anything the user typed is left
            // in place.
            this.etApplyDocnoNums.setHint(presenterGetTextLanguageMessageInputNums);
            this.etApplyMoney.setHint(presenterGetTextLanguageMessageInputMoney);
            this.etRemark.setHint(presenterGetTextLanguageMessageInputMarkRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemsLabel, presenterGetTextLanguageMessageReimbursementItems);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moneyLabel, presenterGetTextLanguageMessageReimburseMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.docnosLabel, presenterGetTextLanguageMessageDocNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkLabel, presenterGetTextLanguageMessageRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.picLabel, presenterGetTextLanguageMessagePicAdd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDel, presenterGetTextLanguageMessageDel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
