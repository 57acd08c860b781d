package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.phone_test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** How long ago a call was ("yyyy-MM-dd HH:mm:ss"): in whole days, and as a short label. */
public class TimeStampUtil {

	private static long agoMillis(String date) {
		try {
			return System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** Whole days since the date. */
	public static long compareDayTime(String date) {
		return agoMillis(date) / (24L * 60 * 60 * 1000);
	}

	/** "刚刚", "n分钟前", "n小时前" or "n天前". */
	public static String compareTime(String date) {
		long minutes = agoMillis(date) / (60 * 1000);
		if (minutes < 1) return "刚刚";
		if (minutes < 60) return minutes + "分钟前";
		if (minutes < 24 * 60) return minutes / 60 + "小时前";
		return minutes / (24 * 60) + "天前";
	}
}
