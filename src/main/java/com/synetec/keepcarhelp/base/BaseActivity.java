/*
 * Shared base for the app's activities. onCreate gets the HTTP singletons, builds the language
 * presenter and URL builders, binds an optional title bar and back button, and adds the activity
 * to FinishSelectActivity. Subclasses then use setActivityTitle, the loading dialog pair,
 * requestToken and updateApp; one loading dialog is reused across calls and released in onDestroy.
 * onResume and onStop flip the application-wide isActive flag, and each flip fetches the push tag
 * through getUserAlias, which hands it to setAlias and the JPush callback. Page statistics go to
 * MobclickAgent between onResume and onPause.
 */
package com.synetec.keepcarhelp.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.login.LoginUrlManage;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ConnectivityUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.MoneyThreadHandler;
import com.synetec.keepcarhelp.util.PermissionManger;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.language.mvp.LanguagePresenter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Set;

import okhttp3.Call;

public class BaseActivity extends FragmentActivity {
  public OkHttpManage okHttpManage;
  public RequestManage requestManage;
  public LanguagePresenter languagePresenter;

  private TextView tv_title;
  private View rl_back;
  /**
   * Static, so every instance shares one Handler, bound to the looper of the thread that
   * initializes this class; the alias retry posts to it.
   */
  public static Handler handler = new Handler();
  /**
   * Non-null only after netWorkChange has registered it; onDestroy unregisters it.
   */
  protected BroadcastReceiver receiver;
  protected Dialog loadDialog;
  private WorkbenchUrlManage workbenchUrlManage;
  /**
   * Created only when updateApp finds a newer server version, then reused for later checks.
   */
  UpdateInfoService mUpdateInfoService;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    okHttpManage = OkHttpManage.getInstance();
    requestManage = RequestManage.getInstance();
    languagePresenter = new LanguagePresenter(this);
    // Looks up views in whatever content is set at this moment; if a subclass sets its layout
    // after calling super.onCreate, both lookups return null and title and back handling are
    // skipped.
    initView();
    urlManage = new LoginUrlManage(this);
    workbenchUrlManage = new WorkbenchUrlManage();
    // Only for a logged-in session, and only when the MoneyThreadHandler singleton reports that it
    // is not alive.
    if (BaseApplication.getInstance().logined) {
      MoneyThreadHandler moneyHandler = MoneyThreadHandler.getinstance(this);
      if (!moneyHandler.isAlive()) {
        moneyHandler.run();
      }
    }
    FinishSelectActivity.getInstance().addActivity(this);
  }

  private void initView() {
    tv_title = (TextView) findViewById(R.id.tv_title);
    rl_back = findViewById(R.id.rl_back);
    // The back view is optional; layouts without rl_back simply get no back handler.
    if (rl_back != null) {
      rl_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
    }
  }

  /**
   * Translates the text through the language presenter first; StringUtil.parseEmpty is applied
   * before setText, and nothing happens when the layout has no tv_title.
   */
  protected void setActivityTitle(String text) {
    text = languagePresenter.getTextLanguageMessage(text);
    if (tv_title != null) {
      tv_title.setText(StringUtil.parseEmpty(text));
    }
  }

  /**
   * The dialog is built once with the first message; later calls reuse it and change its text
   * through DialogUtil.setLoadingMsg. The isFinishing check keeps it from being shown on a window
   * that is going away.
   */
  public void showLoadDialog(String msg) {
    msg = languagePresenter.getTextLanguageMessage(msg);
    if (loadDialog == null) {
      loadDialog = DialogUtil.createLoadingDialog(BaseActivity.this, msg);
    }
    DialogUtil.setLoadingMsg(msg);
    if (loadDialog != null && !loadDialog.isShowing() && !isFinishing()) {
      loadDialog.show();
    }
  }

  /**
   * Same as the other overload, but always with the translated default waiting text.
   */
  public void showLoadDialog() {
    if (loadDialog == null) {
      loadDialog =
          DialogUtil.createLoadingDialog(BaseActivity.this,languagePresenter.getTextLanguageMessage("请稍候..."));
    }
    DialogUtil.setLoadingMsg(languagePresenter.getTextLanguageMessage("请稍候..."));
    if (loadDialog != null && !loadDialog.isShowing() && !isFinishing()) {
      loadDialog.show();
    }
  }

  /**
   * Skipped while finishing; onDestroy then dismisses the dialog without that check.
   */
  public void dismissLoadDialog() {
    if (loadDialog != null && loadDialog.isShowing() && !isFinishing()) {
      loadDialog.dismiss();
    }
  }

  protected LoginUrlManage urlManage;

  /**
   * 登录使用
   */
  protected void requestToken(final ResponseCallback getresult) {
    // When offline, shows a toast and, only the first time, registers a connectivity receiver that
    // calls requestToken again on every connectivity broadcast, so the login retries once the
    // network returns.
    if (!ConnectivityUtil.isOnline(BaseActivity.this)) {//网络未连接
      ToastUtil.showToast(BaseActivity.this, "网络不给力，请检查网络设置。");
      if (receiver == null) {
        netWorkChange(getresult);
      }
      return;
    }
    // With no stored UserBean no request is sent and getresult is never called.
    UserBean userBean = ((BaseApplication) getApplication()).userBean;
    if (userBean != null){
      Param param = urlManage.getToken(userBean.username, userBean.pass);
      OkHttpManage.getInstance().execLoginRequest(this, RequestManage.getInstance().postERPRequest(this,param,"GetUserToken",false),getresult);
    }
  }

  /**
   * Reflects over every field declared on Build and writes "name=value" lines; any exception, such
   * as a null field value, ends the loop and returns what was collected up to that point.
   */
  protected String getMobileInfo() {
    StringBuffer sb = new StringBuffer();
    try {
      Field[] fields = Build.class.getDeclaredFields();
      for (Field field : fields) {
        field.setAccessible(true);
        sb.append(field.getName() + "=" + field.get(null).toString());
        sb.append("\n");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

  /**
   * The receiver stays registered until onDestroy, so each later connectivity broadcast triggers
   * another requestToken with the same callback.
   */
  private void netWorkChange(final ResponseCallback getresult) {
    IntentFilter mFilter = new IntentFilter();
    mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        requestToken(getresult);
      }
    };
    registerReceiver(receiver, mFilter);
  }

  /**
   * Unregisters the receiver, removes update notices and dismisses the dialog before
   * super.onDestroy; nulling loadDialog makes a later showLoadDialog build a new one.
   */
  @Override
  protected void onDestroy() {
    if (receiver != null) {
      unregisterReceiver(receiver);
    }
    if(mUpdateInfoService!=null) mUpdateInfoService.removellNotice();
    if (loadDialog != null && loadDialog.isShowing()) {
      loadDialog.dismiss();
    }
    loadDialog = null;
    super.onDestroy();
  }
  /**
   * 跟新app
   *
   */
  protected void updateApp(final int ischeckVersion, final boolean isNeedLoading) {
    // isNeedLoading controls both the loading dialog and the toasts, so a background check stays
    // silent unless a newer version exists; ischeckVersion is only passed on to showUpdateDialog.
    if (isNeedLoading)
      showLoadDialog("正在检查版本");
    Param param = workbenchUrlManage.checkAppInfo(this);
    okHttpManage.execRequest(this, requestManage.postDataRequest(this, param),
        new ResponseCallback() {
          @Override
          public void onError(Call call, ReturnValue result) {
            dismissLoadDialog();
          }

          @Override
          public void onSuccess(ReturnValue result) {
            dismissLoadDialog();
            String appVersion = result.getDataFieldValue("appVersion");
            String appUpdateInfo = result.getDataFieldValue("appUpdateInfo");
            String appUrl = result.getDataFieldValue("appDownUrl");
            String appIsForced = result.getDataFieldValue("appIsForced");
            double netVersion = StringUtil.parseDouble(appVersion);
            double currentVersion = CommonUtil.getVersionCode(BaseActivity.this);
            // Versions are compared as doubles: server "12" against installed code 11 gives 12.0 >
            // 11.0 and shows the update dialog; "11" or lower only toasts, and only for a visible
            // check.
            if (netVersion <= currentVersion) {
              if (isNeedLoading) ToastUtil.showToast(BaseActivity.this, "当前已是最新版");
            } else {
              if (mUpdateInfoService == null) {
                mUpdateInfoService = new UpdateInfoService(BaseActivity.this,"keepcarhelp.apk",false);
              }
              // appIsForced is parsed as a double and truncated, so "1" becomes 1.
              mUpdateInfoService.showUpdateDialog(appUpdateInfo, appUrl, (int) StringUtil.parseDouble(appIsForced),appVersion,ischeckVersion);

            }

          }

          @Override
          public void onFailure(ReturnValue result) {
            dismissLoadDialog();
            // onError only closes the dialog; onFailure also shows the server's message on a
            // visible check.
            if (isNeedLoading) ToastUtil.showToast(BaseActivity.this, result.Message);
          }
        });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // getName supplies the page name, so each activity subclass is reported under its own class
    // name.
    MobclickAgent.onPageStart(getName()); //统计页面
    MobclickAgent.onResume(this);

    // isActive is false only before the first resume or after onStop saw the app leave the
    // foreground, so getUserAlias runs once per return to the foreground, not on every activity
    // switch.
    if(!KeepCarHelpApplication.getInstance().isActive){
      KeepCarHelpApplication.getInstance().isActive = true;
      getUserAlias();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getName()); //统计页面
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onStop() {
    super.onStop();

    // Runs when stopping this activity leaves the app in the background; clearing the flag lets
    // the next resume fetch the alias again.
    if(!CommonUtil.isAppOnForeground(this)){
      KeepCarHelpApplication.getInstance().isActive = false;
      getUserAlias();
    }

  }

  /**
   * getSimpleName carries no package prefix, so the name normally comes back unchanged; if it did
   * contain a dot, the substring would keep that dot.
   */
  protected String getName() {
    String name = this.getClass().getSimpleName();
    int start = name.lastIndexOf(".");
    if (start != -1) return name.substring(start);
    return name;
  }

  /**
   * 获取tag与alias(权限推送别名)
   */
  public void getUserAlias(){
    // User fields are added by BaseUrlManage only for a logged-in session; the returned "tag" goes
    // to setAlias, while errors and failures are ignored.
    Param param = new Param("GetUserTag");
    BaseUrlManage baseUrlManage = new BaseUrlManage();
    baseUrlManage.addUserInformation(param, BaseActivity.this);
    okHttpManage.execRequest(BaseActivity.this, requestManage.postRequest(this, param), new ResponseCallback() {
      @Override
      public void onSuccess(ReturnValue result) {
        String mTag = result.getDataFieldValue("tag");
        setAlias(mTag);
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
   * Values rejected by StringUtil.isValidTagAndAlias are dropped; the tags argument is passed as
   * null, so only the alias is set.
   */
  public void setAlias(String alias) {
    if (!StringUtil.isValidTagAndAlias(alias)) {
      return;
    }
    JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, mAliasCallback);
  }

  /**
   * Code 0 does nothing and codes other than 6002 are ignored. For 6002 a retry is posted to the
   * shared handler: it uses the value the application stores under "GetUserTag" when present,
   * otherwise it fetches the tag again.
   */
  private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
    @Override
    public void gotResult(int code, String alias, Set set) {
      switch (code) {
        case 0:

          break;
        case 6002:
          handler.post(new Runnable() {

            @Override
            public void run() {
              if (KeepCarHelpApplication.getInstance().get("GetUserTag")!=null) {
                setAlias(KeepCarHelpApplication.getInstance().get("GetUserTag").toString());
              } else {
                getUserAlias();
              }
            }
          });
          break;
        default:

      }
    }
  };

  @Override
  public void onRequestPermissionsResult(final int requestCode,
                                         final String[] permissions, final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Runs after super, passing the same arguments to the PermissionManger singleton for this
    // activity.
    PermissionManger.getInstance(this).onRequestPermissionsResult(
        requestCode, permissions, grantResults);
  }

}
