/*
 * Binds the expense-apply detail layout to a LanguagePresenter: ten labels get their text from the
 * presenter's getTextLanguageMessage, which is fed the layout's own string resources. The
 * constructor finds every view once through mapBindings. It passes most of them to the superclass
 * fields, keeps eight unnamed labels here, and then marks everything dirty. setPresenter or
 * setVariable stores the presenter and sets a dirty bit. The rebind that requestRebind schedules
 * runs executeBindings, which takes and clears the bits under the object's lock and rewrites all
 * ten labels whenever either bit is set. With no presenter, every label is set to null.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class ActivityExpenseApplyInfoBindingImpl extends ActivityExpenseApplyInfoBinding  {

    /**
     * No included sub-layouts are bound in this layout, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array for views that are found by id
     * and carry no expression. They take slots 11 to 20, so mapBindings is asked for 21 slots (0
     * to 20).
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_applyType, 11);
        sViewsWithIds.put(R.id.tv_branch, 12);
        sViewsWithIds.put(R.id.tv_applyPeople, 13);
        sViewsWithIds.put(R.id.tv_applyNow, 14);
        sViewsWithIds.put(R.id.tv_car_number, 15);
        sViewsWithIds.put(R.id.tv_remark, 16);
        sViewsWithIds.put(R.id.lr_apply_history, 17);
        sViewsWithIds.put(R.id.v_apply_history, 18);
        sViewsWithIds.put(R.id.lv_info, 19);
        sViewsWithIds.put(R.id.lv_aduit, 20);
    }
    // views
    private final TextView mboundView1;
    /**
     * These eight labels carry binding expressions but have no id, so they exist only as private
     * fields here. They come from slots 1 to 8 of the mapped array.
     */
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;

    /**
     * mapBindings walks the root view once and returns the 21-slot array indexed by slot number.
     * The private constructor then hands the slots out to fields.
     */
    public ActivityExpenseApplyInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityExpenseApplyInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[17]
            , (ListView4ScrollView) bindings[20]
            , (ListView4ScrollView) bindings[19]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[16]
            , (TextView) bindings[10]
            , (View) bindings[18]
            );
        // setTag(null) clears the tag that the data binding layout puts on each bound view, which
        // leaves the tag free for other code. The superclass has already stored the views passed
        // above.
        this.activityExpenseApplyInfo.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvReject.setTag(null);
        this.tvSure.setTag(null);
        // Links the root view back to this binding, so DataBindingUtil can later find the binding
        // from the view.
        setRootTag(root);
        // Runs after every view field is assigned, so the first binding pass has all ten labels to
        // write. The mDirtyFlags initializer (all bits set) has already run by now and is
        // overwritten here with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR: a full invalidation replaces any pending bits with bit
                // 1 alone. The 0x3 mask in executeBindings still treats that as "rewrite every
                // label".
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock. It schedules executeBindings and does not bind here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x2 the constructor leaves before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 1 is known, and any other id returns false so the caller can tell the variable
        // was not taken. A value that is not a LanguagePresenter fails the cast, while null passes
        // and clears the presenter.
        boolean variableSet = true;
        // 1 is the id of the "presenter" variable
        if (1 == variableId) {
            setPresenter((LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        // The field is written before the dirty bit, so the pass requested below reads the new
        // presenter. notifyPropertyChanged(1) informs observers of the bindable presenter
        // property, using the same id 1 as setVariable.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Asks for a pass instead of binding synchronously, so the labels change when
        // executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable fields are watched
        // and there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside one lock means that a setPresenter landing during
        // this pass sets a fresh bit. That bit triggers another pass instead of being wiped at the
        // end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All ten results start as null. They stay null when presenter is null, and the setText
        // calls below then blank the labels rather than leave older text.
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyReimbursementRejectMPresenterGetTextLanguageMessageTvRejectGetResourcesGetStringActivityExpenseApplyReimbursementReject = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyInfoManMPresenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityExpenseApplyInfoMan = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementDepartmentMPresenterGetTextLanguageMessageMboundView2GetResourcesGetStringActivityExpenseApplyAddReimbursementDepartment = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyHisMPresenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityExpenseApplyHis = null;
        String presenterTextLanguageMessagePresenterGetStringActivityOkMPresenterGetTextLanguageMessageTvSureGetResourcesGetStringActivityOk = null;
        String presenterTextLanguageMessagePresenterGetStringActivityRepairdOfferRemarkMPresenterGetTextLanguageMessageMboundView6GetResourcesGetStringActivityRepairdOfferRemark = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyReimbursementDetailsMPresenterGetTextLanguageMessageMboundView8GetResourcesGetStringActivityExpenseApplyReimbursementDetails = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyCarcodeMPresenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityExpenseApplyCarcode = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementTypeMPresenterGetTextLanguageMessageMboundView1GetResourcesGetStringActivityExpenseApplyAddReimbursementType = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyThisReimbursementMPresenterGetTextLanguageMessageMboundView4GetResourcesGetStringActivityExpenseApplyThisReimbursement = null;
        // Read once into a local, so every lookup in this pass uses the same presenter even if
        // setPresenter runs in the meantime.
        LanguagePresenter presenter = mPresenter;

        // Either bit reloads everything. For example, flags 0x1 after setPresenter give 0x1 & 0x3
        // = 0x1, and flags 0x2 after invalidateAll give 0x2. Only flags 0 skip the work.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each label's key is a string resource read through that label's own Resources
                // and passed to getTextLanguageMessage. The returned string is shown unchanged.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_expense_apply_add_reimbursement_department))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementDepartmentMPresenterGetTextLanguageMessageMboundView2GetResourcesGetStringActivityExpenseApplyAddReimbursementDepartment = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_expense_apply_add_reimbursement_department));
                    // read presenter.getTextLanguageMessage(tvSure.getResources().getString(R.string.activity_ok))
                    presenterTextLanguageMessagePresenterGetStringActivityOkMPresenterGetTextLanguageMessageTvSureGetResourcesGetStringActivityOk = presenter.getTextLanguageMessage(tvSure.getResources().getString(R.string.activity_ok));
                    // read presenter.getTextLanguageMessage(tvReject.getResources().getString(R.string.activity_expense_apply_reimbursement_reject))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyReimbursementRejectMPresenterGetTextLanguageMessageTvRejectGetResourcesGetStringActivityExpenseApplyReimbursementReject = presenter.getTextLanguageMessage(tvReject.getResources().getString(R.string.activity_expense_apply_reimbursement_reject));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_expense_apply_this_reimbursement))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyThisReimbursementMPresenterGetTextLanguageMessageMboundView4GetResourcesGetStringActivityExpenseApplyThisReimbursement = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_expense_apply_this_reimbursement));
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_expense_apply_info_man))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyInfoManMPresenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityExpenseApplyInfoMan = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_expense_apply_info_man));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_expense_apply_add_reimbursement_type))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementTypeMPresenterGetTextLanguageMessageMboundView1GetResourcesGetStringActivityExpenseApplyAddReimbursementType = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_expense_apply_add_reimbursement_type));
                    // read presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_expense_apply_his))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyHisMPresenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityExpenseApplyHis = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_expense_apply_his));
                    // read presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_expense_apply_carcode))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyCarcodeMPresenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityExpenseApplyCarcode = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_expense_apply_carcode));
                    // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_expense_apply_reimbursement_details))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyReimbursementDetailsMPresenterGetTextLanguageMessageMboundView8GetResourcesGetStringActivityExpenseApplyReimbursementDetails = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_expense_apply_reimbursement_details));
                    // read presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_repaird_offer_remark))
                    presenterTextLanguageMessagePresenterGetStringActivityRepairdOfferRemarkMPresenterGetTextLanguageMessageMboundView6GetResourcesGetStringActivityRepairdOfferRemark = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_repaird_offer_remark));
                }


        }
        // The views are written only after every lookup above has finished, under the same mask,
        // so all ten labels change in one block.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementTypeMPresenterGetTextLanguageMessageMboundView1GetResourcesGetStringActivityExpenseApplyAddReimbursementType);
            TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementDepartmentMPresenterGetTextLanguageMessageMboundView2GetResourcesGetStringActivityExpenseApplyAddReimbursementDepartment);
            TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyInfoManMPresenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityExpenseApplyInfoMan);
            TextViewBindingAdapter.setText(this.mboundView4, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyThisReimbursementMPresenterGetTextLanguageMessageMboundView4GetResourcesGetStringActivityExpenseApplyThisReimbursement);
            TextViewBindingAdapter.setText(this.mboundView5, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyCarcodeMPresenterGetTextLanguageMessageMboundView5GetResourcesGetStringActivityExpenseApplyCarcode);
            TextViewBindingAdapter.setText(this.mboundView6, presenterTextLanguageMessagePresenterGetStringActivityRepairdOfferRemarkMPresenterGetTextLanguageMessageMboundView6GetResourcesGetStringActivityRepairdOfferRemark);
            TextViewBindingAdapter.setText(this.mboundView7, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyHisMPresenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityExpenseApplyHis);
            TextViewBindingAdapter.setText(this.mboundView8, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyReimbursementDetailsMPresenterGetTextLanguageMessageMboundView8GetResourcesGetStringActivityExpenseApplyReimbursementDetails);
            // tvReject and tvSure belong to the superclass but get their text the same way as the
            // private labels.
            TextViewBindingAdapter.setText(this.tvReject, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyReimbursementRejectMPresenterGetTextLanguageMessageTvRejectGetResourcesGetStringActivityExpenseApplyReimbursementReject);
            TextViewBindingAdapter.setText(this.tvSure, presenterTextLanguageMessagePresenterGetStringActivityOkMPresenterGetTextLanguageMessageTvSureGetResourcesGetStringActivityOk);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
