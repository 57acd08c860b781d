/*
 * Implements the service-project binding. It locates the nine tagged views of the layout, keeps
 * the root, a frame and three labels itself, and gives the three LineEditText fields and the save
 * TextView to the superclass. Setting a presenter or invalidating marks a dirty bit and requests a
 * rebind. executeBindings then resolves seven string resources, passes each through the presenter,
 * and applies four of the results as label text and three as input hints. With no presenter, those
 * seven values are applied as null.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityServiceprojectUpdateProjectBindingImpl extends ActivityServiceprojectUpdateProjectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // null because each view this binding uses carries a binding tag, so none has to be found
        // by id.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The root, frame and label views are kept in this class because the superclass takes no
     * parameter for them. mboundView0 and mboundView1 only have their tags cleared.
     */
    private final android.widget.FrameLayout mboundView1;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView7;

    public ActivityServiceprojectUpdateProjectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots, indices 0 to 8, one for each tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityServiceprojectUpdateProjectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot index decides which view lands in which superclass field: slot 8 goes to
        // etDescribe, 4 to etName, 6 to etPrice and 2 to tvSave.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[8]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[4]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.etDescribe.setTag(null);
        this.etName.setTag(null);
        this.etPrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with bit 0x2, so the first pass runs even before any
        // presenter is set.
        invalidateAll();
    }

    /**
     * Sets only bit 0x2. Any pending presenter bit can be dropped because executeBindings tests
     * both bits together and rereads mPresenter.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setPresenter or invalidateAll call until the next executeBindings pass
        // clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 1, the presenter, is accepted. Other ids return false, and a value of the wrong
        // type throws ClassCastException.
        boolean variableSet = true;
        // 1 is the id of the presenter variable
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is set, so the pass triggered by requestRebind sees the
     * new presenter. A null presenter clears all seven bound strings on that pass.
     */
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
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
        // Takes and clears the flags under the lock the setters use, so a presenter set during a
        // pass raises a new bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityPartsDetailsDescribe = null;
        java.lang.String presenterGetTextLanguageMessageEtPriceGetResourcesGetStringActivityServiceprojectUpdateProjectPriceInput = null;
        java.lang.String presenterGetTextLanguageMessageEtNameGetResourcesGetStringActicityProjectInput = null;
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageMboundView3GetResourcesGetStringActicityProject = null;
        java.lang.String presenterGetTextLanguageMessageTvSaveGetResourcesGetStringActivitySave = null;
        java.lang.String presenterGetTextLanguageMessageEtDescribeGetResourcesGetStringActivityPartsDetailsDescribeInput = null;
        java.lang.String presenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityServiceprojectUpdateProjectPrice = null;

        // Either bit passes the 0x3 mask. For example, flags of 0x1 after setPresenter or 0x2
        // after invalidateAll both give a non-zero result. The resource lookups run only when a
        // presenter exists.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {



                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_parts_details_describe))
                    presenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityPartsDetailsDescribe = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_parts_details_describe));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(etPrice.getResources().getString(R.string.activity_serviceproject_update_project_price_input))
                    presenterGetTextLanguageMessageEtPriceGetResourcesGetStringActivityServiceprojectUpdateProjectPriceInput = presenter.getTextLanguageMessage(etPrice.getResources().getString(R.string.activity_serviceproject_update_project_price_input));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(etName.getResources().getString(R.string.acticity_project_input))
                    presenterGetTextLanguageMessageEtNameGetResourcesGetStringActicityProjectInput = presenter.getTextLanguageMessage(etName.getResources().getString(R.string.acticity_project_input));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.acticity_project))
                    presenterGetTextLanguageMessageMboundView3GetResourcesGetStringActicityProject = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.acticity_project));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(tvSave.getResources().getString(R.string.activity_save))
                    presenterGetTextLanguageMessageTvSaveGetResourcesGetStringActivitySave = presenter.getTextLanguageMessage(tvSave.getResources().getString(R.string.activity_save));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(etDescribe.getResources().getString(R.string.activity_parts_details_describe_input))
                    presenterGetTextLanguageMessageEtDescribeGetResourcesGetStringActivityPartsDetailsDescribeInput = presenter.getTextLanguageMessage(etDescribe.getResources().getString(R.string.activity_parts_details_describe_input));
                    // read com.synetec.language.mvp.LanguagePresenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_serviceproject_update_project_price))
                    presenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityServiceprojectUpdateProjectPrice = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_serviceproject_update_project_price));
        }
        // Runs whenever a bit is set, even with a null presenter, in which case every value below
        // is null.
        if ((dirtyFlags & 0x3L) != 0) {

            // The three inputs receive hints only, so text the user has typed is not overwritten
            // on a rebind.
            this.etDescribe.setHint(presenterGetTextLanguageMessageEtDescribeGetResourcesGetStringActivityPartsDetailsDescribeInput);
            this.etName.setHint(presenterGetTextLanguageMessageEtNameGetResourcesGetStringActicityProjectInput);
            this.etPrice.setHint(presenterGetTextLanguageMessageEtPriceGetResourcesGetStringActivityServiceprojectUpdateProjectPriceInput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageMboundView3GetResourcesGetStringActicityProject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityServiceprojectUpdateProjectPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityPartsDetailsDescribe);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSave, presenterGetTextLanguageMessageTvSaveGetResourcesGetStringActivitySave);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
