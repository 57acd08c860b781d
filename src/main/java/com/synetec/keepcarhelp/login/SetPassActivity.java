/*
 * Lets the user type and confirm a new password for the phone number received in the "phone"
 * extra. Each password field has its own show or hide toggle. The save button sends a reset
 * request to the server. The isLoading flag is set before a submit starts and cleared on a
 * validation failure, an error or a failure, so at most one request runs per tap sequence. On
 * success the app goes back to LoginActivity.
 */
package com.synetec.keepcarhelp.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import okhttp3.Call;

public class SetPassActivity extends BaseActivity implements View.OnClickListener {
    EditText etPass,etConfirmPass;
    /**
     * True means the next tap on the field's toggle will switch to plain text; each tap flips the
     * flag after applying the transformation.
     */
    boolean isPassHidden=true;
    boolean isConfirmPassHidden=true;
    /**
     * Phone number from the launching intent; it stays null if there is no intent or no "phone"
     * extra, and it is sent with the reset request.
     */
    String phoneStr;
    /**
     * True while a submit is in progress; it blocks a second request from repeated taps on the
     * save button.
     */
    boolean isLoading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass);
        initDate();
        initView();
    }
    private void initDate(){
        Intent intent=getIntent();
        if(intent!=null){
            phoneStr=intent.getStringExtra("phone");
        }
    }

    private void initView(){
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle.setText("设置新密码");

        etPass=(EditText)findViewById(R.id.et_pass);
        etConfirmPass=(EditText)findViewById(R.id.et_confirm_pass);

        findViewById(R.id.rl_show_pass).setOnClickListener(this);
        findViewById(R.id.rl_show_confirm_pass).setOnClickListener(this);
        findViewById(R.id.tv_save_pass).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_show_pass:
                if(isPassHidden){
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isPassHidden=!isPassHidden;
                // After the transformation changes, the field is redrawn and the cursor is put
                // back at the end of the text, so typing continues where it left off.
                etPass.postInvalidate();
                etPass.setSelection(etPass.getText().length());

                break;

            case R.id.rl_show_confirm_pass:
                if(isConfirmPassHidden){
                    etConfirmPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    etConfirmPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isConfirmPassHidden=!isConfirmPassHidden;
                etConfirmPass.postInvalidate();
                etConfirmPass.setSelection(etConfirmPass.getText().length());
                break;
            case R.id.tv_save_pass:
                // While a request is pending, another tap only shows the loading dialog again
                // instead of sending a duplicate request.
                if(isLoading){
                    showLoadDialog();
                }else{
                    isLoading=true;
                    alterLoginPass();
                }

                break;

        }


    }

    /**
     * Checks emptiness before the match, so two empty fields give only the empty-password toast.
     * Each early return clears isLoading so the button works again. Once both checks pass, it
     * posts the reset request and handles the server response in the callback.
     */
    private void alterLoginPass(){
        String passStr=etPass.getText().toString();
        String confrimPassStr=etConfirmPass.getText().toString();
        if(StringUtil.isEmpty(passStr)){
            ToastUtil.showToast(getApplicationContext(),"密码不能为空");
            isLoading=false;
            return;
        }
        // StringUtil.isSame decides the match; on a mismatch the user sees a toast and no request
        // is sent.
        if(!StringUtil.isSame(passStr,confrimPassStr)){
            ToastUtil.showToast(getApplicationContext(),"两次密码不一致");
            isLoading=false;
            return;
        }

        showLoadDialog("请稍候。。。");
        // The URL from urlManage.resetNewPassword takes the phone twice, the new password and the
        // literal "1". It is wrapped as a POST by requestManage and run by okHttpManage with this
        // callback.
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, urlManage.resetNewPassword(phoneStr, passStr, phoneStr, "1")), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                dismissLoadDialog();
                isLoading=false;
            }

            @Override
            public void onSuccess(ReturnValue result) {
                dismissLoadDialog();
                // The server's message is shown only when it is not empty.
                if(!StringUtil.isEmpty(result.Message)){
                    ToastUtil.showToast(getApplicationContext(),result.Message);
                }

                // SINGLE_TOP together with CLEAR_TOP means that if LoginActivity is already in the
                // task, every activity above it, including this one, is removed. The existing
                // instance then receives the intent instead of a new one being created.
                Intent intent=new Intent(SetPassActivity.this,LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(intent);
            }

            @Override
            public void onFailure(ReturnValue result) {
                dismissLoadDialog();
                isLoading=false;
                // A null result still dismisses the dialog and clears the flag, but no toast is
                // shown.
                if(result!=null){
                    ToastUtil.showToast(getApplicationContext(),result.Message);
                }

            }
        });
    }

}
