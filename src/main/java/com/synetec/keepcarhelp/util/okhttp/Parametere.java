package com.synetec.keepcarhelp.util.okhttp;

/**
 * One request parameter, sent as {"Key":..., "Value":...}; for uploads Value holds a file path.
 */
public class Parametere {
	public String Key;
	public Object Value;

	public Parametere() {
	}

	public Parametere(String key, Object value) {
		Key = key;
		Value = value;
	}
}
