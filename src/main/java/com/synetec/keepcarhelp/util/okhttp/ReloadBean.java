package com.synetec.keepcarhelp.util.okhttp;

/**
 * Whether a request has already been retried once.
 */
public class ReloadBean {
	public boolean isReload = false;
}
