/*
 * Builds the dialog_sys_up view tree into a binding and fills three text views with strings
 * returned by a LanguagePresenter. The constructor maps the views into a 5-slot array, clears
 * their binding tags and marks everything dirty. setPresenter sets a dirty bit and schedules a
 * rebind. executeBindings takes and clears the bits under a lock and rewrites all three texts
 * whenever either bit was set. The message view has an id but gets no expression, so the binding
 * never touches its text.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class DialogSysUpBindingImpl extends DialogSysUpBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only tv_message is placed by id, in slot 4; the root and three tagged views fill slots 0
        // to 3.
        sViewsWithIds.put(R.id.tv_message, 4);
    }
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    public DialogSysUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogSysUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes tvMessage from slot 4 and tvOk from slot 3; tvOk is a tagged
        // view that the base class also exposes.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // tvOk is cleared here as well, because it was found by its binding tag like the
        // mboundView fields.
        this.tvOk.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2 and requests the first rebind, so the texts are written even
        // with no presenter set.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, which is inside the 0x3 mask, and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from the moment any bit is set until executeBindings clears the flags.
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
     * Accepts only variable id 1 and casts it to LanguagePresenter; a wrong type throws, and other
     * ids return false.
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
     * ORs in 0x1 under the lock, so a pending 0x2 from invalidateAll is kept, then notifies
     * property 1 and schedules the rebind.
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
     * There are no observed fields, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the same lock keeps a concurrent setter's bit for the next
        // pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String presenterTextLanguageMessageMboundView2AndroidStringDialogSysUpDearUserHello = null;
        String presenterTextLanguageMessageTvOkAndroidStringActivityOk = null;
        LanguagePresenter presenter = mPresenter;
        String presenterTextLanguageMessageMboundView1AndroidStringDialogSysUpSystemUpgradePrompt = null;

        // Either bit triggers the lookup. With a presenter set after construction the flags are
        // 0x3, and 0x3 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each view's resource string is passed through the presenter, and its result
                // becomes the text; with a null presenter all three strings stay null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.dialog_sys_up_dear_user_hello))
                    presenterTextLanguageMessageMboundView2AndroidStringDialogSysUpDearUserHello = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.dialog_sys_up_dear_user_hello));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.dialog_sys_up_system_upgrade_prompt))
                    presenterTextLanguageMessageMboundView1AndroidStringDialogSysUpSystemUpgradePrompt = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.dialog_sys_up_system_upgrade_prompt));
                    // read presenter.getTextLanguageMessage(tvOk.getResources().getString(R.string.activity_ok))
                    presenterTextLanguageMessageTvOkAndroidStringActivityOk = presenter.getTextLanguageMessage(tvOk.getResources().getString(R.string.activity_ok));
                }
        }
        // Writes the message, greeting and OK texts in that order, null values included, under the
        // same condition as the lookup.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, presenterTextLanguageMessageMboundView1AndroidStringDialogSysUpSystemUpgradePrompt);
            TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessageMboundView2AndroidStringDialogSysUpDearUserHello);
            TextViewBindingAdapter.setText(this.tvOk, presenterTextLanguageMessageTvOkAndroidStringActivityOk);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
