/*
 * Edits one vehicle after-sales record: customer, contact, phone, plate, VIN, car type, brand,
 * engine number, colour, purchase date, insurance and photos, all held in a single
 * ClientRecordParamtModle that every listener writes into. Values arrive from the launching intent
 * (processExtraData), from search dialogs and popups, from child activities through
 * onActivityResult, and from the edit texts, which afterTextChanged routes into the model by
 * focus. Saving runs tv_sure, then a chain of pushProjectImage calls that uploads local pictures
 * one at a time, then submitClientInfo, then getServerInfo, which opens ClinetJoinCarActivity with
 * the stored record. VIN entry goes through a custom key panel, and a confirmed VIN triggers
 * matchVIN to fill the car type.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kernal.smartvision.ocr.CameraActivity;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.basis_modle.activity.AddSelectImageViewActivity;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.SelectClientActivity;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientActivity;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.CarModel;
import com.synetec.keepcarhelp.modle.CarTypeBean;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.modle.PicUrlHttpOrFileModle;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.EditextUtils;
import com.synetec.keepcarhelp.util.FileHelper;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.KeyVINRequestResult;
import com.synetec.keepcarhelp.util.ShowTopEditUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.Parametere;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp.view.LineEditText;
import com.synetec.keepcarhelp.workbench_modle.epc.EPCActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.databinding.ActivityClientRecordBinding;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.WorkbenchTePicAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.InsuranceInformationParmtModle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 客户档案
 */
public class ClientRecordActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
		View.OnFocusChangeListener, View.OnTouchListener, DataPickerPopWindow.PopDataPickerWindow,
		WorkbenchTePicAdapter.OnClickDelAll, AdapterView.OnItemClickListener {

	/**
	 * Reused for both the customer-type and the sex popup; a fresh window is built on every click.
	 */
	SelectPicPopupWindow04 menuWindow;
	/**
	 * Photo-source popup, built on first use and kept for later taps.
	 */
	SelectPicPopupWindow04 menuWindowPic;
	/**
	 * Path the camera was told to write to; onActivityResult turns it into a picture only for a
	 * RESULT_OK camera result.
	 */
	String fileTemp = "";
	/**
	 * carNums, carBrand, VIN, cusName and transmitterNums hold scan extras until setDatas(null)
	 * copies them into the model.
	 */
	String carNums;
	String carBrand;
	String VIN;
	String cusName;
	String transmitterNums;
	/**
	 * Last intent seen by processExtraData; setDatas checks it to decide whether a passed-in model
	 * should be shown as is.
	 */
	Intent intentTemp;

	TextView tv_cusName;
	TextView tv_buyCarDate;
	TextView tv_linkName;
	EditText et_cusPhone;
	EditText et_carNums;

	public LineEditText et_VIN;
	public ImageView img_canera;

	EditText et_carType;
	EditText et_carBrand;
	EditText et_transmitterNums;
	TextView tv_carColor;
	TextView tv_cusType;
	TextView tv_cusSex;
	TextView tv_insuranceInfo;

	/**
	 * The single state of the screen; processExtraData guarantees it is non-null before initView
	 * runs.
	 */
	ClientRecordParamtModle clientRecordParamtModle;

	/**
	 * Date picker for the purchase date, built lazily on the first tap.
	 */
	DataPickerPopWindow dataPickerPopWindow;

	GridView gv_photo;
	/**
	 * Shares the model's mListPic list, so changing that list and calling notifyDataSetChanged is
	 * enough to refresh the grid.
	 */
	WorkbenchTePicAdapter workbenchTePicAdapter;
	LinearLayout lr_VIN_in;

	/**
	 * Built in initView; it supplies the request parameters for saving, loading the record and
	 * loading record images.
	 */
	private ClientUrlManage urlManage;

	/**
	 * Runs on every return to the screen, so the plate field picks up a serverid that
	 * getServerInfo set while another activity was in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		carNumsIsEdit();
	}

	/**
	 * Root view of the binding; setOnclikAndOnTouch hands it to the VIN key panel as the host
	 * view.
	 */
	View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityClientRecordBinding activityClientRecordBinding = DataBindingUtil.setContentView(this, R.layout.activity_client_record);
		activityClientRecordBinding.setPresenter(languagePresenter);
		view = activityClientRecordBinding.getRoot();
		setContentView(view);
		// Must run before initView, which builds the photo adapter from
		// clientRecordParamtModle.mListPic and would otherwise meet a null model.
		processExtraData(getIntent());
		initView();
	}

	/**
	 * Binds views and listeners, attaches the photo adapter, fills the fields, and for a record
	 * that already exists on the server, starts loading its images.
	 */
	public void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("客户档案"));
		((TextView) findViewById(R.id.tv_sure)).setText(languagePresenter.getTextLanguageMessage("保存"));
		urlManage = new ClientUrlManage(this);
		tv_cusName = findViewById(R.id.tv_cusName);
		tv_buyCarDate = findViewById(R.id.tv_buyCarDate);
		tv_linkName = findViewById(R.id.tv_linkName);
		et_cusPhone = findViewById(R.id.et_cusPhone);
		et_carNums = findViewById(R.id.et_carNums);
		lr_VIN_in = findViewById(R.id.lr_VIN_in);
		et_VIN = findViewById(R.id.et_VIN);
		img_canera = findViewById(R.id.img_canera);
		img_canera.setOnClickListener(this);

		et_carType = findViewById(R.id.et_carType);
		et_carBrand = findViewById(R.id.et_carBrand);
		et_transmitterNums = findViewById(R.id.et_transmitterNums);
		tv_carColor = findViewById(R.id.tv_carColor);
		tv_cusType = findViewById(R.id.tv_cusType);
		tv_cusSex = findViewById(R.id.tv_cusSex);
		tv_insuranceInfo = findViewById(R.id.tv_insuranceInfo);


		tv_cusName.setOnClickListener(this);
		tv_linkName.setOnClickListener(this);
		tv_buyCarDate.setOnClickListener(this);
		tv_carColor.setOnClickListener(this);

		findViewById(R.id.rl_back).setOnClickListener(this);
		gv_photo = findViewById(R.id.gv_photo);
		// The adapter calls back into delImage when a picture's delete control is used.
		workbenchTePicAdapter = new WorkbenchTePicAdapter(this, clientRecordParamtModle.mListPic);
		workbenchTePicAdapter.setOnClickDelAll(this);
		gv_photo.setAdapter(workbenchTePicAdapter);
		gv_photo.setOnItemClickListener(this);

		findViewById(R.id.rl_cusSelect).setOnClickListener(this);
		findViewById(R.id.lr_cusType).setOnClickListener(this);
		findViewById(R.id.lr_cusSex).setOnClickListener(this);
		findViewById(R.id.lr_insuranceInfo).setOnClickListener(this);
		findViewById(R.id.img_photo).setOnClickListener(this);
		findViewById(R.id.tv_sure).setOnClickListener(this);
		findViewById(R.id.rl_carType).setOnClickListener(this);
		findViewById(R.id.tv_addClient).setOnClickListener(this);

		// The VIN field gets click, focus, text and touch listeners; click, touch and focus all
		// serve to show the custom key panel instead of the system keyboard.
		et_VIN.setOnClickListener(this);
		et_VIN.setOnFocusChangeListener(this);
		setEditextChange();
		setEdittextTouch();

		// With no customer bean, setDatas shows either the passed model or the scan extras.
		setDatas(null);

		// Only a record with a serverid can have images stored on the server.
		if (clientRecordParamtModle != null && !StringUtil.isEmpty(clientRecordParamtModle.serverid)) {
			getSerRepairGetServerRecordImages(clientRecordParamtModle.serverid);
		}

	}

	/**
	 * Each case either acts at once or prepares an intent; the check at the end starts only
	 * intents that were not already started for a result.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch (v.getId()) {
			case R.id.tv_addClient:
				intent = new Intent(this, UpdateClientActivity.class);
				break;
			case R.id.rl_back:
				finish();
				break;
			case R.id.img_canera:
				// Focus is cleared before leaving so that text later set on a field by a result is
				// not routed into the model by afterTextChanged.
				clearFocus();
				intent = new Intent(this, CameraActivity.class);
				intent.putExtra("isProfessionaJoinCar", true);//设置从该界面进去的
				break;
			case R.id.img_photo:
				clearFocus();
				intent = new Intent(this, com.kernal.passportreader.sdk.CameraActivity.class);
				intent.putExtra("isProfessionaJoinCar", true);//设置从该界面进去的
				intent.putExtra("isClientRecord", true);
				break;
			case R.id.tv_sure:
				// Saving is refused with more than three pictures in the list.
				if (clientRecordParamtModle.mListPic.size() > 3) {
					ToastUtil.showToast(this, "最多只允许3张哦!");
					return;
				}
				// Finds the first local picture (picFile set); the required fields and the VIN are
				// checked before any upload, and the upload chain then calls submitClientInfo
				// itself. For example, with [server, local, local] tempIPic becomes 1, index 1
				// uploads, its success uploads index 2, and that success submits. With no local
				// picture the loop falls through to a direct submit.
				for (int i = 0; i < clientRecordParamtModle.mListPic.size(); i++) {
					if (!StringUtil.isEmpty(clientRecordParamtModle.mListPic.get(i).picFile)) {
						if (!StringUtil.isEmpty(clientRecordParamtModle.cusName) && !StringUtil.isEmpty(clientRecordParamtModle.cusPhone)
								&& !StringUtil.isEmpty(clientRecordParamtModle.carNums)) {
							// The VIN may be empty; if it is filled, it must be exactly 17
							// characters.
							if (!StringUtil.isEmpty(et_VIN.getText().toString()) && et_VIN.getText().toString().length() != 17) {
								ToastUtil.showToast(ClientRecordActivity.this, "VIN格式不正确");
								return;
							} else {
								tempIPic = i;
								pushProjectImage(clientRecordParamtModle.mListPic.get(i));
								return;
							}
						} else {
							ToastUtil.showToast(ClientRecordActivity.this, "客户名称,联系电话,车牌不能为空哦!");
							return;
						}
					}
				}
				submitClientInfo();
				break;
			case R.id.tv_cusName:
				// Search dialog type 1 returns customers; each callback reads the selected row
				// from mListSearch on the shared ShowTopEditUtils instance by position.
				ShowTopEditUtils.getInstence(this).showCustomDialog(this, 1, tv_cusName.getText().toString(), "", new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
					@Override
					public void itemclick(int posiontion) {
						if (ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("myname") != null) {
							// Picking a different customer id resets linkId to "0", since the old
							// contact belonged to the previous customer.
							if (!StringUtil.isSame(ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("customerid").toString(),
									clientRecordParamtModle.cusId)) {
								clientRecordParamtModle.linkId = "0";//客户姓名改变了,联系人设置为空
							}
							clientRecordParamtModle.cusName = ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("myname").toString();
							clientRecordParamtModle.cusId = ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("customerid").toString();
							tv_cusName.setText(clientRecordParamtModle.cusName);
						}
					}

					// Clearing the dialog empties both name and id.
					@Override
					public void noValueListenener() {
						clientRecordParamtModle.cusName = "";
						clientRecordParamtModle.cusId = "";
						tv_cusName.setText(clientRecordParamtModle.cusName);
					}

					// Free text sets only the name; cusId keeps its previous value.
					@Override
					public void setValue(String carStr) {
						clientRecordParamtModle.cusName = carStr;
						tv_cusName.setText(clientRecordParamtModle.cusName);
					}
				});
				break;
			case R.id.tv_linkName:

				// Dialog type 2 lists contacts and is given the current customer id so the search
				// can be tied to that customer.
				ShowTopEditUtils.getInstence(this).showCustomDialog(this, 2, tv_linkName.getText().toString(), StringUtil.parseEmpty(clientRecordParamtModle.cusId), new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
					@Override
					public void itemclick(int posiontion) {
						if (ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("linkname") != null) {
							clientRecordParamtModle.linkName = ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("linkname").toString();
							clientRecordParamtModle.linkId = ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("id").toString();
							tv_linkName.setText(clientRecordParamtModle.linkName);
							// Without a customer id the picked contact is still shown, but linkId
							// is forced to "0".
							if (StringUtil.isEmpty(clientRecordParamtModle.cusId)) {
								clientRecordParamtModle.linkId = "0";//客户姓名改变了,联系人设置为空
							}
						}
					}

					@Override
					public void noValueListenener() {
						clientRecordParamtModle.linkName = "";
						clientRecordParamtModle.linkId = "0";
						tv_linkName.setText(clientRecordParamtModle.linkName);
					}

					// A typed contact name has no id, so linkId is "0".
					@Override
					public void setValue(String carStr) {
						clientRecordParamtModle.linkName = carStr;
						clientRecordParamtModle.linkId = "0";
						tv_linkName.setText(clientRecordParamtModle.linkName);
					}
				});

				break;
			case R.id.tv_buyCarDate:
				// The picker opens on today's date.
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DATE);

				// The listener is attached once, when the window is first built; SaveData receives
				// the chosen date.
				if (dataPickerPopWindow == null) {
					dataPickerPopWindow = new DataPickerPopWindow(this, year, month, day, 1900, "选择日期");
					dataPickerPopWindow.setOnBirthdayListener(this);
				}
				// Dims the screen while the picker shows; the dismiss listener restores full
				// alpha.
				dataPickerPopWindow.backgroundAlpha(this, 0.4f);
				dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						dataPickerPopWindow.backgroundAlpha(ClientRecordActivity.this, 1f);
					}
				});
				dataPickerPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				break;
			case R.id.tv_carColor:
				// Dialog type 7 lists colours; only the name is stored, with no id.
				ShowTopEditUtils.getInstence(this).showCustomDialog(this, 7, tv_carColor.getText().toString(), "", new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
					@Override
					public void itemclick(int posiontion) {
						if (ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("name") != null) {
							clientRecordParamtModle.carColor = ShowTopEditUtils.getInstence(ClientRecordActivity.this).mListSearch.get(posiontion).get("name").toString();
							tv_carColor.setText(clientRecordParamtModle.carColor);
						}
					}

					@Override
					public void noValueListenener() {
						clientRecordParamtModle.carColor = "";
						tv_carColor.setText(clientRecordParamtModle.carColor);
					}

					@Override
					public void setValue(String carStr) {
						clientRecordParamtModle.carColor = carStr;
						tv_carColor.setText(clientRecordParamtModle.carColor);
					}
				});
				break;
			case R.id.rl_cusSelect:
				clearFocus();
				// Request code 101 returns a ClientBean, which onActivityResult passes to
				// setDatas.
				intent = new Intent(this, SelectClientActivity.class);
				startActivityForResult(intent, 101);
				break;
			case R.id.lr_cusType:
				// Popup type 3: position 0 stores personal as cusType 1, and position 1 stores
				// company as 2.
				menuWindow = new SelectPicPopupWindow04(this, 3, new PopupSelectPositionResult() {
					@Override
					public void sucess(int position) {
						switch (position) {
							case 0:
								tv_cusType.setText(languagePresenter.getTextLanguageMessage("个人"));
								clientRecordParamtModle.cusType = 1;
								break;
							case 1:
								tv_cusType.setText(languagePresenter.getTextLanguageMessage("企业"));
								clientRecordParamtModle.cusType = 2;
								break;
						}
					}

					@Override
					public void failue() {

					}
				});
				// Anchored to the sex row view; only the bottom gravity places it.
				menuWindow.showAtLocation((View) findViewById(R.id.lr_cusSex), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.rl_carType:
				// Clearing focus matters here: if et_carType were still focused when the 102
				// result sets its text, afterTextChanged would wipe the carTypeId and UUID just
				// received.
				clearFocus();
				intent = new Intent(this, EPCActivity.class);
				startActivityForResult(intent, 102);
				break;
			case R.id.lr_insuranceInfo:
				clearFocus();
				intent = new Intent(this, InsuranceInformationActivity.class);
				// The whole model is passed in; request code 11 brings back an
				// InsuranceInformationParmtModle that is copied field by field.
				intent.putExtra("clientRecordParamtModle", clientRecordParamtModle);
				startActivityForResult(intent, 11);
				break;
			case R.id.lr_cusSex:
				// Popup type 4: position 0 stores male as cusSex 1, and position 1 stores female
				// as 2.
				menuWindow = new SelectPicPopupWindow04(this, 4, new PopupSelectPositionResult() {
					@Override
					public void sucess(int position) {
						switch (position) {
							case 0:
								tv_cusSex.setText(languagePresenter.getTextLanguageMessage("男"));
								clientRecordParamtModle.cusSex = 1;
								break;
							case 1:
								tv_cusSex.setText(languagePresenter.getTextLanguageMessage("女"));
								clientRecordParamtModle.cusSex = 2;
								break;
						}
					}

					@Override
					public void failue() {

					}
				});
				menuWindow.showAtLocation((View) findViewById(R.id.lr_cusSex), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.et_VIN:
				// A tap on the VIN field reopens the custom key panel.
				setOnclikAndOnTouch();//设置触摸
				break;
		}

		// These three ids were already started with startActivityForResult; starting them again
		// here would open a second copy.
		if (intent != null && v.getId() != R.id.lr_insuranceInfo && v.getId() != R.id.rl_cusSelect && v.getId() != R.id.rl_carType) {
			startActivity(intent);
		}
	}

	/**
	 * Index in mListPic of the picture being uploaded; the chain only moves to higher indexes.
	 */
	int tempIPic;//递归上传到的位置

	/**
	 * 上传工单图片
	 */
	private void pushProjectImage(final PicUrlHttpOrFileModle picUrlHttpOrFileModle) {
		showLoadDialog("上传图片中...");
		try {
			File file = FileHelper.saveBitmap(ImageUtil.revitionImageSize(picUrlHttpOrFileModle.picFile));
			// A null file means the compressed copy could not be written, so nothing is uploaded.
			if (file == null) {
				ToastUtil.showToast(this, "压缩文件不存在!");
				dismissLoadDialog();
				return;
			}

			Parametere parametere = new Parametere("fileName", file.getAbsolutePath());

			Param param = new Param("");
			new BaseUrlManage().addUserInformation(param, this);
			okHttpManage.execLoginRequest(this, requestManage.pushImageRequest(this, parametere, param), new ResponseCallback() {
				@Override
				public void onError(Call call, ReturnValue response) {
					dismissLoadDialog();
				}

				@Override
				public void onSuccess(ReturnValue result) {
					// The "table" value of the response message is split on commas, and its first
					// item is taken as the image URL.
					String[] temp = JsonUtil.getJsonValueByKey(result.Message, "table").split(",");

					if (temp != null && temp.length != 0) {
						picUrlHttpOrFileModle.picHttp = temp[0];
					}

					// Uploaded pictures keep their picFile, so the tempIPic < i bound is what
					// stops earlier pictures from being sent again within one save.
					for (int i = 0; i < clientRecordParamtModle.mListPic.size(); i++) {
						if (!StringUtil.isEmpty(clientRecordParamtModle.mListPic.get(i).picFile)
								&& clientRecordParamtModle.mListPic.get(i) != picUrlHttpOrFileModle && tempIPic < i) {
							tempIPic = i;
							pushProjectImage(clientRecordParamtModle.mListPic.get(i));
							return;
						}
					}
					submitClientInfo();
				}

				@Override
				public void onFailure(ReturnValue result) {
					dismissLoadDialog();
					ToastUtil.showToast(ClientRecordActivity.this, "上传图片失败，请稍候再试！");
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
			dismissLoadDialog();
			ToastUtil.showToast(ClientRecordActivity.this, "上传图片失败，请稍候再试！");
		}
	}

	/**
	 * 拉取车辆档案图片
	 */
	private void getSerRepairGetServerRecordImages(String serverid) {
		showLoadDialog("正在匹配车辆档案,请稍后...");
		okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSerRepairGetServerRecordImages(serverid)), new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue response) {
				dismissLoadDialog();
			}

			public void onSuccess(ReturnValue result) {
				ToastUtil.showToast(ClientRecordActivity.this, result.Message);
				dismissLoadDialog();

				clientRecordParamtModle.mListPic.clear();
				// Rows are parsed into ClientRecordParamtModle only to read their imageurl.
				List<ClientRecordParamtModle> clientPics = result.getPersons("table", ClientRecordParamtModle.class);
				for (int i = 0; clientPics != null && i < clientPics.size(); i++) {
					PicUrlHttpOrFileModle modle = new PicUrlHttpOrFileModle();
					modle.picHttp = clientPics.get(i).imageurl;
					clientRecordParamtModle.mListPic.add(modle);
				}
				workbenchTePicAdapter.notifyDataSetChanged();
			}

			public void onFailure(ReturnValue result) {
				dismissLoadDialog();

				// On failure the list is emptied so no stale pictures stay in the grid.
				clientRecordParamtModle.mListPic.clear();
				workbenchTePicAdapter.notifyDataSetChanged();
				dismissLoadDialog();
			}
		});
	}

	/**
	 * Three modes. A model passed in the intent with no bean is shown unchanged. With no bean and
	 * no model, the scan extras are copied into the model. A bean from the customer picker fills
	 * the customer fields. The last two modes then run matchVIN on the model's current VIN.
	 */
	public void setDatas(ClientBean clientBean) {

		if (intentTemp != null && intentTemp.getSerializableExtra("clientRecordParamtModle") != null && clientBean == null) {//参数不为空且不是选择客户档案
			tv_cusName.setText(clientRecordParamtModle.cusName);
			// Any cusType other than 1 is shown as company, and any cusSex other than 1 as female.
			if (clientRecordParamtModle.cusType == 1) {
				tv_cusType.setText(languagePresenter.getTextLanguageMessage("个人"));
			} else {
				tv_cusType.setText(languagePresenter.getTextLanguageMessage("企业"));
			}

			tv_linkName.setText(clientRecordParamtModle.linkName);
			if (clientRecordParamtModle.cusSex == 1) {
				tv_cusSex.setText(languagePresenter.getTextLanguageMessage("男"));
			} else {
				tv_cusSex.setText(languagePresenter.getTextLanguageMessage("女"));
			}

			et_cusPhone.setText(clientRecordParamtModle.cusPhone);
			et_carNums.setText(clientRecordParamtModle.carNums);
			et_VIN.setText(clientRecordParamtModle.VIN);
			et_carType.setText(clientRecordParamtModle.carType);
			et_carBrand.setText(clientRecordParamtModle.carBrand);
			tv_buyCarDate.setText(clientRecordParamtModle.buydate);

			et_transmitterNums.setText(clientRecordParamtModle.transmitterNums);
			tv_carColor.setText(clientRecordParamtModle.carColor);
			// Insurance company, insurance expiry and inspection expiry are joined with single
			// spaces into one summary line.
			tv_insuranceInfo.setText(StringUtil.parseEmpty(clientRecordParamtModle.insuranceCompany) + " "
					+ StringUtil.parseEmpty(clientRecordParamtModle.insuranceExpire) + " " + StringUtil.parseEmpty(clientRecordParamtModle.yearlyInspectionExpire));
		} else {


			// These setText calls write the model values directly; afterTextChanged adds nothing
			// because the values were copied into the model first.
			if (clientBean == null) {//从扫描过来的
				clientRecordParamtModle.carNums = carNums;
				clientRecordParamtModle.carBrand = carBrand;
				clientRecordParamtModle.VIN = VIN;
				clientRecordParamtModle.cusName = cusName;
				clientRecordParamtModle.transmitterNums = transmitterNums;

				et_carNums.setText(clientRecordParamtModle.carNums);
				et_carBrand.setText(clientRecordParamtModle.carBrand);
				tv_buyCarDate.setText(clientRecordParamtModle.buydate);

				et_VIN.setText(clientRecordParamtModle.VIN);
				tv_cusName.setText(clientRecordParamtModle.cusName);
				et_transmitterNums.setText(clientRecordParamtModle.transmitterNums);
			} else {//选择客户档案
				// In the customer bean appcustype "0" means company (model value 2); any other
				// value, including null, means personal (1).
				if (clientBean.appcustype != null && clientBean.appcustype.trim().equals("0")) {
					tv_cusType.setText(languagePresenter.getTextLanguageMessage("企业"));
					clientRecordParamtModle.cusType = 2;
				} else {
					tv_cusType.setText(languagePresenter.getTextLanguageMessage("个人"));
					clientRecordParamtModle.cusType = 1;
				}
				clientRecordParamtModle.cusName = clientBean.name;
				clientRecordParamtModle.cusId = clientBean.id;
				tv_cusName.setText(clientRecordParamtModle.cusName);

				clientRecordParamtModle.linkName = clientBean.linkname;
				clientRecordParamtModle.linkId = clientBean.linkid;
				tv_linkName.setText(clientRecordParamtModle.linkName);

				// In the customer bean sex "1" means female (cusSex 2); anything else means male
				// (1).
				if (StringUtil.isSame(clientBean.sex, "1")) {
					clientRecordParamtModle.cusSex = 2;
					tv_cusSex.setText(languagePresenter.getTextLanguageMessage("女"));
				} else {
					clientRecordParamtModle.cusSex = 1;
					tv_cusSex.setText(languagePresenter.getTextLanguageMessage("男"));
				}

				// Mobile number first, with the fixed-line tel as fallback when mobile is empty.
				clientRecordParamtModle.cusPhone = !StringUtil.isEmpty(clientBean.mobileno) ? clientBean.mobileno : clientBean.tel;
				et_cusPhone.setText(clientRecordParamtModle.cusPhone);

			}

			matchVIN();

		}
	}

	@Override
	public void SaveData(String birthday) {
		clientRecordParamtModle.buydate = birthday;
		tv_buyCarDate.setText(clientRecordParamtModle.buydate);
	}

	/**
	 * 设置输入框监听
	 */
	public void setEditextChange() {
		et_cusPhone.addTextChangedListener(this);
		et_carNums.addTextChangedListener(this);
		et_VIN.addTextChangedListener(this);
		et_carType.addTextChangedListener(this);
		et_carBrand.addTextChangedListener(this);
		et_transmitterNums.addTextChangedListener(this);
	}

	/**
	 * Touching any of these fields hides the VIN key grid, so the custom panel does not stay over
	 * other input.
	 */
	public void setEdittextTouch() {
		et_cusPhone.setOnTouchListener(this);
		et_carNums.setOnTouchListener(this);
		et_VIN.setOnTouchListener(this);
		et_carType.setOnTouchListener(this);
		et_carBrand.setOnTouchListener(this);
		et_transmitterNums.setOnTouchListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		if (et_cusPhone.hasFocus()) {
			clientRecordParamtModle.cusPhone = s.toString();
		} else if (et_carNums.hasFocus()) {
			clientRecordParamtModle.carNums = s.toString();
		} else if (et_VIN.hasFocus()) {
			clientRecordParamtModle.VIN = s.toString();
		} else if (et_carType.hasFocus()) {
			// Typing a car type by hand drops the id, UUID, service type and picture from the EPC
			// pick or VIN match, so the saved type becomes plain text.
			clientRecordParamtModle.carType = s.toString();
			clientRecordParamtModle.carTypeId = "";
			clientRecordParamtModle.carTypeUUID = "";
			clientRecordParamtModle.services_type = "";
			clientRecordParamtModle.picurl = "";
		} else if (et_carBrand.hasFocus()) {
			clientRecordParamtModle.carBrand = s.toString();
		} else if (et_transmitterNums.hasFocus()) {
			clientRecordParamtModle.transmitterNums = s.toString();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Reacts only on ACTION_UP and returns false, so the EditText still handles the touch
		// itself (focus and cursor).
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
				case R.id.et_VIN:
					if (KeyVINRequestResult.getInstence().lr_gv != null) {
						KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
					}
					setOnclikAndOnTouch();
					break;
				case R.id.et_carBrand:
				case R.id.et_cusPhone:
				case R.id.et_carNums:
				case R.id.et_carType:
				case R.id.et_transmitterNums:
					if (KeyVINRequestResult.getInstence().lr_gv != null) {
						KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
					}
					break;
			}
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		processExtraData(intent);
		workbenchTePicAdapter = new WorkbenchTePicAdapter(this, clientRecordParamtModle.mListPic);
		workbenchTePicAdapter.setOnClickDelAll(this);
		gv_photo.setAdapter(workbenchTePicAdapter);
		setDatas(null);
	}

	/**
	 * 接收传递过来的值
	 *
	 * @param intent
	 */
	public void processExtraData(Intent intent) {
		intentTemp = intent;
		if (intent.getSerializableExtra("clientRecordParamtModle") == null) {
			if (!intent.hasExtra("isVINDistinguish")) {
				carNums = intent.getStringExtra("myCarCode");//车牌号
				carBrand = intent.getStringExtra("CAR_TYPE");//车型
				cusName = intent.getStringExtra("CUSTOM_NAME");//用户名
				transmitterNums = intent.getStringExtra("ENGINE_CODE");//发动机号
			}
			VIN = intent.getStringExtra("VIN");//VIN码
		} else {
			clientRecordParamtModle = (ClientRecordParamtModle) intent.getSerializableExtra("clientRecordParamtModle");
		}
		if (clientRecordParamtModle == null) {
			clientRecordParamtModle = new ClientRecordParamtModle();
		}
	}

	//提交车辆档案
	private void submitClientInfo() {
		if (StringUtil.isEmpty(clientRecordParamtModle.cusName) || StringUtil.isEmpty(clientRecordParamtModle.cusPhone)
				|| StringUtil.isEmpty(clientRecordParamtModle.carNums)) {
			ToastUtil.showToast(ClientRecordActivity.this, "客户名称,联系电话,车牌不能为空哦!");
			return;
		}else if (!StringUtil.isEmpty(et_VIN.getText().toString()) && et_VIN.getText().toString().length() != 17) {
			ToastUtil.showToast(ClientRecordActivity.this, "VIN格式不正确");
			return;
		} else {
			//上传成功则提交车辆售后档案信息
			//设置图片附件
			List<Map<String, Object>> pics = new ArrayList<>();
			// Every picture goes into the image JSON through its picHttp; local pictures have one
			// by now because the uploads ran first.
			for (int i = 0; i < clientRecordParamtModle.mListPic.size(); i++) {
				Map map = new HashMap<>();
				map.put("imageurl", clientRecordParamtModle.mListPic.get(i).picHttp);
				pics.add(map);
			}

			showLoadDialog("正在提交数据,请稍候...");
			// The plate is sent only for a new record (empty serverid). cusType 1 is sent as "1",
			// otherwise "0", and cusSex other than 1 is sent as "1", matching the customer bean's
			// encodings. The phone goes in two argument slots.
			Param param = urlManage.addOrUpdateCar(
					StringUtil.isEmpty(clientRecordParamtModle.serverid) ? clientRecordParamtModle.carNums : ""
					, clientRecordParamtModle.services_type, clientRecordParamtModle.carTypeUUID, clientRecordParamtModle.serverid
					, clientRecordParamtModle.carType, clientRecordParamtModle.carTypeId, clientRecordParamtModle.picurl,
					clientRecordParamtModle.VIN, "", "", clientRecordParamtModle.insuranceCompanyId, clientRecordParamtModle.insuranceCompany,
					"", clientRecordParamtModle.cusType == 1 ? "1" : "0",
					clientRecordParamtModle.cusId, clientRecordParamtModle.linkId, clientRecordParamtModle.linkName
					, clientRecordParamtModle.cusPhone, clientRecordParamtModle.cusName, clientRecordParamtModle.cusPhone,
					clientRecordParamtModle.cusSex != 1 ? "1" : "0", clientRecordParamtModle.remark, clientRecordParamtModle.oldCusId, "0",
					clientRecordParamtModle.carBrand, 2, clientRecordParamtModle.transmitterNums, clientRecordParamtModle.carColor,
					clientRecordParamtModle.insuranceExpire, clientRecordParamtModle.yearlyInspectionExpire, clientRecordParamtModle.buydate,
					JSON.toJSONString(pics));

			okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

				@Override
				public void onError(Call call, ReturnValue response) {
					dismissLoadDialog();
				}

				public void onSuccess(ReturnValue result) {
					dismissLoadDialog();
					ToastUtil.showToast(ClientRecordActivity.this, result.Message);
					// For a new record, the serverid in the response is stored, so later saves on
					// this screen send it and the plate is locked on resume.
					if (StringUtil.isEmpty(clientRecordParamtModle.serverid)) {
						String serverid = StringUtil.parseEmpty("" + result.getReturnItemValue("serverid"));
						clientRecordParamtModle.serverid = serverid;
					}
					// When opened with the "isAddJionProject" extra the screen simply closes;
					// otherwise the saved record is reloaded and shown.
					if (getIntent().hasExtra("isAddJionProject")) {//若是添加工单进来的
						finish();
					} else {
						getServerInfo(clientRecordParamtModle.serverid);
					}

				}

				public void onFailure(ReturnValue result) {
					dismissLoadDialog();
					ToastUtil.showToast(ClientRecordActivity.this, result.Message);
				}
			});
		}
	}

	//清除当前的输入焦点
	public void clearFocus() {
		et_cusPhone.clearFocus();
		et_carNums.clearFocus();
		et_carType.clearFocus();
		et_VIN.clearFocus();
		et_carBrand.clearFocus();
		et_transmitterNums.clearFocus();
	}

	//拉取这个vin码匹配出来的车型
	private void matchVIN() {
		showLoadDialog("正在匹配车型...");
		Param param = new Param("EPCSearchAction.GetVehicleByVin");
		new BaseUrlManage().addUserInformation(param, this);
		param.setParameter("vin", clientRecordParamtModle.VIN);
		param.setParameter("ip", CommonUtil.getIPAddress(this));

		okHttpManage.execRequest(this, requestManage.postEPCRequest(param), new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				ArrayList<CarTypeBean> carTypeBeans = (ArrayList<CarTypeBean>) result.getPersons("table", CarTypeBean.class);
				if (carTypeBeans != null && carTypeBeans.size() > 0) {
					clientRecordParamtModle.carType = StringUtil.parseEmpty(carTypeBeans.get(0).vehicledesc);
					clientRecordParamtModle.carTypeId = "";

					clientRecordParamtModle.carTypeUUID = StringUtil.parseEmpty(carTypeBeans.get(0).vehicleuuid);
					clientRecordParamtModle.services_type = StringUtil.parseEmpty(carTypeBeans.get(0).servicestype);
					clientRecordParamtModle.picurl = StringUtil.parseEmpty(carTypeBeans.get(0).defaultimage);

					et_carType.setText(clientRecordParamtModle.carType);
				} else {
					clientRecordParamtModle.carType = clientRecordParamtModle.carBrand;
					clientRecordParamtModle.carTypeId = "";
					clientRecordParamtModle.carTypeUUID = "";
					clientRecordParamtModle.services_type = "";
					clientRecordParamtModle.picurl = "";
					et_carType.setText(clientRecordParamtModle.carType);
				}

			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				clientRecordParamtModle.carType = clientRecordParamtModle.carBrand;
				clientRecordParamtModle.carTypeId = "";
				clientRecordParamtModle.carTypeUUID = "";
				clientRecordParamtModle.services_type = "";
				clientRecordParamtModle.picurl = "";
				et_carType.setText(clientRecordParamtModle.carType);
			}

			@Override
			public void onError(Call call, ReturnValue returnValue) {
				dismissLoadDialog();
			}
		});
	}

	/**
	 * Codes: 11 insurance (needs RESULT_OK), 101 customer and 102 car model (any result with
	 * data), REQUEST_TAKE_PHOTO camera (needs RESULT_OK and fileTemp), 2 multi-picker (RESULT_OK,
	 * list of paths under "result").
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11 && resultCode == RESULT_OK) {
			if (data != null) {
				InsuranceInformationParmtModle insuranceInformationParmtModle = (InsuranceInformationParmtModle)
						data.getSerializableExtra("insuranceInformationParmtModle");
				clientRecordParamtModle.insuranceCompany = StringUtil.parseEmpty(insuranceInformationParmtModle.insuranceCompany);
				clientRecordParamtModle.insuranceCompanyId = StringUtil.parseEmpty(insuranceInformationParmtModle.insuranceCompanyId);
				clientRecordParamtModle.insuranceExpire = StringUtil.parseEmpty(insuranceInformationParmtModle.insuranceExpire);
				clientRecordParamtModle.yearlyInspectionExpire = StringUtil.parseEmpty(insuranceInformationParmtModle.yearlyInspectionExpire);
				tv_insuranceInfo.setText(clientRecordParamtModle.insuranceCompany + " " +
						clientRecordParamtModle.insuranceExpire + " " + clientRecordParamtModle.yearlyInspectionExpire);
			}
		} else if (requestCode == 101 && data != null) {//客户档案
			ClientBean clientBean = (ClientBean) data.getSerializableExtra("CLIETN_DATA");
			if (clientBean != null) {
				setDatas(clientBean);
			}
		} else if (requestCode == 102 && data != null) {
			CarModel carModel = (CarModel) data.getSerializableExtra("carModel");
			// The picked model replaces all five car-type fields; et_carType is unfocused after
			// clearFocus, so its setText does not clear them again.
			if (carModel != null) {
				clientRecordParamtModle.carType = StringUtil.parseEmpty(carModel.name);
				clientRecordParamtModle.carTypeId = StringUtil.parseEmpty(carModel.id);
				clientRecordParamtModle.carTypeUUID = StringUtil.parseEmpty(carModel.uuid);
				clientRecordParamtModle.services_type = StringUtil.parseEmpty(carModel.services_type);
				clientRecordParamtModle.picurl = StringUtil.parseEmpty(carModel.picurl);
				et_carType.setText(clientRecordParamtModle.carType);
			}
		} else if (resultCode == RESULT_OK && requestCode == ImageUtil.REQUEST_TAKE_PHOTO) {
			if (!StringUtil.isEmpty(fileTemp)) {
				PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
				picUrlHttpOrFileModle.picFile = fileTemp;
				clientRecordParamtModle.mListPic.add(picUrlHttpOrFileModle);
				workbenchTePicAdapter.notifyDataSetChanged();
				// Broadcasts a media scan so the new photo shows in the device gallery.
				Uri uri = Uri.fromFile(new File(fileTemp));
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data != null) {
				ArrayList<String> tempStr = data.getStringArrayListExtra("result");
				for (int i = 0; i < tempStr.size(); i++) {
					PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
					picUrlHttpOrFileModle.picFile = tempStr.get(i);
					clientRecordParamtModle.mListPic.add(picUrlHttpOrFileModle);
				}
				workbenchTePicAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == et_VIN) {
			et_VIN.setHasFocus(hasFocus);//设置是否获取焦点
			if (hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_VIN.getWindowToken(), 0);
			}
		}
	}

	/**
	 * 初始化键盘和监听
	 */
	public void setOnclikAndOnTouch() {
		//用来禁止外部软键盘让EditText获得焦点时弹出的
		EditextUtils.disableShowSoftInput(et_VIN);
		// Hidden again here because the field may already have focus when the panel is opened from
		// a touch or click.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_VIN.getWindowToken(), 0);//强制隐藏键盘

		// The shared panel reports a key type. 2 deletes before the cursor unless it is at 0. 3
		// inserts at the cursor. 4 confirms: empty or not exactly 17 characters shows a toast (a
		// 16-character VIN is refused); otherwise the grid is hidden and the VIN is stored and
		// matched. 5 and 6 move the cursor within 0 to the text length.
		KeyVINRequestResult.getInstence().setKeyVINRequestResult(ClientRecordActivity.this, view, new KeyVINRequestResult.GetKeyVINRequestResult() {
			@Override
			public void sucess(int type, String value) {
				switch (type) {
					case 2://删除
						if (EditextUtils.getEditTextCursorIndex(et_VIN) != 0) {
							EditextUtils.deleteText(et_VIN);
						}
						break;
					case 3://输入
						EditextUtils.insertText(et_VIN, value);
						break;
					case 4://确定
						if (StringUtil.isEmpty(et_VIN.getText().toString())) {
							ToastUtil.showToast(ClientRecordActivity.this, "VIN码不能为空");
							return;
						}

						if (et_VIN.getText().toString().length() != 17) {
							ToastUtil.showToast(ClientRecordActivity.this, "请输入正确VIN码");
							return;
						}
						if (KeyVINRequestResult.getInstence().lr_gv != null) {
							KeyVINRequestResult.getInstence().lr_gv.setVisibility(View.GONE);
						}
						// Stored explicitly so the confirmed VIN reaches the model whatever the
						// focus state.
						clientRecordParamtModle.VIN = et_VIN.getText().toString();
						matchVIN();
						break;
					case 5://光标左移
						int editTextCursorIndexLeft = EditextUtils.getEditTextCursorIndex(et_VIN);
						if (editTextCursorIndexLeft != 0) {
							EditextUtils.setCursor(et_VIN, editTextCursorIndexLeft - 1);
						}
						break;
					case 6://光标右移
						int editTextCursorIndexRight = EditextUtils.getEditTextCursorIndex(et_VIN);
						if (editTextCursorIndexRight < et_VIN.getText().length()) {
							EditextUtils.setCursor(et_VIN, editTextCursorIndexRight + 1);
						}
						break;
				}
			}
		});
	}

	/**
	 * 拉取车辆档案信息
	 */
	private void getServerInfo(String serverid) {
		showLoadDialog("正在匹配车辆档案,请稍后...");
		okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getCarInformation(serverid, "", 1, 15)), new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue response) {
				dismissLoadDialog();
			}

			public void onSuccess(ReturnValue result) {
				ToastUtil.showToast(ClientRecordActivity.this, result.Message);
				dismissLoadDialog();
				ArrayList<CarBean> carBeans = (ArrayList<CarBean>) result.getPersons("table", CarBean.class);
				if (carBeans != null && carBeans.size() > 0) {
					Intent intent = new Intent(ClientRecordActivity.this, ClinetJoinCarActivity.class);
					setParamtModle(carBeans.get(0));
					carNumsIsEdit();//是否可编辑
					intent.putExtra("clientRecordParamtModle", clientRecordParamtModle);
					startActivity(intent);
				}
			}

			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(ClientRecordActivity.this, result.Message);
				dismissLoadDialog();
			}
		});
	}

	/**
	 * Overwrites the model from a loaded CarBean and returns the same instance. In this source
	 * appcustype "1" means personal and sex "0" means male. oldCusId keeps the customer id the
	 * record had, and sendRepairMan mirrors the contact.
	 */
	public ClientRecordParamtModle setParamtModle(CarBean carBean) {
		clientRecordParamtModle.picurl = carBean.bulletimg;
		clientRecordParamtModle.carNums = carBean.platenumber;
		clientRecordParamtModle.carType = carBean.bullet;
		clientRecordParamtModle.carTypeId = carBean.bulletid;
		clientRecordParamtModle.cusId = carBean.customerid;
		clientRecordParamtModle.oldCusId = carBean.customerid;
		clientRecordParamtModle.cusName = carBean.name;
		if (StringUtil.isSame(carBean.appcustype, "1")) {
			clientRecordParamtModle.cusType = 1;
		} else {
			clientRecordParamtModle.cusType = 2;
		}
		clientRecordParamtModle.linkName = carBean.linkname;
		clientRecordParamtModle.linkId = carBean.linkmanid;
		if (StringUtil.isSame(carBean.sex, "0")) {
			clientRecordParamtModle.cusSex = 1;
		} else {
			clientRecordParamtModle.cusSex = 2;
		}
		clientRecordParamtModle.cusPhone = carBean.mobie;
		clientRecordParamtModle.VIN = carBean.framecode;
		clientRecordParamtModle.carBrand = carBean.brand;
		clientRecordParamtModle.buydate = carBean.buydate;
		clientRecordParamtModle.transmitterNums = carBean.enginecode;
		clientRecordParamtModle.carColor = carBean.color;
		clientRecordParamtModle.insuranceCompany = carBean.safecompanyname;
		clientRecordParamtModle.insuranceCompanyId = carBean.safecompanyid;
		clientRecordParamtModle.insuranceExpire = carBean.enddate;
		clientRecordParamtModle.yearlyInspectionExpire = carBean.yearaudit;
		clientRecordParamtModle.sendRepairMan = carBean.linkname;
		clientRecordParamtModle.sendRepairManId = carBean.linkmanid;
		clientRecordParamtModle.mileage = carBean.mileage;

		clientRecordParamtModle.remark = carBean.remark;
		clientRecordParamtModle.serverid = carBean.id;

		return clientRecordParamtModle;
	}

	/**
	 * Once a serverid exists, the plate field is disabled and greyed; without one it is editable
	 * on a white background.
	 */
	public void carNumsIsEdit() {
		if (clientRecordParamtModle != null && !StringUtil.isEmpty(clientRecordParamtModle.serverid)) {//如果车辆档案车牌有了,则该车牌不可编辑
			et_carNums.setEnabled(false);
			et_carNums.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
		} else {
			et_carNums.setEnabled(true);
			et_carNums.setBackgroundColor(getResources().getColor(com.synetec.common.R.color.color_white));
		}
	}

	//车辆图片上传
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (parent == gv_photo) {
			if (position == 0) {
				if (menuWindowPic == null) {
					menuWindowPic = new SelectPicPopupWindow04(this, 2, new PopupSelectPositionResult() {

						@Override
						public void sucess(int positionS) {
							// Choice 0 starts the camera; choice 1 opens the image picker, whose
							// paths come back under request code 2.
							switch (positionS) {
								case 0:
									// The camera output path is kept in fileTemp. The
									// REQUEST_TAKE_PHOTO branch of onActivityResult adds it as a
									// picture when the result is RESULT_OK.
									String fileName = "img_" +
											System.currentTimeMillis() + ".jpg";
									// The millisecond timestamp in the file name gives each
									// capture a new file.
									fileTemp = ImageUtil
											.takePhoto(ClientRecordActivity.this, fileName);
									break;
								case 1:

									Intent intent = new Intent(ClientRecordActivity.this, AddSelectImageViewActivity.class);
									intent.putExtra("isshowphoto", true);
									startActivityForResult(intent, 2);
									break;
							}
						}

						@Override
						public void failue() {

						}
					});
				}
				menuWindowPic.showAtLocation(gv_photo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				// The offset of one skips the add cell at position 0.
				PicUrlHttpOrFileModle picUrlHttpOrFileModle = clientRecordParamtModle.mListPic.get(position - 1);
				if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picFile) || !StringUtil.isEmpty(picUrlHttpOrFileModle.picHttp)) {//图片存在
					if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picHttp)) {
						ImageUtil.loogBigPic(this, picUrlHttpOrFileModle.picHttp);
					} else {
						ImageUtil.loogBigPic(this, picUrlHttpOrFileModle.picFile);
					}
				}
			}
		}
	}


	@Override
	public void delImage(int position) {
		PicUrlHttpOrFileModle picUrlHttpOrFileModle = null;
		picUrlHttpOrFileModle = clientRecordParamtModle.mListPic.get(position);
		clientRecordParamtModle.mListPic.remove(picUrlHttpOrFileModle);
		workbenchTePicAdapter.notifyDataSetChanged();
	}


}
