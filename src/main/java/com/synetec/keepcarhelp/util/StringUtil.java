package com.synetec.keepcarhelp.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers shared by every screen: emptiness and equality checks that accept null, number
 * parsing that gives 0 for what can't be parsed, number and date formatting, and the encodings
 * that the login and the request signature use.
 */
public class StringUtil {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** True for null and for text that is empty once trimmed. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** True for null and for an object whose text is empty once trimmed. */
	public static boolean isEmpty(Object o) {
		return o == null || isEmpty(o.toString());
	}

	/** Equality that accepts null on either side. */
	public static boolean isSame(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** True when both are given and a holds b. */
	public static boolean isContain(String a, String b) {
		return a != null && b != null && a.contains(b);
	}

	/** The text, or "" for null. */
	public static String parseEmpty(String s) {
		return s == null ? "" : s;
	}

	/** The text, or "0" when it is empty. */
	public static String paseEmptyToZero(String s) {
		return isEmpty(s) ? "0" : s;
	}

	/** A price rounded to two places without trailing zeros, "0" when empty. */
	public static String parseEmptyPrice(String s) {
		return isEmpty(s) ? "0" : exactValue(s);
	}

	/** The text of the object, or "" for null. */
	public static String ifNull(Object o) {
		return o == null ? "" : o.toString();
	}

	/** The text of the map's value under the key, or "" when there is none. */
	public static String getMapValue(Map map, String key) {
		if (map == null) {
			return "";
		}
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	public static double parseDouble(String s) {
		try {
			return isEmpty(s) ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static float parseFloat(String s) {
		return (float) parseDouble(s);
	}

	public static int parseInt(String s) {
		return parseInt(s, 0);
	}

	/** The whole number in the text (a decimal part is dropped), or the default. */
	public static int parseInt(String s, int defaultValue) {
		if (isEmpty(s)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			try {
				return (int) Double.parseDouble(s.trim());
			} catch (NumberFormatException e2) {
				return defaultValue;
			}
		}
	}

	/** Drops trailing zeros of a decimal and then a trailing dot: "10.500" gives "10.5", "3.00" gives "3". */
	public static String subZeroAndDot(String s) {
		return s == null ? "" : DoubleUtil.subZeroAndDot(s);
	}

	/** Rounded half-up to two places, trailing zeros dropped; "" for empty text. */
	public static String exactValue(String s) {
		return DoubleUtil.exactValue(s);
	}

	/** The number rounded half-up to two places, 0 for what can't be parsed. */
	public static double exactDoubleValue(String s) {
		return DoubleUtil.exactDoubleValue(s);
	}

	/** The whole part of a number as text: "12.0" gives "12"; "" for empty text. */
	public static String exactIntValue(String s) {
		if (isEmpty(s)) {
			return "";
		}
		try {
			return new BigDecimal(s.trim()).toBigInteger().toString();
		} catch (NumberFormatException e) {
			return s;
		}
	}

	/** The number with two decimals, e.g. 1.5 gives "1.50". */
	public static String getTwoDecimal(double d) {
		return new DecimalFormat("0.00").format(d);
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean IsValidMobileNo(String s) {
		return s != null && Pattern.matches("^1\\d{10}$", s.trim());
	}

	/** Whether the length of the text lies between min and max, both included. */
	public static boolean isLegnth(String s, int min, int max) {
		return s != null && s.length() >= min && s.length() <= max;
	}

	/** The text without special characters (punctuation and symbols); letters, digits, Chinese and spaces stay. */
	public static String stringFilter(String s) {
		if (s == null) {
			return "";
		}
		return s.replaceAll("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘’；：”“。，、？《》·]", "");
	}

	/** A push tag or alias: letters, digits, Chinese, and _!@#$&*+=.| only. */
	public static boolean isValidTagAndAlias(String s) {
		return s != null && Pattern.matches("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$", s);
	}

	/** The items joined with commas. */
	public static String listToString(List<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String s : list) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(s);
			}
		}
		return sb.toString();
	}

	/** The items joined with commas. */
	public static String arrayChangeToString(List<String> list) {
		return listToString(list);
	}

	/** At most the last two characters of a name, for a round name badge. */
	public static String getString2length(String s) {
		if (s == null) {
			return "";
		}
		return s.length() > 2 ? s.substring(s.length() - 2) : s;
	}

	/** The text reversed. */
	public static String flashbackString(String s) {
		return s == null ? "" : new StringBuilder(s).reverse().toString();
	}

	/** Encodes text for the server (passwords, the request signature): Base64 of the UTF-8 bytes. */
	public static String encrypt(String s) {
		if (s == null) {
			return "";
		}
		try {
			return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/** Undoes encrypt. */
	public static String decrypt(String s) {
		if (isEmpty(s)) {
			return "";
		}
		try {
			return new String(Base64.decode(s, Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Encodes an id as the hexadecimal digits of its UTF-8 bytes; "" for empty text. */
	public static String encrypt16(String s) {
		if (isEmpty(s)) {
			return "";
		}
		try {
			return toHex(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/** The MD5 digest of the UTF-8 text, in lower-case hexadecimal. */
	public static String encryptMD5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return toHex(md.digest(parseEmpty(s).getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			return "";
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** "yyyy-MM-dd HH:mm:ss" text of the date. */
	public static String formatDateTime(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATE_TIME).format(date);
	}

	/** The date in "yyyy-MM-dd HH:mm:ss" text, or null. */
	public static Date parseDateTime(String s) {
		return parse(s, DATE_TIME);
	}

	/** The date in server text ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), or null. */
	public static Date parseDate2(String s) {
		if (isEmpty(s)) {
			return null;
		}
		s = s.replace('T', ' ');
		for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
			Date date = parse(s, pattern);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	/** "yyyy-MM-dd HH:mm". */
	public static String formatDate(Date date) {
		return format(date, "yyyy-MM-dd HH:mm");
	}

	/** "MM-dd HH:mm", for the latest message of a list. */
	public static String formatDate2(Date date) {
		return format(date, "MM-dd HH:mm");
	}

	/** "yyyy-MM-dd". */
	public static String formatDate3(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	private static String format(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	private static Date parse(String s, String pattern) {
		if (isEmpty(s)) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(s.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
