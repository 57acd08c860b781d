/*
 * Gives typed references to the views of the product search screen, plus a language presenter that
 * a subclass uses to look up the screen's texts. The static inflate methods build the view tree
 * from R.layout.activity_prod_search and return its binding. The bind methods return the binding
 * for a tree already inflated from that layout. A subclass passes every view into the constructor
 * and implements setPresenter, which stores the presenter that getPresenter returns.
 */
package com.synetec.keepcarhelp_full.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;

/**
 * Callers work with this type, while the instance they get back is a subclass that fills these
 * fields and refreshes the texts.
 */
public abstract class ActivityProdSearchBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so a reference stays valid
     * for the binding's lifetime and needs no lookup by id.
     */
    @NonNull
    public final LinearLayout activityProdSearch;
    @NonNull
    public final LineEditText etFigureNum;
    @NonNull
    public final LineEditText etProdCode;
    @NonNull
    public final LineEditText etSpecifications;
    @NonNull
    public final ImageView imgAdressSearch;
    @NonNull
    public final ImageView imgCarTypeSearch;
    @NonNull
    public final ImageView imgClassifySearch;
    @NonNull
    public final ImageView imgProdNameSearch;
    @NonNull
    public final ImageView imgScan;
    @NonNull
    public final ImageView imgSupplierSearch;
    @NonNull
    public final ImageView imgWhidSearch;
    @NonNull
    public final LinearLayout llClassify;
    @NonNull
    public final LinearLayout llProdCode;
    @NonNull
    public final LinearLayout llSpecifications;
    @NonNull
    public final LinearLayout llSupplier;
    @NonNull
    public final LinearLayout llWhid;
    @NonNull
    public final RelativeLayout rlCongZhiSearch;
    @NonNull
    public final TextView tvAdress;
    @NonNull
    public final TextView tvCancle;
    @NonNull
    public final TextView tvCarType;
    @NonNull
    public final TextView tvClassify;
    @NonNull
    public final TextView tvClassifyTitle;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final TextView tvProdName;
    @NonNull
    public final TextView tvResetSearch;
    @NonNull
    public final TextView tvSupplier;
    @NonNull
    public final TextView tvWhid;
    @Bindable
    protected LanguagePresenter mPresenter;

    /**
     * _localFieldCount is the number of observable fields the binding tracks. The view arguments
     * are assigned by position, so a caller that swaps two views of the same type compiles fine
     * but wires the wrong fields.
     */
    protected ActivityProdSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout activityProdSearch, LineEditText etFigureNum, LineEditText etProdCode,
        LineEditText etSpecifications, ImageView imgAdressSearch, ImageView imgCarTypeSearch,
        ImageView imgClassifySearch, ImageView imgProdNameSearch, ImageView imgScan,
        ImageView imgSupplierSearch, ImageView imgWhidSearch, LinearLayout llClassify,
        LinearLayout llProdCode, LinearLayout llSpecifications, LinearLayout llSupplier,
        LinearLayout llWhid, RelativeLayout rlCongZhiSearch, TextView tvAdress, TextView tvCancle,
        TextView tvCarType, TextView tvClassify, TextView tvClassifyTitle, TextView tvOk,
        TextView tvProdName, TextView tvResetSearch, TextView tvSupplier, TextView tvWhid) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityProdSearch = activityProdSearch;
        this.etFigureNum = etFigureNum;
        this.etProdCode = etProdCode;
        this.etSpecifications = etSpecifications;
        this.imgAdressSearch = imgAdressSearch;
        this.imgCarTypeSearch = imgCarTypeSearch;
        this.imgClassifySearch = imgClassifySearch;
        this.imgProdNameSearch = imgProdNameSearch;
        this.imgScan = imgScan;
        this.imgSupplierSearch = imgSupplierSearch;
        this.imgWhidSearch = imgWhidSearch;
        this.llClassify = llClassify;
        this.llProdCode = llProdCode;
        this.llSpecifications = llSpecifications;
        this.llSupplier = llSupplier;
        this.llWhid = llWhid;
        this.rlCongZhiSearch = rlCongZhiSearch;
        this.tvAdress = tvAdress;
        this.tvCancle = tvCancle;
        this.tvCarType = tvCarType;
        this.tvClassify = tvClassify;
        this.tvClassifyTitle = tvClassifyTitle;
        this.tvOk = tvOk;
        this.tvProdName = tvProdName;
        this.tvResetSearch = tvResetSearch;
        this.tvSupplier = tvSupplier;
        this.tvWhid = tvWhid;
    }

    /**
     * Implementations store the presenter and schedule a rebind, so the labels and hints are
     * recomputed with it; null is accepted.
     */
    public abstract void setPresenter(@Nullable com.synetec.language.mvp.LanguagePresenter presenter);

    /**
     * Returns the last stored presenter, or null if none has been set.
     */
    @Nullable
    public com.synetec.language.mvp.LanguagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * With attachToRoot true the new tree is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityProdSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id to the data binding library, which inflates the tree and creates the
     * binding for it.
     */
    @NonNull
    @Deprecated
    public static ActivityProdSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityProdSearchBinding>inflateInternal(inflater, R.layout.activity_prod_search, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container.
     */
    @NonNull
    public static ActivityProdSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument form with root null and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ActivityProdSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityProdSearchBinding>inflateInternal(inflater, R.layout.activity_prod_search, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from activity_prod_search, for example one set
     * with setContentView.
     */
    public static ActivityProdSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks the library for the binding of activity_prod_search on this view and casts it to this
     * type.
     */
    @Deprecated
    public static ActivityProdSearchBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityProdSearchBinding)bind(component, view, R.layout.activity_prod_search);
    }
}
