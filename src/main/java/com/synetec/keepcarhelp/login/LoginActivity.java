/*
 * Drives the sign-in screen: it checks the typed account and password, runs a two-stage server
 * login, stores the resulting user, registers a push alias and opens the main screen. A login
 * button tap goes to login, whose first request either sends an account with no rent or chain id
 * to MainNullRenChanActivity or fills mUser and calls login2. login2 merges the second response
 * into that same mUser, publishes it on the application object, saves it as JSON and calls
 * getUserAlias. nameStr, passStr, isERPStr, datecenterIdStr and mUser carry state from the first
 * stage into the second, so login2 relies on login having succeeded first.
 */
package com.synetec.keepcarhelp.login;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.modle.ServiceManageBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityLoginBinding;
import com.synetec.language.mvp.LanguageCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Set;

import okhttp3.Call;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts empty, but initData overwrites it with the "name" extra, which may be null; login
     * replaces it with the typed account before login2 reads it.
     */
    String nameStr = "";//帐号
    String passStr = "";//密码
    /**
     * Set to "1" on each successful first-stage login and copied into both isERP and iferp in
     * login2.
     */
    String isERPStr;
    /**
     * Filled from the "id" field of the first response's "key" table, passed through
     * StringUtil.ifNull, and written to mUser.datecenterId in login2.
     */
    String datecenterIdStr;
    String loginUrlStr;
    Button bnLogin;
    EditText etName, etPass;
    PreferencesUtils preferencesUtils;//用于存储本地数据

    Dialog mLoadDialog;

    TextView tvLanguage;//更换语言
    LinearLayout lrLanguage;//隐藏的更换语言区域

    /**
     * Created in the first-stage success callback and completed in login2, which writes into it
     * without creating it.
     */
    UserBean mUser;//用户对象
    /**
     * mAliasCallback posts its alias retries through this shared static handler.
     */
    public static Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding sets the layout and hands it the inherited languagePresenter; ButterKnife
        // binds only after the content view exists.
        ActivityLoginBinding activityLoginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        activityLoginBinding.setPresenter(languagePresenter);
        ButterKnife.bind(this);
        // These helpers must be assigned before any click reaches login or login2, which use them
        // without checks.
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        preferencesUtils = new PreferencesUtils(this);//实例化
        // initData runs before initView so nameStr from the intent is ready when the account field
        // is filled.
        initData();
        initView();
        updateApp(0, false);
    }

    /**
     * 数据获取
     */
    private void initData() {
        // If the "name" extra is absent, nameStr becomes null and setText later shows an empty
        // field.
        Intent in = getIntent();
        if (in != null) {
            nameStr = in.getStringExtra("name");
        }
    }


    /**
     * 控件实例化
     */
    private void initView() {
        etName = ((EditText) findViewById(R.id.et_name));
        etPass = ((EditText) findViewById(R.id.et_pass));

        bnLogin = ((Button) findViewById(R.id.bn_login));//登陆按钮实例化+监听
        bnLogin.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);//注册监听
        findViewById(R.id.tv_forgess_pass).setOnClickListener(this);//忘记密码监听
        findViewById(R.id.tv_experience_product).setOnClickListener(this);//体验产品监听
        tvLanguage = (TextView) findViewById(R.id.tv_language);
        lrLanguage = (LinearLayout) findViewById(R.id.lr_language);

        tvLanguage.setOnClickListener(this);//去更换语言

        lrLanguage.setOnClickListener(this);//去更换语言

        // The language row starts hidden, so at first only tvLanguage can be tapped; both ids
        // share one case in onClick.
        lrLanguage.setVisibility(View.GONE);
        //初始化
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        //取当前语言类型的Key值
        String type = "zh-CN";
        // Stores the fixed value "zh-CN" under "language_type" on every creation of this screen.
        sharedPreferencesHelper.putString("language_type", type);
        etName.setText(nameStr);

        // The label shows the presenter's current language text.
        tvLanguage.setText(languagePresenter.getLanguageTypeMessage());
    }

    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            case R.id.bn_login:
                // Passes the raw field texts; login does its own emptiness check.
                login(etName.getText().toString(), etPass.getText().toString());
                break;
            case R.id.tv_language:
            case R.id.lr_language:
                //改变语言
                languagePresenter.getlanguageDialog(new LanguageCallback.IGetlanguageMessageCallback() {
                    @Override
                    public void getlanguage(String language) {
                        tvLanguage.setText(language);
                        ToastUtil.showToast(LoginActivity.this, "正在从新加在资源文件，请稍后...");
                        //重新加载
                        Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            case R.id.tv_register://注册
                in = new Intent(LoginActivity.this, Register.class);
                startActivity(in);
                break;
            case R.id.tv_forgess_pass://忘记密码
                in = new Intent(LoginActivity.this, ForgestPassActivity.class);
                startActivity(in);
                break;
            case R.id.tv_experience_product://体验产品
                in = new Intent(LoginActivity.this, ExperienceProductActivity.class);
                startActivity(in);
                break;
        }
    }

    /**
     * First login stage: posts the account, encrypted password, the application's device id and an
     * empty company id. Its callback either routes an account without rent or chain id to
     * MainNullRenChanActivity, or fills mUser and hands over to login2.
     */
    private void login(final String name, final String pass) {
        // 登录请求
            if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pass)) {
                ToastUtil.showToast(getApplicationContext(), "账号或密码不能为空");
                return;
            }
            // Kept in fields because login2 reads nameStr and passStr instead of taking them as
            // arguments.
            nameStr = name;
            passStr = pass;
            // Locking the button stops a second tap from sending a parallel login; every callback
            // path unlocks it, except the hand-off to login2, whose own callbacks unlock it.
            bnLogin.setEnabled(false);
            mLoadDialog = DialogUtil.createLoadingDialog(LoginActivity.this, "请稍候...");
            // The dialog is shown only while the activity is not finishing, because a finishing
            // window cannot host a new dialog.
            if (mLoadDialog != null && !mLoadDialog.isShowing() && !isFinishing()) {
                mLoadDialog.show();
            }
            okHttpManage.execRequest(
                    this,
                    requestManage.postDataRequest(
                            this,
                            urlManage.LoginData(name, StringUtil.encrypt(pass), BaseApplication.getInstance().device_id, "")),
                    new ResponseCallback() {

                        @Override
                        public void onError(Call call, ReturnValue result) {
                            bnLogin.setEnabled(true);
                            if (mLoadDialog != null && !isFinishing()) {
                                mLoadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(ReturnValue result) {
                            //没有店铺和门店的帐号
                            if (result!=null&&MyDoubleUtil.parseDouble(result.getDataFieldValue("userRentId"))<=0.0&&MyDoubleUtil.parseDouble(result.getDataFieldValue("userChainId"))<=0.0){
                                if (mLoadDialog != null && !isFinishing()) {
                                    mLoadDialog.dismiss();
                                }
                                bnLogin.setEnabled(true);
                                UserBean mUserBean=new UserBean();
                                // Only id and username are saved, as JSON under USER_KEY in
                                // REGISTER_FILE_NAME; this activity is not finished, so back
                                // returns here.
                                mUserBean.id=Integer.valueOf(result.getDataFieldValue("userId"));
                                mUserBean.username=etName.getText().toString();
                                preferencesUtils.saveValue(LoginActivity.this,"REGISTER_FILE_NAME","USER_KEY", JSON.toJSON(mUserBean).toString());//存入zxb的登录名
                                Intent in = new Intent(LoginActivity.this, MainNullRenChanActivity.class);
                                in.putExtra("linkNums",etName.getText().toString());//存入联系方式
                                startActivity(in);
                                return;
                            }
                            mUser = new UserBean();
                            // Only the first Service entry is kept; an empty or missing list
                            // leaves serviceManageBean unset.
                            ArrayList<ServiceManageBean> Service = (ArrayList<ServiceManageBean>) result.getPersons("Service", ServiceManageBean.class);
                            if (Service != null && Service.size() > 0) {
                                mUser.serviceManageBean = Service.get(0);
                            }
                            String loginToken = result.getDataFieldValue("loginToken");

                            loginUrlStr = result.getDataFieldValue("loginUrl");
                            String userId = result.getDataFieldValue("userId");
                            String userXpartsId = result.getDataFieldValue("userXpartsId");
                            String userRentId = result.getDataFieldValue("userRentId");
                            String erpServiceUrl = result.getDataFieldValue("erpServiceUrl");
                            String webServiceUrl = result.getDataFieldValue("webServiceUrl");
                            String userChainId = result.getDataFieldValue("userChainId");
                            String vendorxpartsid = result.getDataFieldValue("vendorxpartsid");
                            String vendorrentid = result.getDataFieldValue("vendorrentid");
                            String vendorchainid = result.getDataFieldValue("vendorchainid");
                            String vendorname = result.getDataFieldValue("vendorname");
                            String vendoriserp = result.getDataFieldValue("vendoriserp");
                            String mobile = result.getDataFieldValue("mobile");
                            String update_tips_zxb = result.getDataFieldValue("update_tips_zxb");

                            // Fixed to "1" whatever the response contains.
                            isERPStr = "1";
                            datecenterIdStr = StringUtil.ifNull(result.getDataTableFieldValue("key", "id"));


                            // The response's userId goes to dateCenterId, while datecenterIdStr
                            // from the key table later goes to the separate datecenterId field.
                            mUser.dateCenterId = userId;
                            mUser.userXpartsId = userXpartsId;
                            mUser.userRentId = userRentId;
                            mUser.erpServiceUrl = erpServiceUrl;
                            mUser.webServiceUrl = webServiceUrl;
                            mUser.loginToken = loginToken;
                            mUser.username = name;
                            // The stored password is the encrypted form, the same value sent to
                            // the server.
                            mUser.pass = StringUtil.encrypt(pass);
                            mUser.userChainId = userChainId;
                            mUser.loginUrlStr = loginUrlStr;
                            mUser.vendorxpartsid = vendorxpartsid;
                            mUser.vendorrentid = vendorrentid;
                            mUser.vendorchainid = vendorchainid;
                            mUser.vendorname = vendorname;
                            mUser.vendoriserp = vendoriserp;
                            mUser.mobile = mobile;

                            // Only a non-empty webServiceUrl is saved through
                            // Constant.saveErpServerUrl.
                            if (!StringUtil.isEmpty(webServiceUrl))
                                Constant.saveErpServerUrl(LoginActivity.this, webServiceUrl);
                            if (!StringUtil.isEmpty(update_tips_zxb)) {

                                JSONObject mUpdate_tips_zxb =
                                        JSON.parseObject(update_tips_zxb.replaceAll("\\\\n", "").replaceAll("\\\\", ""));
                                String mwDays = mUpdate_tips_zxb.getString("wDays");
                                String mBeginTime = mUpdate_tips_zxb.getString("beginTime");
                                String mEndTime = mUpdate_tips_zxb.getString("endTime");
                                mUser.wDays = mwDays;
                                mUser.beginTime = mBeginTime;
                                mUser.endTime = mEndTime;
                            }
                            // The second stage uses the rent and chain ids from this response; the
                            // dialog and locked button stay until login2 finishes.
                            login2(mUser.userRentId, mUser.userChainId);

                        }

                        @Override
                        public void onFailure(ReturnValue result) {
                            bnLogin.setEnabled(true);
                            if (mLoadDialog != null && !isFinishing()) {
                                mLoadDialog.dismiss();
                            }
                            if (result != null) {
                                ToastUtil.showToast(LoginActivity.this, result.Message);
                            }

                        }
                    });
    }

    /**
     * Second stage: checks the remembered account and encrypted password with Build.SERIAL as
     * device info. On success it copies the "table" JSON into mUser, marks the application as
     * logged in, fetches the push alias, saves mUser as JSON under USER_KEY, opens
     * MainUpdateFullActivity and finishes.
     */
    public void login2(String rentid, String chainid) {
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                urlManage.getAccountActionZXBCheckLogin(nameStr, StringUtil.encrypt(passStr), Build.SERIAL, rentid, chainid)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                bnLogin.setEnabled(true);
                if (mLoadDialog != null && !isFinishing()) {
                    mLoadDialog.dismiss();
                }
                // Any exception while parsing the table or copying fields, such as a null
                // tUserBean, ends in the retry toast and leaves the user on this screen.
                try {
                    UserBean tUserBean = GsonUtil.getPerson(result.getDataFieldValue("table"), UserBean.class);
                    // userToken maps to usertoken, and this response's username goes to name, so
                    // username keeps the typed account.
                    mUser.usertoken = tUserBean.userToken;
                    mUser.userid = tUserBean.userid;
                    mUser.chainid = tUserBean.chainid;
                    mUser.rentid = tUserBean.rentid;
                    mUser.name = tUserBean.username;
                    mUser.xpartscompanyid = tUserBean.xpartscompanyid;
                    mUser.chainname = tUserBean.chainname;
                    mUser.rentname = tUserBean.rentname;
                    mUser.series_type = tUserBean.series_type;
                    mUser.datecenterId = datecenterIdStr;
                    mUser.isERP = isERPStr;
                    mUser.iferp = isERPStr;

                    ((BaseApplication)getApplication()).userBean = mUser;
                    ((BaseApplication)getApplication()).logined = true;

                    // Called only after the user is on the application object; its result only
                    // sets the push alias and does not hold up navigation.
                    getUserAlias();

                    // The full user is saved through SharepreferenceUtil, not the PreferencesUtils
                    // used for accounts without shops.
                    new SharepreferenceUtil(LoginActivity.this).saveData("USER_KEY", "USER_KEY", GsonUtil.converToJson(mUser));

                    Intent in = new Intent(LoginActivity.this, MainUpdateFullActivity.class);
                    startActivity(in);
                    // The Umeng sign-in is recorded with the second stage's userid before the
                    // screen finishes.
                    MobclickAgent.onProfileSignIn(mUser.userid);
                    finish();
                } catch (Exception ex) {
                    ToastUtil.showToast(LoginActivity.this, "登录失败，请重试");
                }
            }

            @Override
            public void onFailure(ReturnValue result) {

                if (mLoadDialog != null && !isFinishing()) {
                    mLoadDialog.dismiss();
                }
                bnLogin.setEnabled(true);

                // Falls back to a fixed wrong-credentials message when the server gives no
                // message.
                if (result != null && !StringUtil.isEmpty(result.Message))
                    ToastUtil.showToast(LoginActivity.this, result.Message);
                else
                    ToastUtil.showToast(LoginActivity.this, "用户名或密码错误");
            }

            @Override
            public void onError(Call call, ReturnValue result) {
                bnLogin.setEnabled(true);
                if (mLoadDialog != null && !isFinishing()) {
                    mLoadDialog.dismiss();
                }
            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long beforTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last toast shows it again; one within 2000 ms
            // closes all tracked activities. For example, presses at 10000 and 11500 ms differ by
            // 1500 and exit, while 10000 and 12500 differ by 2500 and only re-toast.
            if (System.currentTimeMillis() - beforTime > 2000) {
                ToastUtil.showToast(LoginActivity.this, "再按一次退出程序");
                beforTime = System.currentTimeMillis();
            } else {
                FinishSelectActivity.getInstance().finishAllActivity();
            }
            // Returning true consumes the back key, so this screen never closes through the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getUserAlias() {
        Param param = new Param("GetUserTag");
        new BaseUrlManage().addUserInformation(param, this);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                setAlias(result.getDataFieldValue("tag"));
                KeepCarHelpApplication.getInstance().put("GetUserTag", result.getDataFieldValue("tag"));
            }

            @Override
            public void onFailure(ReturnValue result) {
                KeepCarHelpApplication.getInstance().put("GetUserTag", null);
            }

            @Override
            public void onError(Call call, ReturnValue result) {

            }
        });
    }

    @Override
    public void setAlias(String alias) {
        // A tag that fails StringUtil.isValidTagAndAlias is dropped with no retry.
        if (!StringUtil.isValidTagAndAlias(alias)) {
            return;
        }
        // 调用JPush API设置Alias
        JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, mAliasCallback);
    }

    /**
     * JPush reports each alias attempt here; only code 6002 triggers a retry, and every other
     * code, success included, is ignored.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // 6002：设置超时，重新设置别名
            if (code == 6002) {
                // The retry reuses the cached tag when present and otherwise fetches it again, so
                // the cycle repeats until JPush returns a code other than 6002.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (KeepCarHelpApplication.getInstance().get("GetUserTag") != null) {
                            setAlias(KeepCarHelpApplication.getInstance().get("GetUserTag").toString());
                        } else {
                            getUserAlias();
                        }
                    }
                });
            }
        }
    };
}
