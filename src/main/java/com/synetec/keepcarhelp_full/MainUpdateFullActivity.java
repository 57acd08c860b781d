/*
 * Runs the app's main screen: a four-page ViewPager switched by a bottom tab bar, plus a side
 * drawer with company, account and service-manager details and menu actions. onCreate builds the
 * views, then starts three requests: company info fills the drawer, an insurer list is cached in
 * preferences, and a repeat login refreshes the stored token. It then asks for runtime permissions
 * and starts a ten-minute timer. Each tick posts to a main-thread handler, which may work out this
 * week's maintenance window from the user bean and show a notice. onResume re-checks app updates
 * and notification permission each time the screen returns.
 */
package com.synetec.keepcarhelp_full;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.login.LoginActivity;
import com.synetec.keepcarhelp.login.LoginUrlManage;
import com.synetec.keepcarhelp.modle.CompanyBean;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.PermissionManger;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StatusBarUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.AboutQpyActivity;
import com.synetec.keepcarhelp_full.basis.fragment.BasisUpdateFragment;
import com.synetec.keepcarhelp_full.client.fragment.ClientUpdateFragment;
import com.synetec.keepcarhelp_full.databinding.ActivityMainUpdateFullBinding;
import com.synetec.keepcarhelp_full.databinding.DialogIsnotificationBinding;
import com.synetec.keepcarhelp_full.databinding.DialogSysUpBinding;
import com.synetec.keepcarhelp_full.first.fragment.FirstUpdateFragment;
import com.synetec.keepcarhelp_full.statistics.fragment.StatisticsUpdateAgainTwoFragment;
import com.synetec.language.mvp.LanguagePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MainUpdateFullActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_first, img_client, img_statistics;
    private TextView tv_first, tv_client, tv_statistics;
    private ViewPager vp;
    private FirstUpdateFragment firstUpdateFragment;
    private ClientUpdateFragment clientFragment;
    private BasisUpdateFragment basisFragment;
    private StatisticsUpdateAgainTwoFragment statisticsUpdateAgainFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always count as a first press.
     */
    private long beforTime = 0;
    /**
     * Page order matters: setTabSelection maps tab 1..4 to pages 0..3 in the order initView adds
     * them.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private TextView tv_company_name;
    private TextView tv_account;
    private TextView tv_username;
    private TextView tv_tel;
    private TextView tv_service_manage;
    private TextView tv_service_manager_name;
    private TextView tv_history;
    private View lr_service_manager;
    /**
     * okHttpManage, requestManage and urlManage are all set in onCreate before any request is
     * sent, so loadCompanyInfo and getSafeCompany must run after them.
     */
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private ClientUrlManage urlManage;
    private SharepreferenceUtil sharepreferenceUtil;
    public DrawerLayout dl;
    /**
     * Set to this in onCreate and read by setTabSelection for the full-screen status bar calls. It
     * keeps the last created instance.
     */
    public static MainUpdateFullActivity activity;
    /**
     * A second preferences helper over the same context as sharepreferenceUtil. It holds the
     * notification opt-out flag and the per-user maintenance notice date.
     */
    SharepreferenceUtil sf;
    /**
     * Cancelled and cleared in onDestroy so no tick reaches the handler after the screen is gone.
     */
    Timer mTimer;
    TimerTask mTimeTask;

    ImageView img_bisis;
    TextView tv_bisis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must be set up before initView, because every findViewById there looks into this
        // layout.
        ActivityMainUpdateFullBinding mainBingding = DataBindingUtil.setContentView(this, R.layout.activity_main_update_full);
        mainBingding.setPresenter(languagePresenter);
        activity = this;
        initView();
        sharepreferenceUtil = new SharepreferenceUtil(this);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        urlManage = new ClientUrlManage(this);
        sf = new SharepreferenceUtil(this);
        loadCompanyInfo();
        getSafeCompany();
        // Needs BaseApplication.userBean to be non-null, as loadLoginToken and initView read its
        // fields directly.
        loadLoginToken();
        PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {

            }
        });
        // Starts the periodic maintenance check. It is called once per creation because a
        // scheduled TimerTask cannot be scheduled again.
        autoFlush();
    }

    /**
     * Logs in again with the stored username, password and device id to get a fresh loginToken.
     * Errors and failures are ignored, so the previous token stays in use.
     */
    private void loadLoginToken() {
        final UserBean userBean = ((BaseApplication) getApplication()).userBean;

        okHttpManage.execRequest(this, requestManage.postDataRequest(this, new LoginUrlManage(this)
                .LoginData(userBean.username, userBean.pass, BaseApplication.getInstance().device_id, "")), new ResponseCallback() {

            @Override
            public void onSuccess(ReturnValue result) {
                String loginToken = result.getDataFieldValue("loginToken");
                // The token is written to the live bean first, then the whole bean is saved as
                // JSON under USER_KEY, so a later launch restores the same token.
                BaseApplication.getInstance().userBean.loginToken = loginToken;

                new SharepreferenceUtil(getApplication()).saveData(
                        "USER_KEY", "USER_KEY",
                        GsonUtil.converToJson(BaseApplication.getInstance().userBean));
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onFailure(ReturnValue result) {
            }
        });
    }

    /**
     * Wires the tab bar and drawer rows to onClick, creates the four fragments in page order, and
     * fills the drawer's static texts. It ends by selecting tab 1, so the views it looks up must
     * all exist first.
     */
    public void initView() {
        findViewById(R.id.lr_first).setOnClickListener(this);
        findViewById(R.id.lr_client).setOnClickListener(this);
        findViewById(R.id.lr_statistics).setOnClickListener(this);
        findViewById(R.id.lr_bisis).setOnClickListener(this);
        img_first = (ImageView) findViewById(R.id.img_first);
        img_client = (ImageView) findViewById(R.id.img_client);
        img_statistics = (ImageView) findViewById(R.id.img_statistics);
        img_bisis = (ImageView) findViewById(R.id.img_bisis);

        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_client = (TextView) findViewById(R.id.tv_client);
        tv_statistics = (TextView) findViewById(R.id.tv_statistics);
        tv_bisis = (TextView) findViewById(R.id.tv_bisis);

        vp = (ViewPager) findViewById(R.id.vp);
        firstUpdateFragment = new FirstUpdateFragment();
        clientFragment = new ClientUpdateFragment();
        statisticsUpdateAgainFragment = new StatisticsUpdateAgainTwoFragment();
        basisFragment = new BasisUpdateFragment();
        fragments.add(firstUpdateFragment);
        fragments.add(clientFragment);
        fragments.add(statisticsUpdateAgainFragment);
        fragments.add(basisFragment);

        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(baseViewPagerAdapter);

        dl = (DrawerLayout) findViewById(R.id.dl);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_history = (TextView) findViewById(R.id.tv_history);
        findViewById(R.id.img_disMenu).setOnClickListener(this);
        findViewById(R.id.lr_about).setOnClickListener(this);

        findViewById(R.id.lr_hot_line).setOnClickListener(this);
        findViewById(R.id.lr_history).setOnClickListener(this);
        findViewById(R.id.lr_clear).setOnClickListener(this);
        findViewById(R.id.lr_switch_chain).setOnClickListener(this);
        findViewById(R.id.lr_switch_compy).setOnClickListener(this);
        findViewById(R.id.lr_exit).setOnClickListener(this);

        // The history row's label shows the installed version name.
        tv_history.setText(CommonUtil.getVersionName(this));

        tv_service_manage = (TextView) findViewById(R.id.tv_service_manage);
        tv_service_manager_name = (TextView) findViewById(R.id.tv_service_manager_name);
        lr_service_manager = findViewById(R.id.lr_service_manager);
        lr_service_manager.setOnClickListener(this);
        UserBean u = BaseApplication.getInstance().userBean;
        // Without a service manager the whole row is hidden. That also keeps its click handler,
        // which dereferences serviceManageBean, from being reachable.
        if (u.serviceManageBean != null) {
            tv_service_manage.setText(StringUtil.parseEmpty(u.serviceManageBean.servicesname));
            tv_service_manager_name.setText(StringUtil.parseEmpty(u.serviceManageBean.servicename + " " + u.serviceManageBean.servicetel));
        } else {
            lr_service_manager.setVisibility(View.GONE);
        }
        setTabSelection(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click switches the page and then reports the same event name to both analytics
        // libraries. Drawer rows open screens, the dialer, or the update check.
        switch (v.getId()) {
            case R.id.lr_first:
                setTabSelection(1);
                MobclickAgent.onEvent(MainUpdateFullActivity.this, "firstOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(MainUpdateFullActivity.this, "firstOnclick", "firstOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.lr_client:
                setTabSelection(2);
                MobclickAgent.onEvent(MainUpdateFullActivity.this, "clientOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(MainUpdateFullActivity.this, "clientOnclick", "clientOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.lr_statistics:
                setTabSelection(3);
                MobclickAgent.onEvent(MainUpdateFullActivity.this, "statisticsOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(MainUpdateFullActivity.this, "statisticsOnclick", "statisticsOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.lr_bisis:
                setTabSelection(4);
                MobclickAgent.onEvent(MainUpdateFullActivity.this, "bisisOnclick", UmengparameterUtils.setParameter());
                StatService.onEvent(MainUpdateFullActivity.this, "bisisOnclick", "bisisOnclick", 1, UmengparameterUtils.setParameter());
                break;
            case R.id.img_disMenu:
                dl.closeDrawers();
                break;

            case R.id.lr_about:
                startActivity(new Intent(this, AboutQpyActivity.class));
                break;
            case R.id.lr_hot_line:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000")));
                break;
            case R.id.lr_history:
                // Calls the inherited updateApp with the arguments used for a user-started check.
                // onResume uses (0, false).
                updateApp(1, true);
                break;
            case R.id.lr_clear:
                ToastUtil.showToast(this, "敬请期待");
                break;
            case R.id.lr_switch_chain: {
                // Both switch rows open the same screen and differ only by the tag extra, 1 or 2.
                Intent intent = new Intent(this, ToggleLinkUpdateActivity.class);
                intent.putExtra("tag", 1);
                startActivity(intent);
            }
            break;
            case R.id.lr_switch_compy: {
                Intent intent = new Intent(this, ToggleLinkUpdateActivity.class);
                intent.putExtra("tag", 2);
                startActivity(intent);
            }
            break;
            case R.id.lr_exit:
                // Logging out clears the saved user JSON, the logged-in flag and the in-memory
                // user, then opens the login screen and finishes. Code on this screen that reads
                // userBean must not run after this.
                new SharepreferenceUtil(this).saveData(
                        "USER_KEY", "USER_KEY", "");
                BaseApplication.getInstance().logined = false;
                BaseApplication.getInstance().userBean = null;
                startActivity(new Intent(this, LoginActivity.class));
                MobclickAgent.onProfileSignOff();
                finish();
                break;
            case R.id.lr_service_manager:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.getInstance().userBean.serviceManageBean.servicetel)));
                break;
        }
    }

    /**
     * Fetches the insurer list of type "2" and caches it as JSON under SAFE_COMPANY_2_KEY. A null
     * table leaves any earlier cache in place, and errors are ignored.
     */
    private void getSafeCompany() {
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany("2")), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                ArrayList<SafeCompanyBean> data = (ArrayList<SafeCompanyBean>) result.getPersons("table", SafeCompanyBean.class);
                if (data != null) {
                    sharepreferenceUtil.saveData("CLIENT_INFORMATION_FILE_NAME",
                            "SAFE_COMPANY_2_KEY", GsonUtil.converToJson(data));
                }
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onFailure(ReturnValue result) {
            }
        });
    }

    /**
     * Loads the current company, stores its first row in BaseApplication.companyBean, and fills
     * the drawer. The loading dialog opened here is dismissed in each of the three callbacks.
     */
    private void loadCompanyInfo() {
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, new WorkbenchUrlManage().getCompanyInfoById(this)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                ArrayList<CompanyBean> list = (ArrayList<CompanyBean>) result.getPersons("table", CompanyBean.class);
                if (list != null && list.size() > 0) {
                    BaseApplication.getInstance().companyBean = list.get(0);
                    // doorimgurl may hold several comma-separated URLs and is reduced to the first
                    // non-empty one. For example, ",b.jpg,c.jpg" splits into "", "b.jpg", "c.jpg"
                    // and keeps "b.jpg". A null value becomes an empty array and stays null, and
                    // "" splits into one empty entry and is left as is.
                    String[] doorImgUrls = BaseApplication.getInstance().companyBean.doorimgurl == null ? new String[0] : BaseApplication.getInstance().companyBean.doorimgurl.split(",");
                    if (doorImgUrls != null && doorImgUrls.length > 0) {
                        for (int i = 0; i < doorImgUrls.length; i++) {
                            if (!StringUtil.isEmpty(doorImgUrls[i])) {
                                BaseApplication.getInstance().companyBean.doorimgurl = doorImgUrls[i];
                                break;
                            }
                        }
                    }
                    // An empty or null list leaves the drawer texts unset.
                    fillData(list.get(0));
                }

            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                ToastUtil.showToast(MainUpdateFullActivity.this, result.Message);
            }
        });
    }

    /**
     * Only the company name comes from the response; account, name and phone are read from the
     * logged-in user bean.
     */
    private void fillData(CompanyBean companyBean) {
        tv_company_name.setText(companyBean.companyname);
        tv_account.setText(BaseApplication.getInstance().userBean.username);
        tv_username.setText(BaseApplication.getInstance().userBean.name);
        tv_tel.setText(BaseApplication.getInstance().userBean.mobile);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled as a double press within two seconds. With beforTime 0, a press at 10000
        // ms shows the hint and stores 10000. A press at 11500 ms is only 1500 ms later, so it
        // finishes every tracked activity. Back always returns true, so the default finish never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - beforTime > 2000) {
                ToastUtil.showToast(this, "再按一次退出程序");
                beforTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onProfileSignOff();
                FinishSelectActivity.getInstance().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateApp(0, false);
        isNotificationEnabled();
    }

    /**
     * Resets all four icons and labels to the idle look, then highlights the chosen tab and jumps
     * to its page without animation. An index outside 1..4 leaves every tab idle, keeps the
     * current page, and takes the last status bar branch.
     */
    public void setTabSelection(int index) {
        img_first.setBackgroundResource(R.mipmap.icon_workbench);
        img_client.setBackgroundResource(R.mipmap.icon_client);
        img_statistics.setBackgroundResource(R.mipmap.icon_statistics);
        img_bisis.setBackgroundResource(R.mipmap.icon_basis);

        tv_first.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_client.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_statistics.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_bisis.setTextColor(getResources().getColor(R.color.color_danBlack));
        switch (index) {
            case 1:

                img_first.setBackgroundResource(R.mipmap.icon_workbench_blue);
                tv_first.setTextColor(getResources().getColor(R.color.head_color));
                vp.setCurrentItem(0, false);
                break;
            case 2:

                img_client.setBackgroundResource(R.mipmap.icon_client_blue);
                tv_client.setTextColor(getResources().getColor(R.color.head_color));
                vp.setCurrentItem(1, false);
                break;
            case 3:

                img_statistics.setBackgroundResource(R.mipmap.icon_statistics_blue);
                tv_statistics.setTextColor(getResources().getColor(R.color.head_color));
                vp.setCurrentItem(2, false);
                break;
            case 4:

                img_bisis.setBackgroundResource(R.mipmap.icon_basis_blue);
                tv_bisis.setTextColor(getResources().getColor(R.color.head_color));
                vp.setCurrentItem(3, false);
                break;
        }
        // Tabs 1 and 4 use a white immersive status bar with the same arguments in both branches.
        // Tab 2 uses full screen with #5396F7 and every other index with #3798ff.
        if (index == 4 || index == 1) {
            if (index == 1) {
                StatusBarUtils.setImmersiveStatusBar(this, Color.parseColor("#ffffff"), true);
            } else {
                StatusBarUtils.setImmersiveStatusBar(this, Color.parseColor("#ffffff"), true);
            }

        } else {
            if (index == 2) {
                StatusBarUtils.fullScreen(MainUpdateFullActivity.activity, Color.parseColor("#5396F7"));
            } else {
                StatusBarUtils.fullScreen(MainUpdateFullActivity.activity, Color.parseColor("#3798ff"));
            }
        }
    }

    Dialog dialogHandle;

    //判断是否打开了通知权限
    public void isNotificationEnabled() {
        // A non-empty stored flag means the user ticked the checkbox and declined before, so the
        // prompt is skipped for good.
        String notificationEnabled = "";
        if (sf != null) {
            notificationEnabled = sf.getString("isNotificationEnabled");
        }
        if (!CommonUtil.isNotificationEnabled(MainUpdateFullActivity.this) && StringUtil.isEmpty(notificationEnabled)) {
            // The dialog is built only once and reused on later resumes. onResume calls this
            // method each time, so the dialog is shown or hidden again based on the current
            // permission state.
            if (dialogHandle == null) {
                dialogHandle = new Dialog(MainUpdateFullActivity.this, R.style.Theme_Transparent); //创建时再取消掉title
                DialogIsnotificationBinding dialogIsnotificationBinding = DataBindingUtil.inflate(LayoutInflater.from(MainUpdateFullActivity.this), R.layout.dialog_isnotification, null, false);
                dialogIsnotificationBinding.setPresenter(new LanguagePresenter(MainUpdateFullActivity.this));
                View view = dialogIsnotificationBinding.getRoot();
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // It cannot be dismissed with back or outside taps, so it closes only through the
                // No button or a later check that finds notifications enabled.
                dialogHandle.setCancelable(false);
                dialogHandle.setContentView(view);
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
                p.width = (int) (display.getWidth() * 0.9); //宽度设置为屏幕的0.9
                dialogHandle.getWindow().setAttributes(p);
                final CheckBox ck = (CheckBox) view.findViewById(R.id.ck);
                TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
                TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                tv_ok.setText("是");
                tv_cancle.setText("否");
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Yes does not close the dialog. It goes to the permission request, and
                        // the next onResume check dismisses it once notifications are on.
                        CommonUtil.requestPermission(MainUpdateFullActivity.this, 0);
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ck.isChecked()) {
                            // Only a checked box saves the opt-out. Without it the dialog closes
                            // but appears again on the next resume.
                            sf.putString("isNotificationEnabled", "true");
                        }
                        if (dialogHandle != null && dialogHandle.isShowing()) {
                            if (!isFinishing()) {
                                dialogHandle.dismiss();
                            }
                        }
                    }
                });
            }
            if (dialogHandle != null && !dialogHandle.isShowing()) {
                if (!isFinishing()) {
                    dialogHandle.show();
                }
            }
        } else {
            if (dialogHandle != null && dialogHandle.isShowing()) {
                if (!isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        }
    }


    /**
     * Built as a field while the activity is created on the main thread, so handleMessage runs
     * there even though the Timer posts from its own thread. The per-user key "sysUpTime"+userid
     * stores the maintenance date of the last notice seen. A stored date matching today per
     * isSameDate skips the check; an empty or different value calls getLong.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!StringUtil.isEmpty(sf.getString("sysUpTime" + KeepCarHelpApplication.getInstance().userBean.userid))) {
                    String timeOld = sf.getString("sysUpTime" + KeepCarHelpApplication.getInstance().userBean.userid);
                    boolean isSame = MyTimeUtils.isSameDate(MyTimeUtils.getTime1(), timeOld);
                    if (!isSame) {
                        getLong();
                    }
                } else {
                    getLong();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * startLong and endLong are fields, so when getLong cannot parse new times it reuses the
     * window from an earlier call.
     */
    Long endLong;
    Long startLong;
    Long nowLong;

    /**
     * The TimerTask only posts message 1, keeping UI work off the timer thread. The first run is
     * immediate (delay 0), then every 600000 ms, which is ten minutes.
     */
    private void autoFlush() {//每10分钟检查一次系统升级提示
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimeTask == null) {
            mTimeTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    timeHandler.sendMessage(message);
                }
            };
        }
        if (mTimer != null && mTimeTask != null)
            mTimer.schedule(mTimeTask, 0, 600000);
    }


    Dialog dialogHandleUp = null;

    /**
     * The Dialog object is reused but its content view is inflated again on each call. Its width
     * is set to 90% of the screen after show, once the window exists.
     */
    public void showSysUPDialog(final String weekFirstData, String startTime, String endTime) {

        if (dialogHandleUp == null) {
            dialogHandleUp = new Dialog(MainUpdateFullActivity.this, R.style.Theme_Transparent); //创建时再取消掉title
        }

        DialogSysUpBinding dialogSysUpBinding = DataBindingUtil.inflate(LayoutInflater.from(MainUpdateFullActivity.this), R.layout.dialog_sys_up, null, false);
        dialogSysUpBinding.setPresenter(new LanguagePresenter(MainUpdateFullActivity.this));
        View view = dialogSysUpBinding.getRoot();
        dialogHandleUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandleUp.setContentView(view);
        if (dialogHandleUp != null && !dialogHandleUp.isShowing()) {
            if (!isFinishing()) {
                dialogHandleUp.show();
            }
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandleUp.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (display.getWidth() * 0.9); //宽度设置为屏幕的0.9
        dialogHandleUp.getWindow().setAttributes(p);
        dialogHandleUp.setCancelable(false);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        // The sys_up format string gets three arguments: a translated lead-in, the "HH:mm-HH:mm"
        // range, and a translated closing text. The result is rendered as HTML.
        tv_message.setText(Html.fromHtml(String.format(getResources().getString(R.string.sys_up), languagePresenter.getTextLanguageMessage("智修宝将于今日"), startTime + "-" + endTime, languagePresenter.getTextLanguageMessage("进行系统升级，请提前保存好手中正在处理的数据。给您带来的不便，敬请谅解！"))));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandleUp != null && dialogHandleUp.isShowing()) {
                    if (!isFinishing()) {
                        dialogHandleUp.dismiss();
                    }
                }
                // Storing weekFirstData here and again in the dismiss listener lets the handler
                // see this date as handled. On the maintenance day, later ticks then skip the
                // notice.
                sf.putString("sysUpTime" + KeepCarHelpApplication.getInstance().userBean.userid, weekFirstData);
            }
        });
        dialogHandleUp.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sf.putString("sysUpTime" + KeepCarHelpApplication.getInstance().userBean.userid, weekFirstData);
            }
        });
    }

    /**
     * Builds this week's maintenance window from the user bean and shows the notice when the
     * current time is inside it or up to 15 minutes before it. Any exception is swallowed, so bad
     * data simply shows nothing.
     */
    public void getLong() {
        try {
            // wDays is parsed and offset by one before MyTimeUtils.getWeekFirstData turns it into
            // a date string.
            int wedayInt = MyDoubleUtil.parseInt(KeepCarHelpApplication.getInstance().userBean.wDays) + 1;

            String weekFirstData = MyTimeUtils.getWeekFirstData(wedayInt);

            String startTime = null;
            String endTime = null;
            // Times must be exactly four characters, as in "0130", which becomes "01:30". Any
            // other length leaves startTime and endTime null, and the window is not recomputed.
            if (!StringUtil.isEmpty(KeepCarHelpApplication.getInstance().userBean.beginTime) && KeepCarHelpApplication.getInstance().userBean.beginTime.length() == 4) {
                if (!StringUtil.isEmpty(KeepCarHelpApplication.getInstance().userBean.endTime) && KeepCarHelpApplication.getInstance().userBean.endTime.length() == 4) {
                    startTime = KeepCarHelpApplication.getInstance().userBean.beginTime.substring(0, 2) + ":" + KeepCarHelpApplication.getInstance().userBean.beginTime.substring(2, 4);
                    endTime = KeepCarHelpApplication.getInstance().userBean.endTime.substring(0, 2) + ":" + KeepCarHelpApplication.getInstance().userBean.endTime.substring(2, 4);
                }
            }
            if (!StringUtil.isEmpty(weekFirstData) && !StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
                startLong = MyTimeUtils.stringToLong(weekFirstData + " " + startTime, "yyyy-MM-dd HH:mm");
                endLong = MyTimeUtils.stringToLong(weekFirstData + " " + endTime, "yyyy-MM-dd HH:mm");
            }
            nowLong = System.currentTimeMillis();
            // If startLong or endLong was never assigned, unboxing here throws and the catch ends
            // the call without a dialog.
            if (startLong > 0 && endLong > 0 && nowLong > 0) {
                // Example with a 02:00 to 04:00 window: at 01:50 the start is 600 s away, at most
                // 900, so the notice shows. At 01:40 it is 1200 s away, so nothing shows. At 02:30
                // it is inside the window and shows. At 04:10 nothing shows.
                if ((startLong < nowLong && nowLong < endLong) || (startLong > nowLong && ((startLong - nowLong) / 1000) <= 15 * 60)) {
                    showSysUPDialog(weekFirstData, startTime, endTime);
                }
            }
        } catch (Exception e) {

        }

    }
}
