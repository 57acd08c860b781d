/*
 * Binds the views of an inflated layout to a LanguagePresenter so that four text views show
 * strings the presenter translates from string resources. The constructor collects the layout's
 * views into one array, hands ten of them to the parent binding and keeps the root and four text
 * views in its own fields. setPresenter and invalidateAll only set bits in mDirtyFlags and request
 * a rebind. The later executeBindings pass takes and clears those bits, asks the presenter for
 * each string and writes the results. Each read and write of mDirtyFlags inside the methods
 * happens under a lock on this.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityAgingAnalyzeBindingImpl extends ActivityAgingAnalyzeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array. Slots 5 to 14 hold views found by id,
     * while slots 0 to 4 are the root and the four text views, which are found through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_pull_refresh_view, 5);
        sViewsWithIds.put(R.id.mPieChart, 6);
        sViewsWithIds.put(R.id.tv_0_30Money, 7);
        sViewsWithIds.put(R.id.tv_0_30Scale, 8);
        sViewsWithIds.put(R.id.tv_30_60Money, 9);
        sViewsWithIds.put(R.id.tv_30_60Scale, 10);
        sViewsWithIds.put(R.id.tv_60_90Money, 11);
        sViewsWithIds.put(R.id.tv_60_90Scale, 12);
        sViewsWithIds.put(R.id.tv_90Money, 13);
        sViewsWithIds.put(R.id.tv_90Scale, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityAgingAnalyzeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 15 covers slots 0 to 14: the ten id-mapped views plus the five tagged
        // views. mapBindings fills it by walking the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAgingAnalyzeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local observable field count, so no observable fields are tracked. Each
        // cast throws ClassCastException if the view in that slot has a different type.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.PieChart) bindings[6]
            , (com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked this view for binding, now that the view has been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // Requests the first pass, so the four texts are written even if no presenter is ever set.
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

    @Override
    public void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // The bit is set under the lock before the rebind is requested, so the scheduled pass
            // is sure to see it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding, using the same id that setVariable accepts.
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
        synchronized(this) {
            // Copies and clears the flags in one locked step. A change arriving while this pass
            // runs then sets fresh bits and causes another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageActivityAgingAnalyze90MboundViewLandroidWidgetTextViewRandroidGetStringR1133 = null;
        // Reads mPresenter once into a local, so all four texts in this pass come from the same
        // presenter even if setPresenter runs meanwhile.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageActivityAgingAnalyze60MboundViewLandroidWidgetTextViewRandroidGetStringR1144 = null;
        java.lang.String presenterGetTextLanguageMessageActivityAgingAnalyze120MboundViewLandroidWidgetTextViewRandroidGetStringR1155 = null;
        java.lang.String presenterGetTextLanguageMessageActivityAgingAnalyze30MboundViewLandroidWidgetTextViewRandroidGetStringR1166 = null;

        // Mask 0x3L covers flag 0 (presenter set) and flag 1 (invalidateAll). A pass with neither
        // bit leaves the texts as they are.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter, all four strings stay null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_aging_analyze_90))
                    presenterGetTextLanguageMessageActivityAgingAnalyze90MboundViewLandroidWidgetTextViewRandroidGetStringR1133 = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_aging_analyze_90));
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_aging_analyze_60))
                    presenterGetTextLanguageMessageActivityAgingAnalyze60MboundViewLandroidWidgetTextViewRandroidGetStringR1144 = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_aging_analyze_60));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_aging_analyze_120))
                    presenterGetTextLanguageMessageActivityAgingAnalyze120MboundViewLandroidWidgetTextViewRandroidGetStringR1155 = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_aging_analyze_120));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_aging_analyze_30))
                    presenterGetTextLanguageMessageActivityAgingAnalyze30MboundViewLandroidWidgetTextViewRandroidGetStringR1166 = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_aging_analyze_30));
                }
        }
        // Applies the texts under the same mask; with a null presenter, each of the four views
        // receives null.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterGetTextLanguageMessageActivityAgingAnalyze30MboundViewLandroidWidgetTextViewRandroidGetStringR1166);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageActivityAgingAnalyze60MboundViewLandroidWidgetTextViewRandroidGetStringR1144);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageActivityAgingAnalyze90MboundViewLandroidWidgetTextViewRandroidGetStringR1133);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageActivityAgingAnalyze120MboundViewLandroidWidgetTextViewRandroidGetStringR1155);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
