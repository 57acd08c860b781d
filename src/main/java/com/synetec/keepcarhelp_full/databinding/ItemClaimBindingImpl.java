/*
 * Binds the item_claim layout. The constructor walks the view tree once into a 29-slot array,
 * hands the twenty-one views that have ids to the base class and keeps seven label views
 * privately. A long bit mask records pending work: setPresenter and invalidateAll set bits and ask
 * for a rebind, and executeBindings later takes and clears the mask under the object lock and
 * rewrites all seven labels. The seven labels draw on four string resources, each passed through
 * the presenter's getTextLanguageMessage, so labels 1 and 5, 3 and 6, and 4 and 7 show the same
 * translated text.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ItemClaimBindingImpl extends ItemClaimBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lr_vender, 8);
        sViewsWithIds.put(R.id.tv_vender, 9);
        sViewsWithIds.put(R.id.pg_vender, 10);
        sViewsWithIds.put(R.id.tv_venderScale, 11);
        sViewsWithIds.put(R.id.lr_yetDocnoNums, 12);
        sViewsWithIds.put(R.id.tv_yetDocnoNums, 13);
        sViewsWithIds.put(R.id.lr_nullDocnoNums, 14);
        sViewsWithIds.put(R.id.tv_nullDocnoNums, 15);
        sViewsWithIds.put(R.id.lr_yetMoney, 16);
        sViewsWithIds.put(R.id.tv_yetMoney, 17);
        sViewsWithIds.put(R.id.lr_nullMoney, 18);
        sViewsWithIds.put(R.id.tv_nullMoney, 19);
        sViewsWithIds.put(R.id.lr_staff, 20);
        sViewsWithIds.put(R.id.tv_staffNums, 21);
        sViewsWithIds.put(R.id.tv_staffName, 22);
        sViewsWithIds.put(R.id.lr_yetDocnoNums_staff, 23);
        sViewsWithIds.put(R.id.tv_yetDocnoNums_staff, 24);
        sViewsWithIds.put(R.id.lr_yetMoney_staff, 25);
        sViewsWithIds.put(R.id.tv_yetMoney_staff, 26);
        sViewsWithIds.put(R.id.lr_nullMoney_staff, 27);
        sViewsWithIds.put(R.id.tv_nullMoney_staff, 28);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * These labels have no ids, are reachable only through these fields, and are written only by
     * executeBindings.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;

    // bit 0x1: presenter changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemClaimBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty-nine slots cover indices 0 to 28; the highest, 28, is tv_nullMoney_staff.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ItemClaimBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked. Slot order follows the base constructor's
        // parameters, not the id map. For example, the first argument, lrNullDocnoNums, is slot
        // 14, and tvStaffName (22) is passed before tvStaffNums (21).
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag of the root and of each label is cleared once that view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Associates the binding with the root so that later lookups on that view return this
        // instance.
        setRootTag(root);
        // Schedules the first full pass, so all seven labels are written even if no presenter is
        // set; in that case they get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 rather than OR-ing it. A pending presenter bit is still covered
                // because both bits share one mask test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means work is pending, including the initial -1 before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1, the presenter, is accepted; other ids leave state unchanged and return false.
        // A value of another type throws ClassCastException.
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
        // Written before the flag is raised, so the scheduled pass reads the new value; null is
        // accepted and blanks every label on that pass.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces to listeners that bindable property 1 changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one locked step lets a presenter change that arrives
        // mid-pass raise a new bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringItemClaimMoney = null;
        java.lang.String presenterGetTextLanguageMessageMboundView2ResourcesGetStringRStringItemClaimDocnoNone = null;
        java.lang.String presenterGetTextLanguageMessageMboundView6ResourcesGetStringRStringItemClaimMoney = null;
        java.lang.String presenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringItemClaimHdMoney = null;
        java.lang.String presenterGetTextLanguageMessageMboundView7ResourcesGetStringRStringItemClaimHdMoney = null;
        java.lang.String presenterGetTextLanguageMessageMboundView5ResourcesGetStringRStringItemClaimDocno = null;
        java.lang.String presenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringItemClaimDocno = null;

        // 0x3 matches either the presenter bit or the full-rebind bit. For example, the initial -1
        // & 0x3 = 3, so the first pass fills every label.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each resource is looked up through its own label's resources and translated
                // separately, so shared keys are translated twice. With no presenter, all seven
                // strings stay null.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.item_claim_money))
                    presenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringItemClaimMoney = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.item_claim_money));
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.item_claim_docno_none))
                    presenterGetTextLanguageMessageMboundView2ResourcesGetStringRStringItemClaimDocnoNone = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.item_claim_docno_none));
                    // read presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.item_claim_money))
                    presenterGetTextLanguageMessageMboundView6ResourcesGetStringRStringItemClaimMoney = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.item_claim_money));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.item_claim_hd_money))
                    presenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringItemClaimHdMoney = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.item_claim_hd_money));
                    // read presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.item_claim_hd_money))
                    presenterGetTextLanguageMessageMboundView7ResourcesGetStringRStringItemClaimHdMoney = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.item_claim_hd_money));
                    // read presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.item_claim_docno))
                    presenterGetTextLanguageMessageMboundView5ResourcesGetStringRStringItemClaimDocno = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.item_claim_docno));
                    // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.item_claim_docno))
                    presenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringItemClaimDocno = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.item_claim_docno));
                }
        }
        // Texts are applied only after all of them are computed, under the same mask test.
        if ((dirtyFlags & 0x3L) != 0) {

            // The binding adapter skips the update when the new text equals the current one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterGetTextLanguageMessageMboundView1ResourcesGetStringRStringItemClaimDocno);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageMboundView2ResourcesGetStringRStringItemClaimDocnoNone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageMboundView3ResourcesGetStringRStringItemClaimMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageMboundView4ResourcesGetStringRStringItemClaimHdMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageMboundView5ResourcesGetStringRStringItemClaimDocno);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterGetTextLanguageMessageMboundView6ResourcesGetStringRStringItemClaimMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageMboundView7ResourcesGetStringRStringItemClaimHdMoney);
        }
    }
}
