/*
 * Android screen for adding or editing a business telephone entry, a label plus a phone number,
 * posted to the server through the shared OkHttp helpers. The launching intent may carry a
 * serialized GetBusinessTelephone. When it is present, the fields are pre-filled and saving sends
 * an update with its id. Otherwise saving sends an add request. The isButtonClick flag allows only
 * one pending request at a time. Every callback clears it and dismisses the loading dialog, and a
 * successful save returns RESULT_OK to the caller and closes the screen.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.GetBusinessTelephone;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;

import okhttp3.Call;

public class EditTelActivity extends BaseActivity implements View.OnClickListener {

    EditText etBiaoshi, etTel;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private BasisUrlManage basisUrlManage;
    /**
     * Null means add mode and non-null means edit mode; onClick and initView both branch on it.
     */
    GetBusinessTelephone getBusinessTelephone;
    /**
     * True while no save request is pending; onClick clears it before sending and each of the
     * three callbacks sets it back.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tel);
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        basisUrlManage = new BasisUrlManage(this);

        // initData must run before initView, because initView fills the fields from
        // getBusinessTelephone.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // An intent without this extra leaves getBusinessTelephone null, so the screen starts
            // empty in add mode.
            Serializable serializableExtra = intent.getSerializableExtra("getBusinessTelephone");
            if (serializableExtra != null) {
                getBusinessTelephone = (GetBusinessTelephone) serializableExtra;
            }
        }
    }

    private void initView() {
        ((TextView) this.findViewById(R.id.tv_title)).setText("商务电话");
        this.findViewById(R.id.rl_back).setOnClickListener(this);
        this.findViewById(R.id.tv_save).setOnClickListener(this);
        etBiaoshi = (EditText) findViewById(R.id.et_biaoshi);
        etTel = (EditText) findViewById(R.id.et_tel);
        if (getBusinessTelephone != null) {
            etBiaoshi.setText(getBusinessTelephone.name);
            etTel.setText(getBusinessTelephone.telephone);
        }
    }

    /**
     * 添加商务电话
     */
    private void addBusinessTelephone() {
        this.showLoadDialog("新增中...");
        // The label is sent as typed while the phone number is trimmed first.
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, basisUrlManage.addBusinessTelephone(etBiaoshi.getText().toString(), etTel.getText().toString().trim())), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(getApplicationContext(), "添加成功");
                // Hands the launching intent back as the result data, so the caller gets its
                // original extras along with RESULT_OK.
                EditTelActivity.this.setResult(Activity.RESULT_OK, getIntent());
                EditTelActivity.this.finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                // Shows the server-supplied message, and the screen stays open so the user can
                // retry.
                ToastUtil.showToast(EditTelActivity.this, result.Message);
            }
        });
    }

    /**
     * 修改商务电话
     */
    private void updateBusinessTelephone() {
        this.showLoadDialog("保存中...");
        // Reached only when getBusinessTelephone is non-null, because onClick chooses update only
        // in that case, so reading its id here is guarded.
        okHttpManage.execRequest(this, requestManage.postDataRequest(this, basisUrlManage.updateBusinessTelephone(etBiaoshi.getText().toString(), etTel.getText().toString().trim(), getBusinessTelephone.id)), new ResponseCallback() {
            @Override
            public void onError(Call call, ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(getApplicationContext(), "修改成功");
                EditTelActivity.this.setResult(Activity.RESULT_OK, getIntent());
                EditTelActivity.this.finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
                isButtonClick = true;
                dismissLoadDialog();
                ToastUtil.showToast(EditTelActivity.this, result.Message);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_save:
                // Validation runs before the pending check, so an invalid form shows its toast
                // even while a request is in flight.
                if (validateData()) {
                    if (getBusinessTelephone != null) {
                        if (isButtonClick) {
                            isButtonClick = false;
                            updateBusinessTelephone();
                        } else {
                            // A second tap during a pending update sends nothing and only shows
                            // the loading dialog again.
                            showLoadDialog("保存中...");
                        }

                    } else {
                        if (isButtonClick) {
                            isButtonClick = false;
                            addBusinessTelephone();
                        } else {
                            // Same duplicate-tap guard as above, for add mode.
                            showLoadDialog("新增中...");
                        }

                    }
                }
                break;
        }
    }


    /**
     * Checks run in order (empty label, then empty number, then mobile-number format), and the
     * first failure shows its toast and returns false. For example, label "Office" with number ""
     * stops at the second check with the empty-number message.
     */
    private boolean validateData() {
        String biaoshi = etBiaoshi.getText().toString();
        String tel = etTel.getText().toString();

        if (StringUtil.isEmpty(biaoshi)) {
            ToastUtil.showToast(getApplicationContext(), "标识不能为空");
            return false;
        }

        if (StringUtil.isEmpty(tel)) {
            ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
            return false;
        }

        // The format check receives the untrimmed text, unlike the value that is later sent.
        if (!StringUtil.IsValidMobileNo(tel)) {
            ToastUtil.showToast(getApplicationContext(), "电话号码格式不正确");
            return false;
        }
        return true;
    }
}
