/*
 * Binds the labels of the expense-apply-add screen to localized text from a LanguagePresenter. The
 * constructor pulls 24 views out of the inflated layout. It passes the named views to the
 * superclass, keeps eight label TextViews privately, and then marks everything dirty.
 * setPresenter, called directly or through setVariable, stores the presenter, sets a dirty bit and
 * asks for a rebind. executeBindings then snapshots and clears the bits and, when either bit is
 * set, writes nine translated strings into the views. Every method that reads or writes the
 * dirty-flag long, the only state shared between callers and the rebind pass, does so under the
 * object's lock.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityExpenseApplyAddBindingImpl extends ActivityExpenseApplyAddBinding  {

    /**
     * There are no included sub-layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array, so slots 11 to 23 are filled by id. The
     * constructor reads them back by the same numbers: for example, R.id.lv lands in bindings[21]
     * and is passed up as the ListView4ScrollView argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.scrollView, 11);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.tv_allMoney, 12);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.lr_applyType, 13);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.tv_applyType, 14);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.lr_branch, 15);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.tv_branch, 16);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.lr_applyPeople, 17);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.tv_applyPeople, 18);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.lr_carCode, 19);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.tv_carCode, 20);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.lv, 21);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.gv_audit, 22);
        sViewsWithIds.put(com.synetec.keepcarhelp_full.R.id.gv_copy, 23);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * These label views have no field in the superclass, so they are kept only here. The number in
     * each name is the view's slot in the bindings array, and executeBindings writes their text.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks root and fills a 24-slot array, indices 0 to 23, which matches the highest
     * slot used (23, gv_copy); the private constructor then unpacks it.
     */
    public ActivityExpenseApplyAddBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The third super argument, 0, means no observable fields are tracked, which is why
     * onFieldChange always returns false. Slots must follow the superclass parameter order,
     * because each one is cast to that parameter's view type and a wrong slot throws
     * ClassCastException here.
     */
    private ActivityExpenseApplyAddBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[7]
            , (com.synetec.keepcarhelp.view.GridView4ScrollView) bindings[22]
            , (com.synetec.keepcarhelp.view.GridView4ScrollView) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[21]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            );
        // Each bound view's tag is cleared once the view has been taken from the array.
        this.activityExpenseApplyAdd.setTag(null);
        this.etRemark.setTag(null);
        // The unnamed label views are fetched here rather than in super because the superclass has
        // no fields for them.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAddInfo.setTag(null);
        // Records this binding on the root view before the first rebind is queued.
        setRootTag(root);
        // Sets the dirty bits so the first pass writes every label, even if no presenter is ever
        // set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing them in. Because executeBindings tests the
     * mask 0x3, that value alone is enough to rewrite all nine views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set; executeBindings zeroes the flags at its start, so
     * this turns false once a pass begins.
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
     * Only variable id 1 is accepted and is routed to setPresenter, so the argument must be a
     * LanguagePresenter or null or the cast throws ClassCastException. Any other id returns false
     * and leaves state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is stored before the bit is set, so the pass triggered by the request reads the
     * new presenter. Null is accepted, and the next pass then hands null to every label.
     * notifyPropertyChanged(1) informs listeners of the bindable presenter property.
     */
    @Override
    public void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the field count is 0), so there is never a field change
     * to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a setPresenter that arrives during the pass
     * sets fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mboundView102 = null;
        java.lang.String mboundView62 = null;
        java.lang.String mboundView32 = null;
        java.lang.String mboundView42 = null;
        java.lang.String mboundView52 = null;
        // The presenter is read once into a local so that all nine lookups in this pass use the
        // same instance.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String etRemarkandroidHintJavaLangStringActivityRepairdOfferRemarkInput = null;
        java.lang.String mboundView9java1 = null;
        java.lang.String mboundView2java1 = null;
        java.lang.String mboundView1presenter = null;
        java.lang.String tvAddInfoPresenterGetTextLanguageMessageTvAddInfoResourcesGetStringActivityExpenseApplyAddAddDetail = null;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 2, so this block runs.
        // After a setPresenter on cleared flags they are 0x1, and 0x1 & 0x3 = 1, so it runs too.
        // Only flags equal to 0 skip it.
        if ((dirtyFlags & 0x3L) != 0) {



                    // With a null presenter none of the lookups run and every local stays null.
                    // Otherwise each lookup reads a raw string through the target view's Resources
                    // and passes it through getTextLanguageMessage to get the text shown.
                    if (presenter != null) {
                        // read presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_expense_apply_add_cc_personnel))
                        mboundView102 = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_expense_apply_add_cc_personnel));
                        // read presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_expense_apply_add_remark))
                        mboundView62 = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_expense_apply_add_remark));
                        // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_expense_apply_add_reimbursement_department))
                        mboundView32 = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_expense_apply_add_reimbursement_department));
                        // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_expense_apply_add_reimbursement_officer))
                        mboundView42 = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_expense_apply_add_reimbursement_officer));
                        // read presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_picking_info_update_tech_search_car))
                        mboundView52 = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_picking_info_update_tech_search_car));
                        // read presenter.getTextLanguageMessage(etRemark.getResources().getString(R.string.activity_repaird_offer_remark_input))
                        etRemarkandroidHintJavaLangStringActivityRepairdOfferRemarkInput = presenter.getTextLanguageMessage(etRemark.getResources().getString(R.string.activity_repaird_offer_remark_input));
                        // read presenter.getTextLanguageMessage(tvAddInfo.getResources().getString(R.string.activity_expense_apply_add_add_details))
                        tvAddInfoPresenterGetTextLanguageMessageTvAddInfoResourcesGetStringActivityExpenseApplyAddAddDetail = presenter.getTextLanguageMessage(tvAddInfo.getResources().getString(R.string.activity_expense_apply_add_add_details));
                        // read presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_expense_apply_add_reviewer))
                        mboundView9java1 = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_expense_apply_add_reviewer));
                        // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_expense_apply_add_reimbursement_type))
                        mboundView2java1 = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_expense_apply_add_reimbursement_type));
                        // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_expense_apply_add_all_money))
                        mboundView1presenter = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_expense_apply_add_all_money));
                    }
                }
        // Uses the same mask as above, so the writes happen exactly when the lookups were
        // attempted; with a null presenter every view is handed null.
        if ((dirtyFlags & 0x3L) != 0) {

            // etRemark receives its string as a hint, not as text, so the user's typed input is
            // left alone.
            this.etRemark.setHint(etRemarkandroidHintJavaLangStringActivityRepairdOfferRemarkInput);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1presenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, mboundView102);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2java1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView32);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView42);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView52);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView62);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, mboundView9java1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddInfo, tvAddInfoPresenterGetTextLanguageMessageTvAddInfoResourcesGetStringActivityExpenseApplyAddAddDetail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
