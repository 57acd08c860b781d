/*
 * Lets the user type a 17-character VIN on a custom key pad, lists past car-model searches fetched
 * from the server, and matches the VIN against car models in a dialog. onCreate loads the history.
 * Launching any other screen from here sets isNeedReload, and onResume then refreshes the history
 * once. Confirming a valid VIN shows the lazily built dialog, whose list is filled by matchVIN.
 * Picking a row, or getting exactly one match, opens the enquiry web page.
 */
package com.synetec.keepcarhelp.workbench_modle.epc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.kernal.passportreader.sdk.CameraActivity;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.modle.CarTypeBean;
import com.synetec.keepcarhelp.modle.CarTypeHistoryBean;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.EditextUtils;
import com.synetec.keepcarhelp.util.KeyVINRequestResult;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.workbench_modle.activity.YCGWebViewActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.CarTypeAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.CarTypeHistoryAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

public class EpcConfirmCarTypeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private ListView lv;
	private CarTypeHistoryAdapter carTypeHistoryAdapter;
	private ArrayList<CarTypeHistoryBean> carTypeHistoryData;
	private View view_loading;
	/**
	 * Set to true each time this screen starts another activity; onResume reads it once to refetch
	 * the history and then clears it.
	 */
	private boolean isNeedReload = false;
	/**
	 * Root layout, kept because the VIN key pad helper needs it as its host view.
	 */
	View view;
	private LineEditText et_vin;
	/**
	 * Created on the first showCarTypeDialog call and then reused. All dialog views,
	 * carTypeAdapter and carTypeData stay null until that call.
	 */
	private Dialog matchingCarTypeDialog;
	private TextView tv_dialog_vin;
	private ListView resultLv;
	private CarTypeAdapter carTypeAdapter;
	private ArrayList<CarTypeBean> carTypeData;
	private View rl_no_data;
	private View rl_load;
	private TextView tv_dialog_select_carType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_confirm_car_type, null);
		setContentView(view);
		initView();
		getCarTypeHistoryData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches only after returning from a screen opened here, so ordinary resumes do not
		// trigger a network call.
		if(isNeedReload) {
			getCarTypeHistoryData();
			isNeedReload = false;
		}
	}

	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("询价");
		findViewById(R.id.tv_photo).setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
		findViewById(R.id.tv_select_carType).setOnClickListener(this);

		//车架号输入框
		et_vin = (LineEditText) findViewById(R.id.et_vin);
		et_vin.setOnClickListener(this);
		et_vin.addTextChangedListener(this);
		//获得焦点时隐藏系统软键盘
		et_vin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				et_vin.setHasFocus(hasFocus);

				if(hasFocus) {
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_vin.getWindowToken(), 0);
				}
			}
		});

		lv = (ListView) findViewById(R.id.lv);
		carTypeHistoryData = new ArrayList<CarTypeHistoryBean>();
		carTypeHistoryAdapter = new CarTypeHistoryAdapter(this, carTypeHistoryData);
		lv.setAdapter(carTypeHistoryAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// History rows open the enquiry page with the stored vehicleuuid and no VIN.
				CarTypeHistoryBean carTypeHistoryBean = carTypeHistoryData.get(position);
				Intent intent = new Intent(EpcConfirmCarTypeActivity.this, YCGWebViewActivity.class);
				intent.putExtra("ADD_ENQUIRY_ORDER_URL", Constant.getAddEnquiryOrderUrl(carTypeHistoryBean.vehicleuuid, null));
				startActivity(intent);
				isNeedReload = true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The "select car type" link on the main screen and the one in the dialog share this
			// branch. Both open EPCActivity in VIN mode and close the dialog if it is open.
			case R.id.tv_dialog_select_carType:
			case R.id.tv_select_carType:
				Intent intent = new Intent(EpcConfirmCarTypeActivity.this, EPCActivity.class);
				intent.putExtra("vin", true);
				startActivity(intent);
				// Dismisses only a dialog that is currently showing and whose activity is not
				// finishing.
				if(matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing() && !isFinishing()) {
					matchingCarTypeDialog.dismiss();
				}

				isNeedReload = true;
				break;

			case R.id.iv_dialog_delete:
				if(matchingCarTypeDialog != null && matchingCarTypeDialog.isShowing() && !isFinishing()) {
					matchingCarTypeDialog.dismiss();
				}
				break;
			case R.id.et_vin:
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_vin.getWindowToken(), 0);

				// Each tap on the field registers a new key pad callback. The key type codes are:
				// 2 deletes before the cursor, 3 inserts text, 4 confirms, and 5 and 6 move the
				// cursor left and right.
				KeyVINRequestResult.getInstence().setKeyVINRequestResult(this, view, new KeyVINRequestResult.GetKeyVINRequestResult() {
					@Override
					public void sucess(int type, String text) {
						switch (type) {
							case 2:// 删除
								// At cursor 0 there is nothing before the cursor, so the delete is
								// skipped.
								if (EditextUtils.getEditTextCursorIndex(et_vin) != 0) {
									EditextUtils.deleteText(et_vin);
								}

								break;

							case 3:// 插入
								EditextUtils.insertText(et_vin, text);
								break;

							case 4:// 响应确认
								// Same validation as the confirm button. An empty field and a
								// 16-character VIN each show a toast, and only exactly 17
								// characters hide the key pad grid and open the dialog.
								if (StringUtil.isEmpty(et_vin.getText().toString())) {
									ToastUtil.showToast(EpcConfirmCarTypeActivity.this, "VIN码不能为空");
								} else if (et_vin.getText().toString().length() == 17) {
									if (KeyVINRequestResult.getInstence().lr_gv != null) {
										KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
									}

									showCarTypeDialog();
								} else {
									ToastUtil.showToast(EpcConfirmCarTypeActivity.this, "请输入正确VIN码");
								}
								break;

							case 5:// 左移
								int index = EditextUtils.getEditTextCursorIndex(et_vin);
								// Keeps the cursor within 0..length: with "ABC" and the cursor at
								// 3, a right move is ignored, while a left move goes to 2.
								if (index != 0) {
									EditextUtils.setCursor(et_vin, index - 1);
								}
								break;

							case 6://右移
								int index1 = EditextUtils.getEditTextCursorIndex(et_vin);
								if (index1 < et_vin.getText().length()) {
									EditextUtils.setCursor(et_vin, index1 + 1);
								}
								break;

							default:
								break;
						}
					}
				});

				break;
			case R.id.tv_photo:
				// Opens the camera scanning screen, and the history is reloaded when the user
				// returns.
				startActivity(new Intent(EpcConfirmCarTypeActivity.this, CameraActivity.class));
				isNeedReload = true;
				break;
			case R.id.rl_back:
				finish();
				break;

			case R.id.tv_confirm:
				if (StringUtil.isEmpty(et_vin.getText().toString())) {
					ToastUtil.showToast(EpcConfirmCarTypeActivity.this, "VIN码不能为空");
				} else if (et_vin.getText().toString().length() == 17) {
					if (KeyVINRequestResult.getInstence().lr_gv != null) {
						KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
					}

					showCarTypeDialog();
				} else {
					ToastUtil.showToast(EpcConfirmCarTypeActivity.this, "请输入正确VIN码");
				}
				break;

			default:
				break;
		}
	}


	private void showCarTypeDialog() {
		// Builds the dialog and its list adapter only once. Later calls just update the VIN label
		// and rerun the match.
		if(matchingCarTypeDialog == null) {
			matchingCarTypeDialog = new Dialog(EpcConfirmCarTypeActivity.this, R.style.confirm_dialog);

			View view = LayoutInflater.from(EpcConfirmCarTypeActivity.this).inflate(R.layout.dialog_matching_car_type, null);
			tv_dialog_vin = (TextView) view.findViewById(R.id.tv_dialog_vin);
			view.findViewById(R.id.iv_dialog_delete).setOnClickListener(this);
			resultLv = (ListView) view.findViewById(R.id.xlv);
			rl_no_data = view.findViewById(R.id.rl_no_data);
			rl_load = view.findViewById(R.id.rl_load);
			view_loading = view.findViewById(R.id.view_loading);
			tv_dialog_select_carType = (TextView) view.findViewById(R.id.tv_dialog_select_carType);
			tv_dialog_select_carType.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
			tv_dialog_select_carType.setOnClickListener(this);

			matchingCarTypeDialog.setContentView(view);
			matchingCarTypeDialog.setCancelable(true);

			carTypeData = new ArrayList<CarTypeBean>();
			carTypeAdapter = new CarTypeAdapter(EpcConfirmCarTypeActivity.this, carTypeData);
			resultLv.setAdapter(carTypeAdapter);
			resultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position indexes carTypeData, the same list the adapter displays.
					CarTypeBean carTypeBean = carTypeData.get(position);
					Intent intent = new Intent(EpcConfirmCarTypeActivity.this, YCGWebViewActivity.class);
					intent.putExtra("ADD_ENQUIRY_ORDER_URL", Constant.getAddEnquiryOrderUrl(carTypeBean.mainkeyuuid, carTypeBean.vin));
					startActivity(intent);
					isNeedReload = true;
				}
			});
		}

		// Refreshed on every call because the reused dialog may still show a previous VIN.
		tv_dialog_vin.setText("VIN：" + et_vin.getText().toString());
		if(matchingCarTypeDialog != null && !matchingCarTypeDialog.isShowing() && !isFinishing()) {
			matchingCarTypeDialog.show();
		}

		// Each time the dialog is opened, a fresh first-page match starts with the loading panel
		// shown.
		reLoad();
	}

	private void getCarTypeHistoryData() {
		// The loading dialog is dismissed in all three callbacks, so it closes whether the request
		// errors, fails or succeeds.
		showLoadDialog("请稍候。。。");

		Param param = new Param("EPCSearchAction.GetCarModelSearchHistory");
		new BaseUrlManage().addUserInformation(param, this);
		okHttpManage.execRequest(this, requestManage.postEPCRequest(param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				ArrayList<CarTypeHistoryBean> carTypeHistoryBeen = (ArrayList<CarTypeHistoryBean>) result.getPersons("table", CarTypeHistoryBean.class);

				// A null or empty response keeps the previously shown history rather than clearing
				// it.
				if(carTypeHistoryBeen != null && carTypeHistoryBeen.size() > 0) {
					carTypeHistoryData.clear();
					carTypeHistoryData.addAll(carTypeHistoryBeen);
					carTypeHistoryAdapter.notifyDataSetChanged();
				}

				dismissLoadDialog();
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
			}
		});
	}

	/**
	 *匹配车型
	 */
	private void matchVIN(final boolean isLoadMore, boolean isNeedDialog){
		// With isNeedDialog, the inline spinner and load panel are shown and the no-data panel is
		// hidden. Without it, only the spinner is hidden.
		if(isNeedDialog) {
			view_loading.setVisibility(View.VISIBLE);
			rl_load.setVisibility(View.VISIBLE);
			rl_no_data.setVisibility(View.GONE);
		} else {
			view_loading.setVisibility(View.GONE);
		}

		Param param = new Param("EPCSearchAction.GetVehicleByVin");
		new BaseUrlManage().addUserInformation(param, this);
		// The request sends the current field text as the VIN together with the device IP.
		param.setParameter("vin", et_vin.getText().toString());
		param.setParameter("ip", CommonUtil.getIPAddress(this));

		okHttpManage.execRequest(this, requestManage.postEPCRequest(param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				// The no-data panel is shown only for a first-page request; a failed load-more
				// keeps the rows already listed.
				if(!isLoadMore) {
					rl_no_data.setVisibility(View.VISIBLE);
				}

				rl_load.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ReturnValue result) {
				rl_load.setVisibility(View.GONE);
				ArrayList<CarTypeBean> carTypeDatas = (ArrayList<CarTypeBean>)result.getPersons("table", CarTypeBean.class);
				// A first page replaces the list, while load-more appends to it. The spinner is
				// hidden only once rows arrive.
				if(carTypeDatas != null && carTypeDatas.size() > 0) {
					view_loading.setVisibility(View.GONE);
					if(!isLoadMore) {
						carTypeData.clear();
					}
					carTypeData.addAll(carTypeDatas);
					carTypeAdapter.notifyDataSetChanged();

					//如果刷新后数据只有一条的话就直接跳转
					if(carTypeData.size() == 1) {
						CarTypeBean carTypeBean = carTypeData.get(0);
						Intent intent = new Intent(EpcConfirmCarTypeActivity.this, YCGWebViewActivity.class);
						intent.putExtra("ADD_ENQUIRY_ORDER_URL", Constant.getAddEnquiryOrderUrl(carTypeBean.mainkeyuuid, carTypeBean.vin));
						startActivity(intent);
						isNeedReload = true;
					}
				} else {
					if(!isLoadMore) {
						rl_no_data.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				if(!isLoadMore) {
					rl_no_data.setVisibility(View.VISIBLE);
				}

				rl_load.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Always requests a first page (isLoadMore false) with the loading panel shown.
	 */
	public void reLoad() {
		matchVIN(false, true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Each "I" becomes "1", and each "Q" or "O" becomes "0", so "IQO" turns into "100". Editing s
	 * here makes Android call this method again, and that nested pass finds nothing left to
	 * replace.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The string is re-read on every pass because the edits change s. Each swap replaces one
		// character with one, so the length and later indexes stay valid.
		for(int i = 0; i < s.toString().length(); i++) {
			if(StringUtil.isSame(s.toString().charAt(i) + "", "I")) {
				s.delete(i, i + 1);
				s.insert(i, "1");
			} else if(StringUtil.isSame(s.toString().charAt(i) + "", "Q")) {
				s.delete(i, i + 1);
				s.insert(i, "0");
			} else if(StringUtil.isSame(s.toString().charAt(i) + "", "O")) {
				s.delete(i, i + 1);
				s.insert(i, "0");
			}
		}
	}
}
