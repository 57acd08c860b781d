package com.synetec.keepcarhelp.common;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps settings (language, printers, search history) as strings in one preferences file; missing keys read as "". */
public class SharedPreferencesHelper {

	private final SharedPreferences sp;

	public SharedPreferencesHelper(Context context) {
		sp = context.getSharedPreferences("keepcarhelp_settings", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
