/*
 * Resets the password of the employee passed in the Intent. The submit click checks the two fields
 * for an empty value, a mismatch and the 6–16 length rule, and then alterLoginPass posts
 * UserAction.RestPassWord with that employee's id and code and the current user's rent, chain and
 * user ids. isButtonClick blocks a second request while one is in flight, and every callback sets
 * it back to true. Only a successful reply closes the screen.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.modle.YuangongGuanliModel;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityResetPassBinding;

import okhttp3.Call;

public class ResetYuangongPwActivity extends BaseActivity implements View.OnClickListener {

	EditText et_pass;
	EditText et_pass2;
	String phoneStr;
	/**
	 * True while no reset request is pending; set false just before sending and set back to true
	 * in each of the three callbacks.
	 */
	private boolean isButtonClick = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityResetPassBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_pass);
		// The binding gets languagePresenter, which also supplies the translated title text in
		// initView.
		binding.setPresenter(languagePresenter);
		initDate();
		initView();
	}

	private void initDate() {
		Intent intent = getIntent();
		if (intent != null) {
			phoneStr=intent.getStringExtra("pass");
		}
	}
	public void initView() {
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText(languagePresenter.getTextLanguageMessage("重新设置密码"));
		et_pass = (EditText) findViewById(R.id.et_pass);
		et_pass2 = (EditText) findViewById(R.id.et_confirm_pass);
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.bn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.bn_submit:
			String passStr = et_pass.getText().toString();
			String confirm_pass_Str = et_pass2.getText().toString();
			// The checks run in order and stop at the first failure, e.g. an empty first field
			// reports "empty" even if the confirmation differs.
			if (StringUtil.isEmpty(passStr)) {
				ToastUtil.showToast(getApplicationContext(), "密码不能为空");
				return;
			}
			if (!StringUtil.isSame(passStr, confirm_pass_Str)) {
				ToastUtil.showToast(getApplicationContext(), "两次密码不一致");
				return;
			}
			if (!StringUtil.isLegnth(et_pass.getText().toString(), 6, 16)) {
				ToastUtil.showToast(this, "请输入6-16位数字字母密码");
				return;
			}
			// A repeated tap while a request is pending sends nothing and only shows the loading
			// dialog again, creating it if none exists.
			if (isButtonClick) {
				isButtonClick = false;
				alterLoginPass();
			} else {
				if (loadDialog == null) {
					loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
				}
				if (loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
			}
			break;
		}
	}

	private void alterLoginPass() {
		// A new dialog is created on each submit and replaces the field, so the callbacks dismiss
		// the dialog of the current request.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param param = new Param("UserAction.RestPassWord");
		// The employee is read from the Intent at submit time; its userid is sent as "id" along
		// with its code.
		YuangongGuanliModel yuangongguanlimodel =(YuangongGuanliModel) getIntent().getSerializableExtra("yuangongguanlimodel");
		param.setParameter("id", yuangongguanlimodel.userid);
		param.setParameter("code", yuangongguanlimodel.code);
		param.setParameter("newpwd", et_pass.getText().toString());
		param.setParameter("rentid", BaseApplication.getInstance().userBean.rentid);
		param.setParameter("chainid", BaseApplication.getInstance().userBean.chainid);
		param.setParameter("userId", BaseApplication.getInstance().userBean.userid);
		okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				// An error dismisses the dialog and re-enables submit without a message, so the
				// user can simply try again.
				isButtonClick = true;
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ReturnValue result) {
				isButtonClick = true;
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				if (!StringUtil.isEmpty(result.Message)) {
					ToastUtil.showToast(getApplicationContext(), result.Message);
				}
				// The screen closes only on success; onFailure shows the server message and keeps
				// the form open for a retry.
				finish();
			}
			@Override
			public void onFailure(ReturnValue result) {
				isButtonClick = true;
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				if (!StringUtil.isEmpty(result.Message)) {
					ToastUtil.showToast(getApplicationContext(), result.Message);
				}
			}
		});
	}
}
