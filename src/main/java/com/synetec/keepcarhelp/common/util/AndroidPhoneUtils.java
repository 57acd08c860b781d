/*
 * Reads the device id from TelephonyManager, turning a missing service, a null id or any
 * exception, such as one for a missing permission, into an empty string.
 */
package com.synetec.keepcarhelp.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public class AndroidPhoneUtils {

    /**
     * 设备号（IMEI）；没有权限或取不到时为空串
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
