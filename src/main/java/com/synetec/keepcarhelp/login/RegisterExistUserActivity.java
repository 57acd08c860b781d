/*
 * Verifies a phone number by SMS code for an existing user during registration. On creation it
 * reads a stored user JSON from preferences, fills the phone field, starts a 60-second resend
 * countdown and requests a code at once. A runtime SMS receiver takes a four-digit code from
 * messages sent by one fixed number and passes it through a Handler, which stops the countdown and
 * fills the code field. Pressing next sends the phone and code to the server for checking behind a
 * loading dialog, and on success opens the result screen. The countdown timer and the receiver are
 * both torn down in onDestroy.
 */
package com.synetec.keepcarhelp.login;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.modle.UserBean;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.PreferencesUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * Acts as the click listener for the resend button, the next button and the change-number link.
 * The back area has its own listener that only finishes.
 */
public class RegisterExistUserActivity extends BaseActivity implements View.OnClickListener {

    View rl_back;
    EditText etRegisterPhone;
    EditText etRegisterValidate;
    Button btnRegisterGetvalidate;//获取验证码按钮
    Button btnNext;//下一步
    TextView tvOtherPhone;//换个手机号
    TextView tv_title;

    //倒计时的类
    TimeCount mTimeCount;
    /**
     * Registered once in initView and unregistered in onDestroy, so the two calls pair up over the
     * activity's life.
     */
    BroadcastReceiver smsReceiver;

    /**
     * The lookbehind and lookahead reject neighbouring digits, so only a run of exactly four
     * digits matches. For example, "code 1234, valid 10 min" yields "1234", while "12345" yields
     * nothing.
     */
    private String patternCoder = "(?<!\\d)\\d{4}(?!\\d)";

    /**
     * Parsed in onCreate from the JSON saved under USER_KEY in REGISTER_FILE_NAME.
     */
    UserBean userBean;

    /**
     * Created lazily on the first next press and reused on later presses.
     */
    private Dialog registerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_exists_user);
        // Must run before the lines below, because it creates mTimeCount and binds
        // etRegisterPhone.
        initView();
        String json = PreferencesUtils.getData(RegisterExistUserActivity.this, "REGISTER_FILE_NAME", "USER_KEY");
        userBean = GsonUtil.getPerson(json, UserBean.class);
        // When the stored number is empty, the field keeps its layout text, and the code request
        // below sends whatever that text is.
        if (!StringUtil.isEmpty(userBean.phoneNumber)) {
            etRegisterPhone.setText(userBean.phoneNumber);
        }
        // Starting the countdown before the request locks the resend button straight away. onError
        // of the send call cancels it again.
        mTimeCount.start();
        sendMobileVerifyCode(etRegisterPhone.getText().toString().trim());
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("注册");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etRegisterPhone = (EditText) findViewById(R.id.et_register_phone);
        etRegisterValidate = (EditText) findViewById(R.id.et_register_validate);
        btnRegisterGetvalidate = (Button) findViewById(R.id.btn_register_getvalidate);
        btnNext = (Button) findViewById(R.id.btn_next);

        tvOtherPhone = (TextView) findViewById(R.id.tv_other_phone);
        tvOtherPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        registerSmsListener();
        // 60000 ms with 1000 ms ticks. onTick shows whole seconds left by integer division, so
        // 45300 ms left reads as 45.
        mTimeCount = new TimeCount(60000, 1000);

        btnRegisterGetvalidate.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvOtherPhone.setOnClickListener(this);

    }

    //注册短信监听
    private void registerSmsListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority makes this receiver one of the first in line for the ordered SMS
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //取出收到的短信数据
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                for (Object pdu : pdus) {
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                    String body = message.getMessageBody();
                    String from = message.getOriginatingAddress();
                    Log.d("短信来源", "from ：" + from);
                    // Only messages whose originating address equals this exact string are
                    // searched for a code. All others are only logged.
                    if (!TextUtils.isEmpty(from) && StringUtil.isSame(from, "10690000000")) {
                        String code = patternCode(body);
                        if (!TextUtils.isEmpty(code)) {
                            // The code travels as what == 1 with the bundle key "messagecode", the
                            // exact pair that handleMessage checks and reads.
                            Message msg = new Message();
                            msg.what = 1;
                            Bundle b = new Bundle();
                            b.putString("messagecode", code);
                            msg.setData(b);
                            handler.sendMessage(msg);

                        }
                    }
                }

            }
        };
        registerReceiver(smsReceiver, filter);

    }


    /**
     * Built during field initialisation with no looper argument, so it binds to the looper of the
     * thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mTimeCount != null) {
                    // cancel alone would leave the countdown label in place. Calling onFinish by
                    // hand puts the button back into its clickable "获取验证码" state at once.
                    mTimeCount.cancel();
                    mTimeCount.onFinish();
                }
                String code = msg.getData().getString("messagecode");
                etRegisterValidate.setText(code);
            }
        }
    };

    /**
     * Returns the first standalone four-digit run in the text, or null when the text is empty or
     * nothing matches.
     */
    private String patternCode(String patternContent) {
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }


    //销毁广播接收器
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) mTimeCount.cancel();//销毁定时器
        // Pairs with registerReceiver in registerSmsListener.
        unregisterReceiver(smsReceiver);//销毁广播接收者
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_getvalidate://获取验证码
                // During the countdown the label reads "N秒后重发", so taps are ignored here as well
                // as by setClickable(false). Only the label written by onFinish lets a resend
                // through.
                if (btnRegisterGetvalidate.getText().toString().trim().equals("获取验证码")) {
                    mTimeCount.start();
                    sendMobileVerifyCode(etRegisterPhone.getText().toString().trim());
                }
                break;

            case R.id.btn_next:
                checkMobileVerifyCode();
                break;
            case R.id.tv_other_phone:
                startActivity(new Intent(RegisterExistUserActivity.this, Register.class));
                // Finishing means back navigation from the other screen does not return here.
                finish();
                break;
        }
    }

    //判断验证码是否正确
    private void checkMobileVerifyCode() {

        // Both fields are read untrimmed, and an empty value of either stops the request before
        // any dialog is shown.
        String mobile = etRegisterPhone.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showToast(this, "手机号码不能为空");
            return;
        }
        String verifyCode = etRegisterValidate.getText().toString();
        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.showToast(this, "验证码不能为空");
            return;
        }
        if (registerDialog == null) {
            registerDialog = DialogUtil.createLoadingDialog(this, "请稍候...");
        }
        // The dialog is shown only if it is not already up and the activity is not finishing, so a
        // repeat press does not show it twice.
        if (!registerDialog.isShowing() && !RegisterExistUserActivity.this.isFinishing()) {
            registerDialog.show();
        }
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.checkMobileVerifyCode(verifyCode, mobile, "5")), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue rv) {
                // Each of the three callbacks dismisses the dialog under this same guard before
                // doing anything else.
                if (registerDialog != null && !RegisterExistUserActivity.this.isFinishing() && registerDialog.isShowing()) {
                    registerDialog.dismiss();
                }

                Intent intent = new Intent(RegisterExistUserActivity.this, RegisterResultActivity.class);
                startActivity(intent);
                // The result screen replaces this one on the back stack.
                finish();
            }

            @Override
            public void onError(Call request, ReturnValue rv) {
                if (registerDialog != null && !RegisterExistUserActivity.this.isFinishing() && registerDialog.isShowing()) {
                    registerDialog.dismiss();
                }
                ToastUtil.showToast(RegisterExistUserActivity.this, "网络错误，请稍后重试");
            }

            @Override
            public void onFailure(ReturnValue rv) {
                if (registerDialog != null && !RegisterExistUserActivity.this.isFinishing() && registerDialog.isShowing()) {
                    registerDialog.dismiss();
                }
                // The server's message is shown only when a ReturnValue arrived; otherwise the
                // failure passes silently.
                if (rv != null)
                    ToastUtil.showToast(RegisterExistUserActivity.this, rv.Message);
            }
        });
    }


    private void sendMobileVerifyCode(String mobile) {
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.SendMobileVerifyCode(mobile)), new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue rv) {
                // On success the countdown keeps running; the server message is shown only if it
                // is non-empty.
                if (!StringUtil.isEmpty(rv.Message)) {
                    ToastUtil.showToast(getApplicationContext(), rv.Message);
                }

            }


            @Override
            public void onFailure(ReturnValue rv) {
                // A server-side failure leaves the countdown running, so the user still waits
                // before resending.
                if (rv != null) {
                    ToastUtil.showToast(getApplicationContext(), rv.Message);
                }
            }

            // On a network error the countdown is stopped and the button reset, so the user can
            // retry straight away.
            @Override
            public void onError(Call request, ReturnValue rv) {
                ToastUtil.showToast(getApplicationContext(), "网络错误，请稍后重试");
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount.onFinish();
                }
            }
        });
    }

    // 定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        /**
         * Passes the total time and the tick interval straight to CountDownTimer, whose callbacks
         * then drive the resend button.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // Also called directly from the Handler and from onError after cancel, not only when
            // the timer runs out.
            btnRegisterGetvalidate.setBackgroundResource(com.synetec.common.R.drawable.btn_orange);
            btnRegisterGetvalidate.setText("获取验证码");
            btnRegisterGetvalidate.setClickable(true);
            btnRegisterGetvalidate.setTextColor(getResources().getColor(com.synetec.common.R.color.white));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Each tick re-applies the disabled style and label, so the button stays locked for
            // the whole run.
            btnRegisterGetvalidate.setClickable(false);
            btnRegisterGetvalidate.setBackgroundResource(R.drawable.huise_back_huise_line_corners_boder);
            btnRegisterGetvalidate.setText(millisUntilFinished / 1000 + "秒后重发");
            btnRegisterGetvalidate.setTextColor(getResources().getColor(R.color.novalidate_color));
        }
    }

}
