/*
 * Shows the basic-settings page: it inflates a data-bound layout, shows the signed-in user's name
 * and loads the company record from the server to fill in the company name. Loading the company
 * also stores the record on the application-wide BaseApplication instance. In that shared record,
 * the comma-separated door image list is cut down to its first non-empty entry. Taps on the staff,
 * parts and borrow rows open those screens, and the staff and parts taps are also reported to two
 * analytics services. The suggestion row first asks the server for a work-order page URL and only
 * then opens it in a web-page activity.
 */
package com.synetec.keepcarhelp_full.basis.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.activity.BorrowActivity;
import com.synetec.keepcarhelp.basis_modle.activity.HjWeiShopActivity;
import com.synetec.keepcarhelp.basis_modle.activity.PartsManageActivity;
import com.synetec.keepcarhelp.basis_modle.activity.YuangongGuanliActivity;
import com.synetec.keepcarhelp.modle.CompanyBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.FragmentBasisUpdateTwoBinding;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Call;

public class BasisUpdateFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used as the context for the borrow and work-order intents and for the
     * analytics events.
     */
    Activity activity;
	TextView tv_man, tv_compane_name;
	View view;
	private CompanyBean companyBean;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding gets the base class's languagePresenter, so the layout can show localized
        // text.
        FragmentBasisUpdateTwoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_basis_update_two, container, false);
        binding.setPresenter(languagePresenter);
		// The root is also kept in the view field while being returned to the base class.
		return view = binding.getRoot();
	}

	@Override
	protected void onBindView(View view) {
		tv_man = (TextView) view.findViewById(R.id.tv_man);
        tv_compane_name= (TextView) view.findViewById(R.id.tv_compane_name);

        // No case in onClick matches img_set, so a tap on it leaves intent null and starts
        // nothing.
        view.findViewById(R.id.img_set).setOnClickListener(this);
        view.findViewById(R.id.lr_basic_staff).setOnClickListener(this);
        view.findViewById(R.id.lr_shop_info).setOnClickListener(this);
        view.findViewById(R.id.lr_basic_borrow).setOnClickListener(this);
        view.findViewById(R.id.lr_optimizeSuggest).setOnClickListener(this);

		// The name comes from the shared user bean and is shown at once, before the company
		// request returns.
		tv_man.setText(BaseApplication.getInstance().userBean.name);
        // The request starts on every bind, so each new view reloads the company name from the
        // server.
        loadCompanyInfo();//加载基础设置的数据
	}

	@Override
	public void onClick(View v) {
		// intent stays null for the suggestion row, because that screen opens from the network
		// callback, and for any id not listed.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.lr_basic_borrow:
				intent = new Intent(activity, BorrowActivity.class);
				break;
			case R.id.lr_basic_staff: //员工管理
				intent = new Intent(ctx, YuangongGuanliActivity.class);
				// The same event key goes to both analytics SDKs, each time with parameters built
				// by UmengparameterUtils.
				MobclickAgent.onEvent(activity, "basic_staffOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "basic_staffOnclick", "basic_staffOnclick",1, UmengparameterUtils.setParameter());
				break;
			case R.id.lr_shop_info: //配件管理
				intent = new Intent(ctx, PartsManageActivity.class);
				MobclickAgent.onEvent(activity, "shop_peiOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "shop_peiOnclick", "shop_peiOnclick",1, UmengparameterUtils.setParameter());
				break;
			case R.id.lr_optimizeSuggest: //意见优化
				getSystemActionGetKfWorkOrderUrl();
				break;
		}
		if (null != intent) {
			startActivity(intent);
		}
	}

    /**
     * 加载基础设置的数据
     */
    private void loadCompanyInfo() {
        // Each of the three callbacks dismisses this dialog, so it closes whatever the outcome.
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(ctx, requestManage.postDataRequest(ctx, new WorkbenchUrlManage().getCompanyInfoById(ctx)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Only the first row of the "table" result is used as the company.
                ArrayList list = (ArrayList) result.getPersons("table", CompanyBean.class);
                // A null or empty list leaves the shown name and the shared company bean
                // unchanged.
                if (null != list && list.size() > 0) {
                    companyBean = (CompanyBean) list.get(0);
                    // The shared field points at the same object as companyBean, so the doorimgurl
                    // change below affects both.
                    BaseApplication.getInstance().companyBean = companyBean;
                    // For example "a.jpg,b.jpg" splits into two entries and keeps "a.jpg";
                    // ",b.jpg" skips the empty first entry and keeps "b.jpg"; a null value gives
                    // an empty array and stays null.
                    String[] urls = companyBean.doorimgurl == null ? new String[0] : companyBean.doorimgurl.split(",");
                    if(null!= urls && urls.length>0){
                        for(int i=0; i<urls.length;i++){
                            if(!StringUtil.isEmpty(urls[i])){
                                BaseApplication.getInstance().companyBean.doorimgurl = urls[i];
                                break;
                            }
                        }
                    }
                    fillData();
                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ctx, result.Message);
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(ctx, result.Message);
            }
        });
    }

	/**
	 * Called only after companyBean has been set from a non-empty result.
	 */
	private void fillData() {
        tv_compane_name.setText(companyBean.companyname);
	}
    private void getSystemActionGetKfWorkOrderUrl() {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(ctx,
                requestManage.postDataRequest(ctx, new WorkbenchUrlManage().getSystemActionGetKfWorkOrderUrl(ctx, "https://support.example/hc/request/guest/")), new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            // The server's "toUrl" field is passed on under the "weidianurl"
                            // extra, with a localized title, to the web-page activity.
                            String webUrl = result.getDataFieldValue("toUrl");
                            Intent intent = new Intent(activity, HjWeiShopActivity.class);
                            intent.putExtra("title", languagePresenter.getTextLanguageMessage("工单"));
                            intent.putExtra("weidianurl", webUrl);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(ctx, result.Message);
                        }
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        if (result != null) {
                            ToastUtil.showToast(ctx, result.Message);
                        }
                    }
                });
    }




}
