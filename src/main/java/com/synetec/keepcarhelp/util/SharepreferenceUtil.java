package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes preferences: by file and key (saveData/getData), or by key in the app's
 * default file (putString/getString). Missing strings read as "".
 */
public class SharepreferenceUtil {

	private static final String DEFAULT_FILE = "keepcarhelp";

	private final Context context;

	public SharepreferenceUtil(Context context) {
		this.context = context;
	}

	private SharedPreferences file(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void saveData(String fileName, String key, String value) {
		file(fileName).edit().putString(key, value).commit();
	}

	public void saveData(String fileName, String key, boolean value) {
		file(fileName).edit().putBoolean(key, value).commit();
	}

	public String getData(String fileName, String key) {
		return file(fileName).getString(key, "");
	}

	/** The flag, true when it was never saved (e.g. the first start). */
	public boolean getBooleanData(String fileName, String key) {
		return file(fileName).getBoolean(key, true);
	}

	public void putString(String key, String value) {
		saveData(DEFAULT_FILE, key, value);
	}

	public String getString(String key) {
		return getData(DEFAULT_FILE, key);
	}

	public void remove(String key) {
		file(DEFAULT_FILE).edit().remove(key).commit();
	}
}
