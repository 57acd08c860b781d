/*
 * Implements the add-car binding: it finds every view of activity_add_car, then on each rebind
 * turns string resources into localized text through the presenter and writes them as texts or
 * hints. Its state is mDirtyFlags, where bit 0x1 marks a new presenter and bit 0x2 marks a full
 * invalidation. setPresenter and invalidateAll set bits and request a rebind, and executeBindings
 * clears the bits under the same lock before applying them. The views listed in sViewsWithIds are
 * only looked up and are never written by executeBindings.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Every read and write of mDirtyFlags happens inside synchronized(this), so a presenter set on one
 * thread and a rebind on another see a consistent set of bits.
 */
public class ActivityAddCarBindingImpl extends ActivityAddCarBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here and resolves only the views of
     * this layout.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; the views found by tag use slots 0 to 18, and these follow at 19 to 26.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // view_plate goes to slot 19, which the constructor passes on as viewPlate; the other
        // entries line up the same way, for example et_plate at 20 becomes etPlate.
        sViewsWithIds.put(R.id.view_plate, 19);
        sViewsWithIds.put(R.id.et_plate, 20);
        sViewsWithIds.put(R.id.rl_plate_scan, 21);
        sViewsWithIds.put(R.id.img_scan, 22);
        sViewsWithIds.put(R.id.tv_country, 23);
        sViewsWithIds.put(R.id.img_canera, 24);
        sViewsWithIds.put(R.id.img_carType, 25);
        // Slot 26 is the highest, so the array needs 27 entries, which is the size passed to
        // mapBindings.
        sViewsWithIds.put(R.id.iv_insurance_company, 26);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2, so the
     * first executeBindings always refreshes every label.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The mboundView fields hold tagged views that the base class does not expose; the number in
     * each name is that view's slot in the bindings array.
     */
    private final android.widget.FrameLayout mboundView1;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView17;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings walks the root's hierarchy and fills a 27-slot array, indices 0 to 26, which the
     * private constructor then sorts into fields.
     */
    public ActivityAddCarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityAddCarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable object is tracked, then casts
        // each slot to the type of the matching base constructor parameter; a slot holding a view
        // of another type makes that cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[8]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[16]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[20]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[6]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[19]
            );
        // Resets the tags by which these views were found once they are stored; etPlate and the
        // other id-mapped views are not reset, since they were found by id.
        this.btnSave.setTag(null);
        this.etCarType.setTag(null);
        this.etMileage.setTag(null);
        this.etVIN.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.tvCarDate.setTag(null);
        this.tvInsuranceCompany.setTag(null);
        this.tvInsuranceData.setTag(null);
        // Ties the root view to this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the labels get written even if
        // setPresenter is never called; in that case every label is written as null.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which drops a pending 0x1; nothing is lost, because
     * executeBindings tests both bits with the one mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Requested after leaving the synchronized block, so the lock is not held while the rebind
        // is scheduled.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, for example 0x2 right after construction or 0x1
     * after setPresenter, until executeBindings zeroes the flags.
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
     * Lets generic code set the presenter by variable id and returns false for any other id, so
     * the caller can tell the variable is not part of this layout; a non-null object that is not a
     * LanguagePresenter makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the Presenter variable
        if (1 == variableId) {
            setPresenter((LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter, sets bit 0x1, notifies listeners and then requests a rebind, so the
     * rebind reads the new value through getPresenter; null is accepted and clears every label on
     * the next pass.
     */
    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 1, the same id setVariable uses for Presenter, so
        // registered property callbacks hear of it.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable objects are registered, since the local field count is 0, so there is never a
     * field change to act on and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on a rebind: it takes a snapshot of the flags and clears them, and if bit 0x1 or 0x2
     * was set it resolves fifteen labels and applies them to their views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setPresenter that arrives during
        // this pass sets a bit again and gets its own later rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all fifteen labels come from the same presenter even if
        // setPresenter runs in the meantime.
        LanguagePresenter presenter = getPresenter();
        // Each local starts as null; if there is no presenter they stay null, and the views below
        // receive null texts and hints.
        java.lang.CharSequence presenterGetTextLanguageMessageTvCarDateAndroidStringActivityInWhidSelectDateTvCarDateAndroidStringActivityInWhidSelectDate = null;
        java.lang.CharSequence presenterGetTextLanguageMessageEtVINAndroidStringActivityPickingInfoUpdateTechSearch17vinEtVINAndroidStringActivityPickingInfoUpdateTechSearch17vin = null;
        java.lang.CharSequence presenterGetTextLanguageMessageTvInsuranceDataAndroidStringActivityInWhidSelectDateTvInsuranceDataAndroidStringActivityInWhidSelectDate = null;
        java.lang.CharSequence presenterGetTextLanguageMessageBtnSaveAndroidStringActivitySaveBtnSaveAndroidStringActivitySave = null;
        java.lang.CharSequence presenterGetTextLanguageMessageTextView5AndroidStringActivityAddCarDateOfCurrentMileageTextView5AndroidStringActivityAddCarDateOfCurrentMileage = null;
        java.lang.CharSequence presenterGetTextLanguageMessageMboundView11AndroidStringActivityAddCarDateOfInsuranceDateMboundView11AndroidStringActivityAddCarDateOfInsuranceDate = null;
        java.lang.CharSequence presenterGetTextLanguageMessageMboundView17AndroidStringFragmentNewCarAppointmentKilometerMboundView17AndroidStringFragmentNewCarAppointmentKilometer = null;
        java.lang.CharSequence presenterGetTextLanguageMessageEtCarTypeAndroidStringActivityProdSearchCarSelectEtCarTypeAndroidStringActivityProdSearchCarSelect = null;
        java.lang.CharSequence presenterGetTextLanguageMessageTextView3AndroidStringActivityAddCarDateOfInsuranceCarriersTextView3AndroidStringActivityAddCarDateOfInsuranceCarriers = null;
        java.lang.CharSequence presenterGetTextLanguageMessageMboundView7AndroidStringActivityProdSearchCarMboundView7AndroidStringActivityProdSearchCar = null;
        java.lang.CharSequence presenterGetTextLanguageMessageTextView4AndroidStringActivityAddCarDateOfRegistrationTextView4AndroidStringActivityAddCarDateOfRegistration = null;
        java.lang.CharSequence presenterGetTextLanguageMessageTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInputTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInput = null;
        java.lang.CharSequence presenterGetTextLanguageMessageMboundView4AndroidStringActivityPickingInfoUpdateTechCarcodeMboundView4AndroidStringActivityPickingInfoUpdateTechCarcode = null;
        java.lang.CharSequence presenterGetTextLanguageMessageEtMileageAndroidStringActivityAddCarDateOfCurrentMileageInputEtMileageAndroidStringActivityAddCarDateOfCurrentMileageInput = null;
        java.lang.CharSequence presenterGetTextLanguageMessageMboundView5AndroidStringActivityPickingInfoUpdateTechSearchVinMboundView5AndroidStringActivityPickingInfoUpdateTechSearchVin = null;

        // Each label is found by fetching a string resource through the view's own Resources and
        // passing it to presenter.getTextLanguageMessage, whose result is used as is. tvCarDate
        // and tvInsuranceData both start from R.string.activity_in_whid_select_date, so they
        // always get the same key. Example: flags 0x2 with a presenter set give 0x2 & 0x3 = 2, so
        // all fifteen lookups run, while flags of 0 skip them.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            // read Presenter.getTextLanguageMessage(textView5.getResources().getString(R.string.activity_add_car_date_of_current_mileage))
            presenterGetTextLanguageMessageTextView5AndroidStringActivityAddCarDateOfCurrentMileageTextView5AndroidStringActivityAddCarDateOfCurrentMileage = presenter.getTextLanguageMessage(textView5.getResources().getString(R.string.activity_add_car_date_of_current_mileage));
            // read Presenter.getTextLanguageMessage(tvInsuranceCompany.getResources().getString(R.string.activity_client_insurance_company_input))
            presenterGetTextLanguageMessageTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInputTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInput = presenter.getTextLanguageMessage(tvInsuranceCompany.getResources().getString(R.string.activity_client_insurance_company_input));
            // read Presenter.getTextLanguageMessage(btnSave.getResources().getString(R.string.activity_save))
            presenterGetTextLanguageMessageBtnSaveAndroidStringActivitySaveBtnSaveAndroidStringActivitySave = presenter.getTextLanguageMessage(btnSave.getResources().getString(R.string.activity_save));
            // read Presenter.getTextLanguageMessage(etVIN.getResources().getString(R.string.activity_picking_info_update_tech_search_17vin))
            presenterGetTextLanguageMessageEtVINAndroidStringActivityPickingInfoUpdateTechSearch17vinEtVINAndroidStringActivityPickingInfoUpdateTechSearch17vin = presenter.getTextLanguageMessage(etVIN.getResources().getString(R.string.activity_picking_info_update_tech_search_17vin));
            // read Presenter.getTextLanguageMessage(tvInsuranceData.getResources().getString(R.string.activity_in_whid_select_date))
            presenterGetTextLanguageMessageTvInsuranceDataAndroidStringActivityInWhidSelectDateTvInsuranceDataAndroidStringActivityInWhidSelectDate = presenter.getTextLanguageMessage(tvInsuranceData.getResources().getString(R.string.activity_in_whid_select_date));
            // read Presenter.getTextLanguageMessage(etCarType.getResources().getString(R.string.activity_prod_search_car_select))
            presenterGetTextLanguageMessageEtCarTypeAndroidStringActivityProdSearchCarSelectEtCarTypeAndroidStringActivityProdSearchCarSelect = presenter.getTextLanguageMessage(etCarType.getResources().getString(R.string.activity_prod_search_car_select));
            // read Presenter.getTextLanguageMessage(etMileage.getResources().getString(R.string.activity_add_car_date_of_current_mileage_input))
            presenterGetTextLanguageMessageEtMileageAndroidStringActivityAddCarDateOfCurrentMileageInputEtMileageAndroidStringActivityAddCarDateOfCurrentMileageInput = presenter.getTextLanguageMessage(etMileage.getResources().getString(R.string.activity_add_car_date_of_current_mileage_input));
            // read Presenter.getTextLanguageMessage(tvCarDate.getResources().getString(R.string.activity_in_whid_select_date))
            presenterGetTextLanguageMessageTvCarDateAndroidStringActivityInWhidSelectDateTvCarDateAndroidStringActivityInWhidSelectDate = presenter.getTextLanguageMessage(tvCarDate.getResources().getString(R.string.activity_in_whid_select_date));
            // read Presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_picking_info_update_tech_search_vin))
            presenterGetTextLanguageMessageMboundView5AndroidStringActivityPickingInfoUpdateTechSearchVinMboundView5AndroidStringActivityPickingInfoUpdateTechSearchVin = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_picking_info_update_tech_search_vin));
            // read Presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_add_car_date_of_insurance_date))
            presenterGetTextLanguageMessageMboundView11AndroidStringActivityAddCarDateOfInsuranceDateMboundView11AndroidStringActivityAddCarDateOfInsuranceDate = presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_add_car_date_of_insurance_date));
            // read Presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_prod_search_car))
            presenterGetTextLanguageMessageMboundView7AndroidStringActivityProdSearchCarMboundView7AndroidStringActivityProdSearchCar = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_prod_search_car));
            // read Presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.fragment_new_car_appointment_kilometer))
            presenterGetTextLanguageMessageMboundView17AndroidStringFragmentNewCarAppointmentKilometerMboundView17AndroidStringFragmentNewCarAppointmentKilometer = presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.fragment_new_car_appointment_kilometer));
            // read Presenter.getTextLanguageMessage(textView3.getResources().getString(R.string.activity_add_car_date_of_insurance_carriers))
            presenterGetTextLanguageMessageTextView3AndroidStringActivityAddCarDateOfInsuranceCarriersTextView3AndroidStringActivityAddCarDateOfInsuranceCarriers = presenter.getTextLanguageMessage(textView3.getResources().getString(R.string.activity_add_car_date_of_insurance_carriers));
            // read Presenter.getTextLanguageMessage(textView4.getResources().getString(R.string.activity_add_car_date_of_registration))
            presenterGetTextLanguageMessageTextView4AndroidStringActivityAddCarDateOfRegistrationTextView4AndroidStringActivityAddCarDateOfRegistration = presenter.getTextLanguageMessage(textView4.getResources().getString(R.string.activity_add_car_date_of_registration));
            // read Presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_picking_info_update_tech_carcode))
            presenterGetTextLanguageMessageMboundView4AndroidStringActivityPickingInfoUpdateTechCarcodeMboundView4AndroidStringActivityPickingInfoUpdateTechCarcode = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_picking_info_update_tech_carcode));
        }
        // Runs whenever the mask matches, with or without a presenter, so a null presenter writes
        // null into every label. The button and plain text views go through
        // TextViewBindingAdapter.setText, which skips the write when the text is already the same,
        // while the LineEditText fields and the date and insurance-company views take the value as
        // a hint.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnSave, presenterGetTextLanguageMessageBtnSaveAndroidStringActivitySaveBtnSaveAndroidStringActivitySave);
            this.etCarType.setHint(presenterGetTextLanguageMessageEtCarTypeAndroidStringActivityProdSearchCarSelectEtCarTypeAndroidStringActivityProdSearchCarSelect);
            this.etMileage.setHint(presenterGetTextLanguageMessageEtMileageAndroidStringActivityAddCarDateOfCurrentMileageInputEtMileageAndroidStringActivityAddCarDateOfCurrentMileageInput);
            this.etVIN.setHint(presenterGetTextLanguageMessageEtVINAndroidStringActivityPickingInfoUpdateTechSearch17vinEtVINAndroidStringActivityPickingInfoUpdateTechSearch17vin);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, presenterGetTextLanguageMessageMboundView11AndroidStringActivityAddCarDateOfInsuranceDateMboundView11AndroidStringActivityAddCarDateOfInsuranceDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, presenterGetTextLanguageMessageMboundView17AndroidStringFragmentNewCarAppointmentKilometerMboundView17AndroidStringFragmentNewCarAppointmentKilometer);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageMboundView4AndroidStringActivityPickingInfoUpdateTechCarcodeMboundView4AndroidStringActivityPickingInfoUpdateTechCarcode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageMboundView5AndroidStringActivityPickingInfoUpdateTechSearchVinMboundView5AndroidStringActivityPickingInfoUpdateTechSearchVin);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageMboundView7AndroidStringActivityProdSearchCarMboundView7AndroidStringActivityProdSearchCar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, presenterGetTextLanguageMessageTextView3AndroidStringActivityAddCarDateOfInsuranceCarriersTextView3AndroidStringActivityAddCarDateOfInsuranceCarriers);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, presenterGetTextLanguageMessageTextView4AndroidStringActivityAddCarDateOfRegistrationTextView4AndroidStringActivityAddCarDateOfRegistration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, presenterGetTextLanguageMessageTextView5AndroidStringActivityAddCarDateOfCurrentMileageTextView5AndroidStringActivityAddCarDateOfCurrentMileage);
            this.tvCarDate.setHint(presenterGetTextLanguageMessageTvCarDateAndroidStringActivityInWhidSelectDateTvCarDateAndroidStringActivityInWhidSelectDate);
            this.tvInsuranceCompany.setHint(presenterGetTextLanguageMessageTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInputTvInsuranceCompanyAndroidStringActivityClientInsuranceCompanyInput);
            this.tvInsuranceData.setHint(presenterGetTextLanguageMessageTvInsuranceDataAndroidStringActivityInWhidSelectDateTvInsuranceDataAndroidStringActivityInWhidSelectDate);
        }
    }
}
