/*
 * Runs the main screen: a drawer around a four-tab FragmentTabHost, plus a side panel with
 * company, account and service-manager details and click actions. onCreate builds the views and
 * tabs first. It then creates the HTTP and preference helpers and fires three independent POST
 * requests. Company info fills the panel and caches the first company in BaseApplication, the
 * safe-company list is cached as JSON in preferences, and a repeated login refreshes the stored
 * loginToken. BaseApplication's userBean must be non-null on entry, because initView, fillData and
 * loadLoginToken all read it.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.fragment.BasisFragment;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.fragment.ClientFragment;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.login.LoginUrlManage;
import com.synetec.keepcarhelp.modle.CompanyBean;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.statistics_modle.fragment.StatisticsFragment;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.TextViewUtils;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.fragment.WorkbenchFragment;
import com.synetec.keepcarhelp_full.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;
    private SharepreferenceUtil sharepreferenceUtil;
    public DrawerLayout dl;
    public FragmentTabHost mTabHost;
    private TextView tv_company_name, tv_account, tv_username;
    private TextView tv_renewal, tv_client_call, tv_history;
    private TextView tv_service_manage, tv_service_manager_name, tv_service_manager_phone;
    private View ll_service_manager;

    /**
     * Order matters: the request methods below dereference okHttpManage, requestManage and
     * urlManage at once, and getSafeCompany's callback writes through sharepreferenceUtil, so all
     * of them are assigned before the calls.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_side_slip);
        initView();

        sharepreferenceUtil = new SharepreferenceUtil(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new ClientUrlManage(this);
        loadCompanyInfo();
        getSafeCompany();

        loadLoginToken();
    }

    /**
     * Posts the stored username, pass and the application's device_id to the login endpoint. On
     * success the returned loginToken goes into the shared userBean, and the whole bean is saved
     * again as JSON under USER_KEY so later reads see the new token; failure and error leave the
     * previous token in place.
     */
    private void loadLoginToken() {
        UserBean userBean = ((BaseApplication) getApplication()).userBean;
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, new LoginUrlManage(this).LoginData(userBean.username, userBean.pass, BaseApplication.getInstance().device_id, "")), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                String loginToken = returnValue.getDataFieldValue("loginToken");
                BaseApplication.getInstance().userBean.loginToken = loginToken;
                new SharepreferenceUtil(getApplication()).saveData("USER_KEY", "USER_KEY", GsonUtil.converToJson(BaseApplication.getInstance().userBean));
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
            }
        });
    }

    public void initView() {
        dl = (DrawerLayout) findViewById(R.id.dl);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Each tab's name is also its tag, which onActivityResult uses with findFragmentByTag to
        // reach the first two tabs' fragments.
        addTab("工作台", R.drawable.ic_workbench_selector, WorkbenchFragment.class);
        addTab("客户", R.drawable.ic_client_selector, ClientFragment.class);
        addTab("统计", R.drawable.ic_statistics_selector, StatisticsFragment.class);
        addTab("基础", R.drawable.ic_basis_selector, BasisFragment.class);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_renewal = (TextView) findViewById(R.id.tv_renewal);
        tv_client_call = (TextView) findViewById(R.id.tv_client_call);
        tv_history = (TextView) findViewById(R.id.tv_history);
        findViewById(R.id.ll_renewal).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.ll_client_call).setOnClickListener(this);
        findViewById(R.id.ll_history).setOnClickListener(this);
        findViewById(R.id.tv_experience).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        tv_history.setText(CommonUtil.getVersionName(this));
        tv_service_manage = (TextView) findViewById(R.id.tv_service_manage);
        tv_service_manager_name = (TextView) findViewById(R.id.tv_service_manager_name);
        tv_service_manager_phone = (TextView) findViewById(R.id.tv_service_manager_phone);
        ll_service_manager = findViewById(R.id.ll_service_manager);
        ll_service_manager.setOnClickListener(this);
        UserBean userBean = BaseApplication.getInstance().userBean;
        // Without a service manager the whole row is hidden, so its click handler, which dials
        // tv_service_manager_phone, gets no clicks while that text is empty.
        if (userBean.serviceManageBean != null) {
            tv_service_manage.setText(StringUtil.parseEmpty(userBean.serviceManageBean.servicesname));
            tv_service_manager_name.setText(StringUtil.parseEmpty(userBean.serviceManageBean.servicename));
            tv_service_manager_phone.setText(StringUtil.parseEmpty(userBean.serviceManageBean.servicetel));
        } else {
            ll_service_manager.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates tab_item with no parent, sets the label and its selector drawable, and registers
     * goToFragment under tabName with no arguments.
     */
    private void addTab(String tabName, int drawableResouce, Class goToFragment) {
        View tabItem = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView item_name = (TextView) tabItem.findViewById(R.id.item_name);
        item_name.setText(tabName);
        TextViewUtils.setTextDrawable(this, drawableResouce, item_name);
        mTabHost.addTab(mTabHost.newTabSpec(tabName).setIndicator(tabItem), goToFragment, null);
    }

    /**
     * Only RESULT_OK results are forwarded: SCAN_CODE_WORK_BENCH goes to the fragment tagged with
     * the first tab's name, and every other request code goes to the one tagged with the second
     * tab's name.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == Constant.SCAN_CODE_WORK_BENCH){
                getSupportFragmentManager().findFragmentByTag("工作台").onActivityResult(requestCode, resultCode, data);
            }else {
                getSupportFragmentManager().findFragmentByTag("客户").onActivityResult(requestCode, resultCode, data);

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_client_call:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtil.parseEmpty(tv_client_call.getText().toString())));
                startActivity(dialIntent);
                break;
            case R.id.ll_history:
                updateApp(1, true);
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutQpyActivity.class));
                break;
            case R.id.tv_share:
                //TODO 分享功能
                ToastUtil.showToast(this, "敬请期待");
                break;
            case R.id.tv_experience:
                //TODO 体验
                ToastUtil.showToast(this, "敬请期待");
                break;
            case R.id.ll_service_manager:
                Intent dialIntent_service = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_service_manager_phone.getText().toString()));
                startActivity(dialIntent_service);
                break;
            case R.id.tv_clear:
                ToastUtil.showToast(this, "敬请期待");
                break;
            case R.id.btn_logout:
                // Logout clears the persisted user JSON, marks the application logged out and
                // nulls userBean before LoginActivity opens. finish then removes this screen,
                // whose code reads userBean.
                new SharepreferenceUtil(this).saveData("USER_KEY", "USER_KEY", "");
                BaseApplication.getInstance().logined = false;
                BaseApplication.getInstance().userBean = null;
                startActivity(new Intent(this, LoginActivity.class));
                MobclickAgent.onProfileSignOff();
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Posts getSafeCompany with argument "2" and caches a non-null result list as JSON in
     * CLIENT_INFORMATION_FILE_NAME under SAFE_COMPANY_2_KEY. A null list, failure or error leaves
     * the previous cache as it was.
     */
    private void getSafeCompany() {
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany("2")), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                ArrayList<SafeCompanyBean> list = (ArrayList<SafeCompanyBean>) returnValue.getPersons("table", SafeCompanyBean.class);
                if (list != null)
                    sharepreferenceUtil.saveData("CLIENT_INFORMATION_FILE_NAME", "SAFE_COMPANY_2_KEY", GsonUtil.converToJson(list));
            }

            @Override
            public void onFailure(ReturnValue returnValue) {

            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {

            }
        });
    }

    /**
     * The load dialog is dismissed in every callback path. On success only the first row of table
     * is used: it becomes BaseApplication's companyBean and fills the panel, while a null or empty
     * list changes neither.
     */
    private void loadCompanyInfo() {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, new WorkbenchUrlManage().getCompanyInfoById(this)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                ArrayList<CompanyBean> list = (ArrayList<CompanyBean>) returnValue.getPersons("table", CompanyBean.class);
                if (list != null && list.size() > 0) {
                    BaseApplication.getInstance().companyBean = list.get(0);
                    String doorimgurlStr = BaseApplication.getInstance().companyBean.doorimgurl;
                    // doorimgurl is reduced to its first non-empty comma-separated entry. Example:
                    // ",a.jpg,b.jpg" splits into ["", "a.jpg", "b.jpg"], the empty first entry is
                    // skipped and the field becomes "a.jpg". If no entry is non-empty, the field
                    // keeps its original value.
                    String[] doorimgurl = doorimgurlStr == null ? new String[0] : doorimgurlStr.split(",");
                    if (doorimgurl != null && doorimgurl.length > 0) {
                        for (int i = 0; i < doorimgurl.length; i++) {
                            if (!StringUtil.isEmpty(doorimgurl[i])) {
                                BaseApplication.getInstance().companyBean.doorimgurl = doorimgurl[i];
                                break;
                            }
                        }
                    }
                    MainActivity.this.fillData(list.get(0));
                }
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                ToastUtil.showToast(MainActivity.this, returnValue.Message);
            }

            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
            }
        });
    }

    private void fillData(CompanyBean companyBean) {
        tv_company_name.setText(companyBean.companyname);
        tv_account.setText(BaseApplication.getInstance().userBean.username);
        tv_username.setText(BaseApplication.getInstance().userBean.name);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long beforTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit. Example: a press at t=10000 shows the toast
            // and stores 10000. A press at t=11500 gives 1500, which is not over 2000, so the
            // profile is signed off and finishAllActivity runs. A press at t=12500 would instead
            // give 2500, show the toast again and store the new time.
            if (System.currentTimeMillis() - beforTime > 2000) {
                ToastUtil.showToast(this, "再按一次退出程序");
                beforTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onProfileSignOff();
                FinishSelectActivity.getInstance().finishAllActivity();

            }
            // Back is consumed in both branches, so the default handling is never reached for that
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs the base class's updateApp with 0 and false on every resume, while the ll_history
        // click passes 1 and true.
        updateApp(0, false);
    }
}
