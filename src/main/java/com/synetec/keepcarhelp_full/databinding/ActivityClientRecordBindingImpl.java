/*
 * Binds the client-record screen's views to a LanguagePresenter: each bound label and input hint
 * is set from presenter.getTextLanguageMessage applied to a string resource. The constructor
 * resolves all 43 view slots once through mapBindings, passes the views that have ids to the base
 * class, keeps the other bound views in private fields, and then marks everything dirty.
 * setPresenter and setVariable store the presenter, set a dirty bit and request a rebind.
 * executeBindings later snapshots and clears mDirtyFlags under the object's lock and, when a
 * relevant bit is set, writes 30 strings into texts and hints. mDirtyFlags is the state shared
 * between these callers.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class ActivityClientRecordBindingImpl extends ActivityClientRecordBinding  {

    /**
     * No included sub-layouts are bound, so mapBindings receives null in their place.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to fixed slots in the array that mapBindings fills. Slots 33 to 42
     * follow slots 0 to 32, which are used for tagged views, so the array needs 43 entries. These
     * ten views receive no bound values and are only passed to the base class as fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // For example, R.id.rl_cusSelect lands in bindings[33], which the private constructor
        // passes to the base class as a RelativeLayout.
        sViewsWithIds.put(R.id.rl_cusSelect, 33);
        sViewsWithIds.put(R.id.img_cusName, 34);
        sViewsWithIds.put(R.id.lr_cusType, 35);
        sViewsWithIds.put(R.id.lr_cusSex, 36);
        sViewsWithIds.put(R.id.img_photo, 37);
        sViewsWithIds.put(R.id.lr_VIN_in, 38);
        sViewsWithIds.put(R.id.img_canera, 39);
        sViewsWithIds.put(R.id.rl_carType, 40);
        sViewsWithIds.put(R.id.lr_insuranceInfo, 41);
        sViewsWithIds.put(R.id.gv_photo, 42);
    }
    // views
    private final android.widget.FrameLayout mboundView1;
    /**
     * Bound views without ids are kept privately, and the number in each name is the slot it was
     * read from, so mboundView10 comes from bindings[10]. Most receive label text in
     * executeBindings, but mboundView1 and mboundView2 get no value and only have their tags
     * cleared.
     */
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView14;
    private final android.widget.TextView mboundView16;
    private final android.widget.TextView mboundView17;
    private final android.widget.TextView mboundView19;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.TextView mboundView21;
    private final android.widget.TextView mboundView23;
    private final android.widget.TextView mboundView25;
    private final android.widget.TextView mboundView27;
    private final android.widget.TextView mboundView29;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView31;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    /**
     * Bit set of pending changes: 0x1 means the presenter changed and 0x2 means a full
     * invalidation. Starting at -1 sets every bit, so hasPendingBindings reports true even before
     * the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point when the layout's views already exist under root; it gathers them into a
     * 43-slot array and then delegates to the private constructor.
     */
    public ActivityClientRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills the array, so the slot indices used
        // below must match those given by the layout and by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ActivityClientRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the number of observed local fields because this binding watches no
        // observable objects. The remaining arguments must follow the base constructor's parameter
        // order, starting with bindings[0] as the root LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[24]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[18]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[22]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[15]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[26]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[20]
            , (com.synetec.keepcarhelp.view.GridView4ScrollView) bindings[42]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[11]
            );
        // Each resolved view's tag is reset to null once mapBindings has used it to locate the
        // view.
        this.activityClientRecord.setTag(null);
        this.etCarBrand.setTag(null);
        this.etCarNums.setTag(null);
        this.etCarType.setTag(null);
        this.etCusPhone.setTag(null);
        this.etTransmitterNums.setTag(null);
        this.etVIN.setTag(null);
        // The private views are cast from their slots only here, after super(...), because the
        // superclass call has to come first in the constructor.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvAddClient.setTag(null);
        this.tvBuyCarDate.setTag(null);
        this.tvCarColor.setTag(null);
        this.tvCusName.setTag(null);
        this.tvCusSex.setTag(null);
        this.tvCusType.setTag(null);
        this.tvInsuranceInfo.setTag(null);
        this.tvLinkName.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Forces a first binding pass so labels and hints are set even if setPresenter is never
        // called. With no presenter, every one of them receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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

    @Override
    public void setPresenter(LanguagePresenter Presenter) {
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
        // Reading and resetting happen together under the lock; resetting outside it could erase a
        // bit that setPresenter sets in between.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies mPresenter into a local variable so every lookup below uses one presenter
        // instance.
        LanguagePresenter presenter = mPresenter;
        // Each local starts as null and stays null when the presenter is null, and in that case
        // the views are given null.
        java.lang.String presenterGetTextLanguageMessageActivityClientRecordTel = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientInsurance = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientSexInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientCarManTpyeInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientRecordOwnerName = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientSelectCarMan = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientCarManTpye = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientBrandInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearchEngine = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientBodyColorInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientRecordCarInfo = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientRecordOwnerNameInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientCarData = null;
        java.lang.String presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearch17vin = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientContactable = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientBrand = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientVehicleModelInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientEngineInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientContactableInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientCarDataInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientRecordCarCode = null;
        java.lang.String presenterGetTextLanguageMessageActivityRepairdOfferCarCodeInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearchVin = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientRecordTelInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientAddCus = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientSex = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientInsuranceInput = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientCarManInfo = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientBodyColor = null;
        java.lang.String presenterGetTextLanguageMessageActivityClientVehicleModel = null;

        // Bit 0x1 (presenter set) and bit 0x2 (invalidateAll) both affect these strings, so the
        // mask 0x3 covers either one. For example, dirtyFlags of 0x2 gives 0x2 & 0x3 = 2, which is
        // not zero, so the lookups run.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each lookup reads the raw string resource through the Resources of the view that
            // will show it and passes that string to the presenter. The presenter's return value
            // is what the view displays.
            if(presenter != null) {
                // read presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_client_record_tel))
                presenterGetTextLanguageMessageActivityClientRecordTel = presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_client_record_tel));
                // read presenter.getTextLanguageMessage(mboundView31.getResources().getString(R.string.activity_client_insurance))
                presenterGetTextLanguageMessageActivityClientInsurance = presenter.getTextLanguageMessage(mboundView31.getResources().getString(R.string.activity_client_insurance));
                // read presenter.getTextLanguageMessage(tvCusSex.getResources().getString(R.string.activity_client_sex_input))
                presenterGetTextLanguageMessageActivityClientSexInput = presenter.getTextLanguageMessage(tvCusSex.getResources().getString(R.string.activity_client_sex_input));
                // read presenter.getTextLanguageMessage(tvCusType.getResources().getString(R.string.activity_client_carManTpye_input))
                presenterGetTextLanguageMessageActivityClientCarManTpyeInput = presenter.getTextLanguageMessage(tvCusType.getResources().getString(R.string.activity_client_carManTpye_input));
                // read presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_client_record_owner_name))
                presenterGetTextLanguageMessageActivityClientRecordOwnerName = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_client_record_owner_name));
                // read presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_client_selectCarMan))
                presenterGetTextLanguageMessageActivityClientSelectCarMan = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_client_selectCarMan));
                // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_client_carManTpye))
                presenterGetTextLanguageMessageActivityClientCarManTpye = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_client_carManTpye));
                // read presenter.getTextLanguageMessage(etCarBrand.getResources().getString(R.string.activity_client_brand_input))
                presenterGetTextLanguageMessageActivityClientBrandInput = presenter.getTextLanguageMessage(etCarBrand.getResources().getString(R.string.activity_client_brand_input));
                // read presenter.getTextLanguageMessage(mboundView25.getResources().getString(R.string.activity_picking_info_update_tech_search_engine))
                presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearchEngine = presenter.getTextLanguageMessage(mboundView25.getResources().getString(R.string.activity_picking_info_update_tech_search_engine));
                // read presenter.getTextLanguageMessage(tvCarColor.getResources().getString(R.string.activity_client_body_color_input))
                presenterGetTextLanguageMessageActivityClientBodyColorInput = presenter.getTextLanguageMessage(tvCarColor.getResources().getString(R.string.activity_client_body_color_input));
                // read presenter.getTextLanguageMessage(mboundView16.getResources().getString(R.string.activity_client_record_carInfo))
                presenterGetTextLanguageMessageActivityClientRecordCarInfo = presenter.getTextLanguageMessage(mboundView16.getResources().getString(R.string.activity_client_record_carInfo));
                // read presenter.getTextLanguageMessage(tvCusName.getResources().getString(R.string.activity_client_record_owner_name_input))
                presenterGetTextLanguageMessageActivityClientRecordOwnerNameInput = presenter.getTextLanguageMessage(tvCusName.getResources().getString(R.string.activity_client_record_owner_name_input));
                // read presenter.getTextLanguageMessage(mboundView29.getResources().getString(R.string.activity_client_car_data))
                presenterGetTextLanguageMessageActivityClientCarData = presenter.getTextLanguageMessage(mboundView29.getResources().getString(R.string.activity_client_car_data));
                // read presenter.getTextLanguageMessage(etVIN.getResources().getString(R.string.activity_picking_info_update_tech_search_17vin))
                presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearch17vin = presenter.getTextLanguageMessage(etVIN.getResources().getString(R.string.activity_picking_info_update_tech_search_17vin));
                // read presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_client_contactable))
                presenterGetTextLanguageMessageActivityClientContactable = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_client_contactable));
                // read presenter.getTextLanguageMessage(mboundView23.getResources().getString(R.string.activity_client_brand))
                presenterGetTextLanguageMessageActivityClientBrand = presenter.getTextLanguageMessage(mboundView23.getResources().getString(R.string.activity_client_brand));
                // read presenter.getTextLanguageMessage(etCarType.getResources().getString(R.string.activity_client_vehicle_model_input))
                presenterGetTextLanguageMessageActivityClientVehicleModelInput = presenter.getTextLanguageMessage(etCarType.getResources().getString(R.string.activity_client_vehicle_model_input));
                // read presenter.getTextLanguageMessage(etTransmitterNums.getResources().getString(R.string.activity_client_engine_input))
                presenterGetTextLanguageMessageActivityClientEngineInput = presenter.getTextLanguageMessage(etTransmitterNums.getResources().getString(R.string.activity_client_engine_input));
                // read presenter.getTextLanguageMessage(tvLinkName.getResources().getString(R.string.activity_client_contactable_input))
                presenterGetTextLanguageMessageActivityClientContactableInput = presenter.getTextLanguageMessage(tvLinkName.getResources().getString(R.string.activity_client_contactable_input));
                // read presenter.getTextLanguageMessage(tvBuyCarDate.getResources().getString(R.string.activity_client_car_data_input))
                presenterGetTextLanguageMessageActivityClientCarDataInput = presenter.getTextLanguageMessage(tvBuyCarDate.getResources().getString(R.string.activity_client_car_data_input));
                // read presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.activity_client_record_carCode))
                presenterGetTextLanguageMessageActivityClientRecordCarCode = presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.activity_client_record_carCode));
                // read presenter.getTextLanguageMessage(etCarNums.getResources().getString(R.string.activity_repaird_offer_carCode_input))
                presenterGetTextLanguageMessageActivityRepairdOfferCarCodeInput = presenter.getTextLanguageMessage(etCarNums.getResources().getString(R.string.activity_repaird_offer_carCode_input));
                // read presenter.getTextLanguageMessage(mboundView19.getResources().getString(R.string.activity_picking_info_update_tech_search_vin))
                presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearchVin = presenter.getTextLanguageMessage(mboundView19.getResources().getString(R.string.activity_picking_info_update_tech_search_vin));
                // read presenter.getTextLanguageMessage(etCusPhone.getResources().getString(R.string.activity_client_record_tel_input))
                presenterGetTextLanguageMessageActivityClientRecordTelInput = presenter.getTextLanguageMessage(etCusPhone.getResources().getString(R.string.activity_client_record_tel_input));
                // read presenter.getTextLanguageMessage(tvAddClient.getResources().getString(R.string.activity_client_addCus))
                presenterGetTextLanguageMessageActivityClientAddCus = presenter.getTextLanguageMessage(tvAddClient.getResources().getString(R.string.activity_client_addCus));
                // read presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_client_sex))
                presenterGetTextLanguageMessageActivityClientSex = presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_client_sex));
                // read presenter.getTextLanguageMessage(tvInsuranceInfo.getResources().getString(R.string.activity_client_insurance_input))
                presenterGetTextLanguageMessageActivityClientInsuranceInput = presenter.getTextLanguageMessage(tvInsuranceInfo.getResources().getString(R.string.activity_client_insurance_input));
                // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_client_carManInfo))
                presenterGetTextLanguageMessageActivityClientCarManInfo = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_client_carManInfo));
                // read presenter.getTextLanguageMessage(mboundView27.getResources().getString(R.string.activity_client_body_color))
                presenterGetTextLanguageMessageActivityClientBodyColor = presenter.getTextLanguageMessage(mboundView27.getResources().getString(R.string.activity_client_body_color));
                // read presenter.getTextLanguageMessage(mboundView21.getResources().getString(R.string.activity_client_vehicle_model))
                presenterGetTextLanguageMessageActivityClientVehicleModel = presenter.getTextLanguageMessage(mboundView21.getResources().getString(R.string.activity_client_vehicle_model));
            }
        }
        // Applies the strings in a second block under the same mask; when no bit in 0x3 is set, no
        // view is touched at all.
        if ((dirtyFlags & 0x3L) != 0) {
            // The LineEditText fields get their value as a hint, which a TextView shows only while
            // the field is empty, rather than as text.
            this.etCarBrand.setHint(presenterGetTextLanguageMessageActivityClientBrandInput);
            this.etCarNums.setHint(presenterGetTextLanguageMessageActivityRepairdOfferCarCodeInput);
            this.etCarType.setHint(presenterGetTextLanguageMessageActivityClientVehicleModelInput);
            this.etCusPhone.setHint(presenterGetTextLanguageMessageActivityClientRecordTelInput);
            this.etTransmitterNums.setHint(presenterGetTextLanguageMessageActivityClientEngineInput);
            this.etVIN.setHint(presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearch17vin);
            // Labels are set through TextViewBindingAdapter.setText, which skips the update when
            // the new text equals the current one.
            TextViewBindingAdapter.setText(this.mboundView10, presenterGetTextLanguageMessageActivityClientContactable);
            TextViewBindingAdapter.setText(this.mboundView12, presenterGetTextLanguageMessageActivityClientSex);
            TextViewBindingAdapter.setText(this.mboundView14, presenterGetTextLanguageMessageActivityClientRecordTel);
            TextViewBindingAdapter.setText(this.mboundView16, presenterGetTextLanguageMessageActivityClientRecordCarInfo);
            TextViewBindingAdapter.setText(this.mboundView17, presenterGetTextLanguageMessageActivityClientRecordCarCode);
            TextViewBindingAdapter.setText(this.mboundView19, presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearchVin);
            TextViewBindingAdapter.setText(this.mboundView21, presenterGetTextLanguageMessageActivityClientVehicleModel);
            TextViewBindingAdapter.setText(this.mboundView23, presenterGetTextLanguageMessageActivityClientBrand);
            TextViewBindingAdapter.setText(this.mboundView25, presenterGetTextLanguageMessageActivityPickingInfoUpdateTechSearchEngine);
            TextViewBindingAdapter.setText(this.mboundView27, presenterGetTextLanguageMessageActivityClientBodyColor);
            TextViewBindingAdapter.setText(this.mboundView29, presenterGetTextLanguageMessageActivityClientCarData);
            TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageActivityClientCarManInfo);
            TextViewBindingAdapter.setText(this.mboundView31, presenterGetTextLanguageMessageActivityClientInsurance);
            TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageActivityClientRecordOwnerName);
            TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageActivityClientSelectCarMan);
            TextViewBindingAdapter.setText(this.mboundView8, presenterGetTextLanguageMessageActivityClientCarManTpye);
            // tvAddClient is the only tv-prefixed field here that receives text rather than a
            // hint.
            TextViewBindingAdapter.setText(this.tvAddClient, presenterGetTextLanguageMessageActivityClientAddCus);
            // These tv-prefixed views take hints, not text, just like the edit fields above.
            this.tvBuyCarDate.setHint(presenterGetTextLanguageMessageActivityClientCarDataInput);
            this.tvCarColor.setHint(presenterGetTextLanguageMessageActivityClientBodyColorInput);
            this.tvCusName.setHint(presenterGetTextLanguageMessageActivityClientRecordOwnerNameInput);
            this.tvCusSex.setHint(presenterGetTextLanguageMessageActivityClientSexInput);
            this.tvCusType.setHint(presenterGetTextLanguageMessageActivityClientCarManTpyeInput);
            this.tvInsuranceInfo.setHint(presenterGetTextLanguageMessageActivityClientInsuranceInput);
            this.tvLinkName.setHint(presenterGetTextLanguageMessageActivityClientContactableInput);
        }
    }
}
