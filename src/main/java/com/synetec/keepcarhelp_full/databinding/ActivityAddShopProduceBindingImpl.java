/*
 * Fills the labels, texts and edit-field hints of the add-shop-product form with strings obtained
 * by passing string resources to the presenter's getTextLanguageMessage. The constructor resolves
 * 25 view slots, gives sixteen of them to the parent binding, keeps nine more for itself and then
 * marks everything dirty. setPresenter and invalidateAll set bits in mDirtyFlags and schedule a
 * rebind. executeBindings takes and clears those bits under the object lock and, when any bit in
 * 0x3 is set, recomputes nineteen strings and writes six hints and thirteen texts.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityAddShopProduceBindingImpl extends ActivityAddShopProduceBinding {

    /**
     * With no included layouts, mapBindings resolves views only from the id map below and from
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only these five views are found by id, at slots 20–24, and executeBindings never writes
        // to them. Slots 0–19 are found through the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_title, 20);
        sViewsWithIds.put(R.id.iv_gridview, 21);
        sViewsWithIds.put(R.id.ly_code, 22);
        sViewsWithIds.put(R.id.ly_inventory, 23);
        sViewsWithIds.put(R.id.tv_class, 24);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 0, 1, 4, 6, 8, 10, 13, 16 and 17 have no field in the parent, so the references are
     * kept here. All of them except the root LinearLayout at slot 0 receive text in
     * executeBindings.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView10;
    private final android.widget.TextView mboundView13;
    private final android.widget.TextView mboundView16;
    private final android.widget.TextView mboundView17;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView8;

    public ActivityAddShopProduceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Resolves the views under root into a 25-slot array, covering slots 0–24, and hands it to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityAddShopProduceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, which matches onFieldChange returning false. Each cast
        // must match the widget type at that slot in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[5]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[9]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[3]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[14]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[7]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[11]
            , (android.view.View) bindings[20]
            , (com.synetec.keepcarhelp.view.GridView4ScrollView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding tags on all twenty views at slots 0–19 after lookup; the five
        // id-mapped views are not touched.
        this.etCode.setTag(null);
        this.etDesc.setTag(null);
        this.etDrawno.setTag(null);
        this.etInventory.setTag(null);
        this.etName.setTag(null);
        this.etPrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.textView7.setTag(null);
        this.tvCarFit.setTag(null);
        this.tvFinish.setTag(null);
        this.tvMore.setTag(null);
        this.tvOtherPrice.setTag(null);
        // Attaches this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first bind, so the hints and texts are written
        // even with no presenter yet, as nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment may drop a pending 0x1 bit. That does no harm, because 0x2
                // alone already makes executeBindings recompute everything.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once, so several changes made before
        // it runs are applied in a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setPresenter or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the presenter, the same property id passed to notifyPropertyChanged below. An
        // unknown id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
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
        // The field is written before the dirty bit is set under the lock, so a pass that sees the
        // bit also reads the new presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            // Flags 0 become 0x1, and 0x1 & 0x3 = 1, so the scheduled pass recomputes the strings.
            // A null presenter is accepted and blanks them.
            mDirtyFlags |= 0x1L;
        }
        // Informs property listeners of id 1, then schedules the rebind that pushes the strings to
        // the views.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so the strings are updated only through setPresenter
        // or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a bit set after this point triggers
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts null and stays null when the presenter is null, in which case the
        // write-out block below clears all nineteen hints and texts.
        java.lang.String PresenterGetTextLanguageMessageTvOtherPriceResourcesGetStringRStringActivityAddShopProducePicOtherJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageTvMoreResourcesGetStringRStringActivityAddShopProduceMoreJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageMboundView16ResourcesGetStringRStringActivityPartsDetailsClassificationJavaLangStringNull = null;
        // Read once so the null check and every lookup in this pass use the same presenter
        // instance.
        com.synetec.language.mvp.LanguagePresenter Presenter = mPresenter;
        java.lang.String PresenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringActivityAddShopProduceCodeJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageMboundView17ResourcesGetStringRStringActivityAddShopProduceCarJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageEtNameResourcesGetStringRStringActivityAddShopProduceNameInputJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageEtDescResourcesGetStringRStringActivityAddShopProduceDescriptionJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageMboundView6ResourcesGetStringRStringActivityAddShopProduceNameJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageTvFinishResourcesGetStringRStringActivityAddShopProduceFinishJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageMboundView10ResourcesGetStringRStringActivityPartsDetailsPriceJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageEtInventoryResourcesGetStringRStringActivityAddShopProduceInventoryInputJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageTextView7ResourcesGetStringRStringActivityAddShopProduceDrawingNoJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageMboundView13ResourcesGetStringRStringActivityAddShopProduceInventoryJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringActivityAddShopProduceCommodityPictureJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageEtPriceResourcesGetStringRStringActivityAddShopProducePicInputJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageEtCodeResourcesGetStringRStringActivityAddShopProduceCodeInputJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageTvCarFitResourcesGetStringRStringActivityAddShopProduceNullJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageMboundView8ResourcesGetStringRStringActivityPartsDetailsDescribeJavaLangStringNull = null;
        java.lang.String PresenterGetTextLanguageMessageEtDrawnoResourcesGetStringRStringActivityAddShopProduceDrawingNoInputJavaLangStringNull = null;

        // The mask 0x3 joins the presenter bit and the invalidate-all bit. After invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 = 2, so this block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each lookup reads the resource through the target view's own Resources and
                // passes that string to the presenter. The returned value is shown on the view
                // with no further change.
                if (Presenter != null) {
                    // read Presenter.getTextLanguageMessage(tvOtherPrice.getResources().getString(R.string.activity_add_shop_produce_pic_other))
                    PresenterGetTextLanguageMessageTvOtherPriceResourcesGetStringRStringActivityAddShopProducePicOtherJavaLangStringNull = Presenter.getTextLanguageMessage(tvOtherPrice.getResources().getString(R.string.activity_add_shop_produce_pic_other));
                    // read Presenter.getTextLanguageMessage(tvMore.getResources().getString(R.string.activity_add_shop_produce_more))
                    PresenterGetTextLanguageMessageTvMoreResourcesGetStringRStringActivityAddShopProduceMoreJavaLangStringNull = Presenter.getTextLanguageMessage(tvMore.getResources().getString(R.string.activity_add_shop_produce_more));
                    // read Presenter.getTextLanguageMessage(mboundView16.getResources().getString(R.string.activity_parts_details_classification))
                    PresenterGetTextLanguageMessageMboundView16ResourcesGetStringRStringActivityPartsDetailsClassificationJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView16.getResources().getString(R.string.activity_parts_details_classification));
                    // read Presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_add_shop_produce_code))
                    PresenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringActivityAddShopProduceCodeJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_add_shop_produce_code));
                    // read Presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.activity_add_shop_produce_car))
                    PresenterGetTextLanguageMessageMboundView17ResourcesGetStringRStringActivityAddShopProduceCarJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView17.getResources().getString(R.string.activity_add_shop_produce_car));
                    // read Presenter.getTextLanguageMessage(etName.getResources().getString(R.string.activity_add_shop_produce_name_input))
                    PresenterGetTextLanguageMessageEtNameResourcesGetStringRStringActivityAddShopProduceNameInputJavaLangStringNull = Presenter.getTextLanguageMessage(etName.getResources().getString(R.string.activity_add_shop_produce_name_input));
                    // read Presenter.getTextLanguageMessage(etDesc.getResources().getString(R.string.activity_add_shop_produce_description))
                    PresenterGetTextLanguageMessageEtDescResourcesGetStringRStringActivityAddShopProduceDescriptionJavaLangStringNull = Presenter.getTextLanguageMessage(etDesc.getResources().getString(R.string.activity_add_shop_produce_description));
                    // read Presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_add_shop_produce_name))
                    PresenterGetTextLanguageMessageMboundView6ResourcesGetStringRStringActivityAddShopProduceNameJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_add_shop_produce_name));
                    // read Presenter.getTextLanguageMessage(tvFinish.getResources().getString(R.string.activity_add_shop_produce_finish))
                    PresenterGetTextLanguageMessageTvFinishResourcesGetStringRStringActivityAddShopProduceFinishJavaLangStringNull = Presenter.getTextLanguageMessage(tvFinish.getResources().getString(R.string.activity_add_shop_produce_finish));
                    // read Presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_parts_details_price))
                    PresenterGetTextLanguageMessageMboundView10ResourcesGetStringRStringActivityPartsDetailsPriceJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_parts_details_price));
                    // read Presenter.getTextLanguageMessage(etInventory.getResources().getString(R.string.activity_add_shop_produce_inventory_input))
                    PresenterGetTextLanguageMessageEtInventoryResourcesGetStringRStringActivityAddShopProduceInventoryInputJavaLangStringNull = Presenter.getTextLanguageMessage(etInventory.getResources().getString(R.string.activity_add_shop_produce_inventory_input));
                    // read Presenter.getTextLanguageMessage(textView7.getResources().getString(R.string.activity_add_shop_produce_drawing_no))
                    PresenterGetTextLanguageMessageTextView7ResourcesGetStringRStringActivityAddShopProduceDrawingNoJavaLangStringNull = Presenter.getTextLanguageMessage(textView7.getResources().getString(R.string.activity_add_shop_produce_drawing_no));
                    // read Presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_add_shop_produce_inventory))
                    PresenterGetTextLanguageMessageMboundView13ResourcesGetStringRStringActivityAddShopProduceInventoryJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_add_shop_produce_inventory));
                    // read Presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_add_shop_produce_commodity_picture))
                    PresenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringActivityAddShopProduceCommodityPictureJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_add_shop_produce_commodity_picture));
                    // read Presenter.getTextLanguageMessage(etPrice.getResources().getString(R.string.activity_add_shop_produce_pic_input))
                    PresenterGetTextLanguageMessageEtPriceResourcesGetStringRStringActivityAddShopProducePicInputJavaLangStringNull = Presenter.getTextLanguageMessage(etPrice.getResources().getString(R.string.activity_add_shop_produce_pic_input));
                    // read Presenter.getTextLanguageMessage(etCode.getResources().getString(R.string.activity_add_shop_produce_code_input))
                    PresenterGetTextLanguageMessageEtCodeResourcesGetStringRStringActivityAddShopProduceCodeInputJavaLangStringNull = Presenter.getTextLanguageMessage(etCode.getResources().getString(R.string.activity_add_shop_produce_code_input));
                    // read Presenter.getTextLanguageMessage(tvCarFit.getResources().getString(R.string.activity_add_shop_produce_null))
                    PresenterGetTextLanguageMessageTvCarFitResourcesGetStringRStringActivityAddShopProduceNullJavaLangStringNull = Presenter.getTextLanguageMessage(tvCarFit.getResources().getString(R.string.activity_add_shop_produce_null));
                    // read Presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_parts_details_describe))
                    PresenterGetTextLanguageMessageMboundView8ResourcesGetStringRStringActivityPartsDetailsDescribeJavaLangStringNull = Presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_parts_details_describe));
                    // read Presenter.getTextLanguageMessage(etDrawno.getResources().getString(R.string.activity_add_shop_produce_drawing_no_input))
                    PresenterGetTextLanguageMessageEtDrawnoResourcesGetStringRStringActivityAddShopProduceDrawingNoInputJavaLangStringNull = Presenter.getTextLanguageMessage(etDrawno.getResources().getString(R.string.activity_add_shop_produce_drawing_no_input));
                }
        }
        // Uses the same mask again, so views are written only in passes that recomputed the
        // strings.
        if ((dirtyFlags & 0x3L) != 0) {

            // Edit fields receive their strings as hints through setHint, so any text the user has
            // entered is left alone.
            this.etCode.setHint(PresenterGetTextLanguageMessageEtCodeResourcesGetStringRStringActivityAddShopProduceCodeInputJavaLangStringNull);
            this.etDesc.setHint(PresenterGetTextLanguageMessageEtDescResourcesGetStringRStringActivityAddShopProduceDescriptionJavaLangStringNull);
            this.etDrawno.setHint(PresenterGetTextLanguageMessageEtDrawnoResourcesGetStringRStringActivityAddShopProduceDrawingNoInputJavaLangStringNull);
            this.etInventory.setHint(PresenterGetTextLanguageMessageEtInventoryResourcesGetStringRStringActivityAddShopProduceInventoryInputJavaLangStringNull);
            this.etName.setHint(PresenterGetTextLanguageMessageEtNameResourcesGetStringRStringActivityAddShopProduceNameInputJavaLangStringNull);
            this.etPrice.setHint(PresenterGetTextLanguageMessageEtPriceResourcesGetStringRStringActivityAddShopProducePicInputJavaLangStringNull);
            // Label texts go through TextViewBindingAdapter.setText, which skips the update when
            // the text has not changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, PresenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringActivityAddShopProduceCommodityPictureJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, PresenterGetTextLanguageMessageMboundView10ResourcesGetStringRStringActivityPartsDetailsPriceJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, PresenterGetTextLanguageMessageMboundView13ResourcesGetStringRStringActivityAddShopProduceInventoryJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, PresenterGetTextLanguageMessageMboundView16ResourcesGetStringRStringActivityPartsDetailsClassificationJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, PresenterGetTextLanguageMessageMboundView17ResourcesGetStringRStringActivityAddShopProduceCarJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, PresenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringActivityAddShopProduceCodeJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, PresenterGetTextLanguageMessageMboundView6ResourcesGetStringRStringActivityAddShopProduceNameJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, PresenterGetTextLanguageMessageMboundView8ResourcesGetStringRStringActivityPartsDetailsDescribeJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, PresenterGetTextLanguageMessageTextView7ResourcesGetStringRStringActivityAddShopProduceDrawingNoJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarFit, PresenterGetTextLanguageMessageTvCarFitResourcesGetStringRStringActivityAddShopProduceNullJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFinish, PresenterGetTextLanguageMessageTvFinishResourcesGetStringRStringActivityAddShopProduceFinishJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMore, PresenterGetTextLanguageMessageTvMoreResourcesGetStringRStringActivityAddShopProduceMoreJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOtherPrice, PresenterGetTextLanguageMessageTvOtherPriceResourcesGetStringRStringActivityAddShopProducePicOtherJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
