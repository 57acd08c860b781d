/*
 * Fills seven labels of the activity_u_printdevice layout with strings read from resources and
 * passed through LanguagePresenter.getTextLanguageMessage. The constructor resolves 18 binding
 * slots, passes the public views to the superclass, keeps the root, a FrameLayout and five
 * TextViews privately, and calls invalidateAll for the first full pass. setPresenter and
 * invalidateAll set bits 0x1 and 0x2 in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears the bits and rewrites all seven texts when either bit is set.
 * The lists, search area and switch get no bound values here.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityUPrintdeviceBindingImpl extends ActivityUPrintdeviceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 9 to 17 are views found by id, and slots 0 to 8 are the root and tagged views. The
        // constructor's casts index these slots, e.g. slot 11 must hold the SwitchButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_search, 9);
        sViewsWithIds.put(R.id.img_search, 10);
        sViewsWithIds.put(R.id.switch01, 11);
        sViewsWithIds.put(R.id.lr_bills, 12);
        sViewsWithIds.put(R.id.listViewTop, 13);
        sViewsWithIds.put(R.id.listViewBottm, 14);
        sViewsWithIds.put(R.id.lr_wifi, 15);
        sViewsWithIds.put(R.id.tv_addWifi, 16);
        sViewsWithIds.put(R.id.lv_wifi, 17);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    /**
     * These TextViews, in slots 4 to 8, have no public field, so they are kept here for
     * executeBindings to write.
     */
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;

    // StateField
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityUPrintdeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 18 slots, indices 0 to 17, which covers the highest id slot 17 in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityUPrintdeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvBills and tvWifi come from tagged slots 2 and 3 because their text is bound; the other
        // superclass views come from id slots. The arguments follow the superclass parameter
        // order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ListView) bindings[14]
            , (android.widget.ListView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ListView) bindings[17]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.synetec.keepcarhelp.util.SwitchButton) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the root LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvBills.setTag(null);
        this.tvWifi.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first scheduled executeBindings finds all
        // views in place.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than OR-ing them; a pending 0x1 still leads to a
     * redraw, because the 0x3 mask treats both bits alike.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings clears the flags.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 1 as a LanguagePresenter (another type throws
        // ClassCastException); any other id returns false.
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: after construction the flags are 0x2, so this call makes them 0x3; after a finished
     * rebind they are 0, so it makes them 0x1. Either value passes the 0x3 test in
     * executeBindings.
     */
    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this always reports that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setPresenter during this pass
        // schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageTv7DefaultNameToPairGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv4PairedPrinterGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv1WifiGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv8WifiPrintSetGetString = null;
        // Read once, so all seven lookups use one presenter. When it is null, every text stays
        // null and the labels below are cleared.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageTv2BluetoothGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv6PairedPrinterNoGetString = null;
        java.lang.String presenterGetTextLanguageMessageTv5DefaultPrinterGetString = null;

        // Both flags lead to a full recompute, since each text depends only on the presenter.
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    // The view only supplies Resources to read the source string; the translated
                    // string comes from the presenter.
                    presenterGetTextLanguageMessageTv5DefaultPrinterGetString = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_u_printdevice_default_printer));
                    presenterGetTextLanguageMessageTv7DefaultNameToPairGetString = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_u_printdevice_default_name_to_pair));
                    presenterGetTextLanguageMessageTv4PairedPrinterGetString = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_u_printdevice_paired_printer));
                    presenterGetTextLanguageMessageTv8WifiPrintSetGetString = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_u_printdevice_wifi_print_set));
                    presenterGetTextLanguageMessageTv1WifiGetString = presenter.getTextLanguageMessage(tvWifi.getResources().getString(R.string.activity_u_printdevice_wifi));
                    presenterGetTextLanguageMessageTv2BluetoothGetString = presenter.getTextLanguageMessage(tvBills.getResources().getString(R.string.activity_u_printdevice_bluetooth));
                    presenterGetTextLanguageMessageTv6PairedPrinterNoGetString = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_u_printdevice_paired_printer_no));
                }
            }
        // Runs under the same mask even when the presenter is null. setText skips views whose
        // current text already has the same content.
        if ((dirtyFlags & 0x3L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageTv4PairedPrinterGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageTv5DefaultPrinterGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterGetTextLanguageMessageTv6PairedPrinterNoGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageTv7DefaultNameToPairGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterGetTextLanguageMessageTv8WifiPrintSetGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBills, presenterGetTextLanguageMessageTv2BluetoothGetString);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWifi, presenterGetTextLanguageMessageTv1WifiGetString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
