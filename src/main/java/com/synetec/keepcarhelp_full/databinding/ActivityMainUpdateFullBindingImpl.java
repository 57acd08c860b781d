/*
 * Keeps fifteen text labels of the main-update screen in step with a LanguagePresenter: each
 * label's text is a string resource passed through the presenter's getTextLanguageMessage.
 * Construction maps the inflated views into an array, hands the ones with ids to the base class,
 * keeps the other bound TextViews in private fields and schedules a first binding pass.
 * setPresenter and invalidateAll only set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings later reads and clears those bits, computes every label and writes them
 * all.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

public class ActivityMainUpdateFullBindingImpl extends ActivityMainUpdateFullBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 15 hold the
     * root and the views that carry binding expressions, which are found by their layout tags, so
     * id-only views start at 16; the constructor allocates 40 slots, 0 to 39. For example, R.id.vp
     * maps to 16, and the constructor casts bindings[16] to MyViewPager for the vp field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp, 16);
        sViewsWithIds.put(R.id.lr_first, 17);
        sViewsWithIds.put(R.id.img_first, 18);
        sViewsWithIds.put(R.id.lr_client, 19);
        sViewsWithIds.put(R.id.img_client, 20);
        sViewsWithIds.put(R.id.lr_statistics, 21);
        sViewsWithIds.put(R.id.img_statistics, 22);
        sViewsWithIds.put(R.id.lr_bisis, 23);
        sViewsWithIds.put(R.id.img_bisis, 24);
        sViewsWithIds.put(R.id.img_disMenu, 25);
        sViewsWithIds.put(R.id.tv_company_name, 26);
        sViewsWithIds.put(R.id.tv_account, 27);
        sViewsWithIds.put(R.id.tv_username, 28);
        sViewsWithIds.put(R.id.tv_tel, 29);
        sViewsWithIds.put(R.id.lr_service_manager, 30);
        sViewsWithIds.put(R.id.tv_service_manager_name, 31);
        sViewsWithIds.put(R.id.lr_about, 32);
        sViewsWithIds.put(R.id.lr_hot_line, 33);
        sViewsWithIds.put(R.id.lr_history, 34);
        sViewsWithIds.put(R.id.tv_history, 35);
        sViewsWithIds.put(R.id.lr_clear, 36);
        sViewsWithIds.put(R.id.lr_switch_chain, 37);
        sViewsWithIds.put(R.id.lr_switch_compy, 38);
        sViewsWithIds.put(R.id.lr_exit, 39);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * These bound TextViews have no id, so they are reachable only through these fields. They fill
     * slots 5 to 7 and 9 to 15; slot 8 is tvServiceManage, which has an id and lives in the base
     * class.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    // bit 0x1: presenter changed, bit 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 40-slot array, using sViewsWithIds for views with ids.
     * The array is built in the this() argument because the base constructor has to run before
     * anything else, and it needs the already-cast views.
     */
    public ActivityMainUpdateFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in base-constructor parameter order, so the slot numbers
     * here must agree with sViewsWithIds and the layout tags; a mismatch fails with
     * ClassCastException. For example, tvFirst is slot 1, tvClient 2, tvStatistics 3 and tvBisis
     * 4.
     */
    private ActivityMainUpdateFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (com.synetec.keepcarhelp.view.MyViewPager) bindings[16]
            );
        // Clears the tags that marked bound views in the layout once mapBindings has found them,
        // leaving each view's tag free for other use.
        this.dl.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvBisis.setTag(null);
        this.tvClient.setTag(null);
        this.tvFirst.setTag(null);
        this.tvServiceManage.setTag(null);
        this.tvStatistics.setTag(null);
        // Records this binding on the root view, so a later lookup of the binding for that root
        // returns this object instead of mapping the views again.
        setRootTag(root);
        // Marks everything dirty and requests the first pass, so the labels are filled even if
        // setPresenter is never called; with no presenter, that pass writes null text to all
        // fifteen labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x2 alone still passes the 0x3 mask in
                // executeBindings, so a full pass recomputes every label whatever bits were set
                // before.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; it schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the field starts at
            // -1L and is then set to 0x2; any later setPresenter makes it true again until the
            // next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the presenter variable
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter Presenter) {
        // Stored before the lock is taken; the dirty bit set under the lock is what makes the next
        // executeBindings read this field. Null is accepted and leads to every label being cleared
        // on the next pass.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners registered on this binding that property 1 changed, then
        // schedules the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a setPresenter that lands during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every label in this pass comes from the same presenter,
        // even if mPresenter changes mid-pass.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        // Every label string starts null. If presenter is null they stay null, and setText below
        // then clears each label's text.
        java.lang.String presenterGetTextLanguageMessageFullResourcesGetStringActivityMainUpdateFullUserAccount = null;
        java.lang.String presenterGetTextLanguageMessageFullTvUsernameResourcesGetStringActivityMainUpdateFullUserName = null;
        java.lang.String presenterGetTextLanguageMessageFullTvTelResourcesGetStringActivityUpdateClientInfoTel = null;
        java.lang.String presenterGetTextLanguageMessageFullTvStatisticsResourcesGetStringActivityMainUpdateFullStatistics = null;
        java.lang.String presenterGetTextLanguageMessageFullTvServiceManageResourcesGetStringActivityMainUpdateFullExclusiveCustomerService = null;
        java.lang.String presenterGetTextLanguageMessageFullTvFirstResourcesGetStringActivityMainUpdateFirst = null;
        java.lang.String presenterGetTextLanguageMessageFullTvClientResourcesGetStringActivityClient = null;
        java.lang.String presenterGetTextLanguageMessageFullTvBisisResourcesGetStringActivityMainUpdateFullFoundation = null;
        java.lang.String presenterGetTextLanguageMessageFullMboundView9ResourcesGetStringActivityWorkbenchTechnicianInfoAbout = null;
        java.lang.String presenterGetTextLanguageMessageFullMboundView15ResourcesGetStringActivityMainUpdateFullLoginOut = null;
        java.lang.String presenterGetTextLanguageMessageFullMboundView12ResourcesGetStringActivityMainUpdateFullClearCache = null;
        java.lang.String presenterGetTextLanguageMessageFullMboundView13ResourcesGetStringActivityMainUpdateFullSwitchInterlocking = null;
        java.lang.String presenterGetTextLanguageMessageFullMboundView11ResourcesGetStringActivityMainUpdateFullVersionHistory = null;
        java.lang.String presenterGetTextLanguageMessageFullMboundView14ResourcesGetStringActivityMainUpdateFullSwitchCompany = null;
        java.lang.String presenterGetTextLanguageMessageFullMboundView10ResourcesGetStringActivityMainUpdateFullExclusiveCustomerHotline = null;

        // The mask 0x3 covers both the presenter bit and the full-rebind bit; the first pass sees
        // 0x2 from invalidateAll and so enters this block.
        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    // Each string resource is read through the Resources of the view it will be
                    // written to, then handed to getTextLanguageMessage. The local names do not
                    // always name that view; for example, the tel string is read from and written
                    // to mboundView7.
                    presenterGetTextLanguageMessageFullResourcesGetStringActivityMainUpdateFullUserAccount = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_main_update_full_user_account));
                    presenterGetTextLanguageMessageFullMboundView13ResourcesGetStringActivityMainUpdateFullSwitchInterlocking = presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.activity_main_update_full_switch_interlocking));
                    presenterGetTextLanguageMessageFullMboundView12ResourcesGetStringActivityMainUpdateFullClearCache = presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.activity_main_update_full_clear_cache));
                    presenterGetTextLanguageMessageFullTvServiceManageResourcesGetStringActivityMainUpdateFullExclusiveCustomerService = presenter.getTextLanguageMessage(tvServiceManage.getResources().getString(R.string.activity_main_update_full_exclusive_customer_service));
                    presenterGetTextLanguageMessageFullMboundView10ResourcesGetStringActivityMainUpdateFullExclusiveCustomerHotline = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.activity_main_update_full_exclusive_customer_hotline));
                    presenterGetTextLanguageMessageFullMboundView14ResourcesGetStringActivityMainUpdateFullSwitchCompany = presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.activity_main_update_full_switch_company));
                    presenterGetTextLanguageMessageFullTvTelResourcesGetStringActivityUpdateClientInfoTel = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_update_client_info_tel));
                    presenterGetTextLanguageMessageFullMboundView15ResourcesGetStringActivityMainUpdateFullLoginOut = presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.activity_main_update_full_login_out));
                    presenterGetTextLanguageMessageFullTvFirstResourcesGetStringActivityMainUpdateFirst = presenter.getTextLanguageMessage(tvFirst.getResources().getString(R.string.activity_main_update_first));
                    presenterGetTextLanguageMessageFullTvStatisticsResourcesGetStringActivityMainUpdateFullStatistics = presenter.getTextLanguageMessage(tvStatistics.getResources().getString(R.string.activity_main_update_full_statistics));
                    presenterGetTextLanguageMessageFullTvClientResourcesGetStringActivityClient = presenter.getTextLanguageMessage(tvClient.getResources().getString(R.string.activity_client));
                    presenterGetTextLanguageMessageFullMboundView9ResourcesGetStringActivityWorkbenchTechnicianInfoAbout = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_workbench_technician_info_about));
                    presenterGetTextLanguageMessageFullTvBisisResourcesGetStringActivityMainUpdateFullFoundation = presenter.getTextLanguageMessage(tvBisis.getResources().getString(R.string.activity_main_update_full_foundation));
                    presenterGetTextLanguageMessageFullMboundView11ResourcesGetStringActivityMainUpdateFullVersionHistory = presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_main_update_full_version_history));
                    presenterGetTextLanguageMessageFullTvUsernameResourcesGetStringActivityMainUpdateFullUserName = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.activity_main_update_full_user_name));
                }
        }
        // Uses the same mask as the block above, so a pass that computes the strings always writes
        // them; all fifteen labels are set together, never a subset.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView10, presenterGetTextLanguageMessageFullMboundView10ResourcesGetStringActivityMainUpdateFullExclusiveCustomerHotline);
            TextViewBindingAdapter.setText(this.mboundView11, presenterGetTextLanguageMessageFullMboundView11ResourcesGetStringActivityMainUpdateFullVersionHistory);
            TextViewBindingAdapter.setText(this.mboundView12, presenterGetTextLanguageMessageFullMboundView12ResourcesGetStringActivityMainUpdateFullClearCache);
            TextViewBindingAdapter.setText(this.mboundView13, presenterGetTextLanguageMessageFullMboundView13ResourcesGetStringActivityMainUpdateFullSwitchInterlocking);
            TextViewBindingAdapter.setText(this.mboundView14, presenterGetTextLanguageMessageFullMboundView14ResourcesGetStringActivityMainUpdateFullSwitchCompany);
            TextViewBindingAdapter.setText(this.mboundView15, presenterGetTextLanguageMessageFullMboundView15ResourcesGetStringActivityMainUpdateFullLoginOut);
            TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageFullResourcesGetStringActivityMainUpdateFullUserAccount);
            TextViewBindingAdapter.setText(this.mboundView6, presenterGetTextLanguageMessageFullTvUsernameResourcesGetStringActivityMainUpdateFullUserName);
            TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageFullTvTelResourcesGetStringActivityUpdateClientInfoTel);
            TextViewBindingAdapter.setText(this.mboundView9, presenterGetTextLanguageMessageFullMboundView9ResourcesGetStringActivityWorkbenchTechnicianInfoAbout);
            TextViewBindingAdapter.setText(this.tvBisis, presenterGetTextLanguageMessageFullTvBisisResourcesGetStringActivityMainUpdateFullFoundation);
            TextViewBindingAdapter.setText(this.tvClient, presenterGetTextLanguageMessageFullTvClientResourcesGetStringActivityClient);
            TextViewBindingAdapter.setText(this.tvFirst, presenterGetTextLanguageMessageFullTvFirstResourcesGetStringActivityMainUpdateFirst);
            TextViewBindingAdapter.setText(this.tvServiceManage, presenterGetTextLanguageMessageFullTvServiceManageResourcesGetStringActivityMainUpdateFullExclusiveCustomerService);
            TextViewBindingAdapter.setText(this.tvStatistics, presenterGetTextLanguageMessageFullTvStatisticsResourcesGetStringActivityMainUpdateFullStatistics);
        }
    }
}
