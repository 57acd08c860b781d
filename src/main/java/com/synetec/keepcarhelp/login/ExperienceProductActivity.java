/*
 * Lets a user get a trial account and signs them straight into it. A phone number gets an SMS code
 * with a 60-second resend countdown. Submitting sends the phone, contact name and code, and the
 * first account returned is logged into through two chained requests: login against the data
 * server, then login2 with the rent and chain ids from that reply. Values from all three replies
 * build up in fields and mUser, and the finished user is put in BaseApplication and shared
 * preferences before the technician main screen opens. isLoading blocks a second submit while this
 * chain runs, and every path that ends the chain sets it back to false.
 */
package com.synetec.keepcarhelp.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.login.bean.ExperienceAccountBean;
import com.synetec.keepcarhelp.modle.ServiceManageBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_technician.MainUpdateTechnicianActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

/**
 * 获取体验产品
 * */
public class ExperienceProductActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Button that requests the code; TimeCount disables it and shows the seconds left until it can
     * be used again.
     */
    private TextView tv_getvalidate;
    /**
     * Made on the first valid request and reused, so a later start() restarts the same 60-second
     * countdown.
     */
    TimeCount mTimeCount;
    private EditText et_validate,et_phone,et_linkman;
    /**
     * Message from the trial reply, kept until login2 succeeds and shown only then.
     */
    private String successMessage;
    /**
     * First account in the trial reply; login and login2 both read its code and pwd, so submit
     * must set it before either runs.
     */
    private ExperienceAccountBean experienceAccount;

    /**
     * Raw expiry text from the trial reply; newEndTime holds it as epoch milliseconds and stays 0
     * until a value parses.
     */
    private String endTime;
    private long newEndTime;

    /**
     * companyid comes from the launching Intent and is sent with login; isERPStr and
     * datecenterIdStr are filled by the login reply and copied into mUser in login2.
     */
    String companyid,loginUrlStr,isERPStr="0",datecenterIdStr;
    /**
     * Created in login's success branch and completed in login2, so login2 needs login to have run
     * first.
     */
    UserBean mUser;
    ArrayList<ServiceManageBean> serviceManage;
    PreferencesUtils preferencesUtils;
    /**
     * While true, another tap on the use button does not send a second request.
     */
    boolean isLoading=false;//标记是否正在登录
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_experience_product);
        // Used only in the branch where login reports a user type other than 1.
        preferencesUtils=new PreferencesUtils(this);
        // Gives null if the extra is absent; the value is passed to login unchanged.
        companyid=getIntent().getStringExtra("companyid");
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.activity_new_experience_product_title));
        tv_getvalidate=(TextView)findViewById(R.id.tv_getvalidate);
        et_validate=(EditText)findViewById(R.id.et_validate);
        et_phone=(EditText)findViewById(R.id.et_phone);
        et_linkman=(EditText)findViewById(R.id.et_linkman);

        findViewById(R.id.tv_getvalidate).setOnClickListener(this);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_call_service).setOnClickListener(this);
        findViewById(R.id.tv_use).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_getvalidate://获取验证

                final String phone=et_phone.getText().toString();
                if(StringUtil.isEmpty(phone)){
                    ToastUtil.showToast(getApplicationContext(),"手机号码不能为空");
                    return;
                }else if(!StringUtil.IsValidMobileNo(phone)){
                    ToastUtil.showToast(getApplicationContext(),"请输入正确的手机号码");
                    return;
                }
                // The countdown starts before the request is sent, so the button stays locked for
                // 60 s even if sending fails.
                if(mTimeCount==null)
                    mTimeCount=new TimeCount(60000, 1000);
                mTimeCount.start();
                sendMobileVerifyCode(phone);
                break;
            case R.id.tv_call_service:
                // ACTION_DIAL only opens the dialer with the number filled in; the user must still
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"400-0000-000"));
                startActivity(intent);
                break;
            // Only the phone and the code are required; the contact name may be empty.
            case R.id.tv_use://立即使用
                if(StringUtil.isEmpty(et_phone.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(),"手机号码不能为空");
                    return;
                }
                if(StringUtil.isEmpty(et_validate.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(),"验证码不能为空");
                    return;
                }
                // With a request still running, the tap just shows the loading dialog again.
                if(isLoading){
                    this.showLoadDialog();
                }else{
                    isLoading=true;
                    submit();
                }

                break;
                default:
                    break;
        }
    }

    /**
     * Posts the code request; success and network errors are silent, and a failure shows the
     * server message only when there is one.
     */
    private void sendMobileVerifyCode(String phone) {
        Param param = new Param("SendMobileVerifyCode");
        param.setParameter("from","70");
        param.setParameter("Phone",phone);
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
            }
            @Override
            public void onFailure(ReturnValue result) {
                if(result!=null&&!StringUtil.isEmpty(result.Message))
                    ToastUtil.showToast(getApplicationContext(), result.Message);
            }
            @Override
            public void onError(Call call, ReturnValue result) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish do not touch the views of a destroyed screen.
        if(mTimeCount!=null)
        mTimeCount.cancel();
    }

    /**
     * Asks for a trial account through the EPC request path; the loading dialog opened here stays
     * up through login and login2 when an account comes back.
     */
    private void submit() {
        this.showLoadDialog("申请中...");
        Param param = new Param("DataCoreAction.GetExperienceforapp");
        param.setParameter("phone",et_phone.getText().toString());
        param.setParameter("linkname",et_linkman.getText().toString());
        param.setParameter("app","3");
        param.setParameter("code",et_validate.getText().toString());
        param.setParameter("LimitMinutes","5");
        okHttpManage.execRequest(this, requestManage.postEPCRequest(param), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();

                // Accounts are read from the reply's "table" data as a list.
                ArrayList<ExperienceAccountBean> experienceAccountList=(ArrayList<ExperienceAccountBean>)result.getPersons("table",ExperienceAccountBean.class);
                //到期时间
                endTime=result.getDataFieldValue("endTime");
                // Parsed with the device's default time zone; if parsing fails the trace is
                // printed and newEndTime keeps its earlier value.
                if(!StringUtil.isEmpty(endTime)){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = format.parse(endTime);
                        newEndTime = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }


                successMessage=result.Message;

                // Only the first account is used; with no accounts the dialog is already closed
                // and the flow just stops with no message.
                if(experienceAccountList!=null&&experienceAccountList.size()>0){
                    experienceAccount=experienceAccountList.get(0);
                    login(experienceAccount.code,experienceAccount.pwd);
                }else{
                    isLoading=false;
                }

            }
            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                isLoading=false;
                if(result!=null&&!StringUtil.isEmpty(result.Message))
                    ToastUtil.showToast(ExperienceProductActivity.this, result.Message);
            }
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                isLoading=false;
            }
        });
    }

    /**
     * Logs into the data server with the password encrypted by StringUtil.encrypt, this device's
     * id and companyid.
     */
    private void login(String uName, String pass) {
        // Checked here because the values come from the server reply, not from the user.
        if (StringUtil.isEmpty(uName) || StringUtil.isEmpty(pass)) {
            ToastUtil.showToast(getApplicationContext(), "账号或密码不能为空");
            isLoading=false;
            return;
        }
        this.showLoadDialog("登录中...");
        // encrypt
        okHttpManage.execRequest(this,
            requestManage.postDataRequest(this, urlManage.LoginData(uName, StringUtil.encrypt(pass),
                (BaseApplication.getInstance()).device_id, companyid)), new ResponseCallback() {
                    @Override
                    public void onSuccess(ReturnValue result) {
                        // Any userType other than 1 is a registration result: a minimal user with
                        // only id and name is saved as JSON under REGISTER_FILE_NAME/USER_KEY and
                        // RegisterResultActivity opens, with this screen left open.
                        if (StringUtil.parseDouble(result.getDataFieldValue("userType")) != 1) {
                            dismissLoadDialog();
                            isLoading=false;
                            UserBean user=new UserBean();
                            user.id=Integer.valueOf(result.getDataFieldValue("userId"));
                            user.username=experienceAccount.code;
                            preferencesUtils.saveValue(ExperienceProductActivity.this,"REGISTER_FILE_NAME","USER_KEY", JSON.toJSON(user).toString());
                            Intent intent=new Intent(ExperienceProductActivity.this,RegisterResultActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // userType 1 builds the full session user from this reply's data fields.
                        mUser = new UserBean();
                        ArrayList<ServiceManageBean> lists = (ArrayList<ServiceManageBean>) result.getPersons("Service", ServiceManageBean.class);
                        // Only the first service entry is kept; with none, serviceManageBean is
                        // not set.
                        if (lists != null&& lists.size()>0) {
                            ServiceManageBean serviceManage=lists.get(0);
                            mUser.serviceManageBean = serviceManage;
                        }
                        String loginToken =result.getDataFieldValue("loginToken");
                        loginUrlStr=result.getDataFieldValue("loginUrl");
                        String userId =result.getDataFieldValue("userId");
                        String userXpartsId =result.getDataFieldValue("userXpartsId");
                        String userRentId = result.getDataFieldValue("userRentId");
                        String erpServiceUrl =result.getDataFieldValue("erpServiceUrl");
                        String webServiceUrl =result.getDataFieldValue("webServiceUrl");
                        String userChainId =result.getDataFieldValue("userChainId");
                        String vendorxpartsid =result.getDataFieldValue("vendorxpartsid");
                        String vendorrentid =result.getDataFieldValue("vendorrentid");
                        String vendorchainid =result.getDataFieldValue("vendorchainid");
                        String vendorname =result.getDataFieldValue("vendorname");
                        String vendoriserp =result.getDataFieldValue("vendoriserp");
                        isERPStr = result.getDataFieldValue("isERP");
                        // Read from the "key" table's "id" field through ifNull, then stored by
                        // login2 as datecenterId.
                        datecenterIdStr = StringUtil.ifNull(result.getDataTableFieldValue("key", "id"));
                        // dateCenterId takes userId, which is a different field from the
                        // datecenterId that login2 sets.
                        mUser.dateCenterId = userId;
                        mUser.userXpartsId = userXpartsId;
                        mUser.userRentId = userRentId;
                        mUser.erpServiceUrl = erpServiceUrl;
                        mUser.webServiceUrl = webServiceUrl;
                        mUser.loginToken = loginToken;
                        mUser.username = experienceAccount.code;
                        // The stored password is the encrypted form, the same value sent to both
                        // login requests.
                        mUser.pass = StringUtil.encrypt(experienceAccount.pwd);
                        mUser.userChainId = userChainId;
                        mUser.loginUrlStr = loginUrlStr;
                        mUser.vendorxpartsid = vendorxpartsid;
                        mUser.vendorrentid = vendorrentid;
                        mUser.vendorchainid = vendorchainid;
                        mUser.vendorname = vendorname;
                        mUser.vendoriserp = vendoriserp;
                        // The ERP server URL is saved only when the reply has a non-empty
                        // webServiceUrl, so an earlier saved value is otherwise kept.
                        if (!StringUtil.isEmpty(webServiceUrl)) {
                            Constant.saveErpServerUrl(ExperienceProductActivity.this, webServiceUrl);
                        }

                        // Chains into login2 without closing the dialog; login2 closes it and
                        // clears isLoading.
                        login2(mUser.userRentId, mUser.userChainId);
                    }

                    @Override
                    public void onError(Call call, ReturnValue result) {
                        dismissLoadDialog();
                        isLoading=false;
                    }

                    @Override
                    public void onFailure(ReturnValue result) {
                        dismissLoadDialog();
                        isLoading=false;
                        if(result!=null){
                            ToastUtil.showToast(getApplicationContext(), result.Message);
                        }
                    }
                });
    }

    // 连接第二台服务器
    public void login2(final String rentid, final String chainid) {
        // Second-server check login with the trial code, encrypted password, Build.SERIAL and the
        // rent and chain ids from login.
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                                    urlManage.getAccountActionZXBCheckLogin(experienceAccount.code, StringUtil.encrypt(experienceAccount.pwd), Build.SERIAL, rentid, chainid)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                isLoading=false;
                try {

                    // The "table" field holds JSON that GsonUtil turns into a UserBean; any
                    // exception from here on lands in the catch below.
                    UserBean myUser = GsonUtil.getPerson(result.getDataFieldValue("table"), UserBean.class);
                    mUser.usertoken = myUser.userToken;
                    mUser.userid = myUser.userid;
                    mUser.chainid = myUser.chainid;
                    mUser.rentid = myUser.rentid;
                    mUser.name = myUser.username;
                    mUser.xpartscompanyid = myUser.xpartscompanyid;
                    mUser.chainname = myUser.chainname;
                    mUser.rentname = myUser.rentname;
                    // Values kept from the login reply are merged in here; isERP and iferp both
                    // take the same value.
                    mUser.datecenterId = datecenterIdStr;
                    mUser.isERP = isERPStr;
                    mUser.iferp = isERPStr;
                    //体验产品信息
                    mUser.experiencePhone=et_phone.getText().toString();
                    // Trial expiry in epoch milliseconds, 0 when the reply had no expiry that
                    // could be parsed.
                    mUser.experienceEndTime=newEndTime;
                    ((BaseApplication) getApplication()).userBean = mUser;
                    ((BaseApplication) getApplication()).logined = true;
                    if(mUser!=null){
                        // The trial reply's message is shown only now, after both logins have
                        // succeeded.
                        if(!StringUtil.isEmpty(successMessage))
                            ToastUtil.showToast(ExperienceProductActivity.this, successMessage);
                    }
                    // The full user is saved as JSON under key USER_KEY in file USER_KEY, which is
                    // not the file the registration branch writes to.
                    new SharepreferenceUtil(ExperienceProductActivity.this).saveData(
                            "USER_KEY", "USER_KEY", GsonUtil.converToJson(mUser));
                    Intent intent;
                    intent = new Intent(ExperienceProductActivity.this, MainUpdateTechnicianActivity.class);
                    startActivity(intent);

                    // Reports the sign-in to Umeng analytics with the second server's userid, then
                    // finish removes this screen from the back stack.
                    MobclickAgent.onProfileSignIn(mUser.userid);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseApplication) getApplication()).logined = false;
                    ToastUtil.showToast(ExperienceProductActivity.this, "登录失败,请重试");
                }

            }

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                isLoading=false;
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                isLoading=false;

                // Falls back to a wrong username or password message when the server gives no
                // text.
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(ExperienceProductActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(ExperienceProductActivity.this,"用户名或密码错误");
                }
            }
        });
    }
    /*计时器*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Puts back the blue style, the original label and clickability once the time runs
            // out.
            tv_getvalidate.setBackgroundResource(R.drawable.blue_back_corners_boder);
            tv_getvalidate.setText("获取验证码");
            tv_getvalidate.setClickable(true);
            tv_getvalidate.setTextColor(getResources().getColor(com.synetec.common.R.color.white));

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_getvalidate.setClickable(false);
            tv_getvalidate.setBackgroundResource(R.drawable.zong_back_corners_boder);
            // Whole seconds by integer division, e.g. 45300 ms left shows "45秒后重发".
            tv_getvalidate.setText(millisUntilFinished / 1000 + "秒后重发");
            tv_getvalidate.setTextColor(getResources().getColor(com.synetec.common.R.color.black));

        }
    }
}
