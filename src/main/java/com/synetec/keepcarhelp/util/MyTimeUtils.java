package com.synetec.keepcarhelp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates for the period filters and forms. Days are "yyyy-MM-dd" text, months "yyyy-MM", all in
 * the device's time zone; "today" is the device clock.
 */
public class MyTimeUtils {

	private static final String DAY = "yyyy-MM-dd";
	private static final String MONTH = "yyyy-MM";

	private static String format(Calendar c, String pattern) {
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	private static Calendar daysFromToday(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	/** The first day of the month that lies the given number of months from this one. */
	private static Calendar monthFirstDay(int months) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, months);
		return c;
	}

	private static String monthEndDay(int months) {
		Calendar c = monthFirstDay(months);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return format(c, DAY);
	}

	/** Today. */
	public static String getTime1() {
		return format(Calendar.getInstance(), DAY);
	}

	/** Now, "yyyy-MM-dd HH:mm". */
	public static String getTimeHM() {
		return format(Calendar.getInstance(), "yyyy-MM-dd HH:mm");
	}

	/** Now in milliseconds, as text (the request time token). */
	public static String getCurrentTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** Today as "MM月dd日", for "as of" labels. */
	public static String getTimeMouthOrDay() {
		return format(Calendar.getInstance(), "MM月dd日");
	}

	/** The day that lies the given number of days from today. */
	public static String getTimeChange(int days) {
		return format(daysFromToday(days), DAY);
	}

	public static String getOld1Datas() {
		return getTimeChange(-1);
	}

	public static String getOld2Datas() {
		return getTimeChange(-2);
	}

	public static String getBeforeYesterday() {
		return getTimeChange(-2);
	}

	public static String getOld7Dates() {
		return getTimeChange(-7);
	}

	public static String getOld30Dates() {
		return getTimeChange(-30);
	}

	public static String getOld90Dates() {
		return getTimeChange(-90);
	}

	/** The Monday of this week. */
	public static String getWeekFirstData() {
		Calendar c = Calendar.getInstance();
		int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		c.add(Calendar.DAY_OF_MONTH, -offset);
		return format(c, DAY);
	}

	/** The day of this week (Sunday first) with the given Calendar day-of-week number. */
	public static String getWeekFirstData(int dayOfWeek) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, dayOfWeek - c.get(Calendar.DAY_OF_WEEK));
		return format(c, DAY);
	}

	public static String getMonthFirstDay() {
		return format(monthFirstDay(0), DAY);
	}

	public static String getNowMonthFirstDay() {
		return format(monthFirstDay(0), DAY);
	}

	public static String getLastMonthFirstDay() {
		return format(monthFirstDay(-1), DAY);
	}

	public static String getLastMonthEndDay() {
		return monthEndDay(-1);
	}

	public static String getLastTwoMonthFirstDay() {
		return format(monthFirstDay(-2), DAY);
	}

	public static String getLastTwoMonthEndDay() {
		return monthEndDay(-2);
	}

	public static String getLastThreeMonthFirstDay() {
		return format(monthFirstDay(-3), DAY);
	}

	public static String getLastThreeMonthEndDay() {
		return monthEndDay(-3);
	}

	/** This month, "yyyy-MM". */
	public static String getNowMonth() {
		return format(monthFirstDay(0), MONTH);
	}

	/** Last month, "yyyy-MM". */
	public static String getLastMonth() {
		return format(monthFirstDay(-1), MONTH);
	}

	/** This year, "yyyy". */
	public static String getNowYear() {
		return format(Calendar.getInstance(), "yyyy");
	}

	/** The number of this month, e.g. "3". */
	public static String getNowMonthOnly() {
		return format(monthFirstDay(0), "M");
	}

	public static String getLastMonthOnly() {
		return format(monthFirstDay(-1), "M");
	}

	public static String getLastTwoMonthOnly() {
		return format(monthFirstDay(-2), "M");
	}

	public static String getLastThreeMonthOnly() {
		return format(monthFirstDay(-3), "M");
	}

	/** The month before the date's, "yyyy-MM". */
	public static String getOldMonth(Date date) {
		return addMonths(date, -1);
	}

	/** The month after the date's, "yyyy-MM". */
	public static String getNextMonth(Date date) {
		return addMonths(date, 1);
	}

	private static String addMonths(Date date, int months) {
		Calendar c = Calendar.getInstance();
		if (date != null) {
			c.setTime(date);
		}
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, months);
		return format(c, MONTH);
	}

	/** The number of days in the month (1-12) of the year. */
	public static int getDaysByYearMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month - 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** The English day-of-week name of a "yyyy-MM-dd" day in capitals, e.g. "MONDAY"; "" when unreadable. */
	public static String getWeekByDateStr(String day) {
		Date date = stringToDate(day, DAY);
		return date == null ? "" : new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date).toUpperCase(Locale.ENGLISH);
	}

	/** The Chinese day-of-week name of a "yyyy-MM-dd" day, e.g. "周一"; "" when unreadable. */
	public static String getWeek(String day) {
		Date date = stringToDate(day, DAY);
		if (date == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** The date in the text with the pattern, or null. */
	public static Date stringToDate(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String dateToString(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	/** The time in the text with the pattern in milliseconds, 0 when unreadable. */
	public static long stringToLong(String text, String pattern) {
		Date date = stringToDate(text, pattern);
		return date == null ? 0 : date.getTime();
	}

	/** A "yyyy-MM-dd HH:mm[:ss]" text re-written with the pattern; the text itself when unreadable. */
	public static String stringToString(String text, String pattern) {
		Date date = stringToDate(text, "yyyy-MM-dd HH:mm:ss");
		if (date == null) {
			date = stringToDate(text, "yyyy-MM-dd HH:mm");
		}
		return date == null ? text : dateToString(date, pattern);
	}

	/** Whether two "yyyy-MM-dd" texts name the same day. */
	public static boolean isSameDate(String a, String b) {
		Date da = stringToDate(a, DAY);
		Date db = stringToDate(b, DAY);
		return da != null && db != null && da.getTime() == db.getTime();
	}

	/** Whether the start day ("yyyy-MM-dd") lies after the end day. */
	public static boolean compare_date(String start, String end) {
		Date ds = stringToDate(start, DAY);
		Date de = stringToDate(end, DAY);
		return ds != null && de != null && ds.after(de);
	}

	/** Whole days from start to end, both read with the pattern; 0 when unreadable. */
	public static long dateDiff(String start, String end, String pattern) {
		Date ds = stringToDate(start, pattern);
		Date de = stringToDate(end, pattern);
		if (ds == null || de == null) {
			return 0;
		}
		TimeZone tz = TimeZone.getDefault();
		long diff = (de.getTime() + tz.getOffset(de.getTime())) - (ds.getTime() + tz.getOffset(ds.getTime()));
		return diff / (24L * 60 * 60 * 1000);
	}

	/** The time from begin to end as "X天X小时X分钟", leaving out leading zero parts. */
	public static String getDatePoor(Date end, Date begin) {
		long minutes = (end.getTime() - begin.getTime()) / (60 * 1000);
		long days = minutes / (24 * 60);
		long hours = minutes % (24 * 60) / 60;
		minutes = minutes % 60;
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			sb.append(days).append("天");
		}
		if (days > 0 || hours > 0) {
			sb.append(hours).append("小时");
		}
		sb.append(minutes).append("分钟");
		return sb.toString();
	}
}
