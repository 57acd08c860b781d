/*
 * Holds one shared text-to-speech engine: instantiation creates it once, startSpeaking speaks a
 * notice's alert text or holds it until the engine reports it is ready, and onDestroy shuts the
 * engine down and clears that state.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.synetec.keepcarhelp.modle.SpeechBroadcastModle;

import java.util.Locale;

/** Reads pushed notices (new orders, settlements) aloud through the device's text-to-speech. */
public class SpeechBroadcastUtils {

	private static final SpeechBroadcastUtils INSTANCE = new SpeechBroadcastUtils();

	private TextToSpeech tts;
	private boolean ready;
	/**
	 * Only the latest alert that arrives before the engine is ready is kept; each new one
	 * overwrites the one before.
	 */
	private String pending;

	public static SpeechBroadcastUtils getInstence() {
		return INSTANCE;
	}

	/** Starts the speech engine once. */
	public void instantiation(Context context) {
		if (tts != null) {
			return;
		}
		// The application context is used so that the engine does not hold on to the screen that
		// started it.
		tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// If init fails, ready stays false, so later alerts only replace pending.
				ready = status == TextToSpeech.SUCCESS;
				if (ready) {
					tts.setLanguage(Locale.CHINESE);
					if (pending != null) {
						speak(pending);
						pending = null;
					}
				}
			}
		});
	}

	/** Speaks the notice's text, or as soon as the engine is ready. */
	public void startSpeaking(SpeechBroadcastModle modle) {
		if (modle == null || StringUtil.isEmpty(modle.alert)) {
			return;
		}
		if (ready) {
			speak(modle.alert);
		} else {
			pending = modle.alert;
		}
	}

	private void speak(String text) {
		// QUEUE_ADD plays this text after anything already speaking; the current time serves as
		// the utterance id.
		tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
	}

	public void onDestroy() {
		if (tts != null) {
			tts.shutdown();
			tts = null;
		}
		ready = false;
		pending = null;
	}
}
