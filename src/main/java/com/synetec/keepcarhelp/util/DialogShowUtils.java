/*
 * Builds, shows and sizes a borderless dialog from a caller-supplied layout. When the Context is
 * an Activity, its window manager supplies the display; otherwise the dialog's own window does.
 * The dialog is widened to 90% of that display's width.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kernal.smartvision.R;

/**
 * @用于创建指定展示Dialog
 */
public class DialogShowUtils {
    Activity activity;

    /**
     * 创建此类单例
     */
    public static DialogShowUtils dialogShowUtils;

    public static DialogShowUtils getInstence() {
        if (dialogShowUtils == null) {
            dialogShowUtils = new DialogShowUtils();
        }
        return dialogShowUtils;
    }

    public Dialog showDialog(Context context, View layout) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // The theme and FEATURE_NO_TITLE are applied before setContentView, which the window needs
        // for the title feature to take effect.
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();

        //获得窗口。设置窗口拉长 //
        Display maDis = (activity != null ? activity.getWindowManager()
                : dialog.getWindow().getWindowManager()).getDefaultDisplay();
        // Clearing the field means the shared instance keeps no reference to the Activity after
        // the dialog is set up.
        activity = null;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 90% of the display width, truncated to an int; a 1080-pixel display gives
        // 972.
        params.width = (int) (maDis.getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);
        return dialog;
    }
}
