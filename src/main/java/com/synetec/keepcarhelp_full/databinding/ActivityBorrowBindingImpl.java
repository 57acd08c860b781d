/*
 * Binds the borrow screen's layout to a LanguagePresenter so that nine text views show labels
 * passed through that presenter. The constructor has mapBindings fill a 12-slot array, keeps the
 * label views, clears their tags and marks all state dirty. setPresenter and invalidateAll update
 * a shared dirty mask and request a rebind. executeBindings consumes that mask under the lock and
 * rewrites every label when either bit is set.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.view.View;

import com.synetec.keepcarhelp_full.R;

/**
 * The public views and mPresenter come from ActivityBorrowBinding; this class adds the private
 * labels and the dirty mask.
 */
public class ActivityBorrowBindingImpl extends ActivityBorrowBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 10 and 11 are found by view id. The back views in them get no text and keep their
        // tags.
        sViewsWithIds.put(R.id.rl_back, 10);
        sViewsWithIds.put(R.id.img_back, 11);
    }

    // views
    private final android.widget.TextView mboundView1;
    /**
     * The number in each name is its slot. Slot 6 is absent because it is the superclass's
     * tvGetBorrow.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;

    /**
     * Bit 0 means the presenter changed and bit 1 means full invalidation; -1 sets every bit
     * before the constructor runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityBorrowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 12 passed here must exceed the highest slot used, which is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityBorrowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go positionally to activityBorrow, imgBack, rlBack and tvGetBorrow, so bindings[6]
        // becomes tvGetBorrow and slots 10 and 11 fill the back views.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[6]
        );
        // Clears the tag on the root layout and every label, once mapBindings has filled the
        // array.
        this.activityBorrow.setTag(null);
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
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvGetBorrow.setTag(null);
        setRootTag(root);
        // Leaves the mask at 2 and requests a rebind, so labels get their first values, which are
        // null if no presenter is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask rather than OR-ing it; 2 still passes the 0x3 test, so no label
            // update is skipped.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, the mask is 1 after setPresenter until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled; a wrong value type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 1 is the id of the "presenter" variable
        if (1 == variableId) {
            setPresenter((com.synetec.language.mvp.LanguagePresenter) variable);
        } else {
            // Unknown ids change nothing and return false to the caller.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter) {
        // Stored before the mask is updated, so the next pass reads the new presenter; null leads
        // to null labels.
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Fires a change for property id 1, the presenter, before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed: the field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the mask in one locked step means a change that arrives during this
        // pass triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTextLanguageMessageMboundView1ResourcesGetStringMboundView1ResourcesGetString2131296245 = null;
        java.lang.String presenterTextLanguageMessageMboundView5ResourcesGetStringMboundView5ResourcesGetString2131296249 = null;
        java.lang.String presenterTextLanguageMessageMboundView7ResourcesGetStringMboundView7ResourcesGetString2131296250 = null;
        // Read once, so all nine labels in this pass come from the same presenter.
        com.synetec.language.mvp.LanguagePresenter Presenter = mPresenter;
        java.lang.String presenterTextLanguageMessageMboundView4ResourcesGetStringMboundView4ResourcesGetString2131296248 = null;
        java.lang.String presenterTextLanguageMessageMboundView3ResourcesGetStringMboundView3ResourcesGetString2131296247 = null;
        java.lang.String presenterTextLanguageMessageMboundView9ResourcesGetStringMboundView9ResourcesGetString2131296252 = null;
        java.lang.String presenterTextLanguageMessageMboundView2ResourcesGetStringMboundView2ResourcesGetString2131296246 = null;
        java.lang.String presenterTextLanguageMessageTvGetBorrowResourcesGetStringTvGetBorrowResourcesGetString2131296304 = null;
        java.lang.String presenterTextLanguageMessageMboundView8ResourcesGetStringMboundView8ResourcesGetString2131296251 = null;

        // Runs when bit 0 or bit 1 is set; a mask of 0 leaves every view as it is.
        if ((dirtyFlags & 0x3L) != 0) {


            // Each label resolves its layout string through its own view's Resources, then passes
            // it to getTextLanguageMessage.
            if (Presenter != null) {
                // read presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_borrow_loan))
                presenterTextLanguageMessageMboundView1ResourcesGetStringMboundView1ResourcesGetString2131296245 = Presenter.getTextLanguageMessage(mboundView1.getResources().getString(R.string.activity_borrow_loan));
                // read presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_borrow_low_as))
                presenterTextLanguageMessageMboundView5ResourcesGetStringMboundView5ResourcesGetString2131296249 = Presenter.getTextLanguageMessage(mboundView5.getResources().getString(R.string.activity_borrow_low_as));
                // read presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_borrow_0nline_application))
                presenterTextLanguageMessageMboundView7ResourcesGetStringMboundView7ResourcesGetString2131296250 = Presenter.getTextLanguageMessage(mboundView7.getResources().getString(R.string.activity_borrow_0nline_application));
                // read presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_borrow_borrowable_yuan))
                presenterTextLanguageMessageMboundView4ResourcesGetStringMboundView4ResourcesGetString2131296248 = Presenter.getTextLanguageMessage(mboundView4.getResources().getString(R.string.activity_borrow_borrowable_yuan));
                // read presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_borrow_two_money))
                presenterTextLanguageMessageMboundView3ResourcesGetStringMboundView3ResourcesGetString2131296247 = Presenter.getTextLanguageMessage(mboundView3.getResources().getString(R.string.activity_borrow_two_money));
                // read presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_borrow_borrow_minimalist_application))
                presenterTextLanguageMessageMboundView9ResourcesGetStringMboundView9ResourcesGetString2131296252 = Presenter.getTextLanguageMessage(mboundView9.getResources().getString(R.string.activity_borrow_borrow_minimalist_application));
                // read presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_borrow_gongxin_borrowing))
                presenterTextLanguageMessageMboundView2ResourcesGetStringMboundView2ResourcesGetString2131296246 = Presenter.getTextLanguageMessage(mboundView2.getResources().getString(R.string.activity_borrow_gongxin_borrowing));
                // read presenter.getTextLanguageMessage(tvGetBorrow.getResources().getString(R.string.activity_borrow_credit_limit))
                presenterTextLanguageMessageTvGetBorrowResourcesGetStringTvGetBorrowResourcesGetString2131296304 = Presenter.getTextLanguageMessage(tvGetBorrow.getResources().getString(R.string.activity_borrow_credit_limit));
                // read presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_borrow_borrow_and_return))
                presenterTextLanguageMessageMboundView8ResourcesGetStringMboundView8ResourcesGetString2131296251 = Presenter.getTextLanguageMessage(mboundView8.getResources().getString(R.string.activity_borrow_borrow_and_return));
            }
        }
        // All nine strings are ready before any view is touched; with no presenter, each view
        // receives null.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, presenterTextLanguageMessageMboundView1ResourcesGetStringMboundView1ResourcesGetString2131296245);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, presenterTextLanguageMessageMboundView2ResourcesGetStringMboundView2ResourcesGetString2131296246);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterTextLanguageMessageMboundView3ResourcesGetStringMboundView3ResourcesGetString2131296247);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterTextLanguageMessageMboundView4ResourcesGetStringMboundView4ResourcesGetString2131296248);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterTextLanguageMessageMboundView5ResourcesGetStringMboundView5ResourcesGetString2131296249);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, presenterTextLanguageMessageMboundView7ResourcesGetStringMboundView7ResourcesGetString2131296250);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, presenterTextLanguageMessageMboundView8ResourcesGetStringMboundView8ResourcesGetString2131296251);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, presenterTextLanguageMessageMboundView9ResourcesGetStringMboundView9ResourcesGetString2131296252);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetBorrow, presenterTextLanguageMessageTvGetBorrowResourcesGetStringTvGetBorrowResourcesGetString2131296304);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
      flag mapping end*/
}
