/*
 * Declares the binding type for the fragment_first_update layout. It gives callers typed, final
 * references to the layout's banner, pager, page indicator, refresh container, progress bar and
 * many LinearLayout and TextView views, plus a bindable LanguagePresenter. The static inflate and
 * bind factories pass R.layout.fragment_first_update to the library so that it builds the binding
 * for that layout, then cast the result. The constructor receives each view already located and
 * stores it in the field with the same name. setPresenter is abstract, so a subclass decides how a
 * new presenter reaches the views.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.PagerIndicator;
import com.synetec.keepcarhelp.view.RoundProgressBar;
import com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout;
import com.synetec.language.mvp.LanguagePresenter;

public abstract class FragmentFirstUpdateBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * Every view field is final and assigned once in the constructor, so any reference read from
     * the binding is the same object for the binding's whole lifetime.
     */
    @NonNull
    public final FrameLayout flBanner;
    @NonNull
    public final LinearLayout lrCollect;
    @NonNull
    public final LinearLayout lrOffer;
    @NonNull
    public final LinearLayout lrService;
    @NonNull
    public final LinearLayout lrSettle;
    @NonNull
    public final LinearLayout lrTodayBusiness;
    @NonNull
    public final LinearLayout lrTodayInCar;
    @NonNull
    public final LinearLayout lrTodayMoney;
    @NonNull
    public final LinearLayout lrTodayOutCar;
    @NonNull
    public final LinearLayout lrVisit;
    @NonNull
    public final LinearLayout lrYetSubscribe;
    /**
     * Declared as the SuperSwipeRefreshLayout type so callers can use that class's methods without
     * a cast.
     */
    @NonNull
    public final SuperSwipeRefreshLayout mainPullRefreshView;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final PagerIndicator pagerIndicator;
    @NonNull
    public final RelativeLayout rlMessage;
    @NonNull
    public final RelativeLayout rlMine;
    @NonNull
    public final RoundProgressBar roundProgressBar;
    @NonNull
    public final TextView tvCollect;
    @NonNull
    public final TextView tvInCarNums;
    @NonNull
    public final TextView tvMessageIndicate;
    @NonNull
    public final TextView tvOffer;
    @NonNull
    public final TextView tvOfferNums;
    @NonNull
    public final TextView tvOfferToRepaird;
    @NonNull
    public final TextView tvOfferToRepairdScale;
    @NonNull
    public final TextView tvService;
    @NonNull
    public final TextView tvSettle;
    @NonNull
    public final TextView tvTodayBusiness;
    @NonNull
    public final TextView tvTodayInCar;
    @NonNull
    public final TextView tvTodayMoney;
    @NonNull
    public final TextView tvTodayOutCar;
    @NonNull
    public final TextView tvVisit;
    @NonNull
    public final TextView tvYetSubscribe;
    protected FragmentFirstUpdateBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout flBanner
        , LinearLayout lrCollect
        , LinearLayout lrOffer
        , LinearLayout lrService
        , LinearLayout lrSettle
        , LinearLayout lrTodayBusiness
        , LinearLayout lrTodayInCar
        , LinearLayout lrTodayMoney
        , LinearLayout lrTodayOutCar
        , LinearLayout lrVisit
        , LinearLayout lrYetSubscribe
        , SuperSwipeRefreshLayout mainPullRefreshView
        , ViewPager pager
        , PagerIndicator pagerIndicator
        , RelativeLayout rlMessage
        , RelativeLayout rlMine
        , RoundProgressBar roundProgressBar
        , TextView tvCollect
        , TextView tvInCarNums
        , TextView tvMessageIndicate
        , TextView tvOffer
        , TextView tvOfferNums
        , TextView tvOfferToRepaird
        , TextView tvOfferToRepairdScale
        , TextView tvService
        , TextView tvSettle
        , TextView tvTodayBusiness
        , TextView tvTodayInCar
        , TextView tvTodayMoney
        , TextView tvTodayOutCar
        , TextView tvVisit
        , TextView tvYetSubscribe
        ) {
        // localFieldCount comes from the subclass and tells the base class how many observable
        // fields it tracks.
        super(bindingComponent, root, localFieldCount);
        this.flBanner = flBanner;
        this.lrCollect = lrCollect;
        this.lrOffer = lrOffer;
        this.lrService = lrService;
        this.lrSettle = lrSettle;
        this.lrTodayBusiness = lrTodayBusiness;
        this.lrTodayInCar = lrTodayInCar;
        this.lrTodayMoney = lrTodayMoney;
        this.lrTodayOutCar = lrTodayOutCar;
        this.lrVisit = lrVisit;
        this.lrYetSubscribe = lrYetSubscribe;
        this.mainPullRefreshView = mainPullRefreshView;
        this.pager = pager;
        this.pagerIndicator = pagerIndicator;
        this.rlMessage = rlMessage;
        this.rlMine = rlMine;
        this.roundProgressBar = roundProgressBar;
        this.tvCollect = tvCollect;
        this.tvInCarNums = tvInCarNums;
        this.tvMessageIndicate = tvMessageIndicate;
        this.tvOffer = tvOffer;
        this.tvOfferNums = tvOfferNums;
        this.tvOfferToRepaird = tvOfferToRepaird;
        this.tvOfferToRepairdScale = tvOfferToRepairdScale;
        this.tvService = tvService;
        this.tvSettle = tvSettle;
        this.tvTodayBusiness = tvTodayBusiness;
        this.tvTodayInCar = tvTodayInCar;
        this.tvTodayMoney = tvTodayMoney;
        this.tvTodayOutCar = tvTodayOutCar;
        this.tvVisit = tvVisit;
        this.tvYetSubscribe = tvYetSubscribe;
    }
    /**
     * Abstract: the subclass stores the presenter and controls when the bound text is refreshed.
     */
    public abstract void setPresenter(@Nullable LanguagePresenter Presenter);
    /**
     * Returns null until a presenter has been set.
     */
    @Nullable
    public LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Fetches DataBindingUtil's default component and forwards to the four-argument overload. When
     * attachToRoot is true, the inflated layout is added to root.
     */
    @NonNull
    public static FragmentFirstUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overload that lets a caller supply the component. The cast relies on the layout
     * id selecting this binding type.
     */
    @Deprecated
    @NonNull
    public static FragmentFirstUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentFirstUpdateBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_first_update, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the returned root view is not attached anywhere until the
     * caller adds it.
     */
    @NonNull
    public static FragmentFirstUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes root null and attachToRoot false to inflateInternal, which is the detached form of
     * the three-argument overload.
     */
    @Deprecated
    @NonNull
    public static FragmentFirstUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentFirstUpdateBinding)ViewDataBinding.inflateInternal(inflater, com.synetec.keepcarhelp_full.R.layout.fragment_first_update, null, false, bindingComponent);
    }
    /**
     * Wraps a view that is already inflated instead of creating a new one, using the default
     * component.
     */
    @NonNull
    public static FragmentFirstUpdateBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id tells the library which binding type to create for the view. The cast assumes
     * the view came from fragment_first_update.
     */
    @Deprecated
    @NonNull
    public static FragmentFirstUpdateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentFirstUpdateBinding)bind(bindingComponent, view, com.synetec.keepcarhelp_full.R.layout.fragment_first_update);
    }
}
