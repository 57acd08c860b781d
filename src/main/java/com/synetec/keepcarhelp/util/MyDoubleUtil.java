/*
 * Converts strings to double, float or int and turns null, empty or unparseable input into zero,
 * so callers cannot tell "0" from bad text.
 */
package com.synetec.keepcarhelp.util;

public class MyDoubleUtil {

	public static double parseDouble(String num) {
		try {
			if (StringUtil.isEmpty(num))
				return 0;
			return Double.parseDouble(num);
		} catch (Exception e) {
			return 0.0;
		}

	}
	public static float parseFloat(String num) {
		try {
			if (StringUtil.isEmpty(num))
				return 0;
			return Float.parseFloat(num);
		} catch (Exception e) {

			return 0;
		}
	}
	public static int parseInt(String num) {
		try {
			if (StringUtil.isEmpty(num))
				return 0;

			// Integer.parseInt rejects decimals, so "2.5" yields 0 here.
			return Integer.parseInt(num);
		} catch (Exception e) {

			return 0;
		}
	}
}
