/*
 * Shows an existing chain record and lets the user edit and save it. onCreate binds the views,
 * reads a LiansuoModel from the launching intent and asks the server (ChainAction.GetChainById) to
 * fill the form. Province, city and district are picked one level at a time from lists loaded by
 * CommonBase.getSSQList, and the chosen ids live in three int fields where 0 means "not chosen".
 * Saving checks the form, turns the labels back into codes, posts ChainAction.EditChain and, on
 * success, returns RESULT_OK and closes.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoDetailModel;
import com.synetec.keepcarhelp.basis_modle.modle.LiansuoModel;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.login.bean.Place;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.List;

import okhttp3.Call;

public class LiansuoDetailActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox cb_addliansuo_qiyong;
	private TextView tv_liansuo_zhiying, tv_liansuo_ismain, tv_liansuo_adress_sheng, tv_liansuo_adresss_shi,
			tv_liansuo_adresss_qu;
	private EditText et_liansuo_name, et_liansuo_contactman, et_liansuo_contactmanmobile, et_liansuo_adresss_detail,
			et_liansuo_tel, et_liansuo_email;
	/**
	 * Holds the most recently opened yes/no or chain-type picker; a new popup replaces it on each
	 * click.
	 */
	SelectPicPopupWindow03 stockEarlyWarnType;
	/**
	 * Supplied by the launching intent under the key "liansuoModel"; its xpartscompanyid and
	 * chainkeyid identify the record for both the load and the save requests, so it must be
	 * present before searchLiansuoInfo runs.
	 */
	private LiansuoModel liansuoModel;
	private String ismain;
	/**
	 * Selected province id; 0 means none chosen, which blocks the city picker and the save.
	 */
	int provideIdStr;
	/**
	 * Selected city id; 0 means none chosen, which blocks the district picker and the save.
	 */
	int cityId;
	/**
	 * Selected district id; 0 means none chosen, which blocks the save.
	 */
	int quyuId;
	/**
	 * First row returned by the load request; stays null if the server returns no rows.
	 */
	LiansuoDetailModel liansuoDetailModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_add_liansuo);
		// Views must be bound before the load request, because its success callback writes
		// straight into them.
		initUI();
		liansuoModel = (LiansuoModel) getIntent().getSerializableExtra("liansuoModel");
		searchLiansuoInfo();
	}

	private void initUI() {
		// title
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(com.synetec.common.R.id.title);
		tv_title.setText("连锁详情");
		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setVisibility(View.INVISIBLE);
		TextView title_sure = (TextView) findViewById(R.id.title_sure);
		title_sure.setVisibility(View.VISIBLE);
		title_sure.setText("保存");
		title_sure.setBackgroundDrawable(null);
		title_sure.setOnClickListener(this);
		// 连锁名称
		et_liansuo_name = (EditText) findViewById(R.id.et_liansuo_name);
		// 连锁电话
		et_liansuo_tel = (EditText) findViewById(R.id.et_liansuo_tel);
		// 连锁联系人
		et_liansuo_contactman = (EditText) findViewById(R.id.et_liansuo_contactman);
		// 连锁联系人手机号
		et_liansuo_contactmanmobile = (EditText) findViewById(R.id.et_liansuo_contactmanmobile);
		// 连锁邮箱
		et_liansuo_email = (EditText) findViewById(R.id.et_liansuo_email);
		// 连锁地址(详细地址)
		et_liansuo_adresss_detail = (EditText) findViewById(R.id.et_liansuo_adresss_detail);
		// 联锁地区（省）
		tv_liansuo_adress_sheng = (TextView) findViewById(R.id.tv_liansuo_adress_sheng);
		// 联锁地区（市）
		tv_liansuo_adresss_shi = (TextView) findViewById(R.id.tv_liansuo_adresss_shi);
		// 联锁地区（区）
		tv_liansuo_adresss_qu = (TextView) findViewById(R.id.tv_liansuo_adresss_qu);
		// 连锁直营
		tv_liansuo_zhiying = (TextView) findViewById(R.id.tv_liansuo_zhiying);
		// 连锁是否为我主体连锁
		tv_liansuo_ismain = (TextView) findViewById(R.id.tv_liansuo_ismain);
		// 是否启用
		cb_addliansuo_qiyong = (CheckBox) findViewById(R.id.cb_addliansuo_qiyong);
		// The whole row, not just its text view, opens the chain-type and yes/no pickers, so a tap
		// anywhere on the row works.
		LinearLayout ll_liansuo_zhiying = (LinearLayout) findViewById(R.id.ll_liansuo_zhiying);
		LinearLayout ll_liansuo_ismain = (LinearLayout) findViewById(R.id.ll_liansuo_ismain);
		ll_liansuo_zhiying.setOnClickListener(this);
		ll_liansuo_ismain.setOnClickListener(this);
		tv_liansuo_adress_sheng.setOnClickListener(this);
		tv_liansuo_adresss_shi.setOnClickListener(this);
		tv_liansuo_adresss_qu.setOnClickListener(this);

	}

	/**
	 * Loads the child places of provideId (0 asks for the top-level provinces) and shows them in a
	 * bottom popup; tag says which level the pick fills: 0 province, 1 city, 2 district. The
	 * loading dialog is dismissed on both success and failure; a null result shows no popup.
	 */
	private void getProviceOrCityOrPlace(int provideId, final View view, final int tag) {
		showLoadDialog("请稍候...");
		CommonBase.getSSQList(this, new CommonBase.BaseResult() {

			@Override
			public void sucess(Object object) {
				dismissLoadDialog();
				if (object != null) {
					@SuppressWarnings("unchecked")
					List<Place> places = (List<Place>) object;
					new SelectPicPopupWindow03(LiansuoDetailActivity.this, 51, places,
							new SelectPicPopupWindow03.ClickInemListener() {

						@Override
						public void result(Object object) {
							Place place = (Place) object;
							// A new province invalidates the city and district below it, so both
							// ids go back to 0 and their texts are cleared; re-picking the same
							// province keeps them. Example: province 11 with city 1101 chosen,
							// then picking province 12 sets cityId and quyuId to 0.
							if (tag == 0) {
								if (provideIdStr != place.dicid) {
									cityId = 0;
									tv_liansuo_adresss_shi.setText("");
									quyuId = 0;
									tv_liansuo_adresss_qu.setText("");
								}
								provideIdStr = place.dicid;
								tv_liansuo_adress_sheng.setText(place.dicname);
							} else if (tag == 1) {
								// Likewise a different city clears only the district; the province
								// is kept.
								if (cityId != place.dicid) {
									quyuId = 0;
									tv_liansuo_adresss_qu.setText("");
								}
								cityId = place.dicid;
								tv_liansuo_adresss_shi.setText(place.dicname);
							} else if (tag == 2) {
								quyuId = place.dicid;
								tv_liansuo_adresss_qu.setText(place.dicname);
							}
						}
					}).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}

			@Override
			public void failue() {
				dismissLoadDialog();
			}
		}, provideId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.title_sure:
			updateLiansuo();
			break;
		// 选择是否主体连锁
		case R.id.ll_liansuo_ismain:
			stockEarlyWarnType = null;
			stockEarlyWarnType = new SelectPicPopupWindow03(LiansuoDetailActivity.this, 15, null,
					new SelectPicPopupWindow03.ClickInemListener() {

						@Override
						public void result(Object object) {
							// The picker hands back the display label itself; updateLiansuo later
							// maps "是" to "1" and anything else to "0".
							tv_liansuo_ismain.setText(object.toString());
						}
					});
			stockEarlyWarnType.showAtLocation((View) findViewById(R.id.ll_liansuo_ismain),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// 选择连锁直营
		case R.id.ll_liansuo_zhiying:
			stockEarlyWarnType = null;
			stockEarlyWarnType = new SelectPicPopupWindow03(LiansuoDetailActivity.this, 14, null,
					new SelectPicPopupWindow03.ClickInemListener() {

						@Override
						public void result(Object object) {
							// Stores the label only; updateLiansuo turns it back into a
							// chaintypeid code.
							tv_liansuo_zhiying.setText(object.toString());
						}
					});
			stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_liansuo_zhiying),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// 省
		case R.id.tv_liansuo_adress_sheng:
			// Provinces have no parent, so the parent id passed is 0.
			getProviceOrCityOrPlace(0, v, 0);
			break;
		// 市
		case R.id.tv_liansuo_adresss_shi:
			// The city list needs a parent province id, so nothing is requested until one is
			// chosen.
			if (provideIdStr == 0) {
				ToastUtil.showToast(this, "请先选择省");
				return;
			}
			getProviceOrCityOrPlace(provideIdStr, v, 1);
			break;
		// 区
		case R.id.tv_liansuo_adresss_qu:
			// The district list is loaded by cityId; both levels above must be set first.
			if (cityId == 0 || provideIdStr == 0) {
				ToastUtil.showToast(this, "请先选择市");
				return;
			}
			getProviceOrCityOrPlace(cityId, v, 2);
			break;
		default:
			break;
		}
	}

	/**
	 * @Description: 搜索联系连锁信息
	 */
	private void searchLiansuoInfo() {
		Param param = new Param("ChainAction.GetChainById");
		new BaseUrlManage().addUserInformation(param, LiansuoDetailActivity.this);
		// Both ids come from the intent model, so a missing extra makes this line fail before any
		// request is sent.
		param.setParameter("xpartsid", liansuoModel.xpartscompanyid);
		param.setParameter("tarchainid", liansuoModel.chainkeyid);
		okHttpManage.execRequest(LiansuoDetailActivity.this, requestManage.postRequest(
				LiansuoDetailActivity.this, param), new ResponseCallback() {

			@Override
			public void onSuccess(ReturnValue result) {
				// Only the first row of "table" is used; an empty or missing table leaves the form
				// blank and the address ids at 0.
				List<LiansuoDetailModel> accounts = result.getPersons("table", LiansuoDetailModel.class);
				if (accounts == null || accounts.isEmpty()) {
					return;
				}
				liansuoDetailModel = accounts.get(0);
				et_liansuo_name.setText(liansuoDetailModel.name);
				et_liansuo_tel.setText(liansuoDetailModel.chaintel);
				et_liansuo_contactman.setText(liansuoDetailModel.contactman);
				et_liansuo_contactmanmobile.setText(liansuoDetailModel.contactmanmobile);
				// The email comes from a data field of the response, not from the row model, and
				// is written into the form further down.
				String email = result.getDataFieldValue("email");
				result.getDataFieldValue("isloginauth");
				// flag is passed through StringUtil.subZeroAndDot before the compare; only a
				// result of "1" checks the enabled box.
				if (StringUtil.subZeroAndDot(liansuoDetailModel.flag).equals("1")) {
					cb_addliansuo_qiyong.setChecked(true);
				} else {
					cb_addliansuo_qiyong.setChecked(false);
				}
				// Each address field arrives as one string split on "-": the first piece is parsed
				// as the id and the last piece is shown. Example: "310000-X" gives quyuId 310000
				// and the text "X". A value without "-" gives one piece, used for both.
				if (result.getDataFieldValue("areaid")!= null) {
					String[] ss = result.getDataFieldValue("areaid").split("-");
					tv_liansuo_adresss_qu.setText(ss[ss.length - 1]);
					quyuId = StringUtil.parseInt(ss[0]);
				}
				if (result.getDataFieldValue("cityid")!= null) {
					String[] ss = result.getDataFieldValue("cityid").split("-");
					tv_liansuo_adresss_shi.setText(ss[ss.length - 1]);
					cityId = StringUtil.parseInt(ss[0]);
				}
				// Setting all three ids here lets a loaded record be saved without reopening the
				// pickers; each id stays 0 when its field is absent.
				if (result.getDataFieldValue("provideid") != null ) {
					String[] ss = result.getDataFieldValue("provideid").split("-");
					tv_liansuo_adress_sheng.setText(ss[ss.length - 1]);
					provideIdStr = StringUtil.parseInt(ss[0]);
				}
				et_liansuo_email.setText(email);
				et_liansuo_adresss_detail.setText(liansuoDetailModel.chainaddress);
				// Maps codes 0, 1, 2, 3, 4 and 9 to their labels; any other code leaves the text
				// unchanged, and updateLiansuo then sends it as "0".
				String chainKind = StringUtil.subZeroAndDot(liansuoDetailModel.chaintypeid);
				if (StringUtil.isSame(chainKind, "0")) {
					tv_liansuo_zhiying.setText("直营");
				} else if (StringUtil.isSame(chainKind, "1")) {
					tv_liansuo_zhiying.setText("加盟");
				} else if (StringUtil.isSame(chainKind, "2")) {
					tv_liansuo_zhiying.setText("合作");
				} else if (StringUtil.isSame(chainKind, "3")) {
					tv_liansuo_zhiying.setText("总部");
				} else if (StringUtil.isSame(chainKind, "4")) {
					tv_liansuo_zhiying.setText("服务平台");
				} else if (StringUtil.isSame(chainKind, "9")) {
					tv_liansuo_zhiying.setText("财务");
				}
				// Only "0" and "1" set a yes/no label; any other value leaves the view text as it
				// was.
				String ismainStr = StringUtil.subZeroAndDot(liansuoDetailModel.ismain);
				if (StringUtil.isSame(ismainStr, "0")) {
					tv_liansuo_ismain.setText("否");
				} else if (StringUtil.isSame(ismainStr, "1")) {
					tv_liansuo_ismain.setText("是");

				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				// Shows the server's message; the form keeps whatever was already filled in.
				ToastUtil.showToast(LiansuoDetailActivity.this, result.Message);

			}

			@Override
			public void onError(Call call, ReturnValue result) {

			}
		});
	}

	/**
	 * Checks run in this order and stop at the first failure with a toast: name, contact person,
	 * province, city, district, detailed address, mobile number. Phone and email are sent without
	 * checks.
	 */
	private void updateLiansuo() {
		if (et_liansuo_name.getText().toString().equals("")) {
			ToastUtil.showToast(LiansuoDetailActivity.this, "请补充完连锁名称信息");
			return;
		}
		if (et_liansuo_contactman.getText().toString().equals("")) {
			ToastUtil.showToast(LiansuoDetailActivity.this, "请补充完连锁负责人信息");
			return;
		}
		if (provideIdStr == 0) {
			ToastUtil.showToast(LiansuoDetailActivity.this, "请补充完连锁省份信息");
			return;
		}
		if (cityId == 0) {
			ToastUtil.showToast(LiansuoDetailActivity.this, "请补充完连锁城市信息");
			return;
		}
		if (quyuId == 0) {
			ToastUtil.showToast(LiansuoDetailActivity.this, "请补充完连锁县区信息");
			return;
		}
		if (et_liansuo_adresss_detail.getText().toString().equals("")) {
			ToastUtil.showToast(LiansuoDetailActivity.this, "请补充完详细地址信息");
			return;
		}
		// The mobile number is the only field checked for format, through
		// StringUtil.IsValidMobileNo.
		if (!StringUtil.IsValidMobileNo(et_liansuo_contactmanmobile.getText().toString())) {
			ToastUtil.showToast(LiansuoDetailActivity.this, "请输入正确手机号信息");
			return;
		}
		Param param = new Param("ChainAction.EditChain");
		// Any label other than "是", including an empty one, is sent as ismain "0".
		if(tv_liansuo_ismain.getText().equals("是")){
			ismain = "1";
		}else{
			ismain = "0";
		}
		param.setParameter("ismain", ismain);
		// Ids and display names are both sent for each address level; the names are read from the
		// views, so they match the last pick or the loaded record.
		param.setParameter("cityId", cityId);
		param.setParameter("cityName", tv_liansuo_adresss_shi.getText());
		param.setParameter("areaId", quyuId);
		param.setParameter("areaName", tv_liansuo_adresss_qu.getText());
		param.setParameter("provideId", provideIdStr);
		param.setParameter("provideName", tv_liansuo_adress_sheng.getText());
		param.setParameter("contactmanmobile", et_liansuo_contactmanmobile.getText().toString());
		param.setParameter("chainname", et_liansuo_name.getText().toString());
		// The record to update is named by chainkeyid from the intent model, the same key used
		// when loading.
		param.setParameter("tarchainid", liansuoModel.chainkeyid);
		param.setParameter("chaintel", et_liansuo_tel.getText().toString());
		param.setParameter("contactman", et_liansuo_contactman.getText().toString());
		param.setParameter("email", et_liansuo_email.getText().toString());
		param.setParameter("chainAddress", et_liansuo_adresss_detail.getText().toString());
		String zhiying = tv_liansuo_zhiying.getText().toString();
		// Inverse of the mapping in searchLiansuoInfo; an unknown or empty label falls back to
		// "0", the code shown as "直营".
		String chainKind = "";
		if (StringUtil.isSame(zhiying, "直营")) {
			chainKind = "0";
		} else if (StringUtil.isSame(zhiying, "加盟")) {
			chainKind = "1";
		} else if (StringUtil.isSame(zhiying, "合作")) {
			chainKind = "2";
		} else if (StringUtil.isSame(zhiying, "总部")) {
			chainKind = "3";
		} else if (StringUtil.isSame(zhiying, "服务平台")) {
			chainKind = "4";
		} else if (StringUtil.isSame(zhiying, "财务")) {
			chainKind = "9";
		} else {
			chainKind = "0";
		}
		// The checkbox is sent as "1" when checked and "0" otherwise, the same value the load
		// reads back from flag.
		param.setParameter("flag", cb_addliansuo_qiyong.isChecked() ? "1" : "0");
		param.setParameter("chaintypeid", chainKind);
		new BaseUrlManage().addUserInformation(param, LiansuoDetailActivity.this);
		okHttpManage.execRequest(LiansuoDetailActivity.this, requestManage.postRequest(
				LiansuoDetailActivity.this, param), new ResponseCallback() {

			@Override
			public void onSuccess(ReturnValue result) {
				ToastUtil.showToast(LiansuoDetailActivity.this, result.Message);
				// RESULT_OK with an empty intent lets the launching screen know the edit was
				// saved; the activity then closes.
				setResult(RESULT_OK, new Intent());
				finish();
			}

			@Override
			public void onFailure(ReturnValue result) {
				// On failure the screen stays open with the user's edits so the save can be tried
				// again.
				ToastUtil.showToast(LiansuoDetailActivity.this, result.Message);

			}

			@Override
			public void onError(Call call, ReturnValue result) {

			}
		});
	}
}
