/*
 * Builds a two-button alert and forwards each button click to the caller's listener.
 */
package com.synetec.keepcarhelp.basis_modle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks a yes/no question: the define button (labelled by the caller) calls onDefine, "取消"
 * calls onCancel.
 */
public class AlertSelDialog extends AlertDialog {

    public interface OnSelectedListener {
        void onDefine();

        void onCancel();
    }

    public AlertSelDialog(Context context, String message, String defineText, final OnSelectedListener listener) {
        super(context);
        setMessage(message);
        // Both are the AlertDialog's standard positive and negative buttons, so the dialog closes
        // after either click. The listener is captured by both handlers, and a null listener would
        // throw on the first click.
        setButton(BUTTON_POSITIVE, defineText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDefine();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
    }
}
