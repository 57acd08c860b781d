/*
 * Drives a forgot-password screen: the user types a phone number, asks the server to send an SMS
 * code, then submits the code, and a successful check opens SetPassActivity with the number. A
 * text watcher restyles the buttons from the phone field's length, and a sixty-second
 * CountDownTimer locks the code button after a send succeeds. An SMS broadcast receiver pulls a
 * four-digit code from matching messages and posts it to the Handler, which fills the code field
 * and ends the countdown early. Two boolean flags stop each network request from being started
 * again while one is still pending.
 */
package com.synetec.keepcarhelp.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class ForgestPassActivity extends BaseActivity implements View.OnClickListener {

    EditText etPhone;
    EditText etValidateCode;
    Button btnVerificationButton;
    Button btnRegister;
    /**
     * Shared by the send-success callback (start), the Handler (early finish) and onDestroy
     * (cancel).
     */
    TimeCount mTimeCount;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initView registered.
     */
    BroadcastReceiver smsReceiver;
    /**
     * Matches a run of exactly four digits with no digit on either side, so in "ref 12345, code
     * 6789" the 12345 is skipped and 6789 is found.
     */
    private String patternCoder="(?<!\\d)\\d{4}(?!\\d)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgess_pass);
        super.onCreate(savedInstanceState);

        initView();
    }
    private void initView(){
        ((TextView)findViewById(R.id.tv_title)).setText("忘记密码");
        findViewById(R.id.rl_back).setOnClickListener(this);
        etPhone = findViewById(R.id.et_phone);
        etValidateCode = findViewById(R.id.et_validate_code);
        etPhone.addTextChangedListener(new MyTextWards());
        btnVerificationButton = findViewById(R.id.btn_verification_code);
        btnVerificationButton.setOnClickListener(this);
        btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);
        // Sixty seconds in one-second ticks; onTick rewrites the code button each tick.
        mTimeCount = new TimeCount(60*1000,1000);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority puts this receiver early among ordered receivers of the SMS broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each entry in "pdus" is one raw SMS part; every part is decoded and scanned on
                // its own.
                Object[] objects = (Object[]) intent.getExtras().get("pdus");
                for (Object ob:objects){
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) ob);
                    String smsSMSContent = message.getMessageBody();

                    String phoneNumber = message.getOriginatingAddress();
                    Log.d("短信来源", "from ：" + phoneNumber);

                    //判断该短信是否是验证码短信
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // Only messages whose sender equals this exact number are scanned for a
                        // code.
                        if (StringUtil.isSame(phoneNumber, "10690000000")) {
                            String r = patternCode(smsSMSContent);

                            if (!TextUtils.isEmpty(r)) {
                                // what = 1 is the only code handleMessage acts on, and the
                                // "messagecode" key must match the one it reads back.
                                Message ms=new Message();
                                ms.what=1;
                                Bundle bundle=new Bundle();
                                bundle.putString("messagecode",r);
                                ms.setData(bundle);
                                handler.sendMessage(ms);
                            }
                        }
                    }
                }
            }
        },intentFilter);
    }

    //得到短信动态验证码
    private String patternCode(String patternContent) {
        // Empty or null content gives null, which the caller treats as no code found.
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        Pattern p = Pattern.compile(patternCoder);
        Matcher matcher = p.matcher(patternContent);
        if (matcher.find()) {
            // Only the first qualifying four-digit run is returned; later ones are ignored.
            return matcher.group();
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount!=null){
            mTimeCount.cancel();
        }
        // Pairs with registerReceiver in initView; this receiver is registered once per activity
        // instance.
        unregisterReceiver(smsReceiver);//销毁广播接收者
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.rl_back:
                 finish();
                 break;
             case R.id.btn_verification_code:
                 String phone = etPhone.getText().toString();
                 if (StringUtil.isEmpty(phone)){
                     ToastUtil.showToast(getApplicationContext(),"手机号码不能为空");
                     return;
                 }
                 // The dialog is shown on every tap, but a new send request starts only when
                 // isSendLoading shows none pending.
                 showLoadDialog();
                 if(!isSendLoading) {
                     isSendLoading = true;
                     sendMobileVerifyCode(phone);
                 }
                 break;
             case R.id.btn_register:
                 // While a check is pending, a further tap only shows the dialog again instead of
                 // sending a second request.
                 if(isLoading)
                     showLoadDialog();
                else {
                     isLoading = true;
                     checkMobileVerifyCode();
                 }
                 break;
         }
    }


    /**
     * Set before a send and cleared in every callback, so the button can send again after any
     * outcome.
     */
    boolean isSendLoading = false;

    /**
     * 发送手机验证码
     */
    private void sendMobileVerifyCode(String mobileNumber){
        okHttpManage.execRequest(ForgestPassActivity.this, requestManage.postDataRequest(ForgestPassActivity.this, urlManage.SendMobileVerifyCode(mobileNumber)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
                isSendLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                 dismissLoadDialog();
                 isSendLoading = false;
                 // The countdown starts only after the server accepts the send; on error or
                 // failure the button stays usable at once.
                 mTimeCount.start();

            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                isSendLoading = false;
                if(returnValue!=null)
                    ToastUtil.showToast(getApplicationContext(),returnValue.Message);
            }
        });
    }

    boolean isLoading = false;

    /**
     * 校验验证码
     */
    private void checkMobileVerifyCode() {
        String mobile = etPhone.getText().toString();
        if (StringUtil.isEmpty(mobile)){
            ToastUtil.showToast(getApplicationContext(),"手机号码不能为空");
            // The flag must be cleared on each early return, or every later tap would only show
            // the dialog.
            isLoading = false;
            return;
        }

        String etCode = etValidateCode.getText().toString();
        if (StringUtil.isEmpty(etCode)){
            ToastUtil.showToast(getApplicationContext(),"验证码不能为空");
            isLoading = false;
            return;
        }
        // Both fields passed the empty checks, so from here isLoading is cleared only by one of
        // the three callbacks.
        showLoadDialog("请稍候...");
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.checkMobileVerifyCode(etCode,mobile, "2")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue returnValue) {
                dismissLoadDialog();
                isLoading = false;
            }

            @Override
            public void onSuccess(ReturnValue returnValue) {
                dismissLoadDialog();
                isLoading = false;
                Intent intent = new Intent(ForgestPassActivity.this,SetPassActivity.class);
                // The number is read from the field when the reply arrives, so an edit made while
                // waiting is what gets passed on.
                intent.putExtra("phone",etPhone.getText().toString());
                startActivity(intent);
            }

            @Override
            public void onFailure(ReturnValue returnValue) {
                dismissLoadDialog();
                isLoading = false;
                if(returnValue!=null)
                    ToastUtil.showToast(getApplicationContext(),returnValue.Message);
            }
        });
    }

    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture 总时间，毫秒
         * @param countDownInterval 间隔时间，毫秒
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the normal look and makes the button clickable; the Handler also calls this
            // directly after cancelling.
            btnVerificationButton.setBackgroundResource(R.drawable.blue_back_corners_boder);
            btnVerificationButton.setText("获取验证码");
            btnVerificationButton.setClickable(true);
            btnVerificationButton.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
        }

        @Override
        public void onTick(long millisUntilFinished) {
          // Clickability is set false on every tick, so the button stays locked for the whole
          // countdown.
          btnVerificationButton.setClickable(false);
            btnVerificationButton.setBackgroundResource(R.drawable.huise_back_huise_line_corners_boder);
            // Integer division drops the fraction, e.g. 42700 ms left shows 42.
            btnVerificationButton.setText(millisUntilFinished/1000 + "秒后重发");
            btnVerificationButton.setTextColor(getResources().getColor(R.color.novalidate_color));
        }
    }

    class MyTextWards implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phoneNumber = etPhone.getText().toString();
            // Only exactly eleven characters enable the code button; the register button is only
            // restyled here, its enabled state untouched.
            if(!StringUtil.isEmpty(phoneNumber)&&phoneNumber.length()==11){
                btnVerificationButton.setEnabled(true);
                btnVerificationButton.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
                btnVerificationButton.setBackgroundResource(R.drawable.blue_back_corners_boder);
                btnRegister.setTextColor(getResources().getColor(com.synetec.common.R.color.color_white));
                btnRegister.setBackgroundResource(R.drawable.blue_back_corners_boder);
            }else {
                btnVerificationButton.setTextColor(getResources().getColor(R.color.huise_color2));
                btnVerificationButton.setEnabled(false);
                btnVerificationButton.setBackgroundResource(R.drawable.btncan_back_btncan_line_corners_boder);
                btnRegister.setTextColor(getResources().getColor(R.color.huise_color2));
                btnRegister.setBackgroundResource(R.drawable.btncan_back_btncan_line_corners_boder);
            }
        }
    }

    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                if (mTimeCount!=null){
                    mTimeCount.cancel();
                    // cancel() stops the ticks without running onFinish, so it is called by hand
                    // to unlock the button once a code arrives.
                    mTimeCount.onFinish();
                }
                // Fills the code field with the code taken from the SMS so the user only needs to
                // submit.
                etValidateCode.setText(msg.getData().getString("messagecode"));
            }
        }
    };
}
