/*
 * Concrete binding for the supplier-add layout: it locates every view once at construction, then
 * fills labels, texts and hints with strings translated by the presenter. setPresenter and
 * invalidateAll set bits in mDirtyFlags and request a rebind. Later, executeBindings takes and
 * clears those bits under the object lock; when either bit is set, it reads each string resource
 * through the presenter and writes the result into its view. With no presenter the pass still
 * runs, but it writes null into every text and hint it manages. Variable id 1 is the only one
 * accepted, and it maps to the presenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Views are looked up only in the constructor, so each later pass just calls setters on stored
 * references, at the cost of one presenter call per translated string.
 */
public class ActivityUAddSupplyBindingImpl extends ActivityUAddSupplyBinding  {

    /**
     * No layouts are bound through include here, so mapBindings receives null and include1 is
     * found as a plain view by its id.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 25 to 32 of the bindings array, for views that have an id but no
     * bound expression. Slots 0 to 24 are found instead through the tags those views carry in the
     * layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index the private constructor reads: 25 becomes
        // include1, 26 scrollView1, and so on up to 32 for etSupplyRemark. Changing only one side
        // casts the wrong view into a field.
        sViewsWithIds.put(R.id.include1, 25);
        sViewsWithIds.put(R.id.scrollView1, 26);
        sViewsWithIds.put(R.id.ly_customer_zhengmian, 27);
        sViewsWithIds.put(R.id.iv_customer_zhengmian, 28);
        sViewsWithIds.put(R.id.ly_customer_fanmian, 29);
        sViewsWithIds.put(R.id.iv_customer_fanmian, 30);
        sViewsWithIds.put(R.id.cb_supply_qiyong, 31);
        sViewsWithIds.put(R.id.et_supply_remark, 32);
    }
    // views
    private final LinearLayout mboundView1;
    /**
     * Labels with no public field; each gets translated text in executeBindings. The number in
     * each name is its slot in the bindings array, so mboundView10 is bindings[10].
     */
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView13;
    private final android.widget.TextView mboundView15;
    private final android.widget.TextView mboundView17;
    private final android.widget.TextView mboundView19;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView24;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView8;
    /**
     * Used when the layout is inflated: mapBindings walks the view tree under root and returns an
     * array of 33 entries, one for each slot from 0 to 32, which the private constructor unpacks.
     */
    public ActivityUAddSupplyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the located views to the base constructor in its declared parameter order, then keeps
     * the unnamed label views in its own fields.
     */
    private ActivityUAddSupplyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, so within this class only
        // setPresenter and invalidateAll set bits in mDirtyFlags. Argument order matters:
        // bindings[7] must land on etAddsupplyName and bindings[31] on cbSupplyQiyong, or the
        // casts and fields go out of step.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.CheckBox) bindings[31]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[7]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[23]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[9]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[32]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[11]
            , (android.view.View) bindings[25]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ScrollView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            );
        // Bound views carried tags only so mapBindings could find them. Clearing those tags leaves
        // getTag() returning null for other code, while views found by id in slots 25 to 32 keep
        // their tags untouched.
        this.LinearLayout1.setTag(null);
        this.etAddsupplyName.setTag(null);
        this.etSupplyAdresssDetail.setTag(null);
        this.etSupplyFuzeren.setTag(null);
        this.etSupplyTel.setTag(null);
        // mboundView1 has its tag cleared like the others, but no expression in executeBindings
        // writes to it.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // mboundView24 is the highest slot found by tag; every index above it comes from
        // sViewsWithIds.
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // The public TextViews from here on receive hints, not text, in executeBindings.
        this.tvCity.setTag(null);
        this.tvProvince.setTag(null);
        this.tvQu.setTag(null);
        this.tvSupplyJiesuan.setTag(null);
        this.tvSupplyType.setTag(null);
        this.tvSupplydetailIskehu.setTag(null);
        // Stores this binding on the root view, so the data binding utilities can later return it
        // for that view.
        setRootTag(root);
        // mDirtyFlags starts with all bits set, but this call replaces that with 0x2 and requests
        // the first pass. As a result the labels are filled once even if setPresenter is never
        // called; in that case every managed text and hint becomes null.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of ORing them in: 0x2 alone is enough, because executeBindings
     * refreshes every view whenever either low bit is set, so a pending 0x1 loses nothing.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against a setPresenter or an executeBindings snapshot
        // running on another thread.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes before the next frame fold into one pass.
        requestRebind();
    }

    /**
     * Returns true from the moment any bit is set until executeBindings has taken the flags, even
     * if that pass will find no presenter.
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
     * Setter the framework calls with a variable id. Id 1 goes to setPresenter; any other id is
     * ignored, and the method returns false. A value that is not a LanguagePresenter under id 1
     * throws ClassCastException at the cast.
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
     * Stores the presenter before setting bit 0x1. A pass that takes the flags in between either
     * already reads the new presenter or leaves the bit set for a second pass, so the new
     * presenter is never skipped.
     */
    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any registered property-change callbacks that property id 1 changed. A null
        // presenter is stored and announced in the same way.
        notifyPropertyChanged(1);
        // Schedules the pass; a null presenter is accepted here and leads to null texts and hints
        // when that pass runs.
        super.requestRebind();
    }

    /**
     * Runs one binding pass. Worked example: after the constructor the flags are 0x2, and 0x2 &
     * 0x3 = 2, so every view is refreshed. A later setPresenter leaves them at 0x1, and 0x1 & 0x3
     * = 1, which gives the same full refresh.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setPresenter that arrives during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String tvSupplydetailIskehuPresenterGetTextLanguageMessageTvSupplydetailIskehuResourcesGetStringRScStringActivityPartsDetailsSupplier = null;
        // Each local holds one translated string and stays null unless a presenter is present. The
        // long names spell out the expression: the target view, the view whose resources are read,
        // the string resource and the presenter lookup.
        java.lang.String mboundView8PresenterGetTextLanguageMessageMboundView8ResourcesGetStringRScStringTvSupplydetailIskehuBusinessHead = null;
        java.lang.String etAddsupplyNamePresenterGetTextLanguageMessageEtAddsupplyNameResourcesGetStringRScStringTvSupplydetailIskehuBusinessSupplyInfoInput = null;
        java.lang.String mboundView12PresenterGetTextLanguageMessageMboundView12ResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadEnable = null;
        java.lang.String tvSupplyTypePresenterGetTextLanguageMessageTvSupplyTypeResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionSupplierTypeSelect = null;
        java.lang.String etSupplyTelPresenterGetTextLanguageMessageEtSupplyTelResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadPhone = null;
        java.lang.String mboundView5PresenterGetTextLanguageMessageMboundView5ResourcesGetStringRScStringTvSupplydetailIskehuBusinessSupplyInfo = null;
        java.lang.String tvProvincePresenterGetTextLanguageMessageTvProvinceResourcesGetStringRScStringTvSupplydetailIskehuBusinessEconomize = null;
        java.lang.String mboundView3PresenterGetTextLanguageMessageMboundView3ResourcesGetStringRScStringTvSupplydetailIskehuBusinessFront = null;
        java.lang.String tvCityPresenterGetTextLanguageMessageTvCityResourcesGetStringRScStringTvSupplydetailIskehuBusinessMarket = null;
        // The presenter is read into a local once, after the flags are taken, so one pass uses a
        // single presenter throughout even if setPresenter runs in the meantime.
        LanguagePresenter presenter = mPresenter;
        java.lang.String etSupplyFuzerenPresenterGetTextLanguageMessageEtSupplyFuzerenResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadName = null;
        java.lang.String presenterGetTextLanguageMessageMboundView15ResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionCategory = null;
        java.lang.String etSupplyAdresssDetailPresenterGetTextLanguageMessageEtSupplyAdresssDetailResourcesGetStringRScStringTvSupplydetailIskehuBusinessAdressInput = null;
        java.lang.String mboundView10PresenterGetTextLanguageMessageMboundView10ResourcesGetStringRScStringTvSupplydetailIskehuBusinessPhone = null;
        java.lang.String mboundView17PresenterGetTextLanguageMessageMboundView17ResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionSupplierType = null;
        java.lang.String mboundView19PresenterGetTextLanguageMessageMboundView19ResourcesGetStringRScStringTvSupplydetailIskehuBusinessAdress = null;
        java.lang.String mboundView13PresenterGetTextLanguageMessageMboundView13ResourcesGetStringRScStringActivitySettleUpdateSettleType = null;
        java.lang.String mboundView2PresenterGetTextLanguageMessageMboundView2ResourcesGetStringRScStringTvSupplydetailIskehuBusinessCard = null;
        java.lang.String mboundView24PresenterGetTextLanguageMessageMboundView24ResourcesGetStringRScStringActivityExpenseApplyAddRemark = null;
        java.lang.String tvQuPresenterGetTextLanguageMessageTvQuResourcesGetStringRScStringTvSupplydetailIskehuBusinessDistinguish = null;
        java.lang.String mboundView4PresenterGetTextLanguageMessageMboundView4ResourcesGetStringRScStringTvSupplydetailIskehuBusinessOpposite = null;
        java.lang.String mboundView6PresenterGetTextLanguageMessageMboundView6ResourcesGetStringRScStringActivityAddShopProduceName = null;
        java.lang.String tvSupplyJiesuanPresenterGetTextLanguageMessageTvSupplyJiesuanResourcesGetStringRScStringActivitySettleUpdateSettleTypeSelect = null;

        // Both bits lead to the same work: 0x1 from setPresenter and 0x2 from invalidateAll each
        // cause a full refresh, because every string here depends only on the presenter.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null presenter every local keeps null. Otherwise each resource string is
            // resolved through the target view's Resources, so getTextLanguageMessage receives the
            // string for that view's current configuration.
            if (presenter != null) {
                // read presenter.getTextLanguageMessage(tvSupplydetailIskehu.getResources().getString(R.string.activity_parts_details_supplier))
                tvSupplydetailIskehuPresenterGetTextLanguageMessageTvSupplydetailIskehuResourcesGetStringRScStringActivityPartsDetailsSupplier = presenter.getTextLanguageMessage(tvSupplydetailIskehu.getResources().getString(R.string.activity_parts_details_supplier));
                // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.tv_supplydetail_iskehu_business_head))
                mboundView8PresenterGetTextLanguageMessageMboundView8ResourcesGetStringRScStringTvSupplydetailIskehuBusinessHead = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.tv_supplydetail_iskehu_business_head));
                // read presenter.getTextLanguageMessage(etAddsupplyName.getResources().getString(R.string.tv_supplydetail_iskehu_business_supply_info_input))
                etAddsupplyNamePresenterGetTextLanguageMessageEtAddsupplyNameResourcesGetStringRScStringTvSupplydetailIskehuBusinessSupplyInfoInput = presenter.getTextLanguageMessage(etAddsupplyName.getResources().getString(R.string.tv_supplydetail_iskehu_business_supply_info_input));
                // read presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.tv_supplydetail_iskehu_business_head_enable))
                mboundView12PresenterGetTextLanguageMessageMboundView12ResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadEnable = presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.tv_supplydetail_iskehu_business_head_enable));
                // read presenter.getTextLanguageMessage(tvSupplyType.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_supplier_type_select))
                tvSupplyTypePresenterGetTextLanguageMessageTvSupplyTypeResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionSupplierTypeSelect = presenter.getTextLanguageMessage(tvSupplyType.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_supplier_type_select));
                // read presenter.getTextLanguageMessage(etSupplyTel.getResources().getString(R.string.tv_supplydetail_iskehu_business_head_phone))
                etSupplyTelPresenterGetTextLanguageMessageEtSupplyTelResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadPhone = presenter.getTextLanguageMessage(etSupplyTel.getResources().getString(R.string.tv_supplydetail_iskehu_business_head_phone));
                // read presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.tv_supplydetail_iskehu_business_supply_info))
                mboundView5PresenterGetTextLanguageMessageMboundView5ResourcesGetStringRScStringTvSupplydetailIskehuBusinessSupplyInfo = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.tv_supplydetail_iskehu_business_supply_info));
                // read presenter.getTextLanguageMessage(tvProvince.getResources().getString(R.string.tv_supplydetail_iskehu_business_economize))
                tvProvincePresenterGetTextLanguageMessageTvProvinceResourcesGetStringRScStringTvSupplydetailIskehuBusinessEconomize = presenter.getTextLanguageMessage(tvProvince.getResources().getString(R.string.tv_supplydetail_iskehu_business_economize));
                // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.tv_supplydetail_iskehu_business_front))
                mboundView3PresenterGetTextLanguageMessageMboundView3ResourcesGetStringRScStringTvSupplydetailIskehuBusinessFront = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.tv_supplydetail_iskehu_business_front));
                // read presenter.getTextLanguageMessage(tvCity.getResources().getString(R.string.tv_supplydetail_iskehu_business_market))
                tvCityPresenterGetTextLanguageMessageTvCityResourcesGetStringRScStringTvSupplydetailIskehuBusinessMarket = presenter.getTextLanguageMessage(tvCity.getResources().getString(R.string.tv_supplydetail_iskehu_business_market));
                // read presenter.getTextLanguageMessage(etSupplyFuzeren.getResources().getString(R.string.tv_supplydetail_iskehu_business_head_name))
                etSupplyFuzerenPresenterGetTextLanguageMessageEtSupplyFuzerenResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadName = presenter.getTextLanguageMessage(etSupplyFuzeren.getResources().getString(R.string.tv_supplydetail_iskehu_business_head_name));
                // read presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_category))
                presenterGetTextLanguageMessageMboundView15ResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionCategory = presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_category));
                // read presenter.getTextLanguageMessage(etSupplyAdresssDetail.getResources().getString(R.string.tv_supplydetail_iskehu_business_adress_input))
                etSupplyAdresssDetailPresenterGetTextLanguageMessageEtSupplyAdresssDetailResourcesGetStringRScStringTvSupplydetailIskehuBusinessAdressInput = presenter.getTextLanguageMessage(etSupplyAdresssDetail.getResources().getString(R.string.tv_supplydetail_iskehu_business_adress_input));
                // read presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.tv_supplydetail_iskehu_business_phone))
                mboundView10PresenterGetTextLanguageMessageMboundView10ResourcesGetStringRScStringTvSupplydetailIskehuBusinessPhone = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.tv_supplydetail_iskehu_business_phone));
                // read presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_supplier_type))
                mboundView17PresenterGetTextLanguageMessageMboundView17ResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionSupplierType = presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.tv_supplydetail_iskehu_business_transaction_supplier_type));
                // read presenter.getTextLanguageMessage(mboundView19.getResources().getString(R.string.tv_supplydetail_iskehu_business_adress))
                mboundView19PresenterGetTextLanguageMessageMboundView19ResourcesGetStringRScStringTvSupplydetailIskehuBusinessAdress = presenter.getTextLanguageMessage(mboundView19.getResources().getString(R.string.tv_supplydetail_iskehu_business_adress));
                // read presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_settle_update_settleType))
                mboundView13PresenterGetTextLanguageMessageMboundView13ResourcesGetStringRScStringActivitySettleUpdateSettleType = presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_settle_update_settleType));
                // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.tv_supplydetail_iskehu_business_card))
                mboundView2PresenterGetTextLanguageMessageMboundView2ResourcesGetStringRScStringTvSupplydetailIskehuBusinessCard = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.tv_supplydetail_iskehu_business_card));
                // read presenter.getTextLanguageMessage(mboundView24.getResources().getString(R.string.activity_expense_apply_add_remark))
                mboundView24PresenterGetTextLanguageMessageMboundView24ResourcesGetStringRScStringActivityExpenseApplyAddRemark = presenter.getTextLanguageMessage(mboundView24.getResources().getString(R.string.activity_expense_apply_add_remark));
                // read presenter.getTextLanguageMessage(tvQu.getResources().getString(R.string.tv_supplydetail_iskehu_business_distinguish))
                tvQuPresenterGetTextLanguageMessageTvQuResourcesGetStringRScStringTvSupplydetailIskehuBusinessDistinguish = presenter.getTextLanguageMessage(tvQu.getResources().getString(R.string.tv_supplydetail_iskehu_business_distinguish));
                // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.tv_supplydetail_iskehu_business_opposite))
                mboundView4PresenterGetTextLanguageMessageMboundView4ResourcesGetStringRScStringTvSupplydetailIskehuBusinessOpposite = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.tv_supplydetail_iskehu_business_opposite));
                // read presenter.getTextLanguageMessage(tvSupplyJiesuan.getResources().getString(R.string.activity_settle_update_settleType_select))
                tvSupplyJiesuanPresenterGetTextLanguageMessageTvSupplyJiesuanResourcesGetStringRScStringActivitySettleUpdateSettleTypeSelect = presenter.getTextLanguageMessage(tvSupplyJiesuan.getResources().getString(R.string.activity_settle_update_settleType_select));
                // read presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_add_shop_produce_name))
                mboundView6PresenterGetTextLanguageMessageMboundView6ResourcesGetStringRScStringActivityAddShopProduceName = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_add_shop_produce_name));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Edit fields receive hints, not text, so anything the user has typed is not
            // overwritten when a new presenter triggers a rebind.
            this.etAddsupplyName.setHint(etAddsupplyNamePresenterGetTextLanguageMessageEtAddsupplyNameResourcesGetStringRScStringTvSupplydetailIskehuBusinessSupplyInfoInput);
            this.etSupplyAdresssDetail.setHint(etSupplyAdresssDetailPresenterGetTextLanguageMessageEtSupplyAdresssDetailResourcesGetStringRScStringTvSupplydetailIskehuBusinessAdressInput);
            this.etSupplyFuzeren.setHint(etSupplyFuzerenPresenterGetTextLanguageMessageEtSupplyFuzerenResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadName);
            this.etSupplyTel.setHint(etSupplyTelPresenterGetTextLanguageMessageEtSupplyTelResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadPhone);
            // Plain labels go through TextViewBindingAdapter.setText, which skips the write when
            // the new text matches what the view already shows.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, mboundView10PresenterGetTextLanguageMessageMboundView10ResourcesGetStringRScStringTvSupplydetailIskehuBusinessPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, mboundView12PresenterGetTextLanguageMessageMboundView12ResourcesGetStringRScStringTvSupplydetailIskehuBusinessHeadEnable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, mboundView13PresenterGetTextLanguageMessageMboundView13ResourcesGetStringRScStringActivitySettleUpdateSettleType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, presenterGetTextLanguageMessageMboundView15ResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionCategory);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, mboundView17PresenterGetTextLanguageMessageMboundView17ResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionSupplierType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, mboundView19PresenterGetTextLanguageMessageMboundView19ResourcesGetStringRScStringTvSupplydetailIskehuBusinessAdress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2PresenterGetTextLanguageMessageMboundView2ResourcesGetStringRScStringTvSupplydetailIskehuBusinessCard);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, mboundView24PresenterGetTextLanguageMessageMboundView24ResourcesGetStringRScStringActivityExpenseApplyAddRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3PresenterGetTextLanguageMessageMboundView3ResourcesGetStringRScStringTvSupplydetailIskehuBusinessFront);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4PresenterGetTextLanguageMessageMboundView4ResourcesGetStringRScStringTvSupplydetailIskehuBusinessOpposite);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView5PresenterGetTextLanguageMessageMboundView5ResourcesGetStringRScStringTvSupplydetailIskehuBusinessSupplyInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6PresenterGetTextLanguageMessageMboundView6ResourcesGetStringRScStringActivityAddShopProduceName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, mboundView8PresenterGetTextLanguageMessageMboundView8ResourcesGetStringRScStringTvSupplydetailIskehuBusinessHead);
            // These public TextViews also get only hints, so any text the screen has put into them
            // survives a language refresh.
            this.tvCity.setHint(tvCityPresenterGetTextLanguageMessageTvCityResourcesGetStringRScStringTvSupplydetailIskehuBusinessMarket);
            this.tvProvince.setHint(tvProvincePresenterGetTextLanguageMessageTvProvinceResourcesGetStringRScStringTvSupplydetailIskehuBusinessEconomize);
            this.tvQu.setHint(tvQuPresenterGetTextLanguageMessageTvQuResourcesGetStringRScStringTvSupplydetailIskehuBusinessDistinguish);
            this.tvSupplyJiesuan.setHint(tvSupplyJiesuanPresenterGetTextLanguageMessageTvSupplyJiesuanResourcesGetStringRScStringActivitySettleUpdateSettleTypeSelect);
            this.tvSupplyType.setHint(tvSupplyTypePresenterGetTextLanguageMessageTvSupplyTypeResourcesGetStringRScStringTvSupplydetailIskehuBusinessTransactionSupplierTypeSelect);
            // Each setter in this block touches a different view, so their order does not change
            // the result.
            this.tvSupplydetailIskehu.setHint(tvSupplydetailIskehuPresenterGetTextLanguageMessageTvSupplydetailIskehuResourcesGetStringRScStringActivityPartsDetailsSupplier);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
