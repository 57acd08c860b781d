/*
 * Fills the product search views from a tree inflated from the layout, and keeps their labels and
 * hints in step with the language presenter. mapBindings walks the tree once into an array of 35
 * slots, and the constructor hands these slots to the base fields and to private text views.
 * Setting a presenter or invalidating sets bits in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears the bits under the lock, resolves 21 strings through the
 * presenter and writes them to the views. The lock on this guards mDirtyFlags because setters and
 * the binding pass can run at different times.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityProdSearchBindingImpl extends ActivityProdSearchBinding  {

    /**
     * Null because the layout includes no other layouts with bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to the slots 22 to 34 for views that have an id but no bound expression; slots
     * 0 to 21 are filled from the binding tags on the views themselves.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_prodCode, 22);
        sViewsWithIds.put(R.id.img_scan, 23);
        sViewsWithIds.put(R.id.img_prodNameSearch, 24);
        sViewsWithIds.put(R.id.img_carTypeSearch, 25);
        sViewsWithIds.put(R.id.ll_classify, 26);
        sViewsWithIds.put(R.id.img_classifySearch, 27);
        sViewsWithIds.put(R.id.ll_specifications, 28);
        sViewsWithIds.put(R.id.img_adressSearch, 29);
        sViewsWithIds.put(R.id.ll_supplier, 30);
        sViewsWithIds.put(R.id.img_supplierSearch, 31);
        sViewsWithIds.put(R.id.ll_whid, 32);
        sViewsWithIds.put(R.id.img_whidSearch, 33);
        sViewsWithIds.put(R.id.rl_congZhiSearch, 34);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * Slot count 35 covers indices 0 to 34, the highest slot used by sViewsWithIds and the
     * constructor.
     */
    public ActivityProdSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the base constructor's parameter order, not slot order: etFigureNum
     * comes from slot 4 and etProdCode from slot 2. A mismatched slot either throws
     * ClassCastException or silently assigns a view of the same type to the wrong field. The local
     * field count is 0 because nothing observable is tracked.
     */
    private ActivityProdSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[4]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[2]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[12]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            );
        // Each bound view had a binding tag that mapBindings read; clearing it leaves the view's
        // tag null once mapping is done.
        this.activityProdSearch.setTag(null);
        this.etFigureNum.setTag(null);
        this.etProdCode.setTag(null);
        this.etSpecifications.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvAdress.setTag(null);
        this.tvCancle.setTag(null);
        this.tvCarType.setTag(null);
        this.tvClassify.setTag(null);
        this.tvClassifyTitle.setTag(null);
        this.tvOk.setTag(null);
        this.tvProdName.setTag(null);
        this.tvResetSearch.setTag(null);
        this.tvSupplier.setTag(null);
        this.tvWhid.setTag(null);
        // Stores this binding on the root view so the library can later find it from that view.
        setRootTag(root);
        // Schedules the first pass even without a presenter; that pass sends null to every bound
        // label and hint.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which drops any pending 0x1 bit; that loses nothing
     * because 0x2 alone passes the 0x3 test in executeBindings and refreshes every text.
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
        // The lock makes the read see flags written by setters on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 is the same id that setPresenter announces through notifyPropertyChanged. For any other
     * id it returns false and changes nothing. For id 1, an object that is not a LanguagePresenter
     * throws ClassCastException.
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
     * Bit 0x1 marks a presenter change. The texts are not written here; requestRebind only
     * schedules executeBindings, so several calls before the next pass give a single refresh.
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
     * No observable fields are registered (local field count 0), so no change is ever handled
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Recomputes and writes all 21 bound labels and hints from the current presenter whenever a
     * dirty bit is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together, so a setPresenter call made during this pass sets
        // a fresh bit and gets a pass of its own instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so each string in this pass comes from the same presenter even if
        // the field changes meanwhile.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String androidPresent = null;
        java.lang.String androidPresent1 = null;
        java.lang.String androidPresent2 = null;
        java.lang.String androidPresent3 = null;
        java.lang.String androidPresent4 = null;
        java.lang.String androidPresent5 = null;
        java.lang.String androidPresent6 = null;
        java.lang.String androidPresent7 = null;
        java.lang.String androidPresent8 = null;
        java.lang.String androidPresent9 = null;
        java.lang.String androidPresent10 = null;
        java.lang.String androidPresent11 = null;
        java.lang.String androidPresent12 = null;
        java.lang.String androidPresent13 = null;
        java.lang.String androidPresent14 = null;
        java.lang.String androidPresent15 = null;
        java.lang.String androidPresent16 = null;
        java.lang.String androidPresent17 = null;
        java.lang.String androidPresent18 = null;
        java.lang.String androidPresent19 = null;
        java.lang.String androidPresent20 = null;

        // 0x3 covers both the presenter bit 0x1 and the invalidate bit 0x2. After setPresenter
        // alone the flags are 0x1, and 0x1 & 0x3 = 1, so every string is reloaded.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each string is the resource text, resolved with the resources of the view that
                // will show it, passed through getTextLanguageMessage. For example,
                // activity_cancle becomes androidPresent14, which goes to tvCancle. With a null
                // presenter every string stays null, and the views below are given null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(@string/activity_workbench_store_clerk_update_info_shelf_whid_input)
                    androidPresent = presenter.getTextLanguageMessage(this.tvWhid.getResources().getString(R.string.activity_workbench_store_clerk_update_info_shelf_whid_input));
                    // read presenter.getTextLanguageMessage(@string/activity_parts_details_classification_select_input)
                    androidPresent1 = presenter.getTextLanguageMessage(this.tvClassify.getResources().getString(R.string.activity_parts_details_classification_select_input));
                    // read presenter.getTextLanguageMessage(@string/activity_workbench_now_prod_supplier)
                    androidPresent2 = presenter.getTextLanguageMessage(this.mboundView15.getResources().getString(R.string.activity_workbench_now_prod_supplier));
                    // read presenter.getTextLanguageMessage(@string/activity_resetting_query)
                    androidPresent3 = presenter.getTextLanguageMessage(this.tvResetSearch.getResources().getString(R.string.activity_resetting_query));
                    // read presenter.getTextLanguageMessage(@string/activity_parts_details_adress)
                    androidPresent4 = presenter.getTextLanguageMessage(this.mboundView13.getResources().getString(R.string.activity_parts_details_adress));
                    // read presenter.getTextLanguageMessage(@string/activity_add_shop_produce_code)
                    androidPresent5 = presenter.getTextLanguageMessage(this.mboundView1.getResources().getString(R.string.activity_add_shop_produce_code));
                    // read presenter.getTextLanguageMessage(@string/activity_parts_details_spec_feature_input)
                    androidPresent6 = presenter.getTextLanguageMessage(this.etSpecifications.getResources().getString(R.string.activity_parts_details_spec_feature_input));
                    // read presenter.getTextLanguageMessage(@string/activity_prod_search_car_input)
                    androidPresent7 = presenter.getTextLanguageMessage(this.tvCarType.getResources().getString(R.string.activity_prod_search_car_input));
                    // read presenter.getTextLanguageMessage(@string/activity_query)
                    androidPresent8 = presenter.getTextLanguageMessage(this.tvOk.getResources().getString(R.string.activity_query));
                    // read presenter.getTextLanguageMessage(@string/activity_add_shop_produce_name_input_select)
                    androidPresent9 = presenter.getTextLanguageMessage(this.tvProdName.getResources().getString(R.string.activity_add_shop_produce_name_input_select));
                    // read presenter.getTextLanguageMessage(@string/activity_parts_details_spec)
                    androidPresent10 = presenter.getTextLanguageMessage(this.mboundView11.getResources().getString(R.string.activity_parts_details_spec));
                    // read presenter.getTextLanguageMessage(@string/activity_add_shop_produce_code_prod_input)
                    androidPresent11 = presenter.getTextLanguageMessage(this.etProdCode.getResources().getString(R.string.activity_add_shop_produce_code_prod_input));
                    // read presenter.getTextLanguageMessage(@string/activity_prod_search_car)
                    androidPresent12 = presenter.getTextLanguageMessage(this.mboundView7.getResources().getString(R.string.activity_prod_search_car));
                    // read presenter.getTextLanguageMessage(@string/activity_add_shop_produce_drawing_no)
                    androidPresent13 = presenter.getTextLanguageMessage(this.mboundView3.getResources().getString(R.string.activity_add_shop_produce_drawing_no));
                    // read presenter.getTextLanguageMessage(@string/activity_cancle)
                    androidPresent14 = presenter.getTextLanguageMessage(this.tvCancle.getResources().getString(R.string.activity_cancle));
                    // read presenter.getTextLanguageMessage(@string/activity_workbench_now_prod_supplier_input)
                    androidPresent15 = presenter.getTextLanguageMessage(this.tvSupplier.getResources().getString(R.string.activity_workbench_now_prod_supplier_input));
                    // read presenter.getTextLanguageMessage(@string/activity_parts_details_input_adress)
                    androidPresent16 = presenter.getTextLanguageMessage(this.tvAdress.getResources().getString(R.string.activity_parts_details_input_adress));
                    // read presenter.getTextLanguageMessage(@string/activity_add_shop_produce_drawing_no_oe_input)
                    androidPresent17 = presenter.getTextLanguageMessage(this.etFigureNum.getResources().getString(R.string.activity_add_shop_produce_drawing_no_oe_input));
                    // read presenter.getTextLanguageMessage(@string/activity_parts_details_classification)
                    androidPresent18 = presenter.getTextLanguageMessage(this.tvClassifyTitle.getResources().getString(R.string.activity_parts_details_classification));
                    // read presenter.getTextLanguageMessage(@string/activity_add_shop_produce_name)
                    androidPresent19 = presenter.getTextLanguageMessage(this.mboundView5.getResources().getString(R.string.activity_add_shop_produce_name));
                    // read presenter.getTextLanguageMessage(@string/activity_u_huojia_search_whid)
                    androidPresent20 = presenter.getTextLanguageMessage(this.mboundView17.getResources().getString(R.string.activity_u_huojia_search_whid));
                }
        }
        // Input fields and pickers get their strings as hints through setHint; labels and buttons
        // get theirs as text through TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each setter here must take the string read with its own view above; pairing a view
            // with another view's variable shows the wrong label.
            this.etFigureNum.setHint(androidPresent17);
            this.etProdCode.setHint(androidPresent11);
            this.etSpecifications.setHint(androidPresent6);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidPresent5);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, androidPresent10);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, androidPresent4);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, androidPresent2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, androidPresent20);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidPresent13);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, androidPresent19);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, androidPresent12);
            this.tvAdress.setHint(androidPresent16);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCancle, androidPresent14);
            this.tvCarType.setHint(androidPresent7);
            this.tvClassify.setHint(androidPresent1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvClassifyTitle, androidPresent18);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOk, androidPresent8);
            this.tvProdName.setHint(androidPresent9);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvResetSearch, androidPresent3);
            this.tvSupplier.setHint(androidPresent15);
            this.tvWhid.setHint(androidPresent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
