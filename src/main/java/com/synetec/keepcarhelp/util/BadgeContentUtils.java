package com.synetec.keepcarhelp.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the unread message count on the launcher icon, through the badge broadcast that
 * launchers listen for.
 */
public class BadgeContentUtils {

    /**
     * count is the server's text; anything that is not a number above zero clears the badge.
     */
    public static void setBadgeCount(Context context, String count) {
        if (context == null) {
            return;
        }
        int n = (int) MyDoubleUtil.parseDouble(count);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(n, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }
}
