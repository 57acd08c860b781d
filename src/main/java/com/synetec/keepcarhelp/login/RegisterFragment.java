/*
 * Drives the phone registration screen. Tapping the code button first asks the server whether the
 * number is already registered: if it is, the existing-user screen opens; if not, a 60-second
 * countdown starts and an SMS code is requested. An SMS receiver takes a 4-digit code from
 * messages sent by one fixed sender and passes it through the handler, which fills the code field
 * and ends the countdown. An optional photo is compressed, uploaded to get an image URL that is
 * sent with the registration, and passed at the same time to a background recognizer. The
 * recognizingFiles and pendingDeleteFiles sets, guarded by the recognizingFiles lock, keep the
 * compressed file on disk while the recognizer still reads it.
 */
package com.synetec.keepcarhelp.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.Bimp;
import com.synetec.keepcarhelp.util.CardRecognizeRestAPI;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.MyDialog;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach only when the host is a Register; it is used for receivers, dialogs, toasts
     * and finishing the screen.
     */
    Register activity;
    File file;
    /**
     * Holds the password last passed to registerAdminUserForMobile.
     */
    public String pwdStr;
    /*页面上产控件*/
    EditText etRegisterPhone, etRegisterValidate, etRegisterPass, etRegisterConfirmPass;
    Button btnRegisterGetvalidate;
    ImageView ivCardUpload;
    //计时器
    TimeCount mTimeCount;
    Dialog registerDialog, loadDialog, selectDialog;
    private PreferencesUtils preferencesUtils;//保存key类
    /**
     * Path returned by ImageUtil.takePhoto, kept in a field because the camera result arrives
     * later in onActivityResult, which reads it.
     */
    String takePhotoPathStr;
    /**
     * Value of the "table" key from a successful upload, sent with the registration request; it
     * stays null until an upload succeeds.
     */
    String oneKeyRegisterImageUrlStr;
    Dialog mloaDialog;
    //匹配验证码的正则表达式
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";
    //短信接收广播
    BroadcastReceiver smsReceiver;
    ImageView ivIsAgreeMent;
    /**
     * Toggled by the agreement row; register() refuses to send while it is 0.
     */
    int isAgreeMent = 1;//协议1是同意，0是未同意
    Button registerNextBtn;
    /**
     * True while a canRegisterMobile request is running; all three of its callbacks clear it, so
     * repeated taps cannot start a second check.
     */
    boolean isSendLoading = false;
    /**
     * True from the moment a registration request is sent; only error and failure clear it,
     * because success finishes the activity.
     */
    boolean isLoading = false;
    //识别线程仍在读取的文件，以及识别结束后需删除的文件
    private final Set<File> recognizingFiles = new HashSet<File>();
    /**
     * Files whose deletion was asked for while still being recognized; the recognition thread
     * deletes them when it finishes. Both sets are only touched while holding the recognizingFiles
     * lock.
     */
    private final Set<File> pendingDeleteFiles = new HashSet<File>();

    /**
     * 识别线程仍在读取时推迟删除，否则立即删除
     */
    private void deleteWhenRecognized(File f) {
        // The recognition thread removes the file under this same lock, so this check either sees
        // the file still in use and defers the delete, or sees it finished and deletes it below;
        // no request can fall between the two.
        synchronized (recognizingFiles) {
            if (recognizingFiles.contains(f)) {
                pendingDeleteFiles.add(f);
                return;
            }
        }
        f.delete();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves the field unset.
        if (activity instanceof Register) {
            this.activity = (Register) activity;
        }
    }

    @Override
    protected View onInflaterLayout(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, null);
    }

    @Override
    protected void onBindView(View view) {
        preferencesUtils = new PreferencesUtils(ctx);
        initView(view);
    }

    private void initView(View view) {
        etRegisterPhone = (EditText) view.findViewById(R.id.et_register_phone);// 手机号
        etRegisterValidate = (EditText) view.findViewById(R.id.et_register_validate);
        btnRegisterGetvalidate = (Button) view.findViewById(R.id.btn_register_getvalidate);
        etRegisterPass = (EditText) view.findViewById(R.id.et_register_pass);
        etRegisterConfirmPass = (EditText) view.findViewById(R.id.et_register_confirm_pass);
        ivCardUpload = (ImageView) view.findViewById(R.id.iv_card_upload);
        // 60000 ms total with a tick every 1000 ms; each tick shows whole remaining seconds, e.g.
        // 45500 ms shows 45.
        mTimeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
        // Registered when the view is bound and unregistered in onDestroy.
        registerSmsListener();
        btnRegisterGetvalidate.setOnClickListener(this);
        ivCardUpload.setOnClickListener(this);
        registerNextBtn = (Button) view.findViewById(R.id.register_next_Btn);
        registerNextBtn.setOnClickListener(this);
        view.findViewById(R.id.rl_is_agreement).setOnClickListener(this);
        view.findViewById(R.id.ly_agreement).setOnClickListener(this);
        ivIsAgreeMent = (ImageView) view.findViewById(R.id.iv_is_agree_ment);
    }
    /**
     * 自定义短信监听广播
     */
    private void registerSmsListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority asks to receive the SMS broadcast before other receivers of the same
        // ordered broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // 获得短信内容
                Object[] objs = (Object[]) intent.getExtras().get("pdus");
                for (Object obj : objs) {
                    byte[] pdu = (byte[]) obj;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    String message = sms.getMessageBody();
                    // Only the body length is logged, not its text.
                    Log.d("短信内容", "message length：" + (message == null ? 0 : message.length()));
                    String from = sms.getOriginatingAddress();//短信来源
                    // 判断是否是我们的短信表达式
                    Log.d("短信来源", "from ：" + from);
                    // Messages from any sender other than this fixed address are ignored.
                    if (!TextUtils.isEmpty(from) && StringUtil.isSame(from, "10690000000")) {
                        String code = patternCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            Message msg = new Message();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("messagecode", code);
                            msg.setData(bundle);
                            // Passed as what 1 with the code under "messagecode", which is the
                            // only case handleMessage acts on.
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        };
        activity.registerReceiver(smsReceiver, filter);
    }
    /**
     * 匹配短信中的4位数字验证码
     */
    private String patternCode(String patternContent) {
        // A null or empty body gives null, which the receiver treats as no code.
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        // Matches exactly four digits that have no digit before or after them, and the first match
        // wins: "code 1234 valid" gives "1234", while "123456" gives no match.
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mTimeCount != null) {
                    // cancel() does not call onFinish, so it is called directly to restore the
                    // button label and make it clickable at once.
                    mTimeCount.cancel();
                    mTimeCount.onFinish();
                }
                String code = msg.getData().getString("messagecode");
                etRegisterValidate.setText(code);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer update the button after the fragment is destroyed.
        if (mTimeCount != null)
            mTimeCount.cancel();
        // Pairs with the registerReceiver call in registerSmsListener.
        activity.unregisterReceiver(smsReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_getvalidate:
                String phone = etRegisterPhone.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.showToast(activity, "手机号码不能为空");
                    return;
                }
                // The dialog is shown on every tap, but the flag allows only one availability
                // check at a time; that check's callbacks dismiss the dialog and clear the flag.
                showLoadDialog("请稍候...");
                if (!isSendLoading) {
                    isSendLoading = true;
                    canRegisterMobile(phone);//是否可以注册手机号
                }
                break;
            case R.id.iv_card_upload:
                selectDialog = MyDialog.ShowDialog(activity, "请选择",
                        new String[]{"拍照", "相册"},
                        new MyDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String s) {
                                if (s == "拍照") {
                                    // The timestamp gives each capture a new file name; the
                                    // returned path is kept for onActivityResult.
                                    String temFileStr = "img_" + System.currentTimeMillis() + ".jpg";
                                    /**
                                     * 0:拍照
                                     * */
                                    takePhotoPathStr = ImageUtil.takePhoto(activity, temFileStr);

                                } else if (s == "相册") {
                                    /**
                                     * 1:相册
                                     * */
                                    ImageUtil.choosePhoto(activity);
                                }

                            }
                        });
                break;
            case R.id.rl_is_agreement:
                // The next button is disabled together with the flag when agreement is withdrawn
                // and enabled again when it is given.
                if (isAgreeMent == 1) {
                    registerNextBtn.setBackgroundResource(R.drawable.zong_back_corners_boder);
                    registerNextBtn.setEnabled(false);
                    isAgreeMent = 0;
                    ivIsAgreeMent.setImageResource(R.mipmap.iv_agreement_check_false);
                } else {
                    registerNextBtn.setBackgroundResource(R.drawable.blue_back_corners_boder);
                    registerNextBtn.setEnabled(true);
                    isAgreeMent = 1;
                    ivIsAgreeMent.setImageResource(R.mipmap.iv_agreement_check);
                }
                break;
            case R.id.ly_agreement:
                Intent gongyongIntent = new Intent(activity, AgreeMentActivity.class);
                startActivity(gongyongIntent);
                break;
            case R.id.register_next_Btn:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     **/
    private void register() {
        String phone = etRegisterPhone.getText().toString();// 手机号码
        String code = etRegisterValidate.getText().toString();
        String password1 = etRegisterPass.getText().toString();// 密码
        String password2 = etRegisterConfirmPass.getText().toString();
        // Checks run in order and the first failing one shows its toast and stops; the passwords
        // are compared only after both are known to be non-empty.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast(activity, "手机号码不能为空");
            return;
        } else if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast(activity, "验证码不能为空");
            return;
        } else if (StringUtil.isEmpty(password1)) {
            ToastUtil.showToast(activity, "密码不能为空");
            return;
        } else if (StringUtil.isEmpty(password2)) {
            ToastUtil.showToast(activity, "确认密码不能为空");
            return;
        } else if (!StringUtil.isSame(password2, password1)) {
            ToastUtil.showToast(activity, "两次密码不一致");
            return;
        }
        if (isAgreeMent == 1) {
            // While a registration is already running, a tap only shows the loading dialog again
            // instead of sending a second request.
            if (isLoading) {
                if (registerDialog == null)
                    registerDialog = DialogUtil.createLoadingDialog(activity, "注册中...");
                if (!registerDialog.isShowing() && !activity.isFinishing()) {
                    registerDialog.show();
                }
            } else {
                isLoading = true;
                registerAdminUserForMobile(phone, code, password1);
            }
        } else {
            ToastUtil.showToast(activity, "您还没有同意汽配云用户协议");
        }
    }

    /**
     * 获取图片回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, such as the user cancelling, ends here.
        if (resultCode != activity.RESULT_OK)
            return;
        //对返回的数据进行判断
        switch (requestCode) {
            //拍照返回
            case ImageUtil.REQUEST_TAKE_PHOTO:
                //判断拍照路径是否为空
                if (StringUtil.isEmpty(takePhotoPathStr) || StringUtil.isEmpty(takePhotoPathStr))
                    return;
                mingpianShibei(takePhotoPathStr);
                break;
            //相册选择返回
            case ImageUtil.REQUEST_CHOOSE_PHOTO:
                if (intent == null)
                    return;
                //获取选择的图片路径
                Uri uri = intent.getData();
                // The gallery result arrives as a URI and must be turned into a file path before
                // compression.
                if (StringUtil.isEmpty(uri))
                    return;
                String path = ImageUtil.uriConverToPath(activity.getApplicationContext(), uri);
                if (StringUtil.isEmpty(path))
                    return;
                mingpianShibei(path);
                break;
        }
    }

    /**
     * 名片识别逻辑
     */
    private void mingpianShibei(String pathStr) {
        // Created once and reused on later photos.
        if (loadDialog == null)
            loadDialog = DialogUtil.createLoadingDialog(activity, "请稍候...");
        if (loadDialog != null)
            loadDialog.show();
        //将原始照片压缩
        File compressPhotoFile;
        try {
            // Decoded through Bimp, scaled by ImageUtil.zoomImage with 1024 and 768 as targets,
            // and written to a new file by FileHelper.
            compressPhotoFile = FileHelper.saveBitmap(ImageUtil.zoomImage(Bimp.revitionImageSize(pathStr), 1024, 768));
        } catch (IOException e) {
            compressPhotoFile = null;
            if (loadDialog != null)
                loadDialog.dismiss();
        }
        // A failed save ends the flow here, with the dialog closed.
        if (compressPhotoFile == null) {
            if (loadDialog != null)
                loadDialog.dismiss();
            return;
        }
        // The file is marked as in use before the upload starts, so an upload failure that arrives
        // before recognition ends only defers the delete.
        synchronized (recognizingFiles) {
            recognizingFiles.add(compressPhotoFile);
        }
        // The upload and recognition run at the same time: the upload reports through its
        // callback, and recognition runs on its own thread.
        addUpload(compressPhotoFile);
        addVCard(compressPhotoFile);
    }

    /**
     * 名片识别
     */
    private void addVCard(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog closes as soon as the thread starts, so it does not wait for
                // recognition.
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                // A blocking call on this worker thread; an empty result means recognition failed.
                final String reSultOkStr = CardRecognizeRestAPI.cardRecognize(file.getAbsolutePath());
                boolean deleteNow;
                // Releasing the file and checking for a pending delete happen together under the
                // lock that deleteWhenRecognized uses.
                synchronized (recognizingFiles) {
                    recognizingFiles.remove(file);
                    deleteNow = pendingDeleteFiles.remove(file);
                }
                // Deleted only if an upload failure asked for it meanwhile; otherwise the file
                // stays on disk.
                if (deleteNow)
                    file.delete();
                if (!StringUtil.isEmpty(reSultOkStr)) {
                    // A non-empty result is stored in the application's visiting_card_data on the
                    // UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseApplication) activity.getApplication()).visiting_card_data = reSultOkStr;
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(activity, "识别失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取上传的图片地址
     */
    private void addUpload(final File file) {
        if (file == null)
            return;
        // The fileName parameter carries the compressed file's absolute path.
        okHttpManage.execLoginRequest(ctx, requestManage.pushImageRequest(activity, new Parametere("fileName", file.getAbsolutePath())), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                if (file != null)
                    deleteWhenRecognized(file);
                ToastUtil.showToast(activity, "上传失败,请重试");
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                // This URL is later sent by registerAdminUserForMobile.
                oneKeyRegisterImageUrlStr = JsonUtil.getJsonValueByKey(returnValue.Message, "table");
                if (file != null)
                    ivCardUpload.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                if (selectDialog != null && !activity.isFinishing())
                    selectDialog.dismiss();
            }

            @Override
            public void onFailure(ReturnValue resultInfo) {
                if (file != null)
                    deleteWhenRecognized(file);
                ToastUtil.showToast(activity, "上传失败,请重试");
            }
        });
    }

    /**
     * 注册
     *
     * @param motilephone 手机号
     * @param code        验证码
     * @param pwd         密码
     */
    private void registerAdminUserForMobile(String motilephone, String code, String pwd) {
        // Created once and shared with register(), which shows it again on repeated taps.
        if (registerDialog == null) {
            registerDialog = DialogUtil.createLoadingDialog(activity, "注册中...");
        }
        if (!registerDialog.isShowing() && !activity.isFinishing()) {
            registerDialog.show();
        }
        pwdStr = pwd;
        // The "1" and the source tag are fixed; the image URL is null when no upload has
        // succeeded.
        okHttpManage.execRequest(ctx, requestManage.postDataRequest(ctx, urlManage.registerAdminUserForMobile(motilephone, code, pwdStr, "1","android_purchase_assistant_registration", oneKeyRegisterImageUrlStr)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                if (registerDialog != null && !activity.isFinishing() && registerDialog.isShowing()) {
                    registerDialog.dismiss();
                }
                // Clearing the flag lets the next tap send the request again.
                isLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                if (registerDialog != null && !activity.isFinishing() && registerDialog.isShowing()) {
                    registerDialog.dismiss();
                }
                // Each field goes through StringUtil.exactIntValue, but only the id is stored
                // below.
                String str = returnValue.getDataFieldValue("companyid");
                String companyID = StringUtil.exactIntValue(str);
                String adminUserID = returnValue.getDataFieldValue("id");
                String adminID = StringUtil.exactIntValue(adminUserID);
                str = returnValue.getDataFieldValue("rentid");
                String rentID = StringUtil.exactIntValue(str);
                str = returnValue.getDataFieldValue("chainid");
                String chainID = StringUtil.exactIntValue(str);
                str = returnValue.getDataFieldValue("token");
                String token = StringUtil.exactIntValue(str);
                UserBean userBean = new UserBean();
                // adminID must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                userBean.id = Integer.valueOf(adminID);
                // Saved under REGISTER_FILE_NAME/USER_KEY as JSON, the same key canRegisterMobile
                // uses for an existing user.
                preferencesUtils.saveValue(ctx, "REGISTER_FILE_NAME", "USER_KEY", com.alibaba.fastjson.JSON.toJSON(userBean).toString());
                if (file != null)
                    file.delete();
                Intent intent = new Intent(activity, RegisterResultActivity.class);
                // A value of 1 makes the result screen show the new-registration text.
                intent.putExtra("authentication", 1);
                startActivity(intent);
                // Finishing the activity means Back does not return to the filled-in form.
                activity.finish();
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                if (registerDialog != null && !activity.isFinishing() && registerDialog.isShowing()) {
                    registerDialog.dismiss();
                }
                isLoading = false;
                if (returnValue != null)
                    ToastUtil.showToast(activity, returnValue.Message);
            }

        });
    }

    /**
     * 返回服务器是否可以注册手机号
     */
    private void canRegisterMobile(String mobile) {
        okHttpManage.execRequest(ctx, requestManage.postDataRequest(ctx, urlManage.canRegisterMobile(mobile)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
                isSendLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                isSendLoading = false;
                // A non-empty "dtUser" list means the number is already registered; the first
                // user, with the typed phone number added, is saved and the existing-user screen
                // opens.
                List<UserBean> list = returnValue.getPersons("dtUser", UserBean.class);
                if (list != null && list.size() > 0) {
                    UserBean userBean = list.get(0);
                    userBean.phoneNumber = etRegisterPhone.getText().toString();
                    Intent intent = new Intent(activity, RegisterExistUserActivity.class);
                    preferencesUtils.saveValue(ctx, "REGISTER_FILE_NAME", "USER_KEY", com.alibaba.fastjson.JSON.toJSON(userBean).toString());
                    startActivity(intent);
                    activity.finish();
                } else {
                    // The code is sent only when the button shows its idle label, that is, when no
                    // countdown is running; the timer starts first so the button is locked at
                    // once.
                    if (btnRegisterGetvalidate.getText().toString().trim().equals("获取验证码")) {
                        mTimeCount.start();
                        sendMobileVerifyCode(etRegisterPhone.getText().toString().trim());
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue resultInfo) {
                dismissLoadDialog();
                isSendLoading = false;
                if (resultInfo != null)
                    ToastUtil.showToast(activity, resultInfo.Message);
            }
        });
    }

    /**
     * 发送短信
     */
    private void sendMobileVerifyCode(String phoneStr) {
        // Success and error are silent; only a failure shows the server message.
        okHttpManage.execRequest(ctx, requestManage.postDataRequest(ctx, urlManage.SendMobileVerifyCode(phoneStr)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {

            }

            @Override
            public void onSuccess(ReturnValue returnValue) {

            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                if (returnValue != null)
                    ToastUtil.showToast(activity, returnValue.Message);
            }
        });
    }

    /**
     * 获取验证码定时器类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Also called directly by the handler once the SMS code has been filled in.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            //"获取验证码"
            btnRegisterGetvalidate.setBackgroundResource(R.drawable.blue_back_corners_boder);
            btnRegisterGetvalidate.setText("获取验证码");
            btnRegisterGetvalidate.setClickable(true);
            btnRegisterGetvalidate.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
        }

        /**
         * Each tick keeps the button locked and grey while it shows the remaining seconds.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            //显示剩余秒数
            btnRegisterGetvalidate.setClickable(false);
            btnRegisterGetvalidate.setBackgroundResource(R.drawable.huise_back_huise_line_corners_boder);
            btnRegisterGetvalidate.setText(millisUntilFinished / 1000 + "秒后重发");
            btnRegisterGetvalidate.setTextColor(getResources().getColor(R.color.novalidate_color));
        }
    }
}
