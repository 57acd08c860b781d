/*
 * Binds the claim statistics info layout to a LanguagePresenter and fills five title TextViews
 * with the text it returns. The view array built by mapBindings is split in two: the views found
 * by id go to the parent constructor, and the five title views go to private fields. setPresenter
 * and invalidateAll raise bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the object's lock and, if either bit was set, resolves each title
 * through the presenter and writes it to its view.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public class ActivityClaimStatisticsInfoBindingImpl extends ActivityClaimStatisticsInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_claim_object, 6);
        sViewsWithIds.put(R.id.tv_car_number, 7);
        sViewsWithIds.put(R.id.tv_claim_money_null, 8);
        sViewsWithIds.put(R.id.tv_claim_money, 9);
        sViewsWithIds.put(R.id.tv_change, 10);
        sViewsWithIds.put(R.id.lr_claim_project, 11);
        sViewsWithIds.put(R.id.img_claim_project, 12);
        sViewsWithIds.put(R.id.lv_claim_project, 13);
        sViewsWithIds.put(R.id.lr_claim_materials, 14);
        sViewsWithIds.put(R.id.img_claim_materials, 15);
        sViewsWithIds.put(R.id.lv_claim_materials, 16);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ActivityClaimStatisticsInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, one past the highest slot (16) read in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityClaimStatisticsInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the binding observes no fields. Each cast must match the
        // view type at that slot in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[16]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Once the references are stored, the layout tags that let mapBindings find these views
        // are no longer needed, so they are cleared.
        this.activityClaimStatisticsInfo.setTag(null);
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
        // Records this binding on the root view so later lookups from that view return it.
        setRootTag(root);
        // The field initializer set every bit; this narrows the flags to 0x2 and schedules the
        // first pass. The titles are therefore filled once even if no presenter is ever set, and
        // in that case they receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending presenter bit is replaced.
                // Nothing is lost, because executeBindings treats both bits alike through the 0x3
                // mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a concurrent update is not
        // half-seen.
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
        // Variable id 1 is the presenter, the same id passed to notifyPropertyChanged in
        // setPresenter. Any other id is ignored and returns false, telling the caller the variable
        // does not belong to this layout.
        if (1 == variableId) {
            setPresenter((LanguagePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable LanguagePresenter Presenter) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The text is not updated here; the rebind schedules executeBindings for later. Example: a
        // presenter set after construction but before the first pass leaves the flags at 0x2 | 0x1
        // = 0x3, and one pass serves both.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only setPresenter and invalidateAll can trigger
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together under the lock means a setPresenter arriving
        // during the pass sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetTextLanguageMessageActivityClaimStatisticsInfoCarCodeTvCarCodeTitleGetResourcesGetStringRStringActivityClaimStatisticsInfoCarCode = null;
        java.lang.String presenterGetTextLanguageMessageActivityClaimStatisticsInfoClaimObjectTvClaimObjectTitleGetResourcesGetStringRStringActivityClaimStatisticsInfoClaimObject = null;
        java.lang.String presenterGetTextLanguageMessageActivityClaimStatisticsProdTvProdTitleGetResourcesGetStringRStringActivityClaimStatisticsProd = null;
        java.lang.String presenterGetTextLanguageMessageActivityClaimStatisticsMoneyTvMoneyTitleGetResourcesGetStringRStringActivityClaimStatisticsMoney = null;
        // Reading mPresenter once into a local keeps all five titles tied to one presenter, even
        // if the field is replaced mid-pass.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterGetTextLanguageMessageActivityClaimStatisticsProjectTvProjectTitleGetResourcesGetStringRStringActivityClaimStatisticsProject = null;

        // Mask 0x3 covers both the presenter bit and the invalidate-all bit, so either one
        // recomputes every title.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no presenter, the five strings stay null and the views below are given null
                // text.
                if (presenter != null) {
                    // Each title reads its default string from resources through the view that
                    // will show it, and the presenter maps that string to the text displayed.
                    presenterGetTextLanguageMessageActivityClaimStatisticsProdTvProdTitleGetResourcesGetStringRStringActivityClaimStatisticsProd = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_claim_statistics_prod));
                    presenterGetTextLanguageMessageActivityClaimStatisticsInfoCarCodeTvCarCodeTitleGetResourcesGetStringRStringActivityClaimStatisticsInfoCarCode = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_claim_statistics_info_car_code));
                    presenterGetTextLanguageMessageActivityClaimStatisticsInfoClaimObjectTvClaimObjectTitleGetResourcesGetStringRStringActivityClaimStatisticsInfoClaimObject = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_claim_statistics_info_claim_object));
                    presenterGetTextLanguageMessageActivityClaimStatisticsProjectTvProjectTitleGetResourcesGetStringRStringActivityClaimStatisticsProject = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_claim_statistics_project));
                    presenterGetTextLanguageMessageActivityClaimStatisticsMoneyTvMoneyTitleGetResourcesGetStringRStringActivityClaimStatisticsMoney = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_claim_statistics_money));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 to mboundView5 receive the claim object, car code, money, project and
            // prod titles in turn, matching the resource each string was read from above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterGetTextLanguageMessageActivityClaimStatisticsInfoClaimObjectTvClaimObjectTitleGetResourcesGetStringRStringActivityClaimStatisticsInfoClaimObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageActivityClaimStatisticsInfoCarCodeTvCarCodeTitleGetResourcesGetStringRStringActivityClaimStatisticsInfoCarCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageActivityClaimStatisticsMoneyTvMoneyTitleGetResourcesGetStringRStringActivityClaimStatisticsMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageActivityClaimStatisticsProjectTvProjectTitleGetResourcesGetStringRStringActivityClaimStatisticsProject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageActivityClaimStatisticsProdTvProdTitleGetResourcesGetStringRStringActivityClaimStatisticsProd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
