/*
 * Edits an existing warehouse record that arrives in the intent extra "cangkuModel". The form is
 * prefilled from that model, and the type can be replaced by picking from a server-supplied list.
 * The title bar's confirm text sends the form to BasStoreAction.EditStore. The picked type is held
 * in keymodel; while it is null, the model's current kind is sent instead. On success the same
 * model object is updated from the form and handed back to the caller before the screen closes.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.CangkuModel;
import com.synetec.keepcarhelp.basis_modle.modle.KeyModel;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改仓库的界面
 */
public class CangkuXiugaiActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_addcangku_name, et_addcangku_beizhu;
	private TextView tv_addcangku_type;
	private CheckBox cb_addcangku_qiyong;
	/**
	 * Record being edited, read from the intent; its id names the store in the request, and the
	 * object itself is updated and returned on success.
	 */
	private CangkuModel cangkuModel;
	/**
	 * Type picked in the popup (key is the kind id, value the display name); while null, the save
	 * request falls back to cangkuModel.kind.
	 */
	private KeyModel keymodel;
	private ImageView iv_addcangku_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_add_cangku);
		initTitle();
		cangkuModel = (CangkuModel) getIntent().getSerializableExtra("cangkuModel");

		if(null == cangkuModel){
			keymodel = new KeyModel("", "");
			keymodel.value = cangkuModel.name;
			keymodel.key = cangkuModel.id;
		}
		initView();

	}

	/**
	 * Wires the shared title bar: back closes the screen, and the otherwise hidden confirm text is
	 * shown and routed to onClick, which saves.
	 */
	private void initTitle() {
		findViewById(R.id.rl_back).setOnClickListener(this);
		((TextView) findViewById(com.synetec.common.R.id.title)).setText("修改仓库");
		((ImageView) findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
		TextView title_sure = (TextView) findViewById(R.id.title_sure);
		title_sure.setVisibility(View.VISIBLE);
		title_sure.setOnClickListener(this);
	}

	/**
	 * Prefills every field from cangkuModel, so it must run after onCreate has read the extra.
	 */
	private void initView() {
		et_addcangku_name = (EditText) findViewById(R.id.et_addcangku_name);
		tv_addcangku_type = (TextView) findViewById(R.id.tv_addcangku_type);
		cb_addcangku_qiyong = (CheckBox) findViewById(R.id.cb_addcangku_qiyong);
		et_addcangku_beizhu = (EditText) findViewById(R.id.et_addcangku_beizhu);

		tv_addcangku_type.setOnClickListener(this);

		et_addcangku_name.setText(cangkuModel.name);
		tv_addcangku_type.setText(cangkuModel.kindname);
		// The flag is passed through StringUtil.subZeroAndDot and then compared with "1"; only
		// that result checks the box, and anything else clears it.
		if(StringUtil.subZeroAndDot(cangkuModel.flag).equals("1")){
			cb_addcangku_qiyong.setChecked(true);
		}else{
			cb_addcangku_qiyong.setChecked(false);
		}
		et_addcangku_beizhu.setText(cangkuModel.remark);
	}



	/**
	 * The only check is that the name is non-empty; the remark may be blank, and the department
	 * fields are always sent empty.
	 */
	private void xiugaiStoreInfo() {
		if(et_addcangku_name.getText().toString().equals("")){
			ToastUtil.showToast(CangkuXiugaiActivity.this, "请补充完仓库名称信息");
			return;
		}
		// Each response callback below dismisses this dialog, so it stays up until the request
		// ends.
		showLoadDialog("请稍候...");

		Param param = new Param("BasStoreAction.EditStore");
		new BaseUrlManage().addUserInformation(param,this);
		param.setParameter("remark", et_addcangku_beizhu.getText().toString());
		param.setParameter("depid", "");
		param.setParameter("depname", "");
		param.setParameter("flag", cb_addcangku_qiyong.isChecked()? "1" : "0");
		param.setParameter("name", et_addcangku_name.getText().toString());
		// Prefer the newly picked type's key; otherwise resend the record's current kind so an
		// untouched type field does not change it.
		if(null == keymodel){
			param.setParameter("kind", cangkuModel.kind);
		}else{
			param.setParameter("kind", keymodel.key);
		}
		param.setParameter("storeid", cangkuModel.id);


		okHttpManage.execRequest(this, requestManage.postRequest(
				CangkuXiugaiActivity.this, param), new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						// The local model is changed only after the server accepts. kindname is
						// copied from the label, which the popup rewrites when a type is picked.
						dismissLoadDialog();
						ToastUtil.showToast(CangkuXiugaiActivity.this, "修改成功");

						Intent intent = new Intent();
						cangkuModel.name = et_addcangku_name.getText().toString();
						cangkuModel.kindname = tv_addcangku_type.getText().toString();
						cangkuModel.remark = et_addcangku_beizhu.getText().toString();
						if(cb_addcangku_qiyong.isChecked()){
							cangkuModel.flag = "1";
						}else{
							cangkuModel.flag = "0";
						}
						intent.putExtra("cangkuModel", cangkuModel);
						// Returned with result code 0 under the same extra key the record arrived
						// with.
						setResult(0, intent);
						finish();

					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						// When the server rejects the edit, its message is shown and the screen
						// stays open.
						ToastUtil.showToast(CangkuXiugaiActivity.this, result.Message);
					}
				});
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		// Fetches the type map and turns each entry into a KeyModel(key, value). It then shows the
		// list in a bottom popup; a pick stores the KeyModel in keymodel and shows its value in
		// the type label.
		case R.id.tv_addcangku_type:
			//选仓库类型
			CommonBase.getStoreKindList(CangkuXiugaiActivity.this,
					new CommonBase.BaseResult() {

				@Override
				public void sucess(Object object) {
					List<Object> list = new ArrayList<Object>();
					Map<?, ?> results =(Map<?, ?>) object;
					// A null result shows no popup and leaves the type unchanged.
					if (results != null) {
						for (Map.Entry<?, ?> entry : results.entrySet()) {
							Object key = entry.getKey();
							Object value = entry.getValue();
							list.add(new KeyModel(key, value));
						}
						//打开选择仓库类型的popwindow
						SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(
								CangkuXiugaiActivity.this,16, list, 
								new SelectPicPopupWindow03.ClickInemListener() {

									@Override
									public void result(Object value) {

										keymodel = (KeyModel) value;
										tv_addcangku_type.setText(keymodel.value + "");

									}
								});
						// 显示窗口
						menuWindow.showAtLocation(v,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
					}

				}

				// A failure to load the types is ignored, so the current type stays as it is.
				@Override
				public void failue() {

				}
			});
			break;

		case R.id.title_sure:
			xiugaiStoreInfo();
			break;

		}
	}

}
