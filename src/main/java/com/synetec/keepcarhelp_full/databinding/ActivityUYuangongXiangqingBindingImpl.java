/*
 * Connects the activity_u_yuangong_xiangqing view tree to its typed binding and tracks whether a
 * binding pass is pending. Construction maps the tree into an 18-slot array, casts each slot to
 * its view type for the base class, clears the root's layout tag and forces a first rebind. After
 * that, setPresenter and setVariable store the presenter and set a dirty bit, while
 * executeBindings only clears the bits. The presenter therefore never reaches a view here.
 * mDirtyFlags is the only state shared across threads, and it is guarded by synchronizing on the
 * instance.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Binds R.layout.activity_u_yuangong_xiangqing. The layout's labels are static, so the presenter is only held and no
 * view text is written; the views with ids are handed to the base class.
 */
public class ActivityUYuangongXiangqingBindingImpl extends ActivityUYuangongXiangqingBinding {

    /**
     * Null, so no included layout gets a binding of its own. The view with id include1 is mapped
     * as a plain View at slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. mapBindings looks up every view's id
     * here while it walks the tree.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tag "layout/activity_u_yuangong_xiangqing_0"); the views with ids take the slots after it.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 17 must match the order of the casts passed to the base constructor.
        // Renumbering one without moving its cast puts a view in the wrong field or makes the cast
        // throw.
        sViewsWithIds.put(R.id.cb_yuanggongxiangqing_loginauth, 1);
        sViewsWithIds.put(R.id.cb_yuanggongxiangqing_qiyong, 2);
        sViewsWithIds.put(R.id.et_yuanggongxiangqing_tel, 3);
        sViewsWithIds.put(R.id.include1, 4);
        sViewsWithIds.put(R.id.ll_yuangong_other, 5);
        sViewsWithIds.put(R.id.lv_list, 6);
        sViewsWithIds.put(R.id.scrollView2, 7);
        sViewsWithIds.put(R.id.textView1, 8);
        sViewsWithIds.put(R.id.textView11, 9);
        sViewsWithIds.put(R.id.textView2, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.textView6, 12);
        sViewsWithIds.put(R.id.textView9, 13);
        sViewsWithIds.put(R.id.tv_yuanggongxiangqing_liansuo, 14);
        sViewsWithIds.put(R.id.tv_yuanggongxiangqing_name, 15);
        sViewsWithIds.put(R.id.tv_yuanggongxiangqing_zhanghao, 16);
        sViewsWithIds.put(R.id.tv_yuangongxiangqing_forgetpw, 17);
    }

    // bit 0x1: presenter changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ActivityUYuangongXiangqingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the array size: the root plus the 17 mapped ids. A smaller count would leave slot
        // 17 outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityUYuangongXiangqingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Slot 0, the root, is cast to
        // LinearLayout, so the layout's root element must be a LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (com.synetec.keepcarhelp.view.LineEditText) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.synetec.keepcarhelp.view.ListView4ScrollView) bindings[6]
            , (android.widget.ScrollView) bindings[7]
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
            );
        // The layout tag is only needed to find the root in mapBindings.
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, which lets DataBindingUtil.getBinding return it for
        // that view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass runs even if no presenter is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops a pending presenter bit. The full-rebind bit
            // covers that change.
            mDirtyFlags = 0x2L;
        }
        // Schedules a pending binding pass. Repeated calls made before the pass runs collapse into
        // one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the starting value -1. For example, after
            // setPresenter the flags hold at least 0x1 until executeBindings clears them.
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
            // A value of any other type throws ClassCastException here instead of returning false.
            setPresenter((LanguagePresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(LanguagePresenter Presenter) {
        // The field is declared in the base class, so getPresenter returns the new value at once,
        // before any rebind runs.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1. This happens even when the new presenter is the
        // same object as the old one.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields there is nothing to react to, so this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole binding pass: no view is written, and
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
}
