/*
 * Implements the header binding. It locates the views of the inflated layout, keeps the ones whose
 * text depends on the presenter, and rewrites their labels, radio-button captions and hints when
 * the presenter changes or everything is invalidated. Control runs one way: setPresenter (directly
 * or through setVariable) stores the presenter and sets a dirty bit, and requestRebind schedules a
 * pass. executeBindings then takes and clears the dirty bits under a lock. It looks up each string
 * resource, passes it through the presenter's getTextLanguageMessage and writes the result into
 * the views. The shared state is mDirtyFlags, guarded by synchronizing on this binding, while
 * mPresenter is read once per pass into a local.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

/**
 * Tracks no observable fields, so the presenter reference is the only input. A change inside the
 * presenter's own state does not show up until setPresenter or invalidateAll is called again.
 */
public class ItemUpdateClientInformationHeaderBindingImpl extends ItemUpdateClientInformationHeaderBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to nest.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-bearing view that takes no bound value here to its slot in the bindings array;
     * for example, R.id.ll_company_top goes to slot 29 and R.id.iv_company_sex to slot 39, the
     * last slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 29 because slots 0–28 hold the views that receive bound values or have
        // their tags cleared in the constructor.
        sViewsWithIds.put(R.id.ll_company_top, 29);
        sViewsWithIds.put(R.id.ll_personal_top, 30);
        sViewsWithIds.put(R.id.iv_client_sex, 31);
        sViewsWithIds.put(R.id.rg_sex, 32);
        sViewsWithIds.put(R.id.iv_client_level, 33);
        sViewsWithIds.put(R.id.iv_client_origin, 34);
        sViewsWithIds.put(R.id.ll_personal_bottom, 35);
        sViewsWithIds.put(R.id.ll_company_bottom, 36);
        sViewsWithIds.put(R.id.rg_staff_sex, 37);
        sViewsWithIds.put(R.id.iv_delete, 38);
        sViewsWithIds.put(R.id.iv_company_sex, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Labels with no id of their own, reachable only through the bindings array and private
     * because only executeBindings writes them. The numeric suffix is the slot they came from, so
     * mboundView13 is bindings[13].
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the root's view tree and fills an array of 40 slots, since the highest
     * slot in use is 39. Slots 29–39 are filled through sViewsWithIds, and the rest hold the views
     * the layout marks for binding.
     */
    public ItemUpdateClientInformationHeaderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and hands it to the base constructor in field order; for
     * example, bindings[2] becomes etCompanyName and bindings[14] becomes etPersonalBirthday. A
     * slot holding a view of another type fails here with ClassCastException. The 0 passed as
     * local field count means no observable fields are registered.
     */
    private ItemUpdateClientInformationHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[2]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[4]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[22]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[20]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[6]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[8]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[32]
            , (android.widget.RadioGroup) bindings[37]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the tag on every view in slots 0–28 once it has been located, while slots 29–39,
        // found by id, keep their tags. The root is tagged again afterwards by setRootTag.
        this.etCompanyName.setTag(null);
        this.etCompanyPhone.setTag(null);
        this.etCompanyStaffName.setTag(null);
        this.etCompanyStaffPhone.setTag(null);
        this.etPersonalBirthday.setTag(null);
        this.etPersonalMark.setTag(null);
        this.etPersonalName.setTag(null);
        this.etPersonalPhone.setTag(null);
        // The root LinearLayout is kept only so its tag can be cleared; no pass writes to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rbtnCompanyStaffMan.setTag(null);
        this.rbtnCompanyStaffWoman.setTag(null);
        this.rbtnMan.setTag(null);
        this.rbtnWoman.setTag(null);
        this.tvClientLevel.setTag(null);
        this.tvClientOrigin.setTag(null);
        this.tvClientSex.setTag(null);
        this.tvCompanySex.setTag(null);
        // Attaches this binding to the root view so that it can be found from that view later.
        setRootTag(root);
        // Must come last: it sets the 0x2 bit and requests a rebind, so the first pass runs with
        // every view field already assigned. The field initializer of mDirtyFlags runs before this
        // body, so the all-ones start value is replaced here with exactly 0x2.
        invalidateAll();
    }

    /**
     * Marks everything stale by setting only the 0x2 bit. executeBindings tests the mask 0x3, so
     * this alone triggers a full pass even when the presenter is null. It overwrites rather than
     * ORs a pending 0x1 bit, and both bits lead to the same work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Runs after the lock is released; the scheduled pass takes the same lock to read the
        // flags.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still set, that is, between a setPresenter or
     * invalidateAll call and the executeBindings pass that clears the flags. The read happens
     * inside the lock, so it sees writes made under that lock.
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
     * Generic setter for callers that only know variable ids: id 1 routes to setPresenter, and any
     * other id leaves state untouched and returns false. A non-null variable of another class
     * makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the generated id of the "presenter" variable
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter Presenter) {
        // Stores the reference before raising the dirty bit, so the pass scheduled below reads the
        // new presenter. Null is accepted, and the next pass then writes null into every text and
        // hint this binding drives.
        this.mPresenter = Presenter;
        synchronized(this) {
            // ORing keeps any pending 0x2 from invalidateAll; for example, flags of 0x2 become
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that the presenter changed, using the same id 1
        // that setVariable accepts.
        notifyPropertyChanged(1);
        // Only schedules a pass; the views change when executeBindings runs, not when this call
        // returns.
        super.requestRebind();
    }

    /**
     * Returns false for every call, because no observable fields are registered and so no field
     * change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one refresh pass. Every text local starts as null and is filled only when the presenter
     * is non-null, so with a null presenter each label, radio caption and hint below receives
     * null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A setPresenter that arrives during the pass
        // then sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every lookup in this pass uses the same presenter even if
        // setPresenter runs at the same time.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        // read presenter.getTextLanguageMessage(@string/activity_expense_apply_add_remark)
        java.lang.String presenterTextLanguageMessageActivityExpenseApplyAddRemark = null;
        // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_man)
        java.lang.String presenterTextLanguageMessageFragmentNewCarSubscribeMan = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_man)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderMan = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_company_tel)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyTel = null;
        // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_mis)
        java.lang.String presenterTextLanguageMessageFragmentNewCarSubscribeMis1 = null;
        // read presenter.getTextLanguageMessage(@string/activity_client_record_tel)
        java.lang.String presenterTextLanguageMessageActivityClientRecordTel = null;
        // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_link_phone_input)
        java.lang.String presenterTextLanguageMessageFragmentNewCarSubscribeLinkPhoneInput = null;
        // read presenter.getTextLanguageMessage(@string/activity_client_record_cus_source)
        java.lang.String presenterTextLanguageMessageActivityClientRecordCusSource = null;
        // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_mis)
        java.lang.String presenterTextLanguageMessageFragmentNewCarSubscribeMis2 = null;
        // read presenter.getTextLanguageMessage(@string/activity_update_client_info_tel)
        java.lang.String presenterTextLanguageMessageActivityUpdateClientInfoTel = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_company_tel_input)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyTelInput = null;
        // read presenter.getTextLanguageMessage(@string/activity_client_sex_other)
        java.lang.String presenterTextLanguageMessageActivityClientSexOther = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_level_select)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevelSelect = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_company_input)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyInput = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_tel_input)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCusTelInput = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_name_input)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderNameInput1 = null;
        // read presenter.getTextLanguageMessage(@string/activity_client_record_owner_name)
        java.lang.String presenterTextLanguageMessageActivityClientRecordOwnerName = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_level)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevel = null;
        // read presenter.getTextLanguageMessage(@string/activity_client_sex_input_other)
        java.lang.String presenterTextLanguageMessageActivityClientSexInputOther = null;
        // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_man)
        java.lang.String presenterTextLanguageMessageFragmentNewCarSubscribeMan1 = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_level_select)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevelSelect1 = null;
        // read presenter.getTextLanguageMessage(@string/activity_expense_apply_add_input_remark)
        java.lang.String presenterTextLanguageMessageActivityExpenseApplyAddInputRemark = null;
        // read presenter.getTextLanguageMessage(@string/activity_client_record_cuaName)
        java.lang.String presenterTextLanguageMessageActivityClientRecordCuaName = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_sex_select)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCusSexSelect = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_birthday)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCusBirthday = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_birthday)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderBirthday = null;
        // read presenter.getTextLanguageMessage(@string/activity_client_record_cuaName)
        java.lang.String presenterTextLanguageMessageActivityClientRecordCuaName1 = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_man)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderMan1 = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_name_input)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderNameInput2 = null;
        // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_sex)
        java.lang.String presenterTextLanguageMessageItemUpdateClientInformationHeaderCusSex = null;

        // The mask 0x3 covers both flag bits, so either a new presenter (0x1) or invalidateAll
        // (0x2) enables the lookups; with flags of 0 the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // read presenter != null
            boolean presenterJavaLangObjectNull = false;


            // read presenter != null
            presenterJavaLangObjectNull = (presenter) != (null);
            // Each lookup below fetches the raw string from the resources of the view it will
            // fill, then passes it through presenter.getTextLanguageMessage. A key used by two
            // views is looked up once per view; for example, fragment_new_car_subscribe_man is
            // looked up for both rbtnCompanyStaffMan and rbtnMan.
            if (presenterJavaLangObjectNull) {


                // read presenter.getTextLanguageMessage(@string/activity_expense_apply_add_remark)
                presenterTextLanguageMessageActivityExpenseApplyAddRemark = presenter.getTextLanguageMessage(mboundView19.getResources().getString(R.string.activity_expense_apply_add_remark));
                // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_man)
                presenterTextLanguageMessageFragmentNewCarSubscribeMan = presenter.getTextLanguageMessage(rbtnCompanyStaffMan.getResources().getString(R.string.fragment_new_car_subscribe_man));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_man)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderMan = presenter.getTextLanguageMessage(tvClientSex.getResources().getString(R.string.item_update_client_information_header_man));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_company_tel)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyTel = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.item_update_client_information_header_company_tel));
                // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_mis)
                presenterTextLanguageMessageFragmentNewCarSubscribeMis1 = presenter.getTextLanguageMessage(rbtnWoman.getResources().getString(R.string.fragment_new_car_subscribe_mis));
                // read presenter.getTextLanguageMessage(@string/activity_client_record_tel)
                presenterTextLanguageMessageActivityClientRecordTel = presenter.getTextLanguageMessage(mboundView27.getResources().getString(R.string.activity_client_record_tel));
                // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_link_phone_input)
                presenterTextLanguageMessageFragmentNewCarSubscribeLinkPhoneInput = presenter.getTextLanguageMessage(etPersonalPhone.getResources().getString(R.string.fragment_new_car_subscribe_link_phone_input));
                // read presenter.getTextLanguageMessage(@string/activity_client_record_cus_source)
                presenterTextLanguageMessageActivityClientRecordCusSource = presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.activity_client_record_cus_source));
                // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_mis)
                presenterTextLanguageMessageFragmentNewCarSubscribeMis2 = presenter.getTextLanguageMessage(rbtnCompanyStaffWoman.getResources().getString(R.string.fragment_new_car_subscribe_mis));
                // read presenter.getTextLanguageMessage(@string/activity_update_client_info_tel)
                presenterTextLanguageMessageActivityUpdateClientInfoTel = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_update_client_info_tel));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_company_tel_input)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyTelInput = presenter.getTextLanguageMessage(etCompanyPhone.getResources().getString(R.string.item_update_client_information_header_company_tel_input));
                // read presenter.getTextLanguageMessage(@string/activity_client_sex_other)
                presenterTextLanguageMessageActivityClientSexOther = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_client_sex_other));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_level_select)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevelSelect = presenter.getTextLanguageMessage(tvClientLevel.getResources().getString(R.string.item_update_client_information_header_cus_level_select));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_company_input)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyInput = presenter.getTextLanguageMessage(etCompanyName.getResources().getString(R.string.item_update_client_information_header_company_input));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_tel_input)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCusTelInput = presenter.getTextLanguageMessage(etCompanyStaffPhone.getResources().getString(R.string.item_update_client_information_header_cus_tel_input));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_name_input)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderNameInput1 = presenter.getTextLanguageMessage(etPersonalName.getResources().getString(R.string.item_update_client_information_header_name_input));
                // read presenter.getTextLanguageMessage(@string/activity_client_record_owner_name)
                presenterTextLanguageMessageActivityClientRecordOwnerName = presenter.getTextLanguageMessage(mboundView21.getResources().getString(R.string.activity_client_record_owner_name));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_level)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevel = presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.item_update_client_information_header_cus_level));
                // read presenter.getTextLanguageMessage(@string/activity_client_sex_input_other)
                presenterTextLanguageMessageActivityClientSexInputOther = presenter.getTextLanguageMessage(tvClientSex.getResources().getString(R.string.activity_client_sex_input_other));
                // read presenter.getTextLanguageMessage(@string/fragment_new_car_subscribe_man)
                presenterTextLanguageMessageFragmentNewCarSubscribeMan1 = presenter.getTextLanguageMessage(rbtnMan.getResources().getString(R.string.fragment_new_car_subscribe_man));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_level_select)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevelSelect1 = presenter.getTextLanguageMessage(tvClientOrigin.getResources().getString(R.string.item_update_client_information_header_cus_level_select));
                // read presenter.getTextLanguageMessage(@string/activity_expense_apply_add_input_remark)
                presenterTextLanguageMessageActivityExpenseApplyAddInputRemark = presenter.getTextLanguageMessage(etPersonalMark.getResources().getString(R.string.activity_expense_apply_add_input_remark));
                // read presenter.getTextLanguageMessage(@string/activity_client_record_cuaName)
                presenterTextLanguageMessageActivityClientRecordCuaName = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_client_record_cuaName));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_sex_select)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCusSexSelect = presenter.getTextLanguageMessage(tvCompanySex.getResources().getString(R.string.item_update_client_information_header_cus_sex_select));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_birthday)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCusBirthday = presenter.getTextLanguageMessage(etPersonalBirthday.getResources().getString(R.string.item_update_client_information_header_cus_birthday));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_birthday)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderBirthday = presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.item_update_client_information_header_birthday));
                // read presenter.getTextLanguageMessage(@string/activity_client_record_cuaName)
                presenterTextLanguageMessageActivityClientRecordCuaName1 = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_client_record_cuaName));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_man)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderMan1 = presenter.getTextLanguageMessage(tvCompanySex.getResources().getString(R.string.item_update_client_information_header_man));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_name_input)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderNameInput2 = presenter.getTextLanguageMessage(etCompanyStaffName.getResources().getString(R.string.item_update_client_information_header_name_input));
                // read presenter.getTextLanguageMessage(@string/item_update_client_information_header_cus_sex)
                presenterTextLanguageMessageItemUpdateClientInformationHeaderCusSex = presenter.getTextLanguageMessage(mboundView25.getResources().getString(R.string.item_update_client_information_header_cus_sex));
            }
        }
        // Uses the same mask as the lookups, so the values are written exactly when they were
        // computed; in a pass with no matching bit the views keep their current text and hints.
        if ((dirtyFlags & 0x3L) != 0) {

            // The eight input fields receive only hints, so the content typed into them is not
            // replaced by a pass.
            this.etCompanyName.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyInput);
            this.etCompanyPhone.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyTelInput);
            this.etCompanyStaffName.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderNameInput2);
            this.etCompanyStaffPhone.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderCusTelInput);
            this.etPersonalBirthday.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderCusBirthday);
            this.etPersonalMark.setHint(presenterTextLanguageMessageActivityExpenseApplyAddInputRemark);
            this.etPersonalName.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderNameInput1);
            this.etPersonalPhone.setHint(presenterTextLanguageMessageFragmentNewCarSubscribeLinkPhoneInput);
            // Labels go through TextViewBindingAdapter.setText, which skips the write when the new
            // text equals the current one, so repeated passes with an unchanged result leave these
            // views alone.
            TextViewBindingAdapter.setText(this.mboundView1, presenterTextLanguageMessageActivityClientRecordCuaName1);
            TextViewBindingAdapter.setText(this.mboundView13, presenterTextLanguageMessageItemUpdateClientInformationHeaderBirthday);
            TextViewBindingAdapter.setText(this.mboundView15, presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevel);
            TextViewBindingAdapter.setText(this.mboundView17, presenterTextLanguageMessageActivityClientRecordCusSource);
            TextViewBindingAdapter.setText(this.mboundView19, presenterTextLanguageMessageActivityExpenseApplyAddRemark);
            TextViewBindingAdapter.setText(this.mboundView21, presenterTextLanguageMessageActivityClientRecordOwnerName);
            TextViewBindingAdapter.setText(this.mboundView25, presenterTextLanguageMessageItemUpdateClientInformationHeaderCusSex);
            TextViewBindingAdapter.setText(this.mboundView27, presenterTextLanguageMessageActivityClientRecordTel);
            TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessageItemUpdateClientInformationHeaderCompanyTel);
            TextViewBindingAdapter.setText(this.mboundView5, presenterTextLanguageMessageActivityClientRecordCuaName);
            TextViewBindingAdapter.setText(this.mboundView7, presenterTextLanguageMessageActivityUpdateClientInfoTel);
            TextViewBindingAdapter.setText(this.mboundView9, presenterTextLanguageMessageActivityClientSexOther);
            // The four radio buttons get their captions through the same adapter; their checked
            // state is not touched.
            TextViewBindingAdapter.setText(this.rbtnCompanyStaffMan, presenterTextLanguageMessageFragmentNewCarSubscribeMan);
            TextViewBindingAdapter.setText(this.rbtnCompanyStaffWoman, presenterTextLanguageMessageFragmentNewCarSubscribeMis2);
            TextViewBindingAdapter.setText(this.rbtnMan, presenterTextLanguageMessageFragmentNewCarSubscribeMan1);
            TextViewBindingAdapter.setText(this.rbtnWoman, presenterTextLanguageMessageFragmentNewCarSubscribeMis1);
            // tvClientLevel and tvClientOrigin both take their hints from the key
            // item_update_client_information_header_cus_level_select, looked up separately through
            // each view's resources.
            this.tvClientLevel.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevelSelect);
            this.tvClientOrigin.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderCusLevelSelect1);
            // tvClientSex receives both a hint and a text, from different keys; while its text is
            // non-empty the hint is not displayed.
            this.tvClientSex.setHint(presenterTextLanguageMessageActivityClientSexInputOther);
            TextViewBindingAdapter.setText(this.tvClientSex, presenterTextLanguageMessageItemUpdateClientInformationHeaderMan);
            // tvCompanySex follows the same hint-plus-text pattern as tvClientSex, and its text
            // uses the same key as the text of tvClientSex.
            this.tvCompanySex.setHint(presenterTextLanguageMessageItemUpdateClientInformationHeaderCusSexSelect);
            TextViewBindingAdapter.setText(this.tvCompanySex, presenterTextLanguageMessageItemUpdateClientInformationHeaderMan1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
