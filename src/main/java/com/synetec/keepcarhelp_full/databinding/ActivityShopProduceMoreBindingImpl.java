/*
 * Fills the shop-produce-more screen's labels, input hints and finish button with text from a
 * LanguagePresenter. The constructor maps the layout into a 31-slot array. It hands seventeen
 * views to the base class, keeps the root LinearLayout and thirteen label TextViews itself, and
 * marks everything dirty. setPresenter and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock. When either bit is set, it
 * resolves eighteen string resources through getTextLanguageMessage and writes four of the results
 * as hints and fourteen as text.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

/**
 * Tracks one variable, the presenter, and no observable fields, so only setPresenter and
 * invalidateAll schedule work.
 */
public class ActivityShopProduceMoreBindingImpl extends ActivityShopProduceMoreBinding  {

    /**
     * Null because the layout has no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 19–30 for views with an id but no binding expression. These include
     * et_low_limit, et_up_limit and et_biaozhun_inventory, which therefore get no hint from this
     * class. Slots 0–18 come from binding tags, for 31 slots in all.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_title, 19);
        sViewsWithIds.put(R.id.tv_bar_code, 20);
        sViewsWithIds.put(R.id.tv_brand, 21);
        sViewsWithIds.put(R.id.tv_address, 22);
        sViewsWithIds.put(R.id.tv_category, 23);
        sViewsWithIds.put(R.id.tv_piecework_unit, 24);
        sViewsWithIds.put(R.id.ly_inventory_warning, 25);
        sViewsWithIds.put(R.id.iv_inventory_warn, 26);
        sViewsWithIds.put(R.id.ly_inventory_ware_content, 27);
        sViewsWithIds.put(R.id.et_low_limit, 28);
        sViewsWithIds.put(R.id.et_up_limit, 29);
        sViewsWithIds.put(R.id.et_biaozhun_inventory, 30);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The root LinearLayout above and these thirteen TextViews have binding expressions but no
     * view id, so they stay private to this class.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView14;
    private final android.widget.TextView mboundView15;
    private final android.widget.TextView mboundView16;
    private final android.widget.TextView mboundView17;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings fills an array of 31, one entry for each slot 0–30; slot 30, for
     * et_biaozhun_inventory, is the highest index used and must fit.
     */
    public ActivityShopProduceMoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the base constructor's parameter order. For example, slot 30 is the
     * first argument and becomes etBiaozhunInventory, while slot 5 becomes etCharacteristicCode.
     */
    private ActivityShopProduceMoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so no observable fields are watched.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[30]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[5]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[28]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[13]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[3]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[29]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[11]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the tag used to find each view that has a binding expression: the four hinted
        // inputs here and tvOk at slot 18. The base-class views found by id keep their tags.
        this.etCharacteristicCode.setTag(null);
        this.etPackNumber.setTag(null);
        this.etSpec.setTag(null);
        this.etWeight.setTag(null);
        // The root is taken from slot 0 and kept only here; apart from clearing its tag, nothing
        // in this class writes to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvOk.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass runs even without a
        // presenter. In that case all eighteen labels and hints become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; a pending presenter bit is dropped, but 0x2 still
                // passes the 0x3 mask, so the next pass recomputes everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, from a setPresenter or invalidateAll until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted and forwarded to setPresenter. Other ids return false
        // with no effect, and a value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        // Stored before the dirty bit is raised, so the pass that consumes bit 0x1 reads this
        // presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1, then schedules a rebind. Passing null is allowed and
        // blanks every label on the next pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change; no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a presenter change arriving mid-pass
        // sets a new bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_parts_details_code))
        java.lang.String presenterGetTextLanguageMessageMboundView1GetResou = null;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter.getTextLanguageMessage(etCharacteristicCode.getResources().getString(R.string.activity_parts_details_feature_input))
        java.lang.String presenterGetTextLanguageMessageEtCharacteristicCodeGetReso = null;
        // presenter
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        // presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.activity_parts_details_inventory_standard))
        java.lang.String presenterGetTextLanguageMessageMboundView17GetRes = null;
        // presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_parts_details_adress))
        java.lang.String presenterGetTextLanguageMessageMboundView7GetResour = null;
        // presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.activity_parts_details_limit))
        java.lang.String presenterGetTextLanguageMessageMboundView15GetResou = null;
        // presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_parts_details_unit))
        java.lang.String presenterGetTextLanguageMessageMboundView9GetResour = null;
        // presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_parts_details_packages))
        java.lang.String presenterGetTextLanguageMessageMboundView12GetResou = null;
        // presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_parts_details_inventory))
        java.lang.String presenterGetTextLanguageMessageMboundView14GetResou = null;
        // presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_parts_details_weight))
        java.lang.String presenterGetTextLanguageMessageMboundView10GetResou = null;
        // presenter.getTextLanguageMessage(mboundView16.getResources().getString(R.string.activity_parts_details_upper_limit))
        java.lang.String presenterGetTextLanguageMessageMboundView16GetResou = null;
        // presenter.getTextLanguageMessage(etSpec.getResources().getString(R.string.activity_parts_details_spec_input))
        java.lang.String presenterGetTextLanguageMessageEtSpecGetResourc = null;
        // presenter.getTextLanguageMessage(etPackNumber.getResources().getString(R.string.activity_parts_details_packages_input))
        java.lang.String presenterGetTextLanguageMessageEtPackNumberGetReso = null;
        // presenter.getTextLanguageMessage(tvOk.getResources().getString(R.string.activity_add_shop_produce_finish))
        java.lang.String presenterGetTextLanguageMessageTvOkGetResourc = null;
        // presenter.getTextLanguageMessage(etWeight.getResources().getString(R.string.activity_parts_details_weight_input))
        java.lang.String presenterGetTextLanguageMessageEtWeightGetResour = null;
        // presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_parts_details_feature))
        java.lang.String presenterGetTextLanguageMessageMboundView4GetResou = null;
        // presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_parts_details_spec))
        java.lang.String presenterGetTextLanguageMessageMboundView2GetResou = null;
        // presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_parts_details_brand))
        java.lang.String presenterGetTextLanguageMessageMboundView6GetResou = null;
        // presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_parts_details_category))
        java.lang.String presenterGetTextLanguageMessageMboundView8GetResou = null;


        // Both bits fall inside 0x3. After construction (0x2) and setPresenter (0x1) the flags are
        // 0x3; a later setPresenter alone gives 0x1. Both values give a nonzero result with 0x3,
        // so the strings are recomputed. Flags of 0 skip both blocks.
        if ((dirtyFlags & 0x3L) != 0) {



                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
            // With a null presenter all eighteen strings stay null, and the block below writes
            // null into each view.
            if (presenterJavaLangObjectNull) {


                // Each resource is resolved through the target view's own Resources and then
                // passed through the presenter. The presenter's return value, not the raw
                // resource, is what the view shows.
                presenterGetTextLanguageMessageMboundView1GetResou = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_parts_details_code));
                presenterGetTextLanguageMessageEtCharacteristicCodeGetReso = presenter.getTextLanguageMessage(etCharacteristicCode.getResources().getString(R.string.activity_parts_details_feature_input));
                presenterGetTextLanguageMessageMboundView17GetRes = presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.activity_parts_details_inventory_standard));
                presenterGetTextLanguageMessageMboundView7GetResour = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_parts_details_adress));
                presenterGetTextLanguageMessageMboundView15GetResou = presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.activity_parts_details_limit));
                presenterGetTextLanguageMessageMboundView9GetResour = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_parts_details_unit));
                presenterGetTextLanguageMessageMboundView12GetResou = presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_parts_details_packages));
                presenterGetTextLanguageMessageMboundView14GetResou = presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_parts_details_inventory));
                presenterGetTextLanguageMessageMboundView10GetResou = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_parts_details_weight));
                presenterGetTextLanguageMessageMboundView16GetResou = presenter.getTextLanguageMessage(mboundView16.getResources().getString(R.string.activity_parts_details_upper_limit));
                presenterGetTextLanguageMessageEtSpecGetResourc = presenter.getTextLanguageMessage(etSpec.getResources().getString(R.string.activity_parts_details_spec_input));
                presenterGetTextLanguageMessageEtPackNumberGetReso = presenter.getTextLanguageMessage(etPackNumber.getResources().getString(R.string.activity_parts_details_packages_input));
                // tvOk is the only view whose resource comes from the activity_add_shop_produce
                // group rather than activity_parts_details.
                presenterGetTextLanguageMessageTvOkGetResourc = presenter.getTextLanguageMessage(tvOk.getResources().getString(R.string.activity_add_shop_produce_finish));
                presenterGetTextLanguageMessageEtWeightGetResour = presenter.getTextLanguageMessage(etWeight.getResources().getString(R.string.activity_parts_details_weight_input));
                presenterGetTextLanguageMessageMboundView4GetResou = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_parts_details_feature));
                presenterGetTextLanguageMessageMboundView2GetResou = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_parts_details_spec));
                presenterGetTextLanguageMessageMboundView6GetResou = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_parts_details_brand));
                presenterGetTextLanguageMessageMboundView8GetResou = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_parts_details_category));
            }
        }
        // Uses the same mask as the lookup block, so views are written only after their strings
        // were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // These four inputs get the translated text as a hint; the fourteen views below get it
            // as text.
            this.etCharacteristicCode.setHint(presenterGetTextLanguageMessageEtCharacteristicCodeGetReso);
            this.etPackNumber.setHint(presenterGetTextLanguageMessageEtPackNumberGetReso);
            this.etSpec.setHint(presenterGetTextLanguageMessageEtSpecGetResourc);
            this.etWeight.setHint(presenterGetTextLanguageMessageEtWeightGetResour);
            // TextViewBindingAdapter.setText leaves a view untouched when the new text equals what
            // it already shows.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterGetTextLanguageMessageMboundView1GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterGetTextLanguageMessageMboundView10GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, presenterGetTextLanguageMessageMboundView12GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, presenterGetTextLanguageMessageMboundView14GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, presenterGetTextLanguageMessageMboundView15GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, presenterGetTextLanguageMessageMboundView16GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, presenterGetTextLanguageMessageMboundView17GetRes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageMboundView2GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageMboundView4GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterGetTextLanguageMessageMboundView6GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageMboundView7GetResour);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterGetTextLanguageMessageMboundView8GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterGetTextLanguageMessageMboundView9GetResour);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOk, presenterGetTextLanguageMessageTvOkGetResourc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
