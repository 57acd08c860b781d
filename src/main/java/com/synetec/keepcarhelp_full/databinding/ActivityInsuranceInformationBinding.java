/*
 * Declares the view fields and factory methods that the insurance information screen's binding
 * relies on, and leaves setPresenter to the concrete subclass. The inflate and bind overloads that
 * take no component use DataBindingUtil's default one. Each overload then casts the result of the
 * library's inflateInternal or bind call to this type.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;

public abstract class ActivityInsuranceInformationBinding extends android.databinding.ViewDataBinding {
    /**
     * Views handed in by the subclass constructor from its mapped bindings array. They are final,
     * so they stay fixed for the life of the binding.
     */
    public final android.widget.LinearLayout activityInsuranceInformation;
    public final android.widget.LinearLayout lrInsuranceCompany;
    public final android.widget.LinearLayout lrInsuranceExpire;
    public final android.widget.LinearLayout lrYearlyInspectionExpire;
    public final android.widget.TextView tvInsuranceCompany;
    public final android.widget.TextView tvInsuranceExpire;
    public final android.widget.TextView tvYearlyInspectionExpire;
    @Bindable
    protected com.synetec.language.mvp.LanguagePresenter mPresenter;

    /**
     * localFieldCount is the number of observable fields the subclass watches, and it is passed
     * straight to ViewDataBinding.
     */
    protected ActivityInsuranceInformationBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.LinearLayout activityInsuranceInformation
        , android.widget.LinearLayout lrInsuranceCompany
        , android.widget.LinearLayout lrInsuranceExpire
        , android.widget.LinearLayout lrYearlyInspectionExpire
        , android.widget.TextView tvInsuranceCompany
        , android.widget.TextView tvInsuranceExpire
        , android.widget.TextView tvYearlyInspectionExpire
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.activityInsuranceInformation = activityInsuranceInformation;
        this.lrInsuranceCompany = lrInsuranceCompany;
        this.lrInsuranceExpire = lrInsuranceExpire;
        this.lrYearlyInspectionExpire = lrYearlyInspectionExpire;
        this.tvInsuranceCompany = tvInsuranceCompany;
        this.tvInsuranceExpire = tvInsuranceExpire;
        this.tvYearlyInspectionExpire = tvYearlyInspectionExpire;
    }

    public com.synetec.language.mvp.LanguagePresenter getPresenter() {
        return mPresenter;
    }

    public abstract void setPresenter(com.synetec.language.mvp.LanguagePresenter Presenter);

    /**
     * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
     * layout parameters.
     */
    public static ActivityInsuranceInformationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInsuranceInformationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityInsuranceInformationBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_insurance_information, root, attachToRoot, bindingComponent);
    }

    public static ActivityInsuranceInformationBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInsuranceInformationBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container.
        return (ActivityInsuranceInformationBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.activity_insurance_information, null, false, bindingComponent);
    }

    public static ActivityInsuranceInformationBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInsuranceInformationBinding bind(android.view.View view, Object bindingComponent) {
        // The cast assumes view came from activity_insurance_information. Binding a view from
        // another layout does not yield this type.
        return (ActivityInsuranceInformationBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.activity_insurance_information);
    }
}
