/*
 * Builds a new map of the logged-in user's ids and names, read from the application's user bean,
 * to send as event attributes.
 */
package com.synetec.keepcarhelp.util;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.modle.UserBean;

import java.util.HashMap;
import java.util.Map;

/** The attributes sent with each statistics event: who did it (user, shop, chain), when logged in. */
public class UmengparameterUtils {

	public static Map<String, String> setParameter() {
		Map<String, String> map = new HashMap<String, String>();
		BaseApplication app = BaseApplication.getInstance();
		// A missing application or user gives an empty map.
		UserBean user = app == null ? null : app.userBean;
		if (user != null) {
			// parseEmpty turns unset fields into "", so the map never holds null values.
			map.put("userid", StringUtil.parseEmpty(user.userid));
			map.put("username", StringUtil.parseEmpty(user.username));
			map.put("rentid", StringUtil.parseEmpty(user.rentid));
			map.put("rentname", StringUtil.parseEmpty(user.rentname));
			map.put("chainid", StringUtil.parseEmpty(user.chainid));
			map.put("chainname", StringUtil.parseEmpty(user.chainname));
		}
		return map;
	}
}
