/*
 * Binds one screen's layout to a LanguagePresenter so that its labels, hints and button captions
 * come from that presenter. The constructor maps the inflated view tree into a 32-slot array,
 * hands most of the views to the parent class and keeps three labels for itself, then forces a
 * first rebind. Setting the presenter or calling invalidateAll sets bits in mDirtyFlags and
 * schedules a rebind. executeBindings later reads and clears those bits under the object's lock.
 * If either bit is set, it fetches every string from the presenter and pushes each one to its
 * view.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityInWhidSaveBindingImpl extends ActivityInWhidSaveBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array.
     * Slots 17 to 31 are filled this way, and the lower slots hold the bound views, whose tags the
     * constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lr_isexamine, 17);
        sViewsWithIds.put(R.id.tv_offerMi, 18);
        sViewsWithIds.put(R.id.img_prod_scan, 19);
        sViewsWithIds.put(R.id.img_prod_search, 20);
        sViewsWithIds.put(R.id.tv_inOrOutChange, 21);
        sViewsWithIds.put(R.id.tv_inStoreNums, 22);
        sViewsWithIds.put(R.id.tv_money, 23);
        sViewsWithIds.put(R.id.img_add, 24);
        sViewsWithIds.put(R.id.lv, 25);
        sViewsWithIds.put(R.id.tv_docno, 26);
        sViewsWithIds.put(R.id.lr_supplier, 27);
        sViewsWithIds.put(R.id.lr_whid_change, 28);
        sViewsWithIds.put(R.id.lr_whid, 29);
        sViewsWithIds.put(R.id.lr_linkName, 30);
        sViewsWithIds.put(R.id.lr_time, 31);
    }

    /**
     * Bound labels at slots 1, 11 and 6 that the parent class does not expose. Only
     * executeBindings writes to them.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView6;

    /**
     * Starts with every bit set, so a rebind is reported as pending even before the constructor's
     * invalidateAll narrows the value to 0x2. It is read and written only while holding this
     * object's monitor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 32-element array with one slot per numbered view (0 to
     * 31), which the private constructor then unpacks.
     */
    public ActivityInWhidSaveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot index must match sViewsWithIds and the layout, or the cast fails or the field ends
     * up null. A localFieldCount of 0 means no observable fields are watched, which matches
     * onFieldChange.
     */
    private ActivityInWhidSaveBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.synetec.keepcarhelp.view.LineEditText) bindings[3]
                , (com.synetec.keepcarhelp.view.LineEditText) bindings[5]
                , (com.synetec.keepcarhelp.view.LineEditText) bindings[2]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[28]
                , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[25]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[10]
        );
        // Clears the tags that mapBindings used to locate these views, now that they are held in
        // fields.
        this.activityInWhidSave.setTag(null);
        this.etInStoreNums.setTag(null);
        this.etMoney.setTag(null);
        this.etProd.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.textView6.setTag(null);
        this.textView9.setTag(null);
        this.tvLinkName.setTag(null);
        this.tvSave.setTag(null);
        this.tvSaveOrexamine.setTag(null);
        this.tvSupplier.setTag(null);
        this.tvSupplierChange.setTag(null);
        this.tvTime.setTag(null);
        this.tvTimeChange.setTag(null);
        this.tvWhid.setTag(null);
        // Stores this binding on the root view so a later lookup on that root can find it.
        setRootTag(root);
        // Makes sure the first executeBindings pass runs with the full-rebind bit even if no
        // presenter is ever set. With a null presenter that pass gives every text and hint null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that the presenter (id 1) changed, then schedules
        // executeBindings.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTvLinkNameAndroidStringActivityReturnMaterialOutWhidRepairManSelectPresenter = null;
        java.lang.String presenterEtInStoreNumsAndroidStringActivitySettleInfoNumPresenter = null;
        java.lang.String presenterEtMoneyAndroidStringActivityInWhidSavePriceInputPresenter = null;
        java.lang.String presenterEtProdAndroidStringActivitySettleInfoProdInputSelectPresenter = null;
        java.lang.String presenterTvWhidAndroidStringActivityWorkbenchStoreClerkUpdateInfoShelfWhidSelectPresenter = null;
        // Read once into a local so that every string in this pass comes from the same presenter.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterMboundView6AndroidStringActivityInWhidSaveDocnoPresenter = null;
        java.lang.String presenterTextView6AndroidStringActivityInWhidSavePricePresenter = null;
        java.lang.String presenterTextView9AndroidStringActivityUHuojiaSearchWhidPresenter = null;
        java.lang.String presenterTvTimeAndroidStringActivityInWhidSelectDatePresenter = null;
        java.lang.String presenterTvSaveAndroidStringActivitySavePresenter = null;
        java.lang.String presenterMboundView11AndroidStringActivityReturnMaterialOutWhidRepairManPresenter = null;
        java.lang.String presenterTvSupplierAndroidStringActivityWorkbenchNowProdSupplierInputPresenter = null;
        java.lang.String presenterMboundView1AndroidStringActivitySettleInfoProdPresenter = null;
        java.lang.String presenterTvSupplierChangeAndroidStringActivityWorkbenchNowProdSupplierPresenter = null;
        java.lang.String presenterTvTimeChangeAndroidStringActivityInWhidInDatePresenter = null;
        java.lang.String presenterAndroidStringActivityReturnMaterialOutWhidDeliverySavePresenter = null;

        // 0x1: presenter changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {
                // Each string starts as the view's own resource text and is passed to
                // getTextLanguageMessage, and whatever that returns is what the view shows. For
                // example, with flags 0x1 and a presenter set, all sixteen strings are fetched;
                // with a null presenter they all stay null.
                if (presenter != null) {
                    presenterTvLinkNameAndroidStringActivityReturnMaterialOutWhidRepairManSelectPresenter = presenter.getTextLanguageMessage(this.tvLinkName.getResources().getString(R.string.activity_return_material_out_whid_repair_man_select));
                    presenterMboundView6AndroidStringActivityInWhidSaveDocnoPresenter = presenter.getTextLanguageMessage(this.mboundView6.getResources().getString(R.string.activity_in_whid_save_docno));
                    presenterTextView9AndroidStringActivityUHuojiaSearchWhidPresenter = presenter.getTextLanguageMessage(this.textView9.getResources().getString(R.string.activity_u_huojia_search_whid));
                    presenterAndroidStringActivityReturnMaterialOutWhidDeliverySavePresenter = presenter.getTextLanguageMessage(this.tvSaveOrexamine.getResources().getString(R.string.activity_return_material_out_whid_delivery_save));
                    presenterEtMoneyAndroidStringActivityInWhidSavePriceInputPresenter = presenter.getTextLanguageMessage(this.etMoney.getResources().getString(R.string.activity_in_whid_save_price_input));
                    presenterEtProdAndroidStringActivitySettleInfoProdInputSelectPresenter = presenter.getTextLanguageMessage(this.etProd.getResources().getString(R.string.activity_settle_info_prod_input_select));
                    presenterTvWhidAndroidStringActivityWorkbenchStoreClerkUpdateInfoShelfWhidSelectPresenter = presenter.getTextLanguageMessage(this.tvWhid.getResources().getString(R.string.activity_workbench_store_clerk_update_info_shelf_whid_select));
                    presenterTextView6AndroidStringActivityInWhidSavePricePresenter = presenter.getTextLanguageMessage(this.textView6.getResources().getString(R.string.activity_in_whid_save_price));
                    presenterMboundView1AndroidStringActivitySettleInfoProdPresenter = presenter.getTextLanguageMessage(this.mboundView1.getResources().getString(R.string.activity_settle_info_prod));
                    presenterTvSaveAndroidStringActivitySavePresenter = presenter.getTextLanguageMessage(this.tvSave.getResources().getString(R.string.activity_save));
                    presenterMboundView11AndroidStringActivityReturnMaterialOutWhidRepairManPresenter = presenter.getTextLanguageMessage(this.mboundView11.getResources().getString(R.string.activity_return_material_out_whid_repair_man));
                    presenterTvSupplierChangeAndroidStringActivityWorkbenchNowProdSupplierPresenter = presenter.getTextLanguageMessage(this.tvSupplierChange.getResources().getString(R.string.activity_workbench_now_prod_supplier));
                    presenterTvTimeAndroidStringActivityInWhidSelectDatePresenter = presenter.getTextLanguageMessage(this.tvTime.getResources().getString(R.string.activity_in_whid_select_date));
                    presenterTvSupplierAndroidStringActivityWorkbenchNowProdSupplierInputPresenter = presenter.getTextLanguageMessage(this.tvSupplier.getResources().getString(R.string.activity_workbench_now_prod_supplier_input));
                    presenterEtInStoreNumsAndroidStringActivitySettleInfoNumPresenter = presenter.getTextLanguageMessage(this.etInStoreNums.getResources().getString(R.string.activity_settle_info_num));
                    presenterTvTimeChangeAndroidStringActivityInWhidInDatePresenter = presenter.getTextLanguageMessage(this.tvTimeChange.getResources().getString(R.string.activity_in_whid_in_date));
                }
        }
        // Views are written in a second step, after every string has been fetched. Input-style
        // fields get hints, while plain labels and the save buttons get text.
        if ((dirtyFlags & 0x3L) != 0) {
            this.etInStoreNums.setHint(presenterEtInStoreNumsAndroidStringActivitySettleInfoNumPresenter);
            this.etMoney.setHint(presenterEtMoneyAndroidStringActivityInWhidSavePriceInputPresenter);
            this.etProd.setHint(presenterEtProdAndroidStringActivitySettleInfoProdInputSelectPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterMboundView1AndroidStringActivitySettleInfoProdPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, presenterMboundView11AndroidStringActivityReturnMaterialOutWhidRepairManPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterMboundView6AndroidStringActivityInWhidSaveDocnoPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, presenterTextView6AndroidStringActivityInWhidSavePricePresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, presenterTextView9AndroidStringActivityUHuojiaSearchWhidPresenter);
            this.tvLinkName.setHint(presenterTvLinkNameAndroidStringActivityReturnMaterialOutWhidRepairManSelectPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSave, presenterTvSaveAndroidStringActivitySavePresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSaveOrexamine, presenterAndroidStringActivityReturnMaterialOutWhidDeliverySavePresenter);
            this.tvSupplier.setHint(presenterTvSupplierAndroidStringActivityWorkbenchNowProdSupplierInputPresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSupplierChange, presenterTvSupplierChangeAndroidStringActivityWorkbenchNowProdSupplierPresenter);
            this.tvTime.setHint(presenterTvTimeAndroidStringActivityInWhidSelectDatePresenter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeChange, presenterTvTimeChangeAndroidStringActivityInWhidInDatePresenter);
            this.tvWhid.setHint(presenterTvWhidAndroidStringActivityWorkbenchStoreClerkUpdateInfoShelfWhidSelectPresenter);
        }
    }
}
