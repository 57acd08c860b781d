/*
 * Launch screen that decides where the app starts. On first run it goes to NavigationActivity. A
 * logged-out user goes to the login screen: H5LoginActivity on a pad, LoginActivity otherwise. For
 * a logged-in user it runs a two-step automatic login: login() posts the stored credentials and
 * copies the returned fields into the application's shared UserBean. login2() then runs a second
 * check, fills the remaining fields, marks the user logged in, saves the bean as JSON and opens
 * the main screen. Any error, failure, or exception in the second step sends the user to the login
 * screen instead.
 */
package com.synetec.keepcarhelp.login;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.h5version.H5LoginActivity;
import com.synetec.keepcarhelp.h5version.WebH5VersionActivity;
import com.synetec.keepcarhelp.modle.ServiceManageBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;
import com.synetec.keepcarhelp_full.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Call;

public class StartActivity extends BaseActivity {

    ImageView img;
    private SharepreferenceUtil sharepreferenceUtil;
    private String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher brings an existing task forward, the intent has
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT set. This new instance then finishes at once, so the app
        // resumes where it was instead of restarting the login flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }



       setContentView(R.layout.activity_start);
        // Must be created before init(), which reads the first-run flag through it.
        sharepreferenceUtil=new SharepreferenceUtil(this);
        init();

    }
    private void init() {
        img = (ImageView) findViewById(R.id.img);
        if (((BaseApplication) getApplication()).isPad) {
            img.setImageResource(R.mipmap.zhuanye_denglu);
        } else {
            img.setImageResource(R.mipmap.iv_welcome_bg);
        }

        // The first-run flag is set to false right after it is read, so the navigation screen
        // appears only on the first launch that sees it as true.
        boolean isFrist=sharepreferenceUtil.getBooleanData("keepcarhelpfirst","isfirst");
        if(isFrist){
            sharepreferenceUtil.saveData("keepcarhelpfirst","isfirst",false);
            startActivity(new Intent(StartActivity.this,NavigationActivity.class));
            finish();
        }else{
            // logined is the application-wide flag that login2 sets after a successful automatic
            // login.
            if(((BaseApplication)getApplication()).logined){
                login();

            }else{
                Intent intent=null;
                if(BaseApplication.getInstance().isPad){
                    intent=new Intent(StartActivity.this, H5LoginActivity.class);
                }else{
                    intent=new Intent(StartActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }

        }

    }






    /**
     * Step one of the automatic login: posts the stored username, password and application
     * device_id. Error and failure both fall back to the login screen for the device type.
     */
    private void login() {
        okHttpManage.execRequest(this, requestManage.postDataRequest(this,
                urlManage.LoginData(((BaseApplication)getApplication()).userBean.username, ((BaseApplication)getApplication()).userBean.pass, BaseApplication.getInstance().device_id,"")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                Intent intent=null;
                if(BaseApplication.getInstance().isPad){
                    intent=new Intent(StartActivity.this, H5LoginActivity.class);
                }else{
                    intent=new Intent(StartActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // The shared UserBean is changed in place, so login2 and the saved JSON both see
                // these values.
                UserBean userBean = ((BaseApplication) getApplication()).userBean;


                // Only the first "Service" entry is kept; a null or empty list leaves
                // serviceManageBean as it was.
                ArrayList<ServiceManageBean> serviceManageBeen = (ArrayList<ServiceManageBean>) result.getPersons("Service", ServiceManageBean.class);
                if (serviceManageBeen != null && serviceManageBeen.size() > 0) {
                    userBean.serviceManageBean = serviceManageBeen.get(0);
                }
                String loginToken = result.getDataFieldValue("loginToken");
                String userid = result.getDataFieldValue("userId");
                String vendorxpartsid = result.getDataFieldValue("userXpartsId");
                String vendorrentid = result.getDataFieldValue("userRentId");
                String erpUrlStr = result.getDataFieldValue("erpServiceUrl");
                String webServiceUrl = result.getDataFieldValue("webServiceUrl");
                String vendorchainid = result.getDataFieldValue("userChainId");
                String Vendorxpartsid= result.getDataFieldValue("vendorxpartsid");
                String Vendorrentid= result.getDataFieldValue("vendorrentid");
                String Vendorchainid= result.getDataFieldValue("vendorchainid");
                String Vendorname= result.getDataFieldValue("vendorname");
                String Vendoriserp= result.getDataFieldValue("vendoriserp");
                String mobile= result.getDataFieldValue("mobile");
                String update_tips_zxb= result.getDataFieldValue("update_tips_zxb");
                userBean.isERP="1";
                userBean.iferp="1";
                userBean.datecenterId=StringUtil.ifNull(result.getDataTableFieldValue("key", "id"));
                // Two differently cased fields are filled: datecenterId from the "key" table's
                // "id" column, dateCenterId from the userId field.
                userBean.dateCenterId = userid;
                userBean.userXpartsId = vendorxpartsid;
                userBean.userRentId = vendorrentid;
                userBean.erpServiceUrl = erpUrlStr;
                userBean.webServiceUrl = webServiceUrl;
                userBean.loginToken = loginToken;
                userBean.userChainId=vendorchainid;
                userBean.loginUrlStr = result.getDataFieldValue("loginUrl");

                userBean.vendorxpartsid=Vendorxpartsid;
                userBean.vendorrentid=Vendorrentid;
                userBean.vendorchainid=Vendorchainid;
                userBean.vendorname=Vendorname;
                userBean.vendoriserp=Vendoriserp;
                userBean.mobile=mobile;
                // The web service URL is saved only when it is non-empty, so an empty response
                // leaves any earlier saved value in place.
                if (!StringUtil.isEmpty(webServiceUrl)) {
                    Constant.saveErpServerUrl(StartActivity.this, webServiceUrl);//保存在本地
                }
                if(!StringUtil.isEmpty(update_tips_zxb)){
                    // 去掉转义字符后按 JSON 解析
                    String updatetips=update_tips_zxb.replaceAll("\\\\n","");
                    updatetips=updatetips.replaceAll("\\\\","");
                    JSONObject jsonObject = JSON.parseObject(updatetips);
                    String workDay=jsonObject.getString("wDays");
                    String starttime=jsonObject.getString("beginTime");
                    String endtime=jsonObject.getString("endTime");
                    userBean.wDays=workDay;
                    userBean.beginTime=starttime;
                    userBean.endTime=endtime;
                }
                // login2 needs the rent and chain ids that were just copied from the step-one
                // response, so this call must stay after those assignments.
                login2(userBean.userRentId, userBean.userChainId);

            }

            @Override
            public void onFailure(ReturnValue result) {
                Intent intent=null;
                if(BaseApplication.getInstance().isPad){
                    intent=new Intent(StartActivity.this, H5LoginActivity.class);
                }else{
                    intent=new Intent(StartActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * 第二次登录
     *
     */
    public void login2(String dirstrname, final String dirchainid) {
        // Unlike step one, this request passes Android's Build.SERIAL as the device value, plus
        // the rent id (dirstrname) and chain id (dirchainid) from login(). It is sent through
        // postRequest instead of postDataRequest.
        okHttpManage.execRequest(this, requestManage.postRequest(this,
                urlManage.getAccountActionZXBCheckLogin(((BaseApplication)getApplication()).userBean.username, ((BaseApplication)getApplication()).userBean.pass, Build.SERIAL, dirstrname, dirchainid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                Intent intent=null;
                if(BaseApplication.getInstance().isPad){
                    intent=new Intent(StartActivity.this, H5LoginActivity.class);
                }else{
                    intent=new Intent(StartActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                try {
                    // Everything is inside the try block, so a missing or unparsable "table" JSON,
                    // or a null temp bean, lands in the catch block and routes to the login
                    // screen.
                    String json = result.getDataFieldValue("table");

                    UserBean temp = GsonUtil.getPerson(json, UserBean.class);

                    UserBean userBean = ((BaseApplication) getApplication()).userBean;

                    // The token is read from temp.userToken and stored in userBean.usertoken; the
                    // two fields differ only in casing.
                    userBean.usertoken = temp.userToken;
                    userBean.userid = temp.userid;
                    userBean.chainid = temp.chainid; //当前进入的渠道ID
                    userBean.rentid = temp.rentid;
                    userBean.name = temp.username; //用户名
                    userBean.xpartscompanyid = temp.xpartscompanyid;
                    userBean.chainname = temp.chainname; //要进入的渠道名称
                    userBean.rentname = temp.rentname; //集团单位名称
                    userBean.series_type = temp.series_type; //要进入的渠道的销售车型
                    ((BaseApplication) getApplication()).logined = true;
                    SharepreferenceUtil sharepreferenceUtil = new SharepreferenceUtil(StartActivity.this);
                    // The whole updated bean is written as JSON under "USER_KEY" after logined is
                    // set, so the saved copy holds the results of both login steps.
                    sharepreferenceUtil.saveData("USER_KEY", "USER_KEY", GsonUtil.converToJson(userBean));
                    getUserAlias();
                    Intent intent=null;
                    if(BaseApplication.getInstance().isPad){
                         // The pad path opens the H5 screen with a URL built by
                         // Constant.serverUrl, with the step-one loginToken appended.
                         intent=new Intent(StartActivity.this, WebH5VersionActivity.class);
                        intent.putExtra("url",Constant.serverUrl("http://h5.example/Login/LoginAuth?tt=")+userBean.loginToken);
                        startActivity(intent);
                    }else{
                        intent=new Intent(StartActivity.this, MainUpdateFullActivity.class);
                        startActivity(intent);
                        // Records the signed-in user id with Umeng analytics; this happens only on
                        // the non-pad path.
                        MobclickAgent.onProfileSignIn(userBean.userid);
                    }



                    // Finishing removes the launch screen, so Back from the main screen does not
                    // return here.
                    finish();
                } catch (Exception ex) {
                    // Any exception while copying the result falls back to the login screen for
                    // the device type, the same as an error or failure.
                    Intent intent=null;
                    if(BaseApplication.getInstance().isPad){
                        intent=new Intent(StartActivity.this, H5LoginActivity.class);
                    }else{
                        intent=new Intent(StartActivity.this, LoginActivity.class);
                    }
                    startActivity(intent);
                    finish();

                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                Intent intent=null;
                if(BaseApplication.getInstance().isPad){
                    intent=new Intent(StartActivity.this, H5LoginActivity.class);
                }else{
                    intent=new Intent(StartActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
    }
}
