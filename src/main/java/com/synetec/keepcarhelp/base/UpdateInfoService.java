/*
 * Shows an app-update prompt, downloads the new APK on a background thread and hands the file to
 * the system installer. showUpdateDialog builds the prompt and, once storage permission is
 * granted, either records the version as ignored or calls downLoadFile. The download thread writes
 * the body to apkNameStr under FileManager.getSaveFilePath() and posts codes to mHandler: 2 when
 * the size is known, 3 on progress steps, 1 on completion and -1 on failure. mHandler shows
 * progress either in a notification or in a progress dialog, and on code 1 calls update() to start
 * the install. The thread and handler share currentProcess, totalLength and downloadCount, and
 * isLoading and mTvOk's enabled state link the prompt to the download.
 */
package com.synetec.keepcarhelp.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.FileManager;
import com.synetec.keepcarhelp.util.PermissionManger;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 更新版本下载完成后处理安装接口
 */
public class UpdateInfoService {
    /**
     * Cast to Activity in several places, so callers must pass an Activity.
     */
    Context context;
    private Dialog dialog;
    TextView mTvOk;
    /**
     * Fixed at construction: true routes progress to the notification, false to the progress
     * dialog.
     */
    boolean mIsshowNotification = false;
    /**
     * 通知需用到的
     */
    private static final int ID = 1;
    /**
     * Created only when notifications are enabled and cleared again by removellNotice; null
     * otherwise.
     */
    NotificationManager mNotificationManager;
    Notification notification;
    /**
     * The same name is used for the download target and the install URI, so both resolve to one
     * file.
     */
    String apkNameStr;

    /**
     * @param isshowNotification 是否显示通知提示
     */
    public UpdateInfoService(Context context, String apkName, boolean isshowNotification) {
        this.apkNameStr = apkName;
        this.context = context;
        this.mIsshowNotification = isshowNotification;
        // The notification is built once here; later handler messages only change its progress bar
        // and percent text.
        if (mIsshowNotification) {
            this.mNotificationManager = (NotificationManager) context
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            notification = new Notification();
            notification.icon = R.mipmap.zhixiubao;
            notification.tickerText = context.getString(com.synetec.common.R.string.app_name);
            notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_item);
            notification.contentView.setTextViewText(R.id.notificationTitle,
                    context.getString(com.synetec.common.R.string.app_name));
            notification.contentView.setImageViewResource(R.id.notificationImage, R.mipmap.zhixiubao);
        }

    }

    /**
     * cancelAll removes every notification this app posted, not only ID; with notification null,
     * the handler's notification branch no longer runs.
     */
    public void removellNotice() {
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
            notification = null;
            mNotificationManager = null;
        }
    }

    /**
     * Ensures the directory and the target file exist; mkdir creates only the last path level.
     */
    private File saveFile() {
        File file = null;
        String path = FileManager.getSaveFilePath();
        file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // An existing file of the same name is reused; the FileOutputStream opened on it later
        // truncates it.
        file = new File(file, apkNameStr);
        try {
            if (!file.exists()) {
                file.createNewFile();

            }
        } catch (IOException e) {
        }
        // Returned even if createNewFile failed; opening the stream then creates the file or
        // throws FileNotFoundException, an IOException the download thread reports as -1.
        return file;
    }

    TextView tvCount;
    ProgressBar progressBar;
    Dialog progressDialog;
    int totalLength;

    /**
     * Used only in dialog mode; the window width is the screen width minus dip2px(context, 32),
     * leaving room at both sides.
     */
    void showProgressDialog() {
        progressDialog = new Dialog(context, R.style.DialogStyle);
        // Not cancelable, so it stays up until the handler dismisses it on code 1 or -1.
        progressDialog.setCancelable(false);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_progress_load, null);
        progressDialog.setContentView(v);
        // These views are written by the handler on codes 2 and 3, so they exist only after this
        // dialog is built.
        tvProgress = (TextView) v.findViewById(R.id.tv_curent_progress);
        tvCount = (TextView) v.findViewById(R.id.tv_count);
        progressBar = (ProgressBar) v.findViewById(R.id.pb);
        Window window = progressDialog.getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = CommonUtil.getScreenWidth(context) - CommonUtil.dip2px(context, 16 * 2);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        progressDialog.show();
    }

    /**
     * 新包更新
     *
     * @param isappIsForced 1是强制更新
     */
    public void showUpdateDialog(String packageNotice, final String urlStr, final int isappIsForced,
                                 final String nextVersion, int ischeckVersion) {
        // Skips the prompt when the stored ignored version equals nextVersion and ischeckVersion
        // is 0; for example "2.1" saved earlier as 2.1f matches again, while any nonzero
        // ischeckVersion forces the prompt.
        if (CommonUtil.getIngoVersion(context) == StringUtil.parseFloat(nextVersion) && ischeckVersion == 0) {
            // 忽略提示本次版本信息
            return;
        }
        // Built only on the first call; the listeners capture that call's urlStr, isappIsForced
        // and nextVersion, so later calls reuse them and only repeat the ignore check and the
        // show.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            dialog = new Dialog(context, R.style.alertView2);
            TextView tvCancle = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_cancle);
            mTvOk = (TextView) view.findViewById(com.kernal.smartvision.R.id.tv_ok);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
            final CheckBox cbIgnoreVersion = (CheckBox) view.findViewById(R.id.cb_ignore_version);
            // Turns literal backslash-r-backslash-n sequences in the server text into real line
            // breaks.
            tvMessage.setText(packageNotice.replace("\\r\\n", "\n"));
            dialog.setContentView(view);
            // Forced mode replaces the message, hides the ignore box and cancel button and blocks
            // outside touches; the key listener below also swallows Back.
            if (isappIsForced == 1) {
                // 强制更新
                tvMessage.setText("新版本已经更新，该版本必须进行升级，否则将无法继续使用，请前往下载更新。");
                cbIgnoreVersion.setVisibility(View.GONE);
                dialog.setCanceledOnTouchOutside(false);
                tvCancle.setVisibility(View.GONE);
            } else {
                cbIgnoreVersion.setVisibility(View.VISIBLE);
                dialog.setCanceledOnTouchOutside(true);
                tvCancle.setVisibility(View.VISIBLE);
            }
            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(CommonUtil.getScreenWidth(context)
                    - CommonUtil.dip2px(context, 75), FrameLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(mParams);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // 截拦手机返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (isappIsForced == 1) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
            mTvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A one-element array lets the inner callback change the counter, so only the
                    // first onHasPermission call acts and a repeated grant callback cannot start a
                    // second download.
                    final int[] successCount = {0};
                    PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            successCount[0] = successCount[0] + 1;
                            if (successCount[0] == 1) {
                                try {
                                    // The forced dialog stays open, so the user cannot get past it
                                    // while the update downloads.
                                    if (isappIsForced != 1) {
                                        if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                    // With the box checked, OK only stores nextVersion as ignored
                                    // and downloads nothing.
                                    if (cbIgnoreVersion.isChecked()) {
                                        CommonUtil.saveIngoVersion(context, StringUtil.parseFloat(nextVersion));
                                        return;
                                    }
                                    if (StringUtil.isEmpty(urlStr)) {
                                        ToastUtil.showToast(context, "服务下载地址不能为空");
                                        return;
                                    }
                                    // OK is disabled and isLoading set before the thread starts;
                                    // the handler resets both on code 1 or -1.
                                    mTvOk.setEnabled(false);
                                    isLoading = true;
                                    downLoadFile(urlStr);
                                } catch (Exception e) {
                                    mTvOk.setEnabled(true);
                                    ToastUtil.showToast(context, e.getMessage());
                                }
                            }
                        }
                    });
                }
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        // While a download runs, repeated calls do not reopen the prompt.
        if (!isLoading) {
            if (dialog != null && !dialog.isShowing() && !((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Converts bytes to megabytes with two decimals, e.g. 1,572,864 gives "1.50" and 5,242,880
     * gives "5.00".
     */
    private String convertToM(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(d / 1024.0 / 1024);// format 返回的是字符串
    }

    TextView tvProgress;
    double currentProcess = 0;

    /**
     * Returns at once and starts a new thread per call; the progress dialog is shown on the
     * calling thread before the thread starts.
     */
    public void downLoadFile(final String urlStr) {
        if (!mIsshowNotification)
            showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(urlStr);
                HttpResponse response = null;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    response = client.execute(get);
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Any status outside 200–299 becomes an IOException, so the -1 path shows a
                    // message such as "HTTP 404".
                    if (statusCode < 200 || statusCode >= 300) {
                        throw new IOException("HTTP " + statusCode);
                    }
                    HttpEntity entity = response.getEntity();
                    // Read by the handler for sizes and percentages; the long length is narrowed
                    // to int.
                    totalLength = (int) entity.getContentLength();
                    // Code 2 sets the size label before any bytes arrive.
                    mHandler.sendEmptyMessage(2);
                    is = entity.getContent();
                    if (is != null) {
                        File file = saveFile();
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[4096];
                        // Both counters reset so a repeated download starts from zero.
                        currentProcess = 0;
                        downloadCount = 0;
                        int ch = -1;
                        while ((ch = is.read(buf, 0, buf.length)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            currentProcess += ch;
                            // 每前进10%刷新一次进度
                            if (downloadCount == 0 || (int) (currentProcess * 100 / totalLength) > downloadCount) {
                                downloadCount += 10;
                                mHandler.sendEmptyMessage(3);
                            }
                        }
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    // The install message is sent only if at least one byte was written.
                    if (currentProcess > 0) {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (ClientProtocolException e) {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                } finally {
                    // Closes the streams when an exception skipped the closes above; errors while
                    // closing are ignored.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }.start();
    }

    /**
     * Percent threshold for the next progress message, raised in steps of 10 by the download
     * thread.
     */
    int downloadCount = 0;
    /**
     * True from the OK click until the handler processes code 1 or -1.
     */
    private boolean isLoading = false;

    /**
     * Created with the object and bound to the Looper of the constructing thread, so the service
     * must be built on a thread with a Looper, such as the main thread.
     */
    Handler mHandler = new Handler() {

        // The handler reads currentProcess when each message is handled, so the shown value can be
        // newer than the value that triggered the post.
        @Override
        public void handleMessage(Message msg) {
            // 通知显示时
            if (mIsshowNotification && notification != null) {
                // Percent is currentProcess * 100 / totalLength; 3,000,000 of 6,000,000 bytes
                // gives 50, shown as a 50/100 bar and "50%", and notify with the same ID replaces
                // the previous state.
                if (msg.what == 3) {
                    notification.contentView.setProgressBar(R.id.notificationProgress, 100,
                            (int) (currentProcess * 100 / totalLength), false);
                    notification.contentView.setTextViewText(R.id.notificationPercent,
                            (int) (currentProcess * 100 / totalLength) + "%");
                    mNotificationManager.notify(ID, notification);
                } else if (msg.what == 1) {
                    // 先更新安装界面，再取消通知
                    update();
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(ID);
                    }
                } else if (msg.what == -1) {
                    if (!StringUtil.isEmpty(msg.obj)) {
                        ToastUtil.showToast(context, msg.obj.toString());
                    }
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(ID);
                    }
                }
                // Both end codes clear isLoading and re-enable OK; return keeps notification mode
                // out of the dialog branch, so code 2 has no effect here.
                if (msg.what == 1 || msg.what == -1) {
                    isLoading = false;
                    if (mTvOk != null) {
                        mTvOk.setEnabled(true);
                    }
                }
                return;
            }

            if (msg.what == 1) {
                // 下载完成
                if (progressDialog != null && context != null && !((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                }
                isLoading = false;
                update();
                if (mTvOk != null) {
                    mTvOk.setEnabled(true);
                }
            } else if (msg.what == -1) {
                if (progressDialog != null && context != null && !((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                }
                if (!StringUtil.isEmpty(msg.obj)) {
                    String title = msg.obj.toString();
                    ToastUtil.showToast(context, title);
                }
                isLoading = false;
                if (mTvOk != null) {
                    mTvOk.setEnabled(true);
                }
            } else if (msg.what == 2) {
                // With totalLength 10,485,760 the label reads "0M/10.00M".
                tvCount.setText("0M/" + convertToM(totalLength) + "M");
            } else if (msg.what == 3) {
                tvCount.setText(convertToM(currentProcess) + "M/" + convertToM(totalLength) + "M");
                // The same integer percent drives both the bar and the text.
                progressBar.setProgress((int) (currentProcess * 100 / totalLength));
                tvProgress.setText((int) (currentProcess * 100 / totalLength) + "%");
            }
        }
    };

    /**
     * 安装新版本
     */
    void update() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(
                    context, "com.synetec.keepcarhelp_full.fileprovider", new File(FileManager.getSaveFilePath(), apkNameStr));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加读取权限，
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The read grant lets the installer open the content URI, and NEW_TASK allows starting
            // it from a non-Activity context.
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            // Older versions accept a plain file URI to the same saved APK.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(
                    new File(FileManager.getSaveFilePath(), apkNameStr)),
                    "application/vnd.android.package-archive");
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }
}
