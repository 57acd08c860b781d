/*
 * Passes the outcome of one autofocus to a Handler 1.5 seconds later; the handler is cleared after
 * use, so setHandler must be called again before each autofocus request for its result to arrive.
 */
package com.synetec.keepcarhelp.common;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 自动对焦完成后，把结果（是否对上焦）发给设置的 Handler
 */
@SuppressWarnings("deprecation")
final class MyAutoFocusCallback implements Camera.AutoFocusCallback {

    private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

    private Handler autoFocusHandler;
    private int autoFocusMessage;

    void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.autoFocusHandler = autoFocusHandler;
        this.autoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);
            autoFocusHandler.sendMessageDelayed(message, AUTOFOCUS_INTERVAL_MS);
            // Clearing it makes one setHandler call yield at most one message.
            autoFocusHandler = null;
        }
    }
}
