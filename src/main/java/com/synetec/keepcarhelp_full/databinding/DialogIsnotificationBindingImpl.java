/*
 * Builds the dialog's view tree into a binding and fills its two text views with strings supplied
 * by a LanguagePresenter. The constructor collects the views, tags the root and marks everything
 * dirty, so the first rebind runs without any setter being called. setPresenter stores the
 * presenter and sets a dirty bit. executeBindings later takes the bits and clears them under a
 * lock, asks the presenter for each text using the layout's resource string, and writes the
 * results. No observable fields are tracked, so only invalidateAll and setPresenter can start a
 * rebind.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class DialogIsnotificationBindingImpl extends DialogIsnotificationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for mapBindings; only views that the base class exposes by id
     * appear here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The checkbox has an id and no expression, so it takes slot 4, after the four tagged
        // views in slots 0 to 3. The base constructor reads it from that slot.
        sViewsWithIds.put(R.id.ck, 4);
    }
    /**
     * The four mboundView fields hold views that have expressions but no id; slot 0 is the layout
     * root.
     */
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public DialogIsnotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a 5-slot array, placing tagged views by their tag
        // index and id views by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogIsnotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, leaving the view's tag
        // free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Ties this binding to the root view, so a later lookup of the binding from that root
        // returns this instance.
        setRootTag(root);
        // Sets the dirty flags to 0x2 and requests a rebind, so the texts are filled on the first
        // pass even if no presenter is ever set.
        invalidateAll();
    }

    /**
     * Replaces all dirty bits with 0x2 rather than OR-ing them, which still falls inside the 0x3
     * mask that executeBindings tests, and then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, that is, after a setter or invalidateAll and before
     * executeBindings has cleared them.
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
     * Variable id 1 is the only one this binding accepts; it is cast to LanguagePresenter, so a
     * value of another type throws ClassCastException. Any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 under the lock, notifies listeners of property 1 and schedules a rebind. A null
     * presenter is accepted and leaves both texts null on the next bind.
     */
    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is nothing to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags in one locked step, so a setPresenter on another thread
        // either lands before the copy or sets a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String presenterTextLanguageMessageTvAndroidStringDialogIsnotificationNone = null;
        String presenterTextLanguageMessageTvAndroidStringDialogIsnotificationNoneY = null;
        LanguagePresenter presenter = mPresenter;

        // Both flag bits feed the texts. For example, after construction the flags are 0x2,
        // setPresenter makes them 0x3, and 0x3 & 0x3 is nonzero, so both strings are looked up.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no presenter both strings stay null; the resource strings are not used
                // directly.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.dialog_isnotification_none))
                    presenterTextLanguageMessageTvAndroidStringDialogIsnotificationNone = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.dialog_isnotification_none));
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.dialog_isnotification_none_y))
                    presenterTextLanguageMessageTvAndroidStringDialogIsnotificationNoneY = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.dialog_isnotification_none_y));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on the same condition as the lookup, so a null presenter pushes null texts into
            // both views.
            TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessageTvAndroidStringDialogIsnotificationNone);
            TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessageTvAndroidStringDialogIsnotificationNoneY);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
