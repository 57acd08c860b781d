/*
 * Adds the logged-in user's identity fields, a fixed from_app value and the saved language_type
 * preference to a request Param; when the application is not logged in, the Param is left
 * unchanged.
 */
package com.synetec.keepcarhelp.base;

import android.content.Context;

import com.synetec.keepcarhelp.common.SharedPreferencesHelper;
import com.synetec.keepcarhelp.util.okhttp.Param;

/**网络请求url的管理类
 */
public class BaseUrlManage {

	public  BaseUrlManage(){}
	/**
	 * 添加用户信息参数
	 */
	public void addUserInformation(Param param,Context ctx){
		// The application context must be a BaseApplication, or this cast throws
		// ClassCastException.
		BaseApplication app= (BaseApplication) ctx.getApplicationContext();
		SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(ctx);
		if (app.logined) {
			param.setParameter("rentid", app.userBean.rentid);
			param.setParameter("chainid", app.userBean.chainid);
			param.setParameter("IfErp", app.userBean.iferp);
			param.setParameter("usertoken", app.userBean.usertoken);
			param.setParameter("userid", app.userBean.userid);
			param.setParameter("from_app", "zxb_wanzheng");
			param.setParameter("LanguageID", sharedPreferencesHelper
					.getString("language_type"));

		}
	}
}
