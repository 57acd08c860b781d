/*
 * Fills the expense search layout's labels, button texts and two field hints with translated
 * strings from a LanguagePresenter. The constructor maps eleven slots, hands eight views to the
 * superclass, keeps three unnamed labels, and marks everything dirty. setPresenter sets a dirty
 * bit and asks for a rebind. executeBindings clears the bits under the lock and, when either of
 * the two bits was set, looks up seven strings and applies them. tvBranch and tvPeople receive
 * hints rather than text, so their label shows only while they are empty.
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

public class ActivityExpenseApplySearchBindingImpl extends ActivityExpenseApplySearchBinding  {

    /**
     * No included sub-layouts are bound, so this stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The three row containers are found by id and stored at slots 8 to 10, which is why
     * mapBindings is asked for 11 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lr_branch, 8);
        sViewsWithIds.put(R.id.lr_people, 9);
        sViewsWithIds.put(R.id.lr_reset, 10);
    }
    // views
    private final TextView mboundView1;
    /**
     * These labels have binding expressions but no id, so they are held only here, taken from
     * slots 1, 3 and 7.
     */
    private final TextView mboundView3;
    private final TextView mboundView7;

    public ActivityExpenseApplySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityExpenseApplySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By the superclass parameter order, slot 0 is the root and slots 8 to 10 are the rows.
        // tvBranch, tvCancle, tvOk and tvPeople come from slots 2, 6, 5 and 4.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Clears the tag the data binding layout set on each bound view, so the tag is free for
        // other code.
        this.activityExpenseApplySearch.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvBranch.setTag(null);
        this.tvCancle.setTag(null);
        this.tvOk.setTag(null);
        this.tvPeople.setTag(null);
        // Lets DataBindingUtil find this binding from the root view later.
        setRootTag(root);
        // Runs last, after all view fields exist, and overwrites the all-ones mDirtyFlags
        // initializer with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with bit 1 instead of OR-ing it in. The 0x3 mask still
                // turns this into a full rewrite.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the 0x2 left by the constructor before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 1 (presenter) is accepted, and other ids return false. A non-LanguagePresenter
        // value fails the cast, while null clears the presenter.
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
        // Stores the field before setting bit 0, so the pass requested below reads the new
        // presenter. Id 1 in notifyPropertyChanged is the same id setVariable accepts.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observable fields, so nothing ever changes
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags in one lock keeps a setPresenter that arrives mid-pass from
        // being lost, because its bit survives for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All seven results stay null when presenter is null. Null clears the three labels and two
        // buttons, and leaves tvBranch and tvPeople with no hint.
        String presenterTextLanguageMessagePresenterGetStringActivityResetingQueryMPresenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityResetingQuery = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplySearchManMPresenterGetTextLanguageMessageTvPeopleGetResourcesGetStringActivityExpenseApplySearchMan = null;
        String presenterTextLanguageMessagePresenterGetStringActivityQueryMPresenterGetTextLanguageMessageTvOkGetResourcesGetStringActivityQuery = null;
        String presenterTextLanguageMessagePresenterGetStringActivityInfoManMPresenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityExpenseApplyInfoMan = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplySearchDepartmentMPresenterGetTextLanguageMessageTvBranchGetResourcesGetStringActivityExpenseApplySearchDepartment = null;
        String presenterTextLanguageMessagePresenterGetStringActivityCancleMPresenterGetTextLanguageMessageTvCancleGetResourcesGetStringActivityCancle = null;
        String presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementDepartmentMPresenterGetTextLanguageMessageMboundView1GetResourcesGetStringActivityExpenseApplyAddReimbursementDepartment = null;
        // Read once, so all seven lookups in this pass use the same presenter.
        LanguagePresenter presenter = mPresenter;

        // Flags 0x1 (presenter set) or 0x2 (invalidateAll) both give a non-zero result with 0x3.
        // Only 0 skips the lookups.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each key is a string resource read through the target view's own Resources and
                // passed to getTextLanguageMessage. Its return value is used as is.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_resetting_query))
                    presenterTextLanguageMessagePresenterGetStringActivityResetingQueryMPresenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityResetingQuery = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_resetting_query));
                    // read presenter.getTextLanguageMessage(tvPeople.getResources().getString(R.string.activity_expense_apply_search_man))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplySearchManMPresenterGetTextLanguageMessageTvPeopleGetResourcesGetStringActivityExpenseApplySearchMan = presenter.getTextLanguageMessage(tvPeople.getResources().getString(R.string.activity_expense_apply_search_man));
                    // read presenter.getTextLanguageMessage(tvOk.getResources().getString(R.string.activity_query))
                    presenterTextLanguageMessagePresenterGetStringActivityQueryMPresenterGetTextLanguageMessageTvOkGetResourcesGetStringActivityQuery = presenter.getTextLanguageMessage(tvOk.getResources().getString(R.string.activity_query));
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_expense_apply_info_man))
                    presenterTextLanguageMessagePresenterGetStringActivityInfoManMPresenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityExpenseApplyInfoMan = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_expense_apply_info_man));
                    // read presenter.getTextLanguageMessage(tvBranch.getResources().getString(R.string.activity_expense_apply_search_department))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplySearchDepartmentMPresenterGetTextLanguageMessageTvBranchGetResourcesGetStringActivityExpenseApplySearchDepartment = presenter.getTextLanguageMessage(tvBranch.getResources().getString(R.string.activity_expense_apply_search_department));
                    // read presenter.getTextLanguageMessage(tvCancle.getResources().getString(R.string.activity_cancle))
                    presenterTextLanguageMessagePresenterGetStringActivityCancleMPresenterGetTextLanguageMessageTvCancleGetResourcesGetStringActivityCancle = presenter.getTextLanguageMessage(tvCancle.getResources().getString(R.string.activity_cancle));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_expense_apply_add_reimbursement_department))
                    presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementDepartmentMPresenterGetTextLanguageMessageMboundView1GetResourcesGetStringActivityExpenseApplyAddReimbursementDepartment = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_expense_apply_add_reimbursement_department));
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, presenterTextLanguageMessagePresenterGetStringActivityExpenseApplyAddReimbursementDepartmentMPresenterGetTextLanguageMessageMboundView1GetResourcesGetStringActivityExpenseApplyAddReimbursementDepartment);
            TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessagePresenterGetStringActivityInfoManMPresenterGetTextLanguageMessageMboundView3GetResourcesGetStringActivityExpenseApplyInfoMan);
            TextViewBindingAdapter.setText(this.mboundView7, presenterTextLanguageMessagePresenterGetStringActivityResetingQueryMPresenterGetTextLanguageMessageMboundView7GetResourcesGetStringActivityResetingQuery);
            // setHint instead of setText: the translated string shows only while tvBranch has no
            // text of its own, so a value already placed there survives a rebind.
            this.tvBranch.setHint(presenterTextLanguageMessagePresenterGetStringActivityExpenseApplySearchDepartmentMPresenterGetTextLanguageMessageTvBranchGetResourcesGetStringActivityExpenseApplySearchDepartment);
            TextViewBindingAdapter.setText(this.tvCancle, presenterTextLanguageMessagePresenterGetStringActivityCancleMPresenterGetTextLanguageMessageTvCancleGetResourcesGetStringActivityCancle);
            TextViewBindingAdapter.setText(this.tvOk, presenterTextLanguageMessagePresenterGetStringActivityQueryMPresenterGetTextLanguageMessageTvOkGetResourcesGetStringActivityQuery);
            // Same as tvBranch: the hint leaves any text already in tvPeople untouched.
            this.tvPeople.setHint(presenterTextLanguageMessagePresenterGetStringActivityExpenseApplySearchManMPresenterGetTextLanguageMessageTvPeopleGetResourcesGetStringActivityExpenseApplySearchMan);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
