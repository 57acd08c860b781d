/*
 * Binds the first-update fragment layout. mapBindings locates 48 views in the inflated tree. The
 * two containers and the fourteen label TextViews in slots 0 to 15 are kept here, and the 32
 * id-bearing views in slots 16 to 47 go to the superclass constructor. The only variable is a
 * LanguagePresenter: setting it, or invalidating everything, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock,
 * passes each label's string resource through the presenter's getTextLanguageMessage, and writes
 * the fourteen results into the labels.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Adds the presenter-driven label text on top of FragmentFirstUpdateBinding, whose constructor
 * receives the views that carry ids.
 */
public class FragmentFirstUpdateBindingImpl extends FragmentFirstUpdateBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the 48-entry array that mapBindings fills; ids take slots
     * 16 to 47, after the sixteen tagged views in slots 0 to 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        // Filled once when the class is initialised and only read afterwards, on each constructor
        // call through mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indices the constructor reads; for example rl_mine goes
        // to slot 16, which the constructor casts to RelativeLayout and passes as the sixteenth
        // view argument.
        sViewsWithIds.put(R.id.rl_mine, 16);
        sViewsWithIds.put(R.id.rl_message, 17);
        sViewsWithIds.put(R.id.tv_message_indicate, 18);
        sViewsWithIds.put(R.id.main_pull_refresh_view, 19);
        sViewsWithIds.put(R.id.fl_banner, 20);
        sViewsWithIds.put(R.id.pager, 21);
        sViewsWithIds.put(R.id.pagerIndicator, 22);
        sViewsWithIds.put(R.id.tv_inCarNums, 23);
        sViewsWithIds.put(R.id.lr_yetSubscribe, 24);
        sViewsWithIds.put(R.id.tv_yetSubscribe, 25);
        sViewsWithIds.put(R.id.lr_offer, 26);
        sViewsWithIds.put(R.id.tv_offer, 27);
        sViewsWithIds.put(R.id.lr_service, 28);
        sViewsWithIds.put(R.id.tv_service, 29);
        sViewsWithIds.put(R.id.lr_settle, 30);
        sViewsWithIds.put(R.id.tv_settle, 31);
        sViewsWithIds.put(R.id.lr_collect, 32);
        sViewsWithIds.put(R.id.tv_collect, 33);
        sViewsWithIds.put(R.id.lr_visit, 34);
        sViewsWithIds.put(R.id.tv_visit, 35);
        sViewsWithIds.put(R.id.lr_todayBusiness, 36);
        sViewsWithIds.put(R.id.tv_todayBusiness, 37);
        sViewsWithIds.put(R.id.lr_todayMoney, 38);
        sViewsWithIds.put(R.id.tv_todayMoney, 39);
        sViewsWithIds.put(R.id.lr_todayInCar, 40);
        sViewsWithIds.put(R.id.tv_todayInCar, 41);
        sViewsWithIds.put(R.id.lr_todayOutCar, 42);
        sViewsWithIds.put(R.id.tv_todayOutCar, 43);
        // roundProgressBar takes slot 44 and is cast to RoundProgressBar in the constructor, so
        // giving that id a different view type in the layout would throw ClassCastException at
        // construction.
        sViewsWithIds.put(R.id.roundProgressBar, 44);
        sViewsWithIds.put(R.id.tv_offerNums, 45);
        sViewsWithIds.put(R.id.tv_offerToRepaird, 46);
        // The highest slot is 47, which is why the public constructor asks mapBindings for 48
        // entries.
        sViewsWithIds.put(R.id.tv_offerToRepairdScale, 47);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Only the TextViews in slots 2 to 15 get text in executeBindings; mboundView0 and this
     * FrameLayout in slot 1 only have their tags cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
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
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks root and returns the 48 slots, and the private constructor unpacks them.
     */
    public FragmentFirstUpdateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }

    /**
     * Every index read here must hold a view of the cast type; a null in slots 0 to 15 would make
     * the setTag calls below throw NullPointerException.
     */
    private FragmentFirstUpdateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[40]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[24]
                , (com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout) bindings[19]
                , (android.support.v4.view.ViewPager) bindings[21]
                , (com.synetec.keepcarhelp.util.PagerIndicator) bindings[22]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[16]
                , (com.synetec.keepcarhelp.view.RoundProgressBar) bindings[44]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[25]
        );
        // Each privately held view has its tag cleared once mapBindings has used that tag to
        // locate it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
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
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so later lookups on the same root can return it.
        setRootTag(root);
        // Called last so that every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    /**
     * Replaces all bits with bit 1, the full-invalidation flag, including the all-ones start value
     * of mDirtyFlags; the next executeBindings then sees 0x2 & 0x3 != 0 and refreshes every label,
     * even when no presenter is set.
     */
    @Override
    public void invalidateAll() {
        // Locked because executeBindings reads and clears the same field under this lock.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set: from construction until the first executeBindings,
     * and again after each setPresenter or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is recognised, and it is routed to setPresenter; any other id returns
     * false and changes nothing. A non-null value of another type throws ClassCastException at the
     * cast, while null is accepted and clears the presenter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((LanguagePresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter, sets bit 0, notifies listeners of property 1 and requests a rebind. A
     * null presenter is allowed and makes the next rebind pass null text to every label.
     */
    @Override
    public void setPresenter(@Nullable LanguagePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // The OR keeps any pending invalidation bit, so setPresenter after invalidateAll
            // leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The flags are copied and zeroed under the lock, so a setPresenter arriving during this pass
     * sets a fresh bit and gets a rebind of its own instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every label string starts null and stays null when the presenter is null.
        java.lang.String presenterTextLanguageMessageCurrentPresenterRStringFragment_first_factory_out_today = null;
        java.lang.String presenterTextLanguageMessageMboundView9ResourcesGetStringRStringFragment_first_today = null;
        java.lang.String presenterTextLanguageMessageMboundView7ResourcesGetStringRStringFragment_first_collected = null;
        java.lang.String presenterTextLanguageMessageMboundView4ResourcesGetStringRStringFragment_first_update_quoted = null;
        java.lang.String presenterTextLanguageMessageMboundView15ResourcesGetStringRStringFragment_first_factory_quotes_immediately = null;
        java.lang.String presenterTextLanguageMessageMboundView6ResourcesGetStringRStringFragment_first_settled = null;
        java.lang.String presenterTextLanguageMessageMboundView12ResourcesGetStringRStringFragment_first_factory_today = null;
        java.lang.String presenterTextLanguageMessageMboundView11ResourcesGetStringRStringFragment_first_income = null;
        java.lang.String presenterTextLanguageMessageMboundView3ResourcesGetStringRStringFragment_first_update_reserved = null;
        // mPresenter is read once into a local, so all fourteen lookups use the same presenter
        // even if setPresenter runs during the pass.
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        java.lang.String presenterTextLanguageMessageMboundView14ResourcesGetStringRStringFragment_first_factory_quotes = null;
        java.lang.String presenterTextLanguageMessageMboundView5ResourcesGetStringRStringFragment_first_update_wxNow = null;
        java.lang.String presenterTextLanguageMessageMboundView2ResourcesGetStringRStringFragment_first_update_carCode = null;
        java.lang.String presenterTextLanguageMessageMboundView10ResourcesGetStringRStringFragment_first_turnover = null;
        java.lang.String presenterTextLanguageMessageMboundView8ResourcesGetStringRStringFragment_first_follow = null;

        // 0x3 covers bit 0 (presenter) and bit 1 (invalidate all). For example, after setPresenter
        // alone dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the strings are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each lookup reads the layout's string resource through that label's own
                // Resources and passes it to getTextLanguageMessage; the returned value becomes
                // the label's text.
                if (presenter != null) {
                    // read presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.fragment_first_factory_out_today))
                    presenterTextLanguageMessageCurrentPresenterRStringFragment_first_factory_out_today = presenter.getTextLanguageMessage(mboundView13.getResources().getString(R.string.fragment_first_factory_out_today));
                    // read presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.fragment_first_today))
                    presenterTextLanguageMessageMboundView9ResourcesGetStringRStringFragment_first_today = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.fragment_first_today));
                    // read presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.fragment_first_collected))
                    presenterTextLanguageMessageMboundView7ResourcesGetStringRStringFragment_first_collected = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.fragment_first_collected));
                    // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.fragment_first_update_quoted))
                    presenterTextLanguageMessageMboundView4ResourcesGetStringRStringFragment_first_update_quoted = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.fragment_first_update_quoted));
                    // read presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.fragment_first_factory_quotes_immediately))
                    presenterTextLanguageMessageMboundView15ResourcesGetStringRStringFragment_first_factory_quotes_immediately = presenter.getTextLanguageMessage(mboundView15.getResources().getString(R.string.fragment_first_factory_quotes_immediately));
                    // read presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.fragment_first_settled))
                    presenterTextLanguageMessageMboundView6ResourcesGetStringRStringFragment_first_settled = presenter.getTextLanguageMessage(mboundView6.getResources().getString(R.string.fragment_first_settled));
                    // read presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.fragment_first_factory_today))
                    presenterTextLanguageMessageMboundView12ResourcesGetStringRStringFragment_first_factory_today = presenter.getTextLanguageMessage(mboundView12.getResources().getString(R.string.fragment_first_factory_today));
                    // read presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.fragment_first_income))
                    presenterTextLanguageMessageMboundView11ResourcesGetStringRStringFragment_first_income = presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.fragment_first_income));
                    // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.fragment_first_update_reserved))
                    presenterTextLanguageMessageMboundView3ResourcesGetStringRStringFragment_first_update_reserved = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.fragment_first_update_reserved));
                    // read presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.fragment_first_factory_quotes))
                    presenterTextLanguageMessageMboundView14ResourcesGetStringRStringFragment_first_factory_quotes = presenter.getTextLanguageMessage(mboundView14.getResources().getString(R.string.fragment_first_factory_quotes));
                    // read presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.fragment_first_update_wxNow))
                    presenterTextLanguageMessageMboundView5ResourcesGetStringRStringFragment_first_update_wxNow = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.fragment_first_update_wxNow));
                    // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_first_update_carCode))
                    presenterTextLanguageMessageMboundView2ResourcesGetStringRStringFragment_first_update_carCode = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.fragment_first_update_carCode));
                    // read presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.fragment_first_turnover))
                    presenterTextLanguageMessageMboundView10ResourcesGetStringRStringFragment_first_turnover = presenter.getTextLanguageMessage(mboundView10.getResources().getString(R.string.fragment_first_turnover));
                    // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.fragment_first_follow))
                    presenterTextLanguageMessageMboundView8ResourcesGetStringRStringFragment_first_follow = presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.fragment_first_follow));
                }
        }
        // Uses the same mask as the block above, so the texts are written exactly when they were
        // recomputed. With no bits set neither block runs, and the labels keep their previous
        // text.
        if ((dirtyFlags & 0x3L) != 0) {

            // All fourteen labels are written in a single pass, after every string has been
            // computed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterTextLanguageMessageMboundView10ResourcesGetStringRStringFragment_first_turnover);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, presenterTextLanguageMessageMboundView11ResourcesGetStringRStringFragment_first_income);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, presenterTextLanguageMessageMboundView12ResourcesGetStringRStringFragment_first_factory_today);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, presenterTextLanguageMessageCurrentPresenterRStringFragment_first_factory_out_today);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, presenterTextLanguageMessageMboundView14ResourcesGetStringRStringFragment_first_factory_quotes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, presenterTextLanguageMessageMboundView15ResourcesGetStringRStringFragment_first_factory_quotes_immediately);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessageMboundView2ResourcesGetStringRStringFragment_first_update_carCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessageMboundView3ResourcesGetStringRStringFragment_first_update_reserved);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterTextLanguageMessageMboundView4ResourcesGetStringRStringFragment_first_update_quoted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterTextLanguageMessageMboundView5ResourcesGetStringRStringFragment_first_update_wxNow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, presenterTextLanguageMessageMboundView6ResourcesGetStringRStringFragment_first_settled);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterTextLanguageMessageMboundView7ResourcesGetStringRStringFragment_first_collected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterTextLanguageMessageMboundView8ResourcesGetStringRStringFragment_first_follow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterTextLanguageMessageMboundView9ResourcesGetStringRStringFragment_first_today);
        }
    }

    /**
     * The superclass is given zero local fields, so no observable field is registered and there is
     * never a change to report here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
