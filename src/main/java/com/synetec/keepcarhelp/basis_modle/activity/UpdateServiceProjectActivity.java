/*
 * Lets the user create a new service project or edit an existing one. Which mode applies depends
 * on whether the launching Intent carries a ServiceProjectBean under DATA_KEY. onCreate binds the
 * layout, finds the views and, in edit mode, fills the fields from the bean. Tapping save checks
 * the name and calls commitData, which posts either an add request or an update request. A
 * successful response returns RESULT_OK with the launching Intent and closes the screen.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.modle.ServiceProjectBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityServiceprojectUpdateProjectBinding;

import okhttp3.Call;

public class UpdateServiceProjectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the Serializable ServiceProjectBean; when it is present the screen
	 * switches into edit mode.
	 */
	public final static String DATA_KEY = "DATA_KEY";
	private EditText et_describe, et_name, et_price;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	/**
	 * Set once in onCreate: true when no bean was passed, so commitData builds an add request
	 * instead of an update keyed on mData.id.
	 */
	private Boolean isAdd;
	private ServiceProjectBean mData;
	private BasisUrlManage urlManage;
	/**
	 * Blocks double submission: it is cleared when a save request starts, and every callback of
	 * that request sets it back.
	 */
	private boolean isButtonClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityServiceprojectUpdateProjectBinding binding =
				DataBindingUtil.setContentView(this, R.layout.activity_serviceproject_update_project);
		binding.setPresenter(languagePresenter);
		((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("服务项目"));
		// initView must run before fillData below, because fillData writes into the EditText
		// fields that initView looks up.
		initView();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		urlManage = new BasisUrlManage(this);
		Intent intent = getIntent();
		if (intent.hasExtra(DATA_KEY)) {
			isAdd = false;
			// In edit mode mData is kept because commitData reads its id to build the update
			// request.
			mData = (ServiceProjectBean) intent.getSerializableExtra(DATA_KEY);
			fillData(mData);
		} else {
			isAdd = true;
		}
	}

	private void initView() {
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_name = (EditText) findViewById(R.id.et_name);
		et_price = (EditText) findViewById(R.id.et_price);
		findViewById(R.id.tv_save).setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
	}

	private void fillData(ServiceProjectBean mData) {
		// A null bean leaves all three fields blank.
		if (mData != null) {
			et_describe.setText(StringUtil.parseEmpty(mData.remark));
			et_name.setText(StringUtil.parseEmpty(mData.name));
			et_price.setText(StringUtil.parseEmpty(mData.price));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back://返回

				finish();

				break;
			case R.id.tv_save://保存
				// While a request is in flight, a tap only shows the loading dialog again and does
				// not send a second request.
				if (isButtonClick) {
					// Only the name is required; price and description are sent as typed, even
					// when empty.
					if (StringUtil.isEmpty(et_name.getText().toString())) {
						ToastUtil.showToast(UpdateServiceProjectActivity.this, "项目名称不能为空");
						break;
					}
					// The flag is cleared before the request starts, so a quick second tap falls
					// into the else branch.
					isButtonClick = false;
					commitData();
				} else {
					showLoadDialog("保存中");
				}
				break;
		}
	}

	private void commitData() {
		showLoadDialog("保存中");
		Param param;
		if (isAdd) {
			param = urlManage.AddServiceProject(et_name.getText().toString(),
					et_price.getText().toString(), et_describe.getText().toString());
		} else {
			param = urlManage.updateServiceProject(mData.id, et_name.getText().toString(),
					et_price.getText().toString(), et_describe.getText().toString());
		}
		// All three callbacks reset isButtonClick and dismiss the dialog, so the form can be
		// submitted again after any outcome.
		okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue result) {

				isButtonClick = true;
				dismissLoadDialog();
				ToastUtil.showToast(UpdateServiceProjectActivity.this, result.Message);

			}

			@Override
			public void onSuccess(ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				if (isAdd) {
					ToastUtil.showToast(UpdateServiceProjectActivity.this, "添加成功");
				}
				else {
					ToastUtil.showToast(UpdateServiceProjectActivity.this, "修改成功");
				}
				// The launching Intent is returned as is; none of the edited values are added to
				// it.
				setResult(Activity.RESULT_OK, getIntent());
				finish();
			}

			@Override
			public void onFailure(ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				ToastUtil.showToast(UpdateServiceProjectActivity.this, result.Message);

			}
		});
	}
}
