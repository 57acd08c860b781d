package com.synetec.keepcarhelp.util;

/**
 * Stand-in for the cloud business-card recognition service (an outside OCR service that can't be
 * had here). It recognises nothing: every call gives "", which the callers show as a failed
 * recognition.
 */
public class CardRecognizeRestAPI {

	/** The recognised card as JSON text, or "" when nothing was recognised. */
	public static String cardRecognize(String imagePath) {
		return "";
	}
}
