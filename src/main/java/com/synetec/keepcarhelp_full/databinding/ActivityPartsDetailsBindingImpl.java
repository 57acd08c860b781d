/*
 * Connects the activity_parts_details layout to the data-binding runtime: it resolves 31 view
 * slots once and then tracks what needs rebinding in a bit mask. The public constructor has
 * mapBindings fill an array from the root using sViewsWithIds, and the private one casts each
 * entry in order and passes them to the base class. invalidateAll and setPresenter set bits in
 * mDirtyFlags and request a rebind, executeBindings clears them, and hasPendingBindings reports
 * whether any are left. Each of these touches the mask only under the instance lock.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Binds R.layout.activity_parts_details. The layout's labels are static, so the presenter is only held and no
 * view text is written; the views with ids are handed to the base class.
 */
public class ActivityPartsDetailsBindingImpl extends ActivityPartsDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tag "layout/activity_parts_details_0"); the views with ids take the slots after it.
        sIncludes = null;
        // Each entry maps a view id to its index in the bindings array; the private constructor
        // reads the fields from exactly these indexes, so both must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_title, 1);
        sViewsWithIds.put(R.id.lr_barCodePrint, 2);
        sViewsWithIds.put(R.id.lr_cableShop, 3);
        sViewsWithIds.put(R.id.lr_compile, 4);
        sViewsWithIds.put(R.id.lr_more, 5);
        sViewsWithIds.put(R.id.lr_price_search, 6);
        sViewsWithIds.put(R.id.lr_shop, 7);
        sViewsWithIds.put(R.id.tv_adress, 8);
        sViewsWithIds.put(R.id.tv_barCode, 9);
        sViewsWithIds.put(R.id.tv_brand, 10);
        sViewsWithIds.put(R.id.tv_cableShopNums, 11);
        sViewsWithIds.put(R.id.tv_carType, 12);
        sViewsWithIds.put(R.id.tv_classify, 13);
        sViewsWithIds.put(R.id.tv_classify2, 14);
        sViewsWithIds.put(R.id.tv_describe, 15);
        sViewsWithIds.put(R.id.tv_feature, 16);
        sViewsWithIds.put(R.id.tv_grade, 17);
        sViewsWithIds.put(R.id.tv_info, 18);
        sViewsWithIds.put(R.id.tv_measureUnit, 19);
        sViewsWithIds.put(R.id.tv_more, 20);
        sViewsWithIds.put(R.id.tv_name, 21);
        sViewsWithIds.put(R.id.tv_occupyNums, 22);
        sViewsWithIds.put(R.id.tv_remark, 23);
        sViewsWithIds.put(R.id.tv_retailNums, 24);
        sViewsWithIds.put(R.id.tv_spec, 25);
        sViewsWithIds.put(R.id.tv_stockNums, 26);
        sViewsWithIds.put(R.id.tv_stockWarn, 27);
        sViewsWithIds.put(R.id.tv_supply, 28);
        sViewsWithIds.put(R.id.tv_usableNums, 29);
        sViewsWithIds.put(R.id.tv_zaiTuNums, 30);
    }

    // bit 0x1: presenter changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ActivityPartsDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 31 is the array size: the root plus the 30 ids above, the last being tv_zaiTuNums at 30;
        // adding an id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ActivityPartsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is localFieldCount: no observable fields are tracked, which is why onFieldChange
        // has nothing to handle. Each cast must match the view's type in the layout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            );
        // The layout tag is only needed to find the root in mapBindings.
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the root can be traced back to it.
        setRootTag(root);
        // Sets the full-rebind bit, so a first binding pass runs even if no presenter is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: a full rebind replaces any pending bits, so 0x1 becomes
            // 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the start, since mDirtyFlags begins at -1 with every bit set, and again
            // after any setter until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is BR.presenter; any other id changes nothing.
        if (1 == variableId) {
            // A value for id 1 that is not a LanguagePresenter throws ClassCastException here.
            setPresenter((LanguagePresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // OR keeps a pending full rebind: with 0x2 already set, this gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 1 to registered listeners before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset, so hasPendingBindings turns false after this pass whatever
            // bits were set.
            mDirtyFlags = 0;
        }
    }
}
