/*
 * Holds direct references to the views of the activity_u_yuangong_xiangqing layout and the
 * LanguagePresenter used to label them. The static inflate and bind methods obtain the binding for
 * this layout from the data binding library and cast it to this type. That concrete instance fills
 * the view fields through the constructor. setPresenter is abstract, so the subclass decides how a
 * presenter change reaches the views.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Each public view field is final and set once in the constructor, so one binding always refers to
 * the same views.
 */
public abstract class ActivityUYuangongXiangqingBinding extends ViewDataBinding {
    public final LinearLayout LinearLayout1;
    public final CheckBox cbYuanggongxiangqingLoginauth;
    public final CheckBox cbYuanggongxiangqingQiyong;
    /**
     * Typed as the project's LineEditText, so the layout must use that class for this view or the
     * cast that fills it fails.
     */
    public final LineEditText etYuanggongxiangqingTel;
    /**
     * include1 is a plain View, so the included layout carries no nested binding object here.
     */
    public final View include1;
    public final LinearLayout llYuangongOther;
    /**
     * Typed as ListView4ScrollView rather than a platform list, matching the view class the layout
     * declares.
     */
    public final ListView4ScrollView lvList;
    public final ScrollView scrollView2;
    public final TextView textView1;
    public final TextView textView11;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView6;
    public final TextView textView9;
    public final TextView tvYuanggongxiangqingLiansuo;
    public final TextView tvYuanggongxiangqingName;
    public final TextView tvYuanggongxiangqingZhanghao;
    public final TextView tvYuangongxiangqingForgetpw;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * The view arguments arrive in field order, and _localFieldCount passes through unchanged to
     * ViewDataBinding.
     */
    protected ActivityUYuangongXiangqingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout LinearLayout1, CheckBox cbYuanggongxiangqingLoginauth,
        CheckBox cbYuanggongxiangqingQiyong, LineEditText etYuanggongxiangqingTel, View include1,
        LinearLayout llYuangongOther, ListView4ScrollView lvList, ScrollView scrollView2,
        TextView textView1, TextView textView11, TextView textView2, TextView textView3,
        TextView textView6, TextView textView9, TextView tvYuanggongxiangqingLiansuo,
        TextView tvYuanggongxiangqingName, TextView tvYuanggongxiangqingZhanghao,
        TextView tvYuangongxiangqingForgetpw) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LinearLayout1 = LinearLayout1;
        this.cbYuanggongxiangqingLoginauth = cbYuanggongxiangqingLoginauth;
        this.cbYuanggongxiangqingQiyong = cbYuanggongxiangqingQiyong;
        this.etYuanggongxiangqingTel = etYuanggongxiangqingTel;
        this.include1 = include1;
        this.llYuangongOther = llYuangongOther;
        this.lvList = lvList;
        this.scrollView2 = scrollView2;
        this.textView1 = textView1;
        this.textView11 = textView11;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView6 = textView6;
        this.textView9 = textView9;
        this.tvYuanggongxiangqingLiansuo = tvYuanggongxiangqingLiansuo;
        this.tvYuanggongxiangqingName = tvYuanggongxiangqingName;
        this.tvYuanggongxiangqingZhanghao = tvYuanggongxiangqingZhanghao;
        this.tvYuangongxiangqingForgetpw = tvYuangongxiangqingForgetpw;
    }

    public abstract void setPresenter(LanguagePresenter presenter);

    /**
     * Returns the last presenter given to setPresenter, or null before the first call.
     */
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses DataBindingUtil's default component; root and attachToRoot follow LayoutInflater's
     * usual meaning.
     */
    public static ActivityUYuangongXiangqingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against a
     * container.
     */
    public static ActivityUYuangongXiangqingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUYuangongXiangqingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates activity_u_yuangong_xiangqing and returns its binding. The cast
        // assumes that binding extends this class.
        return (ActivityUYuangongXiangqingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_u_yuangong_xiangqing, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityUYuangongXiangqingBinding inflate(LayoutInflater inflater,
            Object component) {
        return (ActivityUYuangongXiangqingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_u_yuangong_xiangqing, null, false, component);
    }
    /**
     * The view must be the root of an inflated activity_u_yuangong_xiangqing layout, because the
     * binding is chosen by that layout.
     */
    public static ActivityUYuangongXiangqingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUYuangongXiangqingBinding bind(View view,
            Object component) {
        return (ActivityUYuangongXiangqingBinding)bind(component, view, R.layout.activity_u_yuangong_xiangqing);
    }
}
