/*
 * Declares typed view references and a LanguagePresenter slot for
 * R.layout.activity_allocating_task, plus static factories that either inflate that layout or
 * attach to a view that already holds it. The factories pass the work to the ViewDataBinding and
 * DataBindingUtil helpers, which create the concrete binding for the layout id. That subclass
 * supplies the constructor's view arguments and implements setPresenter.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class ActivityAllocatingTaskBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected LanguagePresenter mPresenter;

    @NonNull
    public final android.widget.Button btnSettle;
    @NonNull
    public final android.widget.ImageView ivMore;
    @NonNull
    public final android.widget.CheckBox ivSelectAll;
    @NonNull
    public final android.widget.LinearLayout lrRemark;
    @NonNull
    public final android.widget.LinearLayout lrVoice;
    @NonNull
    public final android.widget.ListView lvTask;
    @NonNull
    public final android.widget.ListView lvVoice;
    @NonNull
    public final android.widget.TextView tvAllocating;
    @NonNull
    public final android.widget.TextView tvRemark;
    @NonNull
    public final android.widget.TextView tvSelectAll;

    /**
     * Receives each view ready-made from the subclass, which finds the views in the inflated
     * layout. _localFieldCount is passed unchanged to the base binding.
     */
    protected ActivityAllocatingTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.Button btnSettle,
        android.widget.ImageView ivMore,
        android.widget.CheckBox ivSelectAll,
        android.widget.LinearLayout lrRemark,
        android.widget.LinearLayout lrVoice,
        android.widget.ListView lvTask,
        android.widget.ListView lvVoice,
        android.widget.TextView tvAllocating,
        android.widget.TextView tvRemark,
        android.widget.TextView tvSelectAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSettle = btnSettle;
        this.ivMore = ivMore;
        this.ivSelectAll = ivSelectAll;
        this.lrRemark = lrRemark;
        this.lrVoice = lrVoice;
        this.lvTask = lvTask;
        this.lvVoice = lvVoice;
        this.tvAllocating = tvAllocating;
        this.tvRemark = tvRemark;
        this.tvSelectAll = tvSelectAll;
    }
    /**
     * The subclass implements this; it stores the presenter and decides how the change reaches the
     * views.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter presenter);
    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one has been set.
     */
    @NonNull
    public static ActivityAllocatingTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated layout is added to root. When root is null, nothing is
     * attached.
     */
    @NonNull
    @Deprecated
    public static ActivityAllocatingTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityAllocatingTaskBinding)android.databinding.ViewDataBinding.<ActivityAllocatingTaskBinding>inflateInternal(inflater, R.layout.activity_allocating_task, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAllocatingTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAllocatingTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so layout parameters on the layout's root
        // are not resolved against a container.
        return (ActivityAllocatingTaskBinding)android.databinding.ViewDataBinding.<ActivityAllocatingTaskBinding>inflateInternal(inflater, R.layout.activity_allocating_task, null, false, bindingComponent);
    }
    /**
     * Wraps a view hierarchy that already holds this layout instead of inflating a new one.
     */
    public static ActivityAllocatingTaskBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAllocatingTaskBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the concrete binding that matches
        // R.layout.activity_allocating_task.
        return (ActivityAllocatingTaskBinding)bind(bindingComponent, view, R.layout.activity_allocating_task);
    }
}
