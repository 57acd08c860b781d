/*
 * One shared instance holds the button's popup, the screen's content view, the callback and a
 * lazily made speech recognizer. initPupopView must run first; onResume then shows the button,
 * pressing it starts recognition in Chinese free-form mode and releasing it stops listening, after
 * which the listener hands the best match or a failure to the callback. onPause hides the button
 * and cancels listening; onDestroy also releases the recognizer and drops the screen's references.
 */
package com.synetec.keepcarhelp.util.voiceutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Voice search: a "hold to talk" button floats at the bottom of a screen while it is shown; the
 * words heard (device speech recognition) are handed to the screen with the cursor at their end.
 */
public class KeyboardVoiceUtil {

	/** What the screen does with the words heard, or when nothing was heard. */
	public interface VoiceSucessOrFailue {
		void sucess(String result, int cursor);

		void failue();
	}

	private static final KeyboardVoiceUtil INSTANCE = new KeyboardVoiceUtil();

	private PopupWindow popupWindow;
	private View parent;
	private SpeechRecognizer recognizer;
	private VoiceSucessOrFailue result;

	public static KeyboardVoiceUtil getInstence() {
		return INSTANCE;
	}

	/** Prepares the voice button for the screen whose content is parent. */
	public void initPupopView(final Activity activity, View parent, VoiceSucessOrFailue result) {
		this.parent = parent;
		this.result = result;
		Button button = new Button(activity);
		button.setText("按住说话");
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startListening(activity);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					if (recognizer != null) {
						recognizer.stopListening();
					}
				}
				// Returning false leaves the event to the button too, so its pressed look still
				// follows the finger.
				return false;
			}
		});
		popupWindow = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void startListening(Activity activity) {
		// Without a recognition service the callback hears a failure at once and nothing starts.
		if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
			if (result != null) {
				result.failue();
			}
			return;
		}
		// The recognizer is made once, with the activity of the first press, and reused until
		// onDestroy.
		if (recognizer == null) {
			recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
			recognizer.setRecognitionListener(new Listener());
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
		recognizer.startListening(intent);
	}

	/** Shows the button once the screen is up. */
	public void onResume(Activity activity) {
		if (popupWindow == null || parent == null) {
			return;
		}
		// showAtLocation needs the parent attached to a window; posting waits for layout, and the
		// check skips showing if there is still no token or the button is already up.
		parent.post(new Runnable() {
			@Override
			public void run() {
				if (popupWindow != null && parent != null && parent.getWindowToken() != null && !popupWindow.isShowing()) {
					popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
	}

	public void onPause() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (recognizer != null) {
			recognizer.cancel();
		}
	}

	public void onDestroy() {
		// onPause runs first so the button is hidden and listening cancelled before the recognizer
		// is destroyed.
		onPause();
		if (recognizer != null) {
			recognizer.destroy();
			recognizer = null;
		}
		// Clearing these keeps the shared instance from holding the finished screen's views and
		// callback.
		popupWindow = null;
		parent = null;
		result = null;
	}

	private class Listener implements RecognitionListener {
		@Override
		public void onResults(Bundle results) {
			ArrayList<String> words = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (result == null) {
				return;
			}
			if (words == null || words.isEmpty()) {
				result.failue();
			} else {
				// Only the first candidate is used, and the cursor is its length so it lands after
				// the last character: "你好" gives cursor 2.
				result.sucess(words.get(0), words.get(0).length());
			}
		}

		@Override
		public void onError(int error) {
			if (result != null) {
				result.failue();
			}
		}

		@Override
		public void onReadyForSpeech(Bundle params) {
		}

		@Override
		public void onBeginningOfSpeech() {
		}

		@Override
		public void onRmsChanged(float rmsdB) {
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
		}
	}
}
