/*
 * Runs Android runtime permission requests for an Activity and reports the outcome through
 * callbacks held in static fields. requestPermission checks which permissions are missing, asks
 * the system only for those, and parks a PermissionResultListener. The hosting Activity must
 * forward its result to onRequestPermissionsResult, which hands it to that listener once.
 * checkPermission adds a caller-facing HasPermissionListener on top and, on refusal, shows a
 * dialog whose text comes from getContentTip and which offers the app's settings page. Because the
 * listener and dialog are static, only one request can be pending at a time, and starting a second
 * replaces the first listener.
 */
package com.synetec.keepcarhelp.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.synetec.keepcarhelp.interface_result.DialogUtilsClickInterface;
import com.synetec.keepcarhelp_full.MainUpdateFullActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionManger {
    /**
     * Holds the last refusal dialog built in checkPermission; its sucess callback clears it, and
     * the next refusal dialog overwrites it.
     */
    static Dialog dialog;
    /**
     * Sent with every request; onRequestPermissionsResult does nothing for results that carry any
     * other code.
     */
    public static final int REQUEST_CODE_PERMISSION = 6;

    /**
     * Listener for the single pending request, set by requestPermission and cleared either when no
     * request is needed or as soon as a matching result arrives.
     */
    private static PermissionResultListener mPermissionResultListener;
    private static PermissionManger permissionManger;

    /**
     * Returns one shared instance, creating it on the first call; all state and behaviour are
     * static, so the instance carries none of its own.
     */
    public static PermissionManger getInstance(Activity activity) {
        if (permissionManger == null) {
            permissionManger = new PermissionManger();
            return permissionManger;
        }
        return permissionManger;
    }

    /**
     * 动态请求权限，权限结果在 {@link PermissionResultListener} 回调中
     *
     * @param mActivity          要请求权限的Activity
     * @param permissions        要请求的权限数组
     * @param permissionListener 权限申请结果的回调
     * @return 是否发起了权限申请，false 表示权限都已授予
     */
    public static boolean requestPermission(final Activity mActivity, final String[] permissions, PermissionResultListener permissionListener) {
        // The listener is stored here and released again when no request is needed.
        mPermissionResultListener = permissionListener;
        // 1、检测权限
        boolean allGranted = checkPermissions(mActivity, permissions);

        // Below API 23 checkPermissions reports everything as granted, so on those versions no
        // request is made and false is returned.
        if (allGranted) {
            // 所有要请求的权限都已经同意，不需要请求
            mPermissionResultListener = null;
            return false;
        }

        // 2、获取被拒绝的权限
        List<String> deniedPermissions = getDeniedPermissions(mActivity, permissions);

        // 3、请求权限
        ActivityCompat.requestPermissions(mActivity, deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_CODE_PERMISSION);
        // True means the outcome arrives later through onRequestPermissionsResult. Only the
        // missing subset was asked for: asking for CAMERA and CALL_PHONE with CAMERA already
        // granted sends just CALL_PHONE.
        return true;
    }

    /**
     * 获取指定的权限数组中已经被拒绝的权限，用来二次说明权限的用途
     *
     * @param mActivity   当前 Activity
     * @param permissions 权限数组
     * @return 被拒绝的权限数组
     */
    private static List<String> getDeniedPermissions(Activity mActivity, String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is collected when it is not granted or when the system says a rationale
            // should be shown; the list keeps input order and can be empty.
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 检测权限是否都已授予
     */
    private static boolean checkPermissions(Activity mActivity, String[] permissions) {
        // Below API 23 permissions are granted at install time, so everything counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Stops at the first permission that is not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The listener is kept until the result arrives, so the caller is notified of the grant.
     * After a granted request it gets permissionType; when no request was needed it gets an empty
     * string.
     */
    public static void checkPermission(final Activity mActivity, final String permissionType, String[] permissions, final HasPermissionListener hasPermissionListener) {
        // Only the no-request path below reads through this weak reference; the anonymous listener
        // keeps its own strong reference to hasPermissionListener.
        final WeakReference<HasPermissionListener> weakReference = new WeakReference<>(hasPermissionListener);
        boolean needRequestPermission = requestPermission(mActivity, permissions, new PermissionManger.PermissionResultListener() {

            @Override
            public void permissionSuccess(String[] permissions) {
                // 都同意了该权限，通知调用方
                if (hasPermissionListener != null) {
                    // Receives the permissionType given to checkPermission, not the array of
                    // granted permissions.
                    hasPermissionListener.onHasPermission(permissionType);
                }
            }

            @Override
            public void permissionFail(String[] permissions) {
                //该权限为必选，若拒绝了，将打开设置让用户开启权限，主页除外
                String contentTip = getContentTip(permissions);
                // In MainUpdateFullActivity a refusal shows nothing, and in every activity a
                // refusal never reaches HasPermissionListener.
                if (!(mActivity instanceof MainUpdateFullActivity)) {
                    // The tip names every permission in the result, which are the ones requested
                    // in this call, including any granted just now alongside the refusal.
                    dialog = DialogUtil.getConfirmDialogCancleOnClick(mActivity, contentTip, "取消", "立即前往", new DialogUtilsClickInterface() {
                        @Override
                        public void sucess() {
                            // Dismisses only while the activity is not finishing; the static field
                            // is cleared either way so the dialog is not kept.
                            if (dialog != null && dialog.isShowing() && !mActivity.isFinishing()) {
                                dialog.dismiss();
                            }
                            dialog = null;
                        }

                        @Override
                        public void cancle() {
                            // The cancle callback opens this app's settings screen.
                            startAppSettings(mActivity);
                        }
                    }, false);
                }
            }
        });
        //不需要申请，直接通知调用方
        if (!needRequestPermission) {
            // Runs synchronously before checkPermission returns, whereas the granted-after-request
            // path fires later from onRequestPermissionsResult.
            if (weakReference.get() != null) {
                weakReference.get().onHasPermission("");
            }
        }
    }

    private static String getContentTip(String[] permissions) {
        String contentTip = "";
        // A single permission maps to a full sentence; a permission outside the eight listed cases
        // leaves the tip empty.
        if (permissions.length == 1) {
            switch (permissions[0]) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    contentTip = "您已禁止了定位权限，无法获取当前位置，请先前往开启权限！";
                    break;
                case Manifest.permission.CALL_PHONE:
                    contentTip = "您已禁止了电话权限，无法拨打电话，请先前往开启权限！";
                    break;
                case Manifest.permission.CAMERA:
                    contentTip = "您已禁止了相机权限，无法打开相机，请先前往开启权限！";
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    contentTip = "您已禁止了读写权限，请前往开启权限！";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    contentTip = "您已禁止了录音权限，请前往开启权限！";
                    break;
                case Manifest.permission.READ_CONTACTS:
                    contentTip = "您已禁止了读取用户联系人权限，请前往开启权限！";
                    break;
                case Manifest.permission.SEND_SMS:
                    contentTip = "您已禁止了发送短信权限，请前往开启权限！";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    contentTip = "您已禁止了允许读取手机状态的权限，请前往开启权限！";
                    break;
            }
        } else {
            // Several permissions build one sentence: CAMERA then CALL_PHONE gives
            // 您已禁止了相机权限、电话权限，请前往开启权限！, and unrecognised entries are skipped. An empty array also
            // lands here.
            StringBuilder permissionStr = new StringBuilder("您已禁止了");
            for (String permision : permissions) {
                if (permision.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permissionStr.append("定位权限、");
                } else if (permision.equals(Manifest.permission.CALL_PHONE)) {
                    permissionStr.append("电话权限、");
                } else if (permision.equals(Manifest.permission.CAMERA)) {
                    permissionStr.append("相机权限、");
                } else if (permision.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionStr.append("读写权限、");
                } else if (permision.equals(Manifest.permission.RECORD_AUDIO)) {
                    permissionStr.append("录音权限、");
                } else if (permision.equals(Manifest.permission.READ_CONTACTS)) {
                    permissionStr.append("读取用户联系人权限、");
                } else if (permision.equals(Manifest.permission.SEND_SMS)) {
                    permissionStr.append("发送短信权限、");
                } else if (permision.equals(Manifest.permission.READ_PHONE_STATE)) {
                    permissionStr.append("手机状态权限、");
                }
            }
            // Drops the separator after the last name; if no name was appended, the text still
            // ends with the prefix, so nothing is removed.
            if (permissionStr.charAt(permissionStr.length() - 1) == '、') {
                permissionStr.deleteCharAt(permissionStr.length() - 1);
            }
            permissionStr.append("，请前往开启权限！");

            contentTip = permissionStr.toString();
        }
        return contentTip;

    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_CODE_PERMISSION) {
            Log.e("mPermissionResultListener=", ""+mPermissionResultListener);
            // The listener is taken and cleared before any other check, so it runs at most once
            // and is dropped even when grantResults is empty.
            PermissionResultListener listener = mPermissionResultListener;
            mPermissionResultListener = null;
            // One denial is enough to report failure, and the whole permissions array is passed
            // on. An empty grantResults means the request was interrupted, and nothing is reported.
            if (grantResults.length == 0) {
                return;
            }
            // For example, grantResults {GRANTED, DENIED} leads to permissionFail.
            if (!verifyPermissions(grantResults)) {
                if (listener != null) {
                    listener.permissionFail(permissions);
                }
            } else {
                if (listener != null) {
                    listener.permissionSuccess(permissions);
                }
            }
        }
    }

    /**
     * 确认所有权限是否都已授权
     */
    private static boolean verifyPermissions(int[] grantResults) {
        // An empty array counts as all granted, but the caller has already returned in that case.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 启动应用的设置
     */
    public static void startAppSettings(Activity mActivity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the settings screen at this app through a package: URI built from the activity's
        // own package name.
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivity(intent);
    }

    /**
     * Caller-facing callback of checkPermission; it is not invoked when a permission is refused.
     */
    public interface HasPermissionListener {
        void onHasPermission(String permissionType);
    }

    /**
     * Low-level callback of requestPermission; it receives the permission array from the system
     * result, not the caller's original array.
     */
    public interface PermissionResultListener {
        /**
         * 所有权限都被同意
         */
        void permissionSuccess(String[] permissions);

        /**
         * 有权限被拒绝
         */
        void permissionFail(String[] permissions);
    }


}
