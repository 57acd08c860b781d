/*
 * Shows the login form and signs the user in through two chained POST requests: login checks the
 * account and returns tokens and service addresses, then login2 fetches the account's rent and
 * chain details. The fields nameStr, passStr, mUser and datecenterIdStr carry state from the first
 * step to the second, so login2 relies on login's success callback having run. On full success the
 * user is stored in the application object and in preferences, a push alias is requested, and the
 * web version screen opens with the login token. Accounts whose userType is not 1 go to a
 * registration result screen instead. The login button is disabled while a request runs and is
 * re-enabled on every ending path.
 */
package com.synetec.keepcarhelp.h5version;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.login.ExperienceProductActivity;
import com.synetec.keepcarhelp.login.ForgestPassActivity;
import com.synetec.keepcarhelp.login.Register;
import com.synetec.keepcarhelp.login.RegisterResultActivity;
import com.synetec.keepcarhelp.modle.ServiceManageBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Set;

import okhttp3.Call;

/**
 * @ClassName H5LoginActivity
 * @Description    登录
 */
public class H5LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept from the form in login so that login2, which runs later from a callback, can send the
     * same name and password again; nameStr also prefills the name box.
     */
    String nameStr = "";
    String passStr = "";
    Dialog mLoadDialog;
    EditText etName, etPass;
    Button bnLogin;
    UserBean mUser;
    /**
     * Filled in login's success callback; datecenterIdStr here is the field that login2 copies
     * into mUser.datecenterId, not the local of the same name in that callback.
     */
    String loginUrlStr, isERPStr, datecenterIdStr;
    PreferencesUtils preferencesUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_login);
        // The request helpers are set up before any click can reach login or login2, which both
        // use them.
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        preferencesUtils = new PreferencesUtils(this);

        // initData must run before initView, because initView puts nameStr, taken from the
        // launching intent's "name" extra, into the name box.
        initData();
        initView();

        updateApp(0,false);
    }

    private void initData()
    {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra yields null when the extra is absent, so nameStr can become null here
            // rather than the empty string it starts as.
            nameStr = intent.getStringExtra("name");
        }
    }

    private void initView()
    {
        etName = (EditText) findViewById(R.id.et_name);
        etPass = (EditText) findViewById(R.id.et_pass);
        bnLogin = (Button) findViewById(R.id.bn_login);
        bnLogin.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forgess_pass).setOnClickListener(this);
        findViewById(R.id.tv_experience_product).setOnClickListener(this);

        etName.setText(nameStr);
    }

    @Override
    public void onClick(View v) {
        // Each view registered in initView has a case; the three text links only open their
        // screens.
        switch (v.getId()) {
            case R.id.bn_login:
                login(etName.getText().toString(), etPass.getText().toString());
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, Register.class));
                break;
            case R.id.tv_forgess_pass:
                startActivity(new Intent(this, ForgestPassActivity.class));
                break;
            case R.id.tv_experience_product:
                startActivity(new Intent(this, ExperienceProductActivity.class));
                break;
        }
    }

    /**
     * 登录
     *
     * @param name
     * @param pass
     */
    private void login(final String name, final String pass) {
        // A blank name or password stops here with a toast, before any state changes or request is
        // made.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pass)) {
            ToastUtil.showToast(getApplicationContext(), "账号或密码不能为空");
            return;
        }
        nameStr = name;
        passStr = pass;
        // Disabling the button keeps a second tap from starting a parallel login; every callback
        // path of this request and of login2 turns it back on.
        bnLogin.setEnabled(false);
        mLoadDialog = DialogUtil.createLoadingDialog(this, "请稍候...");
        if (mLoadDialog != null && !mLoadDialog.isShowing() && !isFinishing()) {
            mLoadDialog.show();
        }
        // The password is sent encrypted by StringUtil.encrypt, together with the application's
        // device id.
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.LoginData(name,
                StringUtil.encrypt(pass),
                BaseApplication.getInstance().device_id,"")), new ResponseCallback()
        {
            @Override
            public void onError(Call call, ReturnValue result) {
                bnLogin.setEnabled(true);
                if (mLoadDialog != null
                        && !isFinishing()) {
                    mLoadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result)
            {
                // A userType other than 1 skips the web version: for example userType 0 saves only
                // the user id and the typed name under REGISTER_FILE_NAME/USER_KEY, opens the
                // registration result screen, and login2 is never called.
                if (StringUtil.parseDouble(result.getDataFieldValue("userType")) != 1) {
                    if (mLoadDialog != null
                            && !isFinishing()) {
                        mLoadDialog.dismiss();
                    }
                    UserBean userBean = new UserBean();
                    userBean.id = Integer.valueOf(result.getDataFieldValue("userId"));
                    userBean.username = etName.getText().toString();
                    preferencesUtils.saveValue(H5LoginActivity.this, "REGISTER_FILE_NAME", "USER_KEY", JSON.toJSON(userBean).toString());
                    Intent intent = new Intent(H5LoginActivity.this, RegisterResultActivity.class);
                    startActivity(intent);
                    bnLogin.setEnabled(true);
                    return;
                }

                // mUser is rebuilt on each successful first step and is the object that login2
                // later completes and saves.
                mUser = new UserBean();

                ArrayList<ServiceManageBean> mList = (ArrayList<ServiceManageBean>) result.getPersons("Service", ServiceManageBean.class);
                // Only the first Service entry is kept; an empty or missing list leaves
                // serviceManageBean unset.
                if (mList != null && mList.size() > 0) {
                    mUser.serviceManageBean = mList.get(0);
                }
                String loginToken = result.getDataFieldValue("loginToken");
                loginUrlStr = result.getDataFieldValue("loginUrl");
                // This local shadows the field of the same name: it holds userId and goes into
                // mUser.dateCenterId, while the field is set from the key table's id below and
                // reaches mUser.datecenterId in login2.
                String datecenterIdStr = result.getDataFieldValue("userId");
                String userXpartsIdStr = result.getDataFieldValue("userXpartsId");
                String userRentIdStr = result.getDataFieldValue("userRentId");
                String erpServiceUrlStr = result.getDataFieldValue("erpServiceUrl");
                String webServiceUrlStr = result.getDataFieldValue("webServiceUrl");
                String userChainIdStr = result.getDataFieldValue("userChainId");
                String vendorxpartsidStr = result.getDataFieldValue("vendorxpartsid");
                String vendorrentrentidStr = result.getDataFieldValue("vendorrentid");
                String vendorchainidStr = result.getDataFieldValue("vendorchainid");
                String vendornameStr = result.getDataFieldValue("vendorname");
                String vendoriserpStr = result.getDataFieldValue("vendoriserp");

                isERPStr = "1"; // 固定为 1
                H5LoginActivity.this.datecenterIdStr = StringUtil.ifNull(result.getDataTableFieldValue("key", "id"));
                mUser.dateCenterId = datecenterIdStr;
                mUser.userXpartsId = userXpartsIdStr;
                mUser.userRentId = userRentIdStr;
                mUser.erpServiceUrl = erpServiceUrlStr;
                mUser.webServiceUrl = webServiceUrlStr;
                mUser.loginToken = loginToken;
                mUser.username = name;
                // mUser keeps the encrypted password, the same form that was sent to the server.
                mUser.pass = StringUtil.encrypt(pass);
                mUser.userChainId = userChainIdStr;
                mUser.loginUrlStr= loginUrlStr;

                mUser.vendorxpartsid=vendorxpartsidStr;
                mUser.vendorrentid=vendorrentrentidStr;
                mUser.vendorchainid=vendorchainidStr;
                mUser.vendorname=vendornameStr;
                mUser.vendoriserp=vendoriserpStr;
                // The web service address is saved only when the response gives a non-empty one.
                if(!StringUtil.isEmpty(webServiceUrlStr)) {
                    Constant.saveErpServerUrl(H5LoginActivity.this, webServiceUrlStr);
                }

                // The loading dialog stays up and the button stays disabled here; login2's
                // callbacks close and re-enable them.
                login2(mUser.userRentId, mUser.userChainId);
            }

            @Override
            public void onFailure(ReturnValue result) {
                // Failures show the server's message when a result is present, while onError above
                // closes the dialog without a message.
                bnLogin.setEnabled(true);
                if (mLoadDialog != null
                        && !isFinishing()) {
                    mLoadDialog.dismiss();
                }
                if (result != null) {
                    ToastUtil.showToast(getApplicationContext(), result.Message);
                }
            }
        });
    }


    /**
     * 登录第二步
     *
     * @param rentid
     * @param chainid
     */
    public void login2(String rentid, String chainid) {
        // Second step: sends the name and password kept by login, encrypted again, with
        // Build.SERIAL as the device value and the rent and chain ids from the first response;
        // mUser must already exist.
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getAccountActionZXBCheckLogin(nameStr,
                StringUtil.encrypt(passStr),
                Build.SERIAL, rentid, chainid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                bnLogin.setEnabled(true);
                if (mLoadDialog != null
                        && !isFinishing()) {
                    mLoadDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ReturnValue result)
            {
                bnLogin.setEnabled(true);
                dismissLoadDialog();
                try {
                    // The "table" field is parsed into a temporary UserBean whose fields are
                    // copied into mUser; any exception in this block, including a parse failure,
                    // ends in the retry toast, and the steps that already ran stay done.
                    UserBean user = GsonUtil.getPerson(result.getDataFieldValue("table"), UserBean.class);

                    mUser.usertoken = user.userToken;
                    mUser.userid = user.userid;
                    mUser.chainid = user.chainid;
                    mUser.rentid = user.rentid;
                    mUser.name = user.username;
                    mUser.xpartscompanyid = user.xpartscompanyid;
                    mUser.chainname = user.chainname;
                    mUser.rentname = user.rentname;
                    // datecenterIdStr here is the field set from the key table in login, and
                    // isERPStr is always "1".
                    mUser.datecenterId = datecenterIdStr;
                    mUser.isERP = isERPStr;
                    mUser.iferp = isERPStr;
                    ((BaseApplication) getApplication()).userBean = mUser;
                    ((BaseApplication) getApplication()).logined = true;

                    // The alias request starts before this screen finishes; its reply is handled
                    // later by setAlias.
                    getUserAlias();

                    // 保存用户信息
                    new SharepreferenceUtil(H5LoginActivity.this).saveData("USER_KEY", "USER_KEY", GsonUtil.converToJson(mUser));

                    Intent intent = new Intent(H5LoginActivity.this, WebH5VersionActivity.class);
                    // The web screen receives the server login address with mUser.loginToken
                    // appended as the query value.
                    intent.putExtra("url", Constant.serverUrl("http://mt.test.carservice.example/Login/LoginAuth?tt=") + mUser.loginToken);
                    startActivity(intent);

                    // The login screen closes once the web screen has been started.
                    finish();
                }catch (Exception e){
                    ToastUtil.showToast(H5LoginActivity.this, "登录失败，请重试");
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                if (mLoadDialog != null
                        && !isFinishing()) {
                    mLoadDialog.dismiss();
                }
                bnLogin.setEnabled(true);
                // An empty or missing server message falls back to the wrong-credentials toast.
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(H5LoginActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(H5LoginActivity.this, "用户名或密码错误");
                }
            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long beforTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit: a press at 10000 ms sets beforTime, another at
            // 11500 ms gives 1500, not above 2000, so all activities finish; at 12500 ms the gap
            // is 2500 and the hint shows again.
            if (System.currentTimeMillis() - beforTime > 2000) {
                ToastUtil.showToast(H5LoginActivity.this, "再按一次退出程序");
                beforTime = System.currentTimeMillis();
            } else {
                FinishSelectActivity.getInstance().finishAllActivity();
            }
            // Returning true consumes every back press, so the default back handling never closes
            // this screen directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getUserAlias() {
        // Asks the server for this user's tag; the param passes through addUserInformation before
        // it is posted.
        Param param = new Param("GetUserTag");
        new BaseUrlManage().addUserInformation(param,this);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                String alias = result.getDataFieldValue("tag");
                // The returned tag becomes the push alias; error and failure replies are ignored,
                // leaving the alias unset.
                setAlias(alias);
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onFailure(ReturnValue result) {

            }
        });
    }

    // JPush 别名设置
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set tags) {
            // Result code 6002 starts a fresh tag request, which comes back here through setAlias;
            // other codes end the attempt.
            if (code == 6002) {
                getUserAlias();
            }
        }
    };

    // JPush 别名设置
    @Override
    public void setAlias(String alias) {
        // An alias that fails isValidTagAndAlias is dropped without calling JPush.
        if (!StringUtil.isValidTagAndAlias(alias)) {
            return;
        }
        // Tags are passed as null, and the outcome arrives in mAliasCallback.
        JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, mAliasCallback);
    }
}
