/*
 * Application subclass that sets up process-wide services when the app starts: push, speech,
 * analytics and statistics SDKs. It then restores the saved user from preferences to decide
 * whether the session counts as logged in, and installs a fresh StrictMode VM policy. The logined,
 * userBean and isPad fields it sets are inherited from BaseApplication.
 */
package com.synetec.keepcarhelp;

import android.content.Context;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.iflytek.cloud.SpeechUtility;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

public class KeepCarHelpApplication extends BaseApplication {


	@Override
	public void onCreate() {
		super.onCreate();

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);			// 初始化 JPush

		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.enableEncrypt(true);

		StatService.start(this);

		// The user is kept as JSON in the preferences file USER_KEY, under the key USER_KEY.
		// GsonUtil turns it back into a UserBean.
		userBean = GsonUtil.getPerson(PreferencesUtils.getData(KeepCarHelpApplication.this, Constant.USER_KEY,Constant.USER_KEY), UserBean.class);
		// A stored user counts as logged in only if its usertoken is non-empty.
		if (null!=userBean&&!StringUtil.isEmpty(userBean.usertoken)) {

			logined = true;

		}
		//体验账号是否过期
		if(null!=userBean&&!StringUtil.isEmpty(userBean.experiencePhone)&& System.currentTimeMillis()>=userBean.experienceEndTime){
			// A trial account whose experienceEndTime in epoch milliseconds has passed is logged
			// out. This check runs after the token check, so it overrides a valid token.
			logined = false;
		}

		isPad = CommonUtil.isPad(this);
		isPad = false;
		//允许访问相机
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}


	@Override
	public void startToLoginActivity(Context ctx) {

	}

	@Override
	public String getAppName() {
		return null;
	}
}
