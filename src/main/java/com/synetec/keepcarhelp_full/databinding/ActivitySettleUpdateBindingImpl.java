/*
 * Binds the settle-update screen's views to a LanguagePresenter so that each label and input hint
 * with a binding expression shows text returned by its getTextLanguageMessage. The constructor
 * maps the inflated layout into a 24-slot array. It hands sixteen views to the base class, keeps
 * eight label TextViews itself, and then marks everything dirty. setPresenter and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock. If either bit was set, it looks up each string resource, passes it
 * through the presenter and writes the result to the views.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.synetec.keepcarhelp_full.R;

/**
 * Tracks one variable, the presenter, and no observable fields, so only setPresenter and
 * invalidateAll mark work for executeBindings.
 */
public class ActivitySettleUpdateBindingImpl extends ActivitySettleUpdateBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 13–23 for views that have an id but no binding
     * expression. Slots 0–12 are found through the layout's binding tags, which is why the array
     * needs 24 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_car_photo, 13);
        sViewsWithIds.put(R.id.tv_car_number, 14);
        sViewsWithIds.put(R.id.tv_car_details, 15);
        sViewsWithIds.put(R.id.tv_receivable, 16);
        sViewsWithIds.put(R.id.tv_prod, 17);
        sViewsWithIds.put(R.id.tv_hour, 18);
        sViewsWithIds.put(R.id.lr_carInfo, 19);
        sViewsWithIds.put(R.id.lr_discount, 20);
        sViewsWithIds.put(R.id.tv_discountsHour, 21);
        sViewsWithIds.put(R.id.tv_discountsProd, 22);
        sViewsWithIds.put(R.id.tv_discountsFullDocno, 23);
    }
    // views
    private final android.widget.TextView mboundView1;
    /**
     * These TextViews, like mboundView1 above, have binding expressions but no view id, so this
     * class keeps them privately rather than exposing them as public fields.
     */
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the view tree under root and fills an array of 24, one entry for each slot
     * 0–23; the highest slot used is 23, for tv_discountsFullDocno.
     */
    public ActivitySettleUpdateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the base constructor's parameter order. Swapping two slots would hand
     * the base class a view of the wrong role, or fail the cast at runtime.
     */
    private ActivitySettleUpdateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[12]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[8]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tag that identified each bound view during mapBindings, leaving it free for
        // the app. Views at slots 13–23, found by id, are not touched.
        this.activitySettle2.setTag(null);
        this.etFullDocno.setTag(null);
        this.etHour.setTag(null);
        this.etProd.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvDiscount.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the invalidate-all bit, so the
        // first executeBindings runs its full pass even if no presenter is ever set. In that case
        // every label and hint is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending presenter bit; 0x2 alone still
                // passes the 0x3 mask in executeBindings, so the next pass does the same work.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is recognised and forwarded to setPresenter; any other id returns
        // false and changes nothing. A value that is not a LanguagePresenter makes the cast throw
        // ClassCastException.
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
        // The field is written before the bit is raised, and executeBindings reads mPresenter only
        // after taking the flags, so a pass triggered by this bit sees this presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1 and schedules a rebind. A null presenter is accepted
        // and blanks every label on the next pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, since nothing is registered as an observable field.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step. A setPresenter arriving during the pass
        // then sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        com.synetec.language.mvp.LanguagePresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_settle_info_prod))
        java.lang.String presenterGetTextLanguageMessageMboundView2GetResour = null;
        // presenter.getTextLanguageMessage(etFullDocno.getResources().getString(R.string.activity_settle_update_settle_money))
        java.lang.String presenterGetTextLanguageMessageEtFullDocnoGetResour = null;
        // presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_settle_update_prod))
        java.lang.String presenterGetTextLanguageMessageMboundView9GetResour = null;
        // presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_settle_update_host))
        java.lang.String presenterGetTextLanguageMessageMboundView7GetResour = null;
        // presenter.getTextLanguageMessage(etProd.getResources().getString(R.string.activity_settle_update_settle))
        java.lang.String presenterGetTextLanguageMessageEtProdGetResourc = null;
        // presenter.getTextLanguageMessage(tvDiscount.getResources().getString(R.string.activity_settle_update_coupon_select))
        java.lang.String presenterGetTextLanguageMessageTvDiscountGetResou = null;
        // presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_settle_update_info))
        java.lang.String presenterGetTextLanguageMessageMboundView4GetResou = null;
        // presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_settle_update_coupon))
        java.lang.String presenterGetTextLanguageMessageMboundView5GetResou = null;
        // presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_settle_info_receivable))
        java.lang.String presenterGetTextLanguageMessageMboundView1GetResou = null;
        // presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_settle_update_discount))
        java.lang.String presenterGetTextLanguageMessageMboundView11GetReso = null;
        // presenter.getTextLanguageMessage(etHour.getResources().getString(R.string.activity_settle_update_settle))
        java.lang.String presenterGetTextLanguageMessageEtHourGetResourc = null;
        // presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_settle_info_hours))
        java.lang.String presenterGetTextLanguageMessageMboundView3GetResou = null;


        // 0x3 covers both the presenter bit and the invalidate-all bit. For a new binding given a
        // presenter, the flags are 0x2 | 0x1 = 0x3, and 0x3 & 0x3 = 3, so every string is
        // recomputed. Flags of 0 skip both blocks and leave the views as they are.
        if ((dirtyFlags & 0x3L) != 0) {



                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
            // With a null presenter all twelve strings stay null, and the block below writes null
            // to each label and hint.
            if (presenterJavaLangObjectNull) {


                // Each resource string is resolved through the target view's own Resources and
                // then passed through the presenter; only the presenter's result reaches the view.
                presenterGetTextLanguageMessageMboundView2GetResour = presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_settle_info_prod));
                presenterGetTextLanguageMessageEtFullDocnoGetResour = presenter.getTextLanguageMessage(etFullDocno.getResources().getString(R.string.activity_settle_update_settle_money));
                presenterGetTextLanguageMessageMboundView9GetResour = presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_settle_update_prod));
                presenterGetTextLanguageMessageMboundView7GetResour = presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_settle_update_host));
                presenterGetTextLanguageMessageEtProdGetResourc = presenter.getTextLanguageMessage(etProd.getResources().getString(R.string.activity_settle_update_settle));
                presenterGetTextLanguageMessageTvDiscountGetResou = presenter.getTextLanguageMessage(tvDiscount.getResources().getString(R.string.activity_settle_update_coupon_select));
                presenterGetTextLanguageMessageMboundView4GetResou = presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_settle_update_info));
                presenterGetTextLanguageMessageMboundView5GetResou = presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_settle_update_coupon));
                presenterGetTextLanguageMessageMboundView1GetResou = presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_settle_info_receivable));
                presenterGetTextLanguageMessageMboundView11GetReso = presenter.getTextLanguageMessage(mboundView11.getResources().getString(R.string.activity_settle_update_discount));
                // etHour uses the same resource as etProd above, so both inputs get the same hint.
                presenterGetTextLanguageMessageEtHourGetResourc = presenter.getTextLanguageMessage(etHour.getResources().getString(R.string.activity_settle_update_settle));
                presenterGetTextLanguageMessageMboundView3GetResou = presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_settle_info_hours));
            }
        }
        // Uses the same mask as the lookup block, so views are written exactly when their strings
        // were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The three edit fields receive the translated text as a hint; the nine TextViews
            // below receive it as text.
            this.etFullDocno.setHint(presenterGetTextLanguageMessageEtFullDocnoGetResour);
            this.etHour.setHint(presenterGetTextLanguageMessageEtHourGetResourc);
            this.etProd.setHint(presenterGetTextLanguageMessageEtProdGetResourc);
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // what it already shows.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterGetTextLanguageMessageMboundView1GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, presenterGetTextLanguageMessageMboundView11GetReso);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterGetTextLanguageMessageMboundView2GetResour);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterGetTextLanguageMessageMboundView3GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterGetTextLanguageMessageMboundView4GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterGetTextLanguageMessageMboundView5GetResou);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterGetTextLanguageMessageMboundView7GetResour);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterGetTextLanguageMessageMboundView9GetResour);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount, presenterGetTextLanguageMessageTvDiscountGetResou);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
