package com.synetec.keepcarhelp.util;

/** Creates the app's loggers. */
public class LogFactory {

	public static CommonLog createLog() {
		return new CommonLog("keepcarhelp");
	}
}
