package com.synetec.keepcarhelp.util.okhttp;

/**
 * One item of a server reply: a key and its value (a table, an object or a plain value).
 */
public class ReturnItem {
	public String Key;
	public Object Value;
}
