/*
 * Checks whether a string is an 11-digit number starting with 1. Empty or null input gives false,
 * "13812345678" passes and "12812345678" fails.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.phone_test;

import android.text.TextUtils;

public class MobileUtil {
	
	/**
	 * 判断该号码是否是手机号码
	 */
	public static boolean isMobileNO(String number) {
		if (TextUtils.isEmpty(number)) {
			return false;
		}

		//只支持11位数的手机号
		String pattern = "^1[3,5-9]\\d{9}$";

		return number.matches(pattern);
	}

}
