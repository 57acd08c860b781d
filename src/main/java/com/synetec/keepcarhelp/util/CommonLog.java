package com.synetec.keepcarhelp.util;

import android.util.Log;

/** A logger with one tag. */
public class CommonLog {

	private final String tag;

	public CommonLog(String tag) {
		this.tag = tag;
	}

	public void e(Object msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
