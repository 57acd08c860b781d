/*
 * Collects a repair quote's customer, phone, plate, vehicle type, date and remark into a
 * RepairdOfferParamtModle, sends it to the server and opens the confirmation screen with the
 * returned quote id. The model is filled from a picked vehicle (request 88), a call-log entry
 * (request 77), a customer search dialog and a date picker. Each of these calls setDatas
 * afterwards to copy the model back into the views. Typing flows the other way through
 * MyTextWatch, which writes only the focused field into the model. cleanFocus runs before each
 * action, so the setText calls in setDatas are not written back into the wrong model field.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.ShowTopEditUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle.RepairdOfferParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.phone_test.CallLogListActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SelectVehicleUpdateActivity;

import java.util.Calendar;

import okhttp3.Call;

/**
 * 维修报价
 */
public class RepairdOfferActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow {

	/**
	 * Points at the live instance; onDestroy clears it only while it still refers to this
	 * instance, so destroying an older screen leaves a newer one's reference in place.
	 */
	public static RepairdOfferActivity activity = null;
	TextView tv_cusName;
	EditText et_cusPhone;
	EditText et_carNums;
	EditText et_carType;
	TextView tv_time;
	EditText et_remark;
	RepairdOfferParamtModle repairdOfferParamtModle;
	DataPickerPopWindow dataPickerPopWindow;
	WorkbenchUrlManage workbenchUrlManage;

	/**
	 * Name and plate as they came from the last pick. When saving, the linked ids are sent only
	 * while the current values still match these, so editing the name or plate after a pick drops
	 * the link to the picked customer or vehicle.
	 */
	String cusNameTemp = "";
	String carNumsTemp = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_repaird_offer);
		super.onCreate(savedInstanceState);
		activity = this;
		initView();

	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	public void initView() {
		setActivityTitle("维修报价");
		workbenchUrlManage = new WorkbenchUrlManage();
		repairdOfferParamtModle = new RepairdOfferParamtModle();
		tv_cusName = (TextView) findViewById(R.id.tv_cusName);
		et_cusPhone = (EditText) findViewById(R.id.et_cusPhone);
		et_carNums = (EditText) findViewById(R.id.et_carNums);
		et_carType = (EditText) findViewById(R.id.et_carType);
		tv_time = (TextView) findViewById(R.id.tv_time);
		et_remark = (EditText) findViewById(R.id.et_remark);

		this.findViewById(R.id.lr_phone).setOnClickListener(this);
		this.findViewById(R.id.lr_carList).setOnClickListener(this);
		// The submit button's id comes from the com.kernal.smartvision R class, and onClick
		// matches it by that same id.
		this.findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(this);
		tv_cusName.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		// All four watchers are identical and choose their target by focus, not by the EditText
		// they are attached to.
		et_cusPhone.addTextChangedListener(new MyTextWatch());
		et_carNums.addTextChangedListener(new MyTextWatch());
		et_carType.addTextChangedListener(new MyTextWatch());
		et_remark.addTextChangedListener(new MyTextWatch());
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.lr_phone:
				cleanFocus();
				intent = new Intent(RepairdOfferActivity.this, CallLogListActivity.class);
				// Request 77 is matched in onActivityResult, which takes a name and a mobile
				// number from the call log.
				startActivityForResult(intent, 77);
				break;
			case R.id.lr_carList:
				cleanFocus();
				// 车辆列表
				intent = new Intent(RepairdOfferActivity.this, SelectVehicleUpdateActivity.class);
				// tag 2 and isRepairdOffer are passed to the vehicle list screen; its result comes
				// back under request 88.
				intent.putExtra("tag", 2);
				intent.putExtra("isRepairdOffer", true);
				startActivityForResult(intent, 88);
				break;
			case R.id.tv_cusName:
				cleanFocus();
				// 客户姓名
				ShowTopEditUtils.getInstence(this).showCustomDialog(this, 1, tv_cusName.getText().toString(), "",
						new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

							@Override
							public void itemclick(int posiontion) {
								// Only an entry with a non-null myname is applied. customerid,
								// mobile and tel are then read from the same entry. The phone
								// falls back to tel when mobile is empty, so mobile "" and tel
								// "123" give cusPhone "123".
								if (ShowTopEditUtils.getInstence(RepairdOfferActivity.this).mListSearch
										.get(posiontion).get("myname") != null) {
									cusNameTemp = ShowTopEditUtils.getInstence(RepairdOfferActivity.this).mListSearch.get(posiontion).get("myname").toString();
									repairdOfferParamtModle.cusName = ShowTopEditUtils.getInstence(RepairdOfferActivity.this).mListSearch
											.get(posiontion).get("myname").toString();
									repairdOfferParamtModle.cusId = ShowTopEditUtils.getInstence(RepairdOfferActivity.this).mListSearch
											.get(posiontion).get("customerid").toString();
									String mobie = ShowTopEditUtils.getInstence(RepairdOfferActivity.this).mListSearch
											.get(posiontion).get("mobile").toString();
									String tel = ShowTopEditUtils.getInstence(RepairdOfferActivity.this).mListSearch
											.get(posiontion).get("tel").toString();
									repairdOfferParamtModle.cusPhone = (StringUtil.isEmpty(mobie)) ? tel : mobie;

									setDatas();

								}
							}

							// Runs when the search yields no value: clears name, id and phone
							// together.
							public void noValueListenener() {
								repairdOfferParamtModle.cusName = "";
								repairdOfferParamtModle.cusId = "";
								repairdOfferParamtModle.cusPhone = "";
								setDatas();
							}

							@Override
							public void setValue(String carStr) {
								repairdOfferParamtModle.cusName = carStr;
								repairdOfferParamtModle.cusId = "";
								setDatas();
							}
						});
				break;
			case com.kernal.smartvision.R.id.tv_ok:
				cleanFocus();
				// Name, plate and phone must be non-empty; vehicle type, date and remark may be
				// blank.
				if (StringUtil.isEmpty(repairdOfferParamtModle.cusName)
						|| StringUtil.isEmpty(repairdOfferParamtModle.carNums)
						|| StringUtil.isEmpty(repairdOfferParamtModle.cusPhone)) {
					ToastUtil.showToast(this, "客户名称，电话号码，车牌号码必填！");
					return;
				}
				getSerQuoteActionSaveQuoteInfo();
				break;
			case R.id.tv_time:
				cleanFocus();
				Calendar instance = Calendar.getInstance();
				int year = instance.get(Calendar.YEAR);
				int month = instance.get(Calendar.MONTH);
				int day = instance.get(Calendar.DATE);
				// The picker is built once, starting at today's year, month and day, and is reused
				// on later taps.
				if (dataPickerPopWindow == null) {
					dataPickerPopWindow = new DataPickerPopWindow(this, year, month, day, 1900, "选择日期");
					dataPickerPopWindow.setOnBirthdayListener(this);
				}
				// Dims the window to 0.4 while the picker shows; the dismiss listener restores
				// full opacity.
				dataPickerPopWindow.backgroundAlpha(this, 0.4f);
				dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						dataPickerPopWindow.backgroundAlpha(RepairdOfferActivity.this, 1f);
					}
				});

				dataPickerPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			default:
				break;
		}
		// Only the phone and vehicle buttons create an intent, and both were already started for a
		// result. This check keeps them from being started a second time.
		if (intent != null) {
			if (v.getId() != R.id.lr_carList && v.getId() != R.id.lr_phone) {
				startActivity(intent);
			}
		}
	}

	@Override
	public void SaveData(String birthday) {
		repairdOfferParamtModle.time = birthday;
		setDatas();
	}

	/**
	 * With no field focused, MyTextWatch ignores the setText calls in setDatas. If a field kept
	 * focus, every refreshed EditText would write its text into that focused field's model slot.
	 */
	public void cleanFocus() {
		et_cusPhone.clearFocus();
		et_carNums.clearFocus();
		et_carType.clearFocus();
		et_remark.clearFocus();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A picked vehicle replaces the customer and car fields and records the picked name and
		// plate as the match values for saving. Its remark replaces the current one only when it
		// is non-empty.
		if (requestCode == 88 && resultCode == RESULT_OK) {

			if (data != null) {
				Workbench_CarListModle carListModle = (Workbench_CarListModle) data
						.getSerializableExtra("workbench_carListModle");
				cusNameTemp = carListModle.name;
				carNumsTemp = carListModle.platenumber;
				repairdOfferParamtModle.serverid = carListModle.id;
				repairdOfferParamtModle.bulletimg = carListModle.bulletimg;
				repairdOfferParamtModle.cusName = carListModle.name;
				repairdOfferParamtModle.cusId = carListModle.customerid;
				repairdOfferParamtModle.cusPhone = (!StringUtil.isEmpty(carListModle.mobie)) ? carListModle.mobie
						: carListModle.tel;
				repairdOfferParamtModle.carNums = carListModle.platenumber;
				repairdOfferParamtModle.carType = carListModle.bullet;
				if (!StringUtil.isEmpty(carListModle.remark)) {
					repairdOfferParamtModle.remark = carListModle.remark;
				}
				setDatas();
			}// 通话记录
		} else if (requestCode == 77 && resultCode == RESULT_OK) {
			// A call-log entry sets the name and phone and clears cusId.
			if (data != null) {
				repairdOfferParamtModle.cusName = data.getStringExtra("nameStr");
				repairdOfferParamtModle.cusId = "";
				repairdOfferParamtModle.cusPhone = data.getStringExtra("mobile");
				setDatas();
			}
		}

	}

	public class MyTextWatch implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Only the focused EditText updates its model field; text set while nothing has focus
			// is not written back.
			if (et_cusPhone.hasFocus()) {
				repairdOfferParamtModle.cusPhone = s.toString();
			} else if (et_carNums.hasFocus()) {
				repairdOfferParamtModle.carNums = s.toString();
			} else if (et_carType.hasFocus()) {
				repairdOfferParamtModle.carType = s.toString();
			} else if (et_remark.hasFocus()) {
				repairdOfferParamtModle.remark = s.toString();
			}
		}
	}

	/**
	 * Copies every model field into its view, so it must run after each model change made outside
	 * typing.
	 */
	public void setDatas() {
		tv_cusName.setText(repairdOfferParamtModle.cusName);
		et_cusPhone.setText(repairdOfferParamtModle.cusPhone);
		et_carNums.setText(repairdOfferParamtModle.carNums);
		et_carType.setText(repairdOfferParamtModle.carType);
		tv_time.setText(repairdOfferParamtModle.time);
		et_remark.setText(repairdOfferParamtModle.remark);
	}

	/**
	 * serverid and bulletimg are sent only while isSame reports the plate equal to carNumsTemp,
	 * and cusId only while the name equals cusNameTemp. Otherwise "0" or an empty image is sent.
	 * For example, after picking plate A, changing it to B sends serverid "0" and no image.
	 */
	public void getSerQuoteActionSaveQuoteInfo() {
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(RepairdOfferActivity.this, requestManage.postRequest(RepairdOfferActivity.this,
				workbenchUrlManage.getSerQuoteActionSaveQuoteInfo(RepairdOfferActivity.this,
						StringUtil.isSame(carNumsTemp, repairdOfferParamtModle.carNums)? repairdOfferParamtModle.serverid:"0",
						repairdOfferParamtModle.carNums,
						StringUtil.isSame(cusNameTemp, repairdOfferParamtModle.cusName)? repairdOfferParamtModle.cusId:"0",
						repairdOfferParamtModle.carType,
						StringUtil.isSame(carNumsTemp, repairdOfferParamtModle.carNums)?repairdOfferParamtModle.bulletimg:"",
						repairdOfferParamtModle.cusName, repairdOfferParamtModle.cusPhone, repairdOfferParamtModle.remark,
						repairdOfferParamtModle.time)),
				new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						// A non-null result opens RepairdOfferConfirmActivity with the returned
						// quoteid as mid; a null one shows a data error toast.
						if (result != null) {
							String quoteid = result.getDataFieldValue("quoteid");
							Intent intent = new Intent(RepairdOfferActivity.this, RepairdOfferConfirmActivity.class);
							intent.putExtra("mid", quoteid);
							RepairdOfferActivity.this.startActivity(intent);

						} else {
							ToastUtil.showToast(RepairdOfferActivity.this, "数据错误！");
						}

					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						if (result != null) {
							ToastUtil.showToast(RepairdOfferActivity.this, result.Message);
						}
					}
				});
	}

}
