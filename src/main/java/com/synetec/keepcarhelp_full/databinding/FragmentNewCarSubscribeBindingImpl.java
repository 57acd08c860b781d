/*
 * Binds one fragment layout's views and fills twenty of them with localized strings: each string
 * resource is read through the resources of the view that shows it, passed to the presenter's
 * getTextLanguageMessage, and the result is set as that view's hint or text. The constructor
 * collects the view tree into a 65-slot array, hands most views to the superclass, keeps the rest
 * in private fields, and then calls invalidateAll. setPresenter and invalidateAll set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits, and when either bit was set it rewrites all twenty views together.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * The presenter is the only variable held, and no observable fields are tracked. If strings inside
 * the presenter change, the views pick them up only after another setPresenter call or
 * invalidateAll.
 */
public class FragmentNewCarSubscribeBindingImpl extends FragmentNewCarSubscribeBinding  {

    /**
     * The layout has no included layouts, so mapBindings gets null here and every slot in the
     * array is a view of this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's R.id to its slot in the bindings array, so mapBindings can place views that
     * carry an id. Slots 0 to 22 are missing from this table; mapBindings finds those from the
     * layout's tags, and the constructor clears those tags afterwards.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot registered below (23 to 64) holds a view that executeBindings never writes
        // to. These views are only collected so that the superclass can expose them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_plate, 23);
        // Example: R.id.et_plate resolves to slot 24, which the constructor casts and passes as
        // the sixth of the seven LineEditText arguments.
        sViewsWithIds.put(R.id.et_plate, 24);
        sViewsWithIds.put(R.id.rl_plate_scan, 25);
        sViewsWithIds.put(R.id.img_scan, 26);
        sViewsWithIds.put(R.id.tv_country, 27);
        sViewsWithIds.put(R.id.lr_VIN_in, 28);
        sViewsWithIds.put(R.id.img_canera, 29);
        sViewsWithIds.put(R.id.lr_carType_in, 30);
        sViewsWithIds.put(R.id.img_carType, 31);
        sViewsWithIds.put(R.id.iv_update_carType, 32);
        sViewsWithIds.put(R.id.lr_newLinkman, 33);
        sViewsWithIds.put(R.id.rg_new_sex, 34);
        sViewsWithIds.put(R.id.iv_update_vehicle_owner, 35);
        sViewsWithIds.put(R.id.tv_offerMi, 36);
        sViewsWithIds.put(R.id.lr_offerTime_in, 37);
        sViewsWithIds.put(R.id.img_offer, 38);
        sViewsWithIds.put(R.id.lr_mileage, 39);
        sViewsWithIds.put(R.id.lr_mileage_in, 40);
        sViewsWithIds.put(R.id.lr_oil, 41);
        sViewsWithIds.put(R.id.lr_oil_in, 42);
        sViewsWithIds.put(R.id.img_oil, 43);
        sViewsWithIds.put(R.id.tv_record1, 44);
        sViewsWithIds.put(R.id.img_play1, 45);
        sViewsWithIds.put(R.id.img_x1, 46);
        sViewsWithIds.put(R.id.tv_record2, 47);
        sViewsWithIds.put(R.id.img_play2, 48);
        sViewsWithIds.put(R.id.img_x2, 49);
        sViewsWithIds.put(R.id.tv_record3, 50);
        sViewsWithIds.put(R.id.img_play3, 51);
        sViewsWithIds.put(R.id.img_x3, 52);
        sViewsWithIds.put(R.id.tv_record4, 53);
        sViewsWithIds.put(R.id.img_play4, 54);
        sViewsWithIds.put(R.id.img_x4, 55);
        sViewsWithIds.put(R.id.tv_record5, 56);
        sViewsWithIds.put(R.id.img_play5, 57);
        sViewsWithIds.put(R.id.img_x5, 58);
        sViewsWithIds.put(R.id.lr_music, 59);
        sViewsWithIds.put(R.id.img_music, 60);
        sViewsWithIds.put(R.id.btn_record, 61);
        sViewsWithIds.put(R.id.lr_time, 62);
        sViewsWithIds.put(R.id.lr_time_in, 63);
        // tv_time at slot 64 is the highest slot used. The array size of 65 passed to mapBindings
        // must stay above it.
        sViewsWithIds.put(R.id.tv_time, 64);
    }
    // views
    private final FrameLayout mboundView0;
    /**
     * Handles to tagged views that the superclass does not expose. The number in each name is the
     * slot the view is read from; for example, mboundView13 is bindings[13]. mboundView1 and
     * mboundView2 only have their tags cleared, while the TextViews receive localized text.
     */
    private final LinearLayout mboundView1;
    private final TextView mboundView13;
    private final TextView mboundView15;
    private final TextView mboundView17;
    private final TextView mboundView18;
    private final LinearLayout mboundView2;
    private final TextView mboundView20;
    private final TextView mboundView22;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView6;
    private final TextView mboundView8;

    /**
     * Entry point used with an inflated root. It first flattens the tree into an Object[] of 65
     * slots (indexes 0 to 64) and then delegates to the private constructor, which casts each
     * slot.
     */
    public FragmentNewCarSubscribeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled slot array. A cast fails with ClassCastException if the layout puts a view
     * of another type at one of these slots.
     */
    private FragmentNewCarSubscribeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by position: each cast must line up, in type and order, with the
        // superclass constructor's parameters. The 0 means no local observable fields, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.RecordButton) bindings[61]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[7]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[21]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[16]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[9]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[10]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[24]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[5]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[34]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[64]
            , (android.view.View) bindings[23]
            );
        // Clears the layout tags of the views that executeBindings updates, now that they sit in
        // the array. Views found through sViewsWithIds need no such step.
        this.etCarType.setTag(null);
        this.etFault.setTag(null);
        this.etMileage.setTag(null);
        this.etNewLinkman.setTag(null);
        this.etNewLinkmanPhone.setTag(null);
        this.etVIN.setTag(null);
        // mboundView0 comes from slot 0 and is the only FrameLayout handle kept here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rbtnNewMan.setTag(null);
        this.rbtnNewWoman.setTag(null);
        this.tvOfferTime.setTag(null);
        this.tvOil.setTag(null);
        // Stores this binding on the root view as a tag, so the binding can be retrieved from that
        // view later.
        setRootTag(root);
        // Marks the whole binding dirty, so the first pass fills all twenty views even if no
        // presenter is ever set; in that case each one receives null.
        invalidateAll();
    }

    /**
     * Forces a full refresh on the next pass, for example after the presenter's language has
     * changed while the same presenter object is kept.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) means a full refresh. Assigning the value instead of OR-ing drops a
                // pending presenter bit, but executeBindings treats either bit the same way, so
                // every view is still recomputed.
                mDirtyFlags = 0x2L;
        }
        // Only schedules the pass. The views change when executeBindings runs, not on return from
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The initial all-ones value and 0x1 or 0x2 all return
            // true; only the 0 left by executeBindings returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable id this binding accepts. It goes through setPresenter, so the
        // dirty bit, the change notification and the rebind request all happen. A value of id 1
        // that is not a LanguagePresenter throws ClassCastException at the cast.
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            // Unknown ids return false and change nothing, which tells the caller that this layout
            // does not use that variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        // Null is accepted. It still marks the binding dirty, and the next pass then writes null
        // into every hint and text.
        this.mPresenter = Presenter;
        synchronized(this) {
            // Worked example: with mDirtyFlags at 0 this leaves 0x1, and since 0x1 & 0x3 = 1 is
            // non-zero, the next executeBindings recomputes all twenty strings.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of the @Bindable presenter property that it changed. Id 1 is the same id
        // that setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the local field count is 0), so no field change
        // can arrive, and false reports that nothing needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags inside the lock. A setPresenter or invalidateAll arriving
        // while the rest of this method runs sets a new bit and causes another pass rather than
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All twenty results start as null and keep that value when mPresenter is null, so the
        // second block then writes null into every target.
        java.lang.String presenterGetTextLanguageMessageVINGetResourcesGetStringLActivityPickingInfoUpdateTechSearch17vin = null;
        java.lang.String presenterGetTextLanguageMessageNewLinkmanPhoneGetResourcesGetStringLFragmentNewCarSubscribeLinkPhoneInput = null;
        java.lang.String presenterGetTextLanguageMessageGetResourcesGetStringLFragmentNewCarAppointmentKilometer = null;
        java.lang.String presenterGetTextLanguageMessageCarCodeGetResourcesGetStringLActivityPickingInfoUpdateTechCarcode = null;
        java.lang.String presenterGetTextLanguageMessageOilGetResourcesGetStringLFragmentNewCarAppointmentQuantity = null;
        java.lang.String presenterGetTextLanguageMessageVINGetResourcesGetStringLActivityPickingInfoUpdateTechSearchVin = null;
        java.lang.String presenterGetTextLanguageMessageMileageGetResourcesGetStringLFragmentNewCarAppointmentEntryMileageInput = null;
        java.lang.String presenterGetTextLanguageMessageTimeGetResourcesGetStringLFragmentNewCarAppointmentCarTime = null;
        java.lang.String presenterGetTextLanguageMessageMileageGetResourcesGetStringLFragmentNewCarAppointmentEntryMileage = null;
        java.lang.String presenterGetTextLanguageMessageTimeGetResourcesGetStringLFragmentNewCarAppointmentTime = null;
        java.lang.String presenterGetTextLanguageMessageNewSexGetResourcesGetStringLFragmentNewCarSubscribeMis = null;
        java.lang.String presenterGetTextLanguageMessageCarGetResourcesGetStringLActivityProdSearchCar = null;
        java.lang.String presenterGetTextLanguageMessageNewSexGetResourcesGetStringLFragmentNewCarSubscribeMan = null;
        java.lang.String presenterGetTextLanguageMessageOfferTimeGetResourcesGetStringLFragmentNewCarAppointmentTimeSelect = null;
        java.lang.String presenterGetTextLanguageMessageLinkGetResourcesGetStringLFragmentNewCarSubscribeLink = null;
        java.lang.String presenterGetTextLanguageMessageNewLinkmanGetResourcesGetStringLFragmentNewCarSubscribeLinkInput = null;
        java.lang.String presenterGetTextLanguageMessageFaultGetResourcesGetStringLFragmentNewCarAppointmentSay = null;
        java.lang.String presenterGetTextLanguageMessageOilVolumeGetResourcesGetStringLFragmentClinetBisicInfoUpdateBusinessIncomingOilVolume = null;
        java.lang.String presenterGetTextLanguageMessageRemarkGetResourcesGetStringLActivityExpenseApplyAddRemark = null;
        java.lang.String presenterGetTextLanguageMessageCarTypeGetResourcesGetStringLActivityProdSearchCarSelect = null;

        // The mask 0x3 covers both bits, so a presenter change and a full refresh recompute the
        // same way. The starting all-ones value gives 3, invalidateAll's 0x2 gives 2 and
        // setPresenter's 0x1 gives 1, and each is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each resource string is fetched through the view that will display it, so it is
                // resolved with that view's resources. It is then handed to
                // getTextLanguageMessage, whose return value is stored unchanged.
                if (mPresenter != null) {
                    // read presenter.getTextLanguageMessage(etVIN.getResources().getString(R.string.activity_picking_info_update_tech_search_17vin))
                    presenterGetTextLanguageMessageVINGetResourcesGetStringLActivityPickingInfoUpdateTechSearch17vin = mPresenter.getTextLanguageMessage(etVIN.getResources().getString(R.string.activity_picking_info_update_tech_search_17vin));
                    // read presenter.getTextLanguageMessage(etNewLinkmanPhone.getResources().getString(R.string.fragment_new_car_subscribe_link_phone_input))
                    presenterGetTextLanguageMessageNewLinkmanPhoneGetResourcesGetStringLFragmentNewCarSubscribeLinkPhoneInput = mPresenter.getTextLanguageMessage(etNewLinkmanPhone.getResources().getString(R.string.fragment_new_car_subscribe_link_phone_input));
                    // read presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.fragment_new_car_appointment_kilometer))
                    presenterGetTextLanguageMessageGetResourcesGetStringLFragmentNewCarAppointmentKilometer = mPresenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.fragment_new_car_appointment_kilometer));
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_picking_info_update_tech_carcode))
                    presenterGetTextLanguageMessageCarCodeGetResourcesGetStringLActivityPickingInfoUpdateTechCarcode = mPresenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_picking_info_update_tech_carcode));
                    // read presenter.getTextLanguageMessage(tvOil.getResources().getString(R.string.fragment_new_car_appointment_quantity))
                    presenterGetTextLanguageMessageOilGetResourcesGetStringLFragmentNewCarAppointmentQuantity = mPresenter.getTextLanguageMessage(tvOil.getResources().getString(R.string.fragment_new_car_appointment_quantity));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_picking_info_update_tech_search_vin))
                    presenterGetTextLanguageMessageVINGetResourcesGetStringLActivityPickingInfoUpdateTechSearchVin = mPresenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_picking_info_update_tech_search_vin));
                    // read presenter.getTextLanguageMessage(etMileage.getResources().getString(R.string.fragment_new_car_appointment_entry_mileage_input))
                    presenterGetTextLanguageMessageMileageGetResourcesGetStringLFragmentNewCarAppointmentEntryMileageInput = mPresenter.getTextLanguageMessage(etMileage.getResources().getString(R.string.fragment_new_car_appointment_entry_mileage_input));
                    // read presenter.getTextLanguageMessage(mboundView22.getResources().getString(R.string.fragment_new_car_appointment_car_time))
                    presenterGetTextLanguageMessageTimeGetResourcesGetStringLFragmentNewCarAppointmentCarTime = mPresenter.getTextLanguageMessage(mboundView22.getResources().getString(R.string.fragment_new_car_appointment_car_time));
                    // read presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.fragment_new_car_appointment_entry_mileage))
                    presenterGetTextLanguageMessageMileageGetResourcesGetStringLFragmentNewCarAppointmentEntryMileage = mPresenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.fragment_new_car_appointment_entry_mileage));
                    // read presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.fragment_new_car_appointment_time))
                    presenterGetTextLanguageMessageTimeGetResourcesGetStringLFragmentNewCarAppointmentTime = mPresenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.fragment_new_car_appointment_time));
                    // read presenter.getTextLanguageMessage(rbtnNewWoman.getResources().getString(R.string.fragment_new_car_subscribe_mis))
                    presenterGetTextLanguageMessageNewSexGetResourcesGetStringLFragmentNewCarSubscribeMis = mPresenter.getTextLanguageMessage(rbtnNewWoman.getResources().getString(R.string.fragment_new_car_subscribe_mis));
                    // read presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_prod_search_car))
                    presenterGetTextLanguageMessageCarGetResourcesGetStringLActivityProdSearchCar = mPresenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_prod_search_car));
                    // read presenter.getTextLanguageMessage(rbtnNewMan.getResources().getString(R.string.fragment_new_car_subscribe_man))
                    presenterGetTextLanguageMessageNewSexGetResourcesGetStringLFragmentNewCarSubscribeMan = mPresenter.getTextLanguageMessage(rbtnNewMan.getResources().getString(R.string.fragment_new_car_subscribe_man));
                    // read presenter.getTextLanguageMessage(tvOfferTime.getResources().getString(R.string.fragment_new_car_appointment_time_select))
                    presenterGetTextLanguageMessageOfferTimeGetResourcesGetStringLFragmentNewCarAppointmentTimeSelect = mPresenter.getTextLanguageMessage(tvOfferTime.getResources().getString(R.string.fragment_new_car_appointment_time_select));
                    // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.fragment_new_car_subscribe_link))
                    presenterGetTextLanguageMessageLinkGetResourcesGetStringLFragmentNewCarSubscribeLink = mPresenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.fragment_new_car_subscribe_link));
                    // read presenter.getTextLanguageMessage(etNewLinkman.getResources().getString(R.string.fragment_new_car_subscribe_link_input))
                    presenterGetTextLanguageMessageNewLinkmanGetResourcesGetStringLFragmentNewCarSubscribeLinkInput = mPresenter.getTextLanguageMessage(etNewLinkman.getResources().getString(R.string.fragment_new_car_subscribe_link_input));
                    // read presenter.getTextLanguageMessage(etFault.getResources().getString(R.string.fragment_new_car_appointment_say))
                    presenterGetTextLanguageMessageFaultGetResourcesGetStringLFragmentNewCarAppointmentSay = mPresenter.getTextLanguageMessage(etFault.getResources().getString(R.string.fragment_new_car_appointment_say));
                    // read presenter.getTextLanguageMessage(mboundView18.getResources().getString(R.string.fragment_clinet_bisic_info_update_business_incoming_oil_volume))
                    presenterGetTextLanguageMessageOilVolumeGetResourcesGetStringLFragmentClinetBisicInfoUpdateBusinessIncomingOilVolume = mPresenter.getTextLanguageMessage(mboundView18.getResources().getString(R.string.fragment_clinet_bisic_info_update_business_incoming_oil_volume));
                    // read presenter.getTextLanguageMessage(mboundView20.getResources().getString(R.string.activity_expense_apply_add_remark))
                    presenterGetTextLanguageMessageRemarkGetResourcesGetStringLActivityExpenseApplyAddRemark = mPresenter.getTextLanguageMessage(mboundView20.getResources().getString(R.string.activity_expense_apply_add_remark));
                    // read presenter.getTextLanguageMessage(etCarType.getResources().getString(R.string.activity_prod_search_car_select))
                    presenterGetTextLanguageMessageCarTypeGetResourcesGetStringLActivityProdSearchCarSelect = mPresenter.getTextLanguageMessage(etCarType.getResources().getString(R.string.activity_prod_search_car_select));
                }
        }
        // Uses the same mask as the block above, so whatever was computed there is always applied.
        // Nine views take the value as a hint and eleven as their text.
        if ((dirtyFlags & 0x3L) != 0) {

            // The six editable fields get the value as a hint, which shows only while the field is
            // empty, so text the user has typed is left alone.
            this.etCarType.setHint(presenterGetTextLanguageMessageCarTypeGetResourcesGetStringLActivityProdSearchCarSelect);
            this.etFault.setHint(presenterGetTextLanguageMessageFaultGetResourcesGetStringLFragmentNewCarAppointmentSay);
            this.etMileage.setHint(presenterGetTextLanguageMessageMileageGetResourcesGetStringLFragmentNewCarAppointmentEntryMileageInput);
            this.etNewLinkman.setHint(presenterGetTextLanguageMessageNewLinkmanGetResourcesGetStringLFragmentNewCarSubscribeLinkInput);
            this.etNewLinkmanPhone.setHint(presenterGetTextLanguageMessageNewLinkmanPhoneGetResourcesGetStringLFragmentNewCarSubscribeLinkPhoneInput);
            this.etVIN.setHint(presenterGetTextLanguageMessageVINGetResourcesGetStringLActivityPickingInfoUpdateTechSearch17vin);
            // The labels take the value as their displayed text, through the library's
            // TextViewBindingAdapter.setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, presenterGetTextLanguageMessageTimeGetResourcesGetStringLFragmentNewCarAppointmentTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, presenterGetTextLanguageMessageMileageGetResourcesGetStringLFragmentNewCarAppointmentEntryMileage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, presenterGetTextLanguageMessageGetResourcesGetStringLFragmentNewCarAppointmentKilometer);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, presenterGetTextLanguageMessageOilVolumeGetResourcesGetStringLFragmentClinetBisicInfoUpdateBusinessIncomingOilVolume);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, presenterGetTextLanguageMessageRemarkGetResourcesGetStringLActivityExpenseApplyAddRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, presenterGetTextLanguageMessageTimeGetResourcesGetStringLFragmentNewCarAppointmentCarTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageCarCodeGetResourcesGetStringLActivityPickingInfoUpdateTechCarcode);
            // mboundView4 is the only private TextView that is set by hint rather than by text.
            this.mboundView4.setHint(presenterGetTextLanguageMessageVINGetResourcesGetStringLActivityPickingInfoUpdateTechSearchVin);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterGetTextLanguageMessageCarGetResourcesGetStringLActivityProdSearchCar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterGetTextLanguageMessageLinkGetResourcesGetStringLFragmentNewCarSubscribeLink);
            // The two radio buttons show these strings as their labels, so changing the language
            // relabels both choices.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rbtnNewMan, presenterGetTextLanguageMessageNewSexGetResourcesGetStringLFragmentNewCarSubscribeMan);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rbtnNewWoman, presenterGetTextLanguageMessageNewSexGetResourcesGetStringLFragmentNewCarSubscribeMis);
            // tvOfferTime and tvOil come from the superclass and, like the edit fields, receive
            // the value as a hint.
            this.tvOfferTime.setHint(presenterGetTextLanguageMessageOfferTimeGetResourcesGetStringLFragmentNewCarAppointmentTimeSelect);
            this.tvOil.setHint(presenterGetTextLanguageMessageOilGetResourcesGetStringLFragmentNewCarAppointmentQuantity);
        }
    }
    /**
     * Holds all ones from the end of the superclass constructor until invalidateAll narrows it to
     * 0x2, so the binding counts as pending throughout. Only bits 0 and 1 are read by
     * executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
