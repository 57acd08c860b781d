/*
 * Shows a header with the company name, door image and user name above a set of entries that each
 * open a management screen. onBindView finds the views, sets the user name and routes every entry
 * tap to onClick. It then fills the header from the company record cached on BaseApplication, or
 * fetches it with loadCompanyInfo, which caches the first returned row and then fills the header.
 * onClick maps the tapped view id to an activity, logs most taps with both analytics services, and
 * starts that activity. The activity field is set in onAttach and serves as the analytics context.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.BorrowActivity;
import com.synetec.keepcarhelp.basis_modle.activity.CangkuActivity;
import com.synetec.keepcarhelp.basis_modle.activity.CompanyInformationActivity;
import com.synetec.keepcarhelp.basis_modle.activity.PartsManageActivity;
import com.synetec.keepcarhelp.basis_modle.activity.ReservationTimeActivity;
import com.synetec.keepcarhelp.basis_modle.activity.ServiceProjectActivity;
import com.synetec.keepcarhelp.basis_modle.activity.ServicetelActivity;
import com.synetec.keepcarhelp.basis_modle.activity.SupplyActivity;
import com.synetec.keepcarhelp.basis_modle.activity.YuangongGuanliActivity;
import com.synetec.keepcarhelp.modle.CompanyBean;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.RoundImageView;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Call;

public class BasisFragment extends BaseFragment implements
        OnClickListener {
    /**
     * Record shown in the header, taken either from the application cache or from the first row of
     * the response; fillData dereferences it, so it must be set before fillData runs.
     */
    private CompanyBean companyBean;
    private RoundImageView iv_head;

    private TextView tv_company_name, tv_name;
    /**
     * Set in onAttach and used as the context for analytics events and the borrow intent, so it is
     * null until the fragment is attached.
     */
    Activity activity;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_basis, container, false);
    }

    @Override
    protected void onBindView(View view) {
        iv_head = (RoundImageView) view.findViewById(R.id.iv_head);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        // Reads the user name straight from the application singleton, so userBean must already be
        // populated when this view is bound.
        tv_name.setText(BaseApplication.getInstance().userBean.name);
        view.findViewById(R.id.ly_head).setOnClickListener(this);
        view.findViewById(R.id.rl_basic_serve).setOnClickListener(this);
        view.findViewById(R.id.rl_basic_order).setOnClickListener(this);
        view.findViewById(R.id.ll_basic_business).setOnClickListener(this);
        view.findViewById(R.id.rl_basic_whid).setOnClickListener(this);
        view.findViewById(R.id.rl_shop_pei).setOnClickListener(this);
        view.findViewById(R.id.rl_basic_supply).setOnClickListener(this);
        view.findViewById(R.id.rl_basic_staff).setOnClickListener(this);
        view.findViewById(R.id.rl_basic_borrow).setOnClickListener(this);
        // Reusing the cached record avoids a network request and a loading dialog when the company
        // has already been loaded.
        if (BaseApplication.getInstance().companyBean != null) {
            companyBean = BaseApplication.getInstance().companyBean;
            fillData();
        } else {
            loadCompanyInfo();
        }
    }

    /**
     * Called only once companyBean is non-null; the image url passed here is whatever the cached
     * record holds, which is the trimmed single url when the record was loaded by loadCompanyInfo.
     */
    private void fillData() {
        tv_company_name.setText(companyBean.companyname);
        ImageLoaderUtil.loadDefaultImage(companyBean.doorimgurl, iv_head);
    }

    private void loadCompanyInfo() {
        // The dialog is dismissed in each of the three callbacks, so every outcome of the request
        // clears it.
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(ctx,
                requestManage.postDataRequest(ctx,
                        new WorkbenchUrlManage().getCompanyInfoById(ctx)),
                new ResponseCallback() {
                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                    }

                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        // Rows under the "table" key are parsed into CompanyBean objects; the cast
                        // to ArrayList is unchecked.
                        ArrayList<CompanyBean> list = (ArrayList<CompanyBean>) result.getPersons("table", CompanyBean.class);
                        // On a null or empty list nothing is cached or filled, and no message is
                        // shown, so the header stays blank apart from the user name.
                        if (list != null && list.size() > 0) {
                            companyBean = list.get(0);
                            BaseApplication.getInstance().companyBean = companyBean;
                            // keep only the first non-empty image url
                            String[] llurls = companyBean.doorimgurl == null ? new String[0] : companyBean.doorimgurl.split(",");
                            if (llurls != null && llurls.length > 0) {
                                for (int i = 0; i < llurls.length; i++) {
                                    if (!StringUtil.isEmpty(llurls[i])) {
                                        // The cached record and companyBean are the same object,
                                        // so this assignment also changes the url that fillData
                                        // reads just below.
                                        BaseApplication.getInstance().companyBean.doorimgurl = llurls[i];
                                        break;
                                    }
                                }
                            }
                            fillData();
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        // Only onFailure shows the server message; onError just closes the dialog
                        // without telling the user anything.
                        ToastUtil.showToast(ctx, result.Message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not matched below, in which case no activity is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ly_head:
                intent = new Intent(ctx, CompanyInformationActivity.class);
                MobclickAgent.onEvent(activity, "headOnclick", UmengparameterUtils.setParameter());
                // The Baidu event uses the event id as its label and a count of 1, with the same
                // parameter map that is sent to Umeng.
                StatService.onEvent(activity, "headOnclick", "headOnclick", 1, UmengparameterUtils.setParameter());

                break;
            case R.id.rl_shop_pei:
                intent = new Intent(ctx, PartsManageActivity.class);
                MobclickAgent.onEvent(activity, "shop_peiOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "shop_peiOnclick", "shop_peiOnclick", 1, UmengparameterUtils.setParameter());

                break;
            case R.id.rl_basic_supply:
                intent = new Intent(ctx, SupplyActivity.class);
                MobclickAgent.onEvent(activity, "basic_supplyOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "basic_supplyOnclick", "basic_supplyOnclick", 1, UmengparameterUtils.setParameter());

                break;
            case R.id.rl_basic_order:
                // Unlike some other entries, this intent is built with getActivity() rather than
                // ctx; it is still an explicit intent for the named activity.
                intent = new Intent(getActivity(), ReservationTimeActivity.class);
                MobclickAgent.onEvent(activity, "basic_orderOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "basic_orderOnclick", "basic_orderOnclick", 1, UmengparameterUtils.setParameter());

                break;
            case R.id.rl_basic_serve:
                intent = new Intent(getActivity(), ServiceProjectActivity.class);
                MobclickAgent.onEvent(activity, "basic_serveOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "basic_serveOnclick", "basic_serveOnclick", 1, UmengparameterUtils.setParameter());

                break;
            case R.id.ll_basic_business:
                intent = new Intent(ctx, ServicetelActivity.class);
                MobclickAgent.onEvent(activity, "basic_businessOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "basic_businessOnclick", "basic_businessOnclick", 1, UmengparameterUtils.setParameter());

                break;
            case R.id.rl_basic_whid:
                intent = new Intent(getActivity(), CangkuActivity.class);
                MobclickAgent.onEvent(activity, "basic_whidOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "basic_whidOnclick", "basic_whidOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.rl_basic_staff:
                intent = new Intent(ctx, YuangongGuanliActivity.class);
                MobclickAgent.onEvent(activity, "basic_staffOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "basic_staffOnclick", "basic_staffOnclick", 1, UmengparameterUtils.setParameter());

                break;
            case R.id.rl_basic_borrow:
                // The borrow entry is the only one that opens a screen without logging an
                // analytics event.
                intent = new Intent(activity, BorrowActivity.class);
                break;
            default:
                break;
        }
        // The activity is started from the fragment, so none of these screens returns a result to
        // it.
        if (intent != null)
            startActivity(intent);
    }
}
