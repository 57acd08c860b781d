/*
 * Builds the fragment_basis_update_two view tree into a binding and fills four untagged-id text
 * views with strings from a LanguagePresenter. The constructor maps twelve views (the root and
 * four tagged text views in slots 0 to 4, seven id views in slots 5 to 11), clears the tags and
 * marks the binding dirty. setPresenter sets a dirty bit, and executeBindings takes and clears the
 * bits under a lock, then looks up and writes all four texts. The id views are only exposed to
 * callers; the binding never changes them.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class FragmentBasisUpdateTwoBindingImpl extends FragmentBasisUpdateTwoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot from 5 to 11, and the constructor's casts must read the same
        // slots.
        sViewsWithIds.put(R.id.img_set, 5);
        sViewsWithIds.put(R.id.tv_man, 6);
        sViewsWithIds.put(R.id.tv_compane_name, 7);
        sViewsWithIds.put(R.id.lr_basic_staff, 8);
        sViewsWithIds.put(R.id.lr_shop_info, 9);
        sViewsWithIds.put(R.id.lr_basic_borrow, 10);
        sViewsWithIds.put(R.id.lr_optimizeSuggest, 11);
    }
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;

    public FragmentBasisUpdateTwoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover the root, four tagged text views and the seven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBasisUpdateTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, lrBasicBorrow comes second but reads slot 10, and tvMan comes last but reads
        // slot 6.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        // Slots 0 to 4 were found by their binding tags, so each tag is cleared after the view is
        // stored.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and requests the first rebind, so the four texts are written even
        // before a presenter is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2, a bit inside the 0x3 mask, so the next executeBindings rewrites
     * every text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set; executeBindings is the only place that clears them.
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
     * Accepts only id 1 and casts it to LanguagePresenter; any other id returns false, and a value
     * of the wrong type throws.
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
     * Keeps any pending bits by OR-ing 0x1, then notifies property 1 and schedules the rebind;
     * null is accepted.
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
     * There are no observable fields, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the flags and zeroing them under one lock means a setter racing with this method
        // sets a new bit that the next pass will see.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String presenterTextLanguageMessageMboundView3AndroidStringFragmentBasisUpdateNeedToBorrow = null;
        String presenterTextLanguageMessageMboundView2AndroidStringFragmentWorkbenchUpdateTechnicianProdInfo = null;
        String presenterTextLanguageMessageMboundView4AndroidStringFragmentBasisUpdateSuggestions = null;
        LanguagePresenter presenter = mPresenter;
        String presenterTextLanguageMessageMboundView1AndroidStringFragmentBasisUpdateTwoStaffManagement = null;

        // Either bit leads to a full lookup. For example, flags of 0x2 alone after construction
        // still give 0x2 & 0x3, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each view's resource string is handed to the presenter and the returned value is
                // kept; a null presenter leaves all four strings null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.fragment_basis_update_need_to_borrow))
                    presenterTextLanguageMessageMboundView3AndroidStringFragmentBasisUpdateNeedToBorrow = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.fragment_basis_update_need_to_borrow));
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_workbench_update_technician_prodInfo))
                    presenterTextLanguageMessageMboundView2AndroidStringFragmentWorkbenchUpdateTechnicianProdInfo = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_workbench_update_technician_prodInfo));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.fragment_basis_update_suggestions))
                    presenterTextLanguageMessageMboundView4AndroidStringFragmentBasisUpdateSuggestions = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.fragment_basis_update_suggestions));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.fragment_basis_update_two_staff_management))
                    presenterTextLanguageMessageMboundView1AndroidStringFragmentBasisUpdateTwoStaffManagement = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.fragment_basis_update_two_staff_management));
                }
        }
        // Writes the four texts, null ones included, whenever a lookup was attempted.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, presenterTextLanguageMessageMboundView1AndroidStringFragmentBasisUpdateTwoStaffManagement);
            TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessageMboundView2AndroidStringFragmentWorkbenchUpdateTechnicianProdInfo);
            TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessageMboundView3AndroidStringFragmentBasisUpdateNeedToBorrow);
            TextViewBindingAdapter.setText(this.mboundView4, presenterTextLanguageMessageMboundView4AndroidStringFragmentBasisUpdateSuggestions);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
