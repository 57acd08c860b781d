/*
 * Drives a RecordStrategy from touch: down calls ready then start and changes the label, and up or
 * cancel calls stop once and restores it.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.synetec.keepcarhelp.interface_result.RecordStrategy;

/** Hold to record: pressing readies and starts the recorder, releasing stops it. */
public class RecordButton extends Button {

	private RecordStrategy audioRecord;
	/**
	 * Set on down so stop runs once per press, and only after a start.
	 */
	private boolean recording;

	public RecordButton(Context context) {
		super(context);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAudioRecord(RecordStrategy audioRecord) {
		this.audioRecord = audioRecord;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a recorder it acts as a plain button.
		if (audioRecord != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					audioRecord.ready();
					audioRecord.start();
					recording = true;
					setText("松开结束");
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (recording) {
						recording = false;
						audioRecord.stop();
						setText("按住说话");
					}
					break;
				default:
					break;
			}
		}
		// Superclass still gets every event, so pressed state and click handling go on as usual.
		return super.onTouchEvent(event);
	}
}
