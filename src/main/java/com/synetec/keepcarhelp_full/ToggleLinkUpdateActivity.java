/*
 * Lists the chains or companies the signed-in user can switch to, and on a tap signs in again for
 * the chosen entry, replaces the stored session and reopens the main screen. The "tag" extra picks
 * the mode: chain mode loads one unpaged list into a plain ListView, while company mode loads
 * pages of ten into a pull-to-refresh XListView. Both modes fill the same mList through one
 * adapter, so row positions map straight onto ChainList entries. A chain tap runs GetShardsInFo
 * and updates only the chain fields of the application's userBean. A company tap runs a chain of
 * calls, loginCompany then login2 then getUserAlias, which builds a new UserBean in mUser,
 * installs and saves it, and registers a JPush alias.
 */
package com.synetec.keepcarhelp_full;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.login.MainNullRenChanActivity;
import com.synetec.keepcarhelp.modle.ServiceManageBean;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Pager;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * One instance handles back clicks, item taps from both lists and the refresh and load-more events
 * of the XListView.
 */
public class ToggleLinkUpdateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,XListView.IXListViewListener {
    /**
     * Shown and tapped only in chain mode (tag 1); in company mode it is hidden but still bound to
     * the same adapter.
     */
    ListView lv;
    ToggleLinkUpdateAdapter toggleLinkUpdateAdapter;
    /**
     * Shown only in company mode. Its item positions are one higher than the matching mList index,
     * which onItemClick corrects.
     */
    XListView xLv;
    int tag;//1:查询连锁和切换完整版连锁；其他：切换公司
    /**
     * Page index sent as Pager.PageIndex, starting at 1. onRefresh resets it and onLoadMore raises
     * it before each request, and the success handler checks it to replace or append.
     */
    int page=1;

    /**
     * Used by mAliasCallback to post a new alias attempt.
     */
    public static Handler handler = new Handler();
    /**
     * Holds ChainList objects from whichever request ran last; onItemClick casts entries back to
     * ChainList.
     */
    List<Object> mList = new ArrayList<Object>();
    String nameStr="";
    String passStr="";
    /**
     * Created in loginCompany's success path and finished in login2, so login2 must run only after
     * that path has set it.
     */
    UserBean mUser;
    /**
     * These three values are taken from the loginCompany response and copied into mUser by login2.
     */
    String loginUrlStr;
    String datecenterIdStr;
    String isERPStr;
    PreferencesUtils preferencesUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_toggle_link_update);
        super.onCreate(savedInstanceState);
        // With no extra the default is 1, so chain mode is the default.
        tag=getIntent().getIntExtra("tag",1);
        initView();
    }

    public void initView() {
        // Only the new-chain branch of loginCompany uses this.
        preferencesUtils = new PreferencesUtils(this);
        lv=findViewById(R.id.lv);
        xLv=findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // Both lists share the adapter and mList, so whatever the last request loaded appears in
        // the visible one.
        toggleLinkUpdateAdapter=new ToggleLinkUpdateAdapter(this,mList);
        lv.setAdapter(toggleLinkUpdateAdapter);
        xLv.setAdapter(toggleLinkUpdateAdapter);
        lv.setOnItemClickListener(this);
        xLv.setOnItemClickListener(this);
        // The mode decides the title, the request and which list is visible; the other list is set
        // to GONE.
        if(tag==1){
            setActivityTitle(languagePresenter.getTextLanguageMessage("切换连锁"));
            GetUserChains();
            xLv.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }else{
            setActivityTitle(languagePresenter.getTextLanguageMessage("切换公司"));
            getCompanyActionGetMyCompanys();
            xLv.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * Stops only the pull-refresh animation; load-more is stopped inside the request callbacks.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success handler clear mList instead of appending.
        page=1;
        getCompanyActionGetMyCompanys();

        // Runs right after the request is sent, before any reply, so the refresh indicator stops
        // at once; the callbacks call onLoad again.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so the callbacks see the new value, e.g. page 1
        // becomes 2 and the reply is appended.
        page+=1;
        getCompanyActionGetMyCompanys();

        onLoad();
    }

    /**
     * ChainAction.GetUserChains
     */

    private void GetUserChains() {
        // Loads all chains in one call, with no Pager, and is not repeated by refresh or
        // load-more.
        showLoadDialog("请稍候...");
        Param param = new Param("ChainAction.GetUserChains");
        param.setParameter("rentid", KeepCarHelpApplication.getInstance().userBean.rentid);
        param.setParameter("chainid", KeepCarHelpApplication.getInstance().userBean.chainid);
        param.setParameter("userid", KeepCarHelpApplication.getInstance().userBean.userid);
        param.setParameter("usertoken", KeepCarHelpApplication.getInstance().userBean.usertoken);
        new BaseUrlManage().addUserInformation(param, this);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The list is cleared before the null checks, so an empty or null reply leaves the
                // list empty rather than stale.
                mList.clear();
                if (result != null) {
                    // Chain rows are read from the "table" data table.
                    List<ChainList> orderList = result.getPersons("table", ChainList.class);
                    if (orderList != null) {
                        mList.addAll(orderList);
                    }
                }
                toggleLinkUpdateAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ToggleLinkUpdateActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(ToggleLinkUpdateActivity.this, ToggleLinkUpdateActivity.this.getString(R.string.server_error));
                }
                // A failure also empties the list and tells the adapter.
                mList.clear();
                toggleLinkUpdateAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * CompanyAction.GetMyCompanys
     */
    private void getCompanyActionGetMyCompanys(){
        showLoadDialog("请稍候...");
        Param param = new Param("CompanyAction.GetMyCompanys");
        // Sent with the current user's rent id and data center id; the reply rows come from the
        // "dt" table.
        param.setParameter("noRentId", KeepCarHelpApplication.getInstance().userBean.rentid);
        param.setParameter("dcUserId", KeepCarHelpApplication.getInstance().userBean.dateCenterId);
        new BaseUrlManage().addUserInformation(param, this);
        // With PageSize 10, page 3 is requested as PageIndex 3 and PageSize 10.
        Pager pager=new Pager();
        pager.PageIndex=page;
        pager.PageSize = 10;
        param.Pager = pager;
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // Company rows arrive as ChainList objects with companyname filled in.
                List<ChainList> lists=result.getPersons("dt",ChainList.class);
                onLoad();
                if (lists != null && lists.size() > 0) {
                    for(int i=0;i<lists.size();i++){
                        lists.get(i).name=lists.get(i).companyname;//转成连锁一样的属性名
                    }
                    // Page 1 replaces the list and later pages append to it. An empty later page
                    // leaves the list as it is and ends the loading.
                    if (page==1){
                        mList.clear();
                    }
                    // setResult receives the row count here, -1 for an empty first page and -2 for
                    // an empty later page, so the XListView can tell these three cases apart.
                    xLv.setResult(lists.size());
                    xLv.stopLoadMore();
                    mList.addAll(lists);
                    toggleLinkUpdateAdapter.notifyDataSetChanged();
                } else {
                    if (page==1){
                        mList.clear();
                        toggleLinkUpdateAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();//没有更多数据了
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ToggleLinkUpdateActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(ToggleLinkUpdateActivity.this, ToggleLinkUpdateActivity.this.getString(R.string.server_error));
                }
                onLoad();
                // On failure only page 1 empties the list; a failed later page keeps what was
                // already loaded.
                if (page==1){
                    mList.clear();
                    toggleLinkUpdateAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                }
                xLv.stopLoadMore();//没有更多数据了
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent view shows which mode the tap came from, because both lists share this
        // listener and mList.
        if(parent==lv){
            ChainList bean=(ChainList)mList.get(position);
            // The stored password is decrypted here and encrypted again inside login before it is
            // sent.
            login(StringUtil.decrypt(KeepCarHelpApplication.getInstance().userBean.pass),bean);
        }else if(parent==xLv){
            // The first data row of the XListView arrives as position 1, so it maps to mList index
            // 0.
            ChainList bean=(ChainList)mList.get(position-1);

            loginCompany(KeepCarHelpApplication.getInstance().userBean.username, StringUtil.decrypt(KeepCarHelpApplication.getInstance().userBean.pass), bean);
        }

    }

    /**
     * GetShardsInFo
     */

    private void login(String pass, final ChainList chainlist) {
        // An empty stored password stops the switch with a toast, and no request is sent.
        if (StringUtil.isEmpty(pass)) {
            ToastUtil.showToast(getApplicationContext(), "密码不能为空");
            return;
        }
        showLoadDialog("正在切换连锁，请稍后！");

        // Checks the current username and password and returns the data center id for the user.
        Param param = new Param("GetShardsInFo");
        param.setParameter("code", KeepCarHelpApplication.getInstance().userBean.username);
        param.setParameter("pwd", StringUtil.encrypt(pass));
        new BaseUrlManage().addUserInformation(param, this);
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {

            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                try {
                    // The old main screen is closed first so that only the newly started one
                    // remains.
                    FinishSelectActivity.getInstance().finishActivity(MainUpdateFullActivity.activity);
                    // The data center id is the "id" field of the "key" data table, defaulted by
                    // StringUtil.ifNull.
                    String datecenterId = StringUtil.ifNull(result.getDataTableFieldValue("key", "id"));
                    // The chain id is parsed as a double and then truncated, e.g. "12.0" becomes
                    // 12 and is stored as "12".
                    int chainid1=(int)StringUtil.parseDouble(chainlist.id);
                    String chainname=chainlist.name;
                    String xpartscompanyid;
                    try{
                        // Numeric ids are rounded to an integer string, e.g. "34.6" gives "35"; if
                        // BigDecimal cannot parse the value, the raw value is kept.
                        xpartscompanyid=new BigDecimal(chainlist.xpartscompanyid).setScale(2, BigDecimal.ROUND_HALF_UP).intValue()+"";
                    }catch (Exception e){
                        xpartscompanyid=chainlist.xpartscompanyid;
                    }

                    // Only the chain id, chain name, parts company id and data center id change;
                    // the rest of the session stays as it was.
                    KeepCarHelpApplication.getInstance().userBean.xpartscompanyid =xpartscompanyid;
                    KeepCarHelpApplication.getInstance().userBean.chainid =""+chainid1;
                    KeepCarHelpApplication.getInstance().userBean.chainname =chainname;
                    KeepCarHelpApplication.getInstance().userBean.datecenterId =datecenterId;

                    SharepreferenceUtil sharepreferenceUtil = new SharepreferenceUtil(ToggleLinkUpdateActivity.this);
                    // Saving the updated bean under USER_KEY keeps the switched chain in stored
                    // preferences.
                    sharepreferenceUtil.saveData("USER_KEY", "USER_KEY", GsonUtil.converToJson(KeepCarHelpApplication.getInstance().userBean));


                    Intent intent=new Intent(ToggleLinkUpdateActivity.this,MainUpdateFullActivity.class);
                    startActivity(intent);
                    MobclickAgent.onProfileSignIn(KeepCarHelpApplication.getInstance().userBean.userid);
                    ToggleLinkUpdateActivity.this.finish();

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(ToggleLinkUpdateActivity.this, result.Message);
                } else {
                    ToastUtil.showToast(ToggleLinkUpdateActivity.this, ToggleLinkUpdateActivity.this.getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * 登录所选公司
     *
     * @param name
     * @param pass
     */
    private void loginCompany(final String name, final String pass, final ChainList chainList) {
        // Both the username and the decrypted password must be non-empty before the request goes
        // out.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(pass)) {
            ToastUtil.showToast(getApplicationContext(), "账号或密码不能为空");
            return;
        }
        nameStr = name;
        passStr = pass;
        showLoadDialog();
        // The login request carries the username, the encrypted password, the device id and the
        // chosen company's companyid.
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.LoginData(name, StringUtil.encrypt(pass), BaseApplication.getInstance().device_id,chainList.companyid)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                // Both ids at zero or below select the new-chain branch, e.g. userRentId "0" and
                // userChainId "0"; "5" and "0" take the normal path.
                if (result != null && MyDoubleUtil.parseDouble(result.getDataFieldValue("userRentId")) <= 0
                        && MyDoubleUtil.parseDouble(result.getDataFieldValue("userChainId")) <= 0) {//新开通连锁
                    // Only this branch closes the dialog here; on the normal path the dialog stays
                    // open until login2's callbacks.
                    dismissLoadDialog();
                    UserBean user = new UserBean();
                    user.id = Integer.valueOf(result.getDataFieldValue("userId"));
                    user.username = KeepCarHelpApplication.getInstance().userBean.username;
                    //保存用户信息;
                    preferencesUtils.saveValue(ToggleLinkUpdateActivity.this, "REGISTER_FILE_NAME", "USER_KEY", JSON.toJSON(user).toString());
                    Intent intent = new Intent(ToggleLinkUpdateActivity.this, MainNullRenChanActivity.class);
                    intent.putExtra("linkNums", KeepCarHelpApplication.getInstance().userBean.username);
                    intent.putExtra("companyid", chainList.companyid);
                    startActivity(intent);
                    return;
                }
                mUser = new UserBean();
                // When several service entries are returned, only the first is kept.
                ArrayList<ServiceManageBean> serviceManageBeans = (ArrayList) result.getPersons("Service", ServiceManageBean.class);
                if (serviceManageBeans != null && serviceManageBeans.size() > 0) {
                    mUser.serviceManageBean = serviceManageBeans.get(0);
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

                // Always "1"; login2 copies it into both isERP and iferp.
                isERPStr = "1";
                // Read from the "key" table as in login; login2 stores it as datecenterId, while
                // dateCenterId gets the userId field.
                datecenterIdStr = StringUtil.ifNull(result.getDataTableFieldValue("key", "id"));


                mUser.dateCenterId = userId;
                mUser.userXpartsId = userXpartsId;
                mUser.userRentId = userRentId;
                mUser.erpServiceUrl = erpServiceUrl;
                mUser.webServiceUrl = webServiceUrl;
                mUser.loginToken = loginToken;
                mUser.username = name;
                // The password is stored in encrypted form, matching how login2 and the chain
                // switch read it back with decrypt.
                mUser.pass = StringUtil.encrypt(pass);
                mUser.userChainId = userChainId;
                mUser.loginUrlStr = loginUrlStr;
                mUser.vendorxpartsid=vendorxpartsid;
                mUser.vendorrentid=vendorrentid;
                mUser.vendorchainid=vendorchainid;
                mUser.vendorname=vendorname;
                mUser.vendoriserp=vendoriserp;
                mUser.mobile = result.getDataFieldValue("mobile");


                // Only a non-empty webServiceUrl replaces the saved ERP server URL.
                if (!StringUtil.isEmpty(webServiceUrl)) {
                    Constant.saveErpServerUrl(ToggleLinkUpdateActivity.this, webServiceUrl);
                }

                // Passes the new rent and chain ids; the username and password login2 sends still
                // come from the application's current userBean.
                login2(mUser.userRentId,mUser.userChainId);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null) {
                    ToastUtil.showToast(getApplicationContext(), result.Message);
                }
            }
        });
    }



    /**
     * AccountAction.ZXBCheckLogin
     * 登录
     *
     */
    public void login2(String rentid,String chainid) {
        // The device serial goes with the current session's username and stored password and the
        // target rent and chain ids.
        okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getAccountActionZXBCheckLogin(((BaseApplication) getApplication()).userBean.username, ((BaseApplication) getApplication()).userBean.pass, Build.SERIAL,rentid,chainid)), new ResponseCallback() {


            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {

                dismissLoadDialog();
                // Any exception here, for example a null bean from getPerson, shows an error and
                // opens the main screen again. The dialog is already gone.
                try {
                    FinishSelectActivity.getInstance().finishActivity(MainUpdateFullActivity.activity);
                    // Every activity tracked by FinishSelectActivity is closed before the new
                    // session is installed, so no screen keeps working with the old user.
                    FinishSelectActivity.getInstance().finishAllActivity();
                    // The "table" field is parsed into a UserBean; its token, ids and names are
                    // merged into mUser on top of the loginCompany values.
                    UserBean bean = GsonUtil.getPerson(result.getDataFieldValue("table"), UserBean.class);
                    mUser.usertoken = bean.userToken;
                    mUser.userid = bean.userid;
                    mUser.chainid = bean.chainid;
                    mUser.rentid = bean.rentid;
                    mUser.name = bean.username;
                    mUser.xpartscompanyid = bean.xpartscompanyid;
                    mUser.chainname = bean.chainname;
                    mUser.rentname = bean.rentname;
                    mUser.series_type = bean.series_type;
                    mUser.datecenterId = datecenterIdStr;
                    mUser.isERP = isERPStr;
                    mUser.iferp = isERPStr;

                    ((BaseApplication) getApplication()).userBean = mUser;

                    ((BaseApplication) getApplication()).logined = true;

                    // Runs after userBean is replaced, so addUserInformation adds the new user's
                    // data to the GetUserTag request.
                    getUserAlias();

                    SharepreferenceUtil sharepreferenceUtil = new SharepreferenceUtil(ToggleLinkUpdateActivity.this);
                    // The full new session is saved under USER_KEY, replacing the previously
                    // stored user.
                    sharepreferenceUtil.saveData("USER_KEY", "USER_KEY", GsonUtil.converToJson(mUser));

                    Intent intent = new Intent(ToggleLinkUpdateActivity.this, MainUpdateFullActivity.class);
                    startActivity(intent);
                    MobclickAgent.onProfileSignIn(mUser.userid);
                    ToggleLinkUpdateActivity.this.finish();
                } catch (Exception e) {
                    ToastUtil.showToast(getApplicationContext(), ToggleLinkUpdateActivity.this.getString(R.string.server_error));
                    startActivity(new Intent(ToggleLinkUpdateActivity.this, MainUpdateFullActivity.class));
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                if (result != null && !StringUtil.isEmpty(result.Message)) {
                    ToastUtil.showToast(ToggleLinkUpdateActivity.this, result.Message);
                } else {
                    // When the server gives no message, a generic wrong-username-or-password toast
                    // is shown.
                    ToastUtil.showToast(ToggleLinkUpdateActivity.this, "用户名或密码错误");
                }
            }
        });
    }


    @Override
    public void getUserAlias() {
        // Fetches the user's push tag; it is used both as the JPush alias and as a cached value
        // for retries.
        Param param = new Param("GetUserTag");
        new BaseUrlManage().addUserInformation(param, this);
        okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
            }

            @Override
            public void onSuccess(ReturnValue result) {
                setAlias(result.getDataFieldValue("tag"));

                // The tag is cached so the alias callback can retry without another request.
                KeepCarHelpApplication.getInstance().put("GetUserTag", result.getDataFieldValue("tag"));
            }

            @Override
            public void onFailure(ReturnValue result) {
                // Storing null makes a later retry fetch the tag again through getUserAlias.
                KeepCarHelpApplication.getInstance().put("GetUserTag", null);
            }
        });
    }

    /**
     * 设置别名
     *
     * @param tagStr
     */
    @Override
    public void setAlias(String tagStr) {
        // 检查 tag 的有效性
        if (!StringUtil.isValidTagAndAlias(tagStr)) {
            // An invalid tag leaves the alias unchanged and no JPush call is made.
            return;
        }
        // 调用 JPush 接口来设置别名。
        JPushInterface.setAliasAndTags(getApplicationContext(), tagStr, null, mAliasCallback);
    }

    /**
     * Result handler for the JPush alias call: code 0 does nothing and other codes except 6002 are
     * ignored.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set alises) {
            switch (code) {
                case 0:
                    break;
                // For 6002 a new attempt is posted to the handler, using the cached tag if present
                // or else fetching it again, so each 6002 result starts another attempt.
                case 6002:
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
                    break;
            }
        }
    };
}
