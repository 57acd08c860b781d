/*
 * Shows one order document, named by the "doctype" and "id" intent extras, and lets the user edit,
 * audit, sign, ship, reverse, close or delete it. getOrderDetail drives the screen: the first
 * "main" row fills the header, "btnarray" decides which bottom buttons appear and whether the
 * header is editable, "state_code" picks the line adapter's mode and the sales-return mode (type
 * 3), and "navigation" builds the step indicator. Choices made in pop-up dialogs are kept in
 * fields such as mdeliverid, mPaymentid, otherIncomeType, logisticIdStr and whid, and later
 * requests read them. Most actions post a Param through okHttpManage, then either call
 * getOrderDetail again or set the "refresh" flag in BaseApplication and finish.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSaleReturnAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjWarehouseAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.PayOrderDetailAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.ProduceSelectAdapt;
import com.synetec.keepcarhelp.common.CommonBase;
import com.synetec.keepcarhelp.common.CommonWarehouse;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ConnectivityUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.ListView4ScrollView;
import com.synetec.keepcarhelp_full.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PayOrderDetailCartActivity2 extends BaseActivity implements OnClickListener {
	/**
	 * Set to 3 only when state_code is "un_return". It then sends save, add-goods, audit, line
	 * delete and line edit to their sales-return versions. It is never set back, so a later
	 * refresh of the same screen stays in return mode.
	 */
	int type = 0;
	/**
	 * Worked out from doctypeStr after each detail load: 0 for "SO", 1 for "SQ" with isOnline 1,
	 * and 2 for any other type except "ST". "ST" keeps the old value, which starts at 0. It picks
	 * the save endpoint, the audit bill type, the delete endpoint and the add-row visibility in
	 * reserverOrder.
	 */
	int orderType = 0;
	String idStr;
	String doctypeStr;
	/**
	 * The "flag" of the chosen payment type, first read from "payflag". A value of 6, when the
	 * user's isERP is 1, makes the shipping dialog demand both a logistics company and a waybill
	 * number.
	 */
	double paymentflag;
	/**
	 * mTvLogisticsCompany is assigned only when showNonErpDialog inflates its layout. The
	 * logistics search callbacks in onClick write to it, so they expect that dialog to have been
	 * opened first.
	 */
	TextView tvLogisticsCompany, tvLogisticsCompanyIndicate, mTvLogisticsCompany;
	protected String mMengIdStr;
	protected String mCarIdStr;
	ImageView ivStatusIndicate;
	TextView tvStatus;
	TextView tvArriveTime;
	private BaseUrlManage baseUrlManage;
	/**
	 * Logistics company name, logistics id and waybill number, in that order. deliverGoods sends
	 * all three.
	 */
	String logisticscompanyStr, logisticIdStr, logisticStr;
	LinearLayout LyStatusIndicate;
	private CommonWarehouse commonWarehouse;
	String customeridStr;
	String mReturnReasonId;
	String whid;
	ListView4ScrollView mlvAccessory;
	TextView tvTitle;
	TextView tvUserName;
	TextView tvUserTel;
	TextView tvAddress;
	TextView tvAddAccery;
	TextView tvFriendType;
	TextView tvTotalMoney;
	TextView tvDeliver;
	TextView tvOrderNo;
	TextView tvPay;
	TextView tvOrderTime;
	/**
	 * The document number from the detail response. The confirm dialog shows it, and the audit and
	 * ship requests send it.
	 */
	String mDocnoStr = "";
	TextView tvWaybillNumber;
	/**
	 * Delivery type id. It comes from "deliverid" and can be replaced by a pick in the delivery
	 * list. The header save, the quote update and the add-goods screens all send it.
	 */
	String mdeliverid;
	/**
	 * Code of the other-income (freight) type sent as "optype". The select dialog stores "", "1",
	 * "3" or "4" according to the list position. The detail load changes only the label, not this
	 * code.
	 */
	String otherIncomeType = "";
	String custMobileStr, mPaymentid;
	Button btnSave, btnCloseOreder, btnDeleteOrder, btnReverseOrder, btnDeliverGoods, btnShenghe, btnSign,
			btnSalesCancelled, btnViewLogistics;
	LinearLayout lyBottomStatus;
	/**
	 * The order total ("autamt") as a double. saveSalesOrderMaster uses it as the upper bound for
	 * the discount.
	 */
	double autorealvalue;
	/**
	 * The "returntypeid" of a return document. A value of 2 adds the "stockreturn" extra when
	 * goods are added. The value is cast to int and sent as "type" when a return line is edited.
	 */
	double returntype;
	LinearLayout lyAddAccery, lyRemark;
	public List<Map<String, Object>> mFreightType;
	public List<Map<String, Object>> mTypes;
	public List<Map<String, Object>> mListSearch;
	/**
	 * The order lines from the response's "body" table. This is the list the adapter holds, so
	 * refreshes clear and refill it in place and never replace the reference.
	 */
	List<Map<String, Object>> accessortyList;
	PayOrderDetailAdapt mPayOrderDetailAdapt;
	EditText etRemark;
	EditText etFriend;
	EditText etDiscount;
	List<Map<String, Object>> otherType;
	/**
	 * 1 only while the server offers "btnaddproduct". showCustomDialog(int) opens a line-edit
	 * dialog only when this is 1.
	 */
	int isenable = 0;
	public String mProdIdStr;
	RelativeLayout rlFriendType, rlDiscount, rlClick, rlLoad, rlFirstLoad;
	/**
	 * Warehouse list shared by every return-line dialog. It is fetched once, when empty, and
	 * reused after that.
	 */
	List<Map<String, Object>> mWareHouses = new ArrayList<Map<String, Object>>();
	Dialog fillDialog = null;

	/**
	 * Call order matters: baseUrlManage must exist, and initdata must fill doctypeStr and idStr,
	 * before initView runs, because initView ends by requesting the order detail.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order_detail2);
		baseUrlManage = new BaseUrlManage();
		commonWarehouse = new CommonWarehouse(this);
		initdata();
		initView();
	}

	private void initdata() {
		Intent intent = getIntent();
		// If the extras are missing, doctypeStr and idStr stay null and are sent that way in the
		// detail request.
		if (intent != null) {
			doctypeStr = intent.getStringExtra("doctype");
			idStr = intent.getStringExtra("id");
		}
	}

	private void initView() {
		tvLogisticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
		tvLogisticsCompanyIndicate = (TextView) findViewById(R.id.tv_logistics_company_indicate);
		tvWaybillNumber = (TextView) findViewById(R.id.tv_waybill_number);
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		// The spinner and the retry prompt live inside the first-load overlay. Every detail
		// callback hides the whole overlay, but the offline early return leaves it showing, so the
		// rl_click retry stays reachable.
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		rlFriendType = (RelativeLayout) findViewById(R.id.rl_friend_type);
		rlDiscount = (RelativeLayout) findViewById(R.id.rl_discount);

		lyRemark = (LinearLayout) findViewById(R.id.ly_remark);
		etRemark = (EditText) findViewById(R.id.et_Remark);
		lyBottomStatus = (LinearLayout) findViewById(R.id.ly_bottom_status);
		findViewById(R.id.rl_back).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.rl_phone).setOnClickListener(this);

		ivStatusIndicate = (ImageView) findViewById(R.id.iv_status_indicate);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
		LyStatusIndicate = (LinearLayout) findViewById(R.id.ly_staus_indicate);

		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		tvUserTel = (TextView) findViewById(R.id.tv_user_tel);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		lyAddAccery = (LinearLayout) findViewById(R.id.ly_add_accesry);
		tvAddAccery = (TextView) findViewById(R.id.tv_add_accery);
		tvAddAccery.setOnClickListener(this);
		mlvAccessory = (ListView4ScrollView) findViewById(R.id.lv_accessory);
		accessortyList = new ArrayList<Map<String, Object>>();
		mPayOrderDetailAdapt = new PayOrderDetailAdapt(this, accessortyList, 0);
		mlvAccessory.setAdapter(mPayOrderDetailAdapt);

		tvFriendType = (TextView) findViewById(R.id.tv_freight_type);
		tvFriendType.setOnClickListener(this);

		etFriend = (EditText) findViewById(R.id.et_freight);
		// Freight input rules: at most two decimals, a lone "." becomes "0.", and a leading zero
		// followed by a digit is cut back to "0". Each setText call here fires the watcher again
		// with the corrected text, which then passes every check.
		etFriend.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Digits after the point are length minus 1 minus the point's index. For
					// "12.345": 6 - 1 - 2 = 3, which is more than 2, so the text is cut to index 2
					// + 3 and becomes "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etFriend.setText(s);
						etFriend.setSelection(s.length());
					}
				}
				// True only when the whole entry is a single "."; the cursor goes after the point
				// in the new "0.".
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etFriend.setText(s);
					etFriend.setSelection(2);
				}

				// Example: "05" starts with "0", is longer than one character and its second
				// character is not ".", so the field becomes "0". "0.5" is left alone.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etFriend.setText(s.subSequence(0, 1));
						etFriend.setSelection(1);
						return;
					}
				}
			}
		});
		etDiscount = (EditText) findViewById(R.id.et_discount);
		// The discount field follows the same rules as the freight field: two decimals at most,
		// "." becomes "0.", and "0" plus a digit becomes "0".
		etDiscount.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etDiscount.setText(s);
						etDiscount.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etDiscount.setText(s);
					etDiscount.setSelection(2);
				}

				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etDiscount.setText(s.subSequence(0, 1));
						etDiscount.setSelection(1);
						return;
					}
				}
			}
		});
		tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
		tvDeliver = (TextView) findViewById(R.id.tv_deliver);
		tvDeliver.setOnClickListener(this);
		tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
		tvPay = (TextView) findViewById(R.id.tv_pay);
		tvPay.setOnClickListener(this);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnCloseOreder = (Button) findViewById(R.id.btn_close_oreder);
		btnDeleteOrder = (Button) findViewById(R.id.btn_delete_order);
		btnReverseOrder = (Button) findViewById(R.id.btn_reverse_order);
		btnDeliverGoods = (Button) findViewById(R.id.btn_deliver_goods);
		btnShenghe = (Button) findViewById(R.id.btn_shenghe);
		btnSign = (Button) findViewById(R.id.btn_sign);
		btnSalesCancelled = (Button) findViewById(R.id.btn_sales_cancelled);
		btnViewLogistics = (Button) findViewById(R.id.btn_view_logistics);
		btnCloseOreder.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnDeleteOrder.setOnClickListener(this);
		btnReverseOrder.setOnClickListener(this);
		btnDeliverGoods.setOnClickListener(this);
		btnShenghe.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		btnSalesCancelled.setOnClickListener(this);
		btnViewLogistics.setOnClickListener(this);
		// Requested last, because the response callbacks write to every view looked up above.
		getOrderDetail();
	}

	/**
	 * Opens a bottom list picker. Type 1 shows delivery types, type 2 shows payment types with
	 * flag 6, and type 3 shows the other-income types from the string array. Each call assigns a
	 * new list to the matching field, and the item-click handler reads from that same list.
	 */
	public void showSelectDialog(final int type) {
		View chooseView = LayoutInflater.from(this).inflate(R.layout.dlg_area_list, null);
		ListView lvArea = (ListView) chooseView.findViewById(R.id.lv_area);
		final Dialog dialog = new Dialog(this, R.style.alertView);
		dialog.setContentView(chooseView);

		if (type == 1) {
			mFreightType = new ArrayList<Map<String, Object>>();
			final ProduceSelectAdapt mProduceSelectAdapt = new ProduceSelectAdapt(this, mFreightType);
			lvArea.setAdapter(mProduceSelectAdapt);
			// Arguments 0 and 9 select the sale delivery-type cache and typeid 9.
			// getDeliverTypeList fills mFreightType, the list this adapter holds, either at once
			// from the cache or after the request, so the callback only needs to refresh.
			getDeliverTypeList(0, 9, new GetDeliverTypeListRequestResult() {

				@Override
				public void sucess() {
					mProduceSelectAdapt.notifyDataSetChanged();
				}
			});
		} else if (type == 2) {
			mTypes = new ArrayList<Map<String, Object>>();
			final ProduceSelectAdapt mProduceSelectAdapt = new ProduceSelectAdapt(this, mTypes);
			lvArea.setAdapter(mProduceSelectAdapt);
			getPayTypeList(new GetPayTypeListRequestResult() {

				@Override
				public void sucess() {
					mProduceSelectAdapt.notifyDataSetChanged();
				}

				@Override
				public void failue() {

				}
			}, 6);
		} else if (type == 3) {
			otherType = new ArrayList<Map<String, Object>>();
			String[] others = getResources().getStringArray(R.array.other_income_type);
			for (String other : others) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", other);
				otherType.add(map);
			}
			lvArea.setAdapter(new ProduceSelectAdapt(this, otherType));
		}

		lvArea.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A delivery pick changes the id and label only when the row has an id. A payment
				// pick always changes the label, but changes the id and paymentflag only when
				// those values are present.
				if (type == 1) {
					Map<String, Object> map = mFreightType.get(position);
					if (!StringUtil.isEmpty(map.get("id"))) {
						mdeliverid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
						tvDeliver.setText(StringUtil.getMapValue(map, "name"));
					}
				} else if (type == 2) {
					Map<String, Object> map = mTypes.get(position);
					if (!StringUtil.isEmpty(map.get("id"))) {
						mPaymentid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
					}
					tvPay.setText(StringUtil.getMapValue(map, "name"));
					if (!StringUtil.isEmpty(map.get("flag"))) {
						paymentflag = StringUtil.parseDouble(StringUtil.getMapValue(map, "flag"));
					}
				} else if (type == 3) {
					Map<String, Object> map = otherType.get(position);
					// Positions 0 to 3 map to codes "", "1", "3" and "4", the same optype values
					// the detail load turns into labels. For example, the third entry stores "3".
					// Any later position only closes the dialog.
					if (position == 0) {
						otherIncomeType = "";
						tvFriendType.setText(StringUtil.getMapValue(map, "name"));
					} else if (position == 1) {
						otherIncomeType = "1";
						tvFriendType.setText(StringUtil.getMapValue(map, "name"));
					} else if (position == 2) {
						otherIncomeType = "3";
						tvFriendType.setText(StringUtil.getMapValue(map, "name"));
					} else if (position == 3) {
						otherIncomeType = "4";
						tvFriendType.setText(StringUtil.getMapValue(map, "name"));
					}
				}
				dialog.dismiss();
			}
		});
		chooseView.findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// The picker spans the screen width minus 16dp and slides in at the bottom edge.
		layoutParams.width = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 16);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogAnim);
		dialogWindow.setAttributes(layoutParams);
		dialog.show();
	}

	/**
	 * Rebuilds the step indicator with one cell per label, each cell taking an equal share of the
	 * screen width. For example, 4 labels on a 1080px screen give 270px cells. An empty list only
	 * clears the row, and the loop never divides by zero.
	 */
	private void dydnaddData(List<String> arrayStr, int current) {
		LyStatusIndicate.removeAllViews();
		for (int i = 0; i < arrayStr.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.view_horizon_route_item, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(this) / arrayStr.size(),
					ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView tvRouteStatus = (TextView) view.findViewById(R.id.tv_status);
			View iconTopLine = view.findViewById(R.id.icon_top_line);
			View iconBottomLine = view.findViewById(R.id.icon_bottom_line);
			ImageView ivRouteIcon = (ImageView) view.findViewById(R.id.iv_route_icon);
			tvRouteStatus.setText(arrayStr.get(i));
			// The first cell hides its top connector and the last hides its bottom connector. With
			// a single label only the top one is hidden, because of the else-if.
			if (i == 0) {
				iconTopLine.setVisibility(View.INVISIBLE);
			} else if (i == (arrayStr.size() - 1)) {
				iconBottomLine.setVisibility(View.INVISIBLE);
			}

			// Only the cell at index current is drawn in blue. It also sets the header status
			// image by matching its label against the fixed status names. A label that matches
			// none, or a current index outside the list, leaves the header image as it was.
			if (i == current) {
				tvRouteStatus.setTextColor(getResources().getColor(R.color.blue_color));
				ivRouteIcon.setImageResource(R.mipmap.iv_blue_logistics_track_arrive);

				if (StringUtil.isSame(arrayStr.get(i), "待付款")) {
					ivStatusIndicate.setImageResource(R.mipmap.iv_wait_payment);
				} else if (StringUtil.isSame(arrayStr.get(i), "待配货")) {
					ivStatusIndicate.setImageResource(R.mipmap.iv_after_picking);
				} else if (StringUtil.isSame(arrayStr.get(i), "待发货")) {
					ivStatusIndicate.setImageResource(R.mipmap.iv_delivery);
				} else if (StringUtil.isSame(arrayStr.get(i), "待收货")) {
					ivStatusIndicate.setImageResource(R.mipmap.iv_wait_receive);
				} else if (StringUtil.isSame(arrayStr.get(i), "待审核")) {
					ivStatusIndicate.setImageResource(R.mipmap.iv_wait_audit);
				} else if (StringUtil.isSame(arrayStr.get(i), "已审核")) {
					ivStatusIndicate.setImageResource(R.mipmap.iv_already_examine);
				} else if (StringUtil.isSame(arrayStr.get(i), "已收货")) {
					ivStatusIndicate.setImageResource(R.mipmap.iv_order_finish);
				} else if (StringUtil.isSame(arrayStr.get(i), "已取消")) {
					ivStatusIndicate.setImageResource(R.mipmap.iv_order_cancle);
				}
			}
			LyStatusIndicate.addView(view);
		}

	}

	/**
	 * Loads the order and redraws the whole screen from the response. Offline, it only dismisses
	 * any loading dialog. Without a logged-in user it also shows a toast. In both cases no request
	 * is made.
	 */
	private void getOrderDetail() {
		if (!ConnectivityUtil.isOnline(PayOrderDetailCartActivity2.this)) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			return;
		}
		if (BaseApplication.getInstance().userBean == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}

			ToastUtil.showToast(PayOrderDetailCartActivity2.this, getString(R.string.no_login));
			return;
		}
		Param param = new Param("OrderManageAction.GetOrderDetail");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("userId", BaseApplication.getInstance().userBean.userid);
		param.setParameter("vendorxpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
		param.setParameter("doctype", doctypeStr);
		param.setParameter("id", idStr);

		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						rlFirstLoad.setVisibility(View.GONE);

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						rlFirstLoad.setVisibility(View.GONE);
						// Only the first row of the "main" table is used. If that table is empty,
						// the header fields and bottom buttons keep their previous state.
						List<Map<String, Object>> mapfields = rv.getDataTableFieldValue("main");
						if (mapfields != null && mapfields.size() > 0) {
							Map<String, Object> map = mapfields.get(0);
							custMobileStr = StringUtil.getMapValue(map, "cust_mobile");

							// The ids are normalised through StringUtil.exactIntValue and kept for
							// later save, add-goods and ship requests.
							mPaymentid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "paymentid"));
							mdeliverid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "deliverid"));
							returntype = StringUtil.parseDouble(StringUtil.getMapValue(map, "returntypeid"));
							paymentflag = StringUtil.parseDouble(StringUtil.getMapValue(map, "payflag"));
							logisticIdStr = "" + StringUtil.exactIntValue(StringUtil.getMapValue(map, "logisticsid"));
							customeridStr = StringUtil.getMapValue(map, "customerid");
							mDocnoStr = StringUtil.getMapValue(map, "docno");
							logisticscompanyStr = StringUtil.getMapValue(map, "logisticscompany");
							tvWaybillNumber.setText(StringUtil.getMapValue(map, "logisticsnum"));
							tvLogisticsCompany.setText(StringUtil.getMapValue(map, "logisticsname"));
							etRemark.setText(StringUtil.getMapValue(map, "remarks"));
							tvUserName.setText(StringUtil.getMapValue(map, "receiver"));
							tvUserTel.setText(StringUtil.getMapValue(map, "receiverphone"));
							// The title prefers "cusname" and falls back to "custname" when that
							// is empty.
							if (StringUtil.isEmpty(StringUtil.getMapValue(map, "cusname"))) {
								tvTitle.setText(StringUtil.getMapValue(map, "custname"));
							} else {
								tvTitle.setText(StringUtil.getMapValue(map, "cusname"));

							}
							tvAddress.setText(StringUtil.getMapValue(map, "deliveryaddr"));
							// optype "1", "3" and "4" get their labels. Any other value leaves the
							// current label. otherIncomeType itself is not changed here.
							if (StringUtil.isSame("1", StringUtil.getMapValue(map, "optype"))) {
								tvFriendType.setText("代垫运费");
							} else if (StringUtil.isSame("3", StringUtil.getMapValue(map, "optype"))) {
								tvFriendType.setText("其它");
							} else if (StringUtil.isSame("4", StringUtil.getMapValue(map, "optype"))) {
								tvFriendType.setText("运费自付");
							}

							etFriend.setText(StringUtil.getMapValue(map, "opamt"));
							etDiscount.setText(StringUtil.getMapValue(map, "decamt"));
							autorealvalue = StringUtil.exactDoubleValue(StringUtil.getMapValue(map, "autamt"));
							tvTotalMoney.setText(StringUtil.getMapValue(map, "autamt"));
							tvDeliver.setText(StringUtil.getMapValue(map, "delivername"));
							tvOrderNo.setText("订单号: " + StringUtil.getMapValue(map, "docno"));
							tvPay.setText(StringUtil.getMapValue(map, "payname"));
							tvOrderTime.setText("下单时间:  " + StringUtil.getMapValue(map, "createrdate"));

							// btnarray is a JSON list of button entries. If its first entry has
							// OrderCode "SQ" and IsOnLine 1, the adapter is switched to order type
							// 1. A list that fails to parse or is empty reaches initbottomButton
							// as null or empty, which hides every bottom button.
							String btnarray = rv.getDataFieldValue("btnarray");
							if (!StringUtil.isEmpty(btnarray)) {
								List<Map<String, Object>> buttonList = JsonUtil.toMapList(btnarray);
								if (buttonList != null && buttonList.size() > 0) {
									Map<String, Object> m = buttonList.get(0);
									if (!StringUtil.isEmpty(m.get("OrderCode")) && !StringUtil.isEmpty(m.get("IsOnLine"))) {
										if (StringUtil.isSame(m.get("OrderCode").toString(), "SQ")
												&& StringUtil.parseDouble(m.get("IsOnLine").toString()) == 1) {
											mPayOrderDetailAdapt.setorderType(1);
										}
									}
								}

								initbottomButton(buttonList);
							} else {
								initbottomButton(null);
							}

						}

						// orderType is recalculated on every response, even when "main" has no
						// rows.
						String isOnline = rv.getDataFieldValue("isOnline");
						if (StringUtil.isSame(doctypeStr, "SO")) {
							orderType = 0;
						} else if (StringUtil.isSame(doctypeStr, "SQ") && StringUtil.parseDouble(isOnline) == 1) {
							orderType = 1;
						} else if (!StringUtil.isSame(doctypeStr, "ST")) {
							orderType = 2;
						}

						// Empty entries among First to Fourth are skipped, so ActiveStep is an
						// index into the shortened list. Example: First and Third set, Second and
						// Fourth empty, gives two labels, and ActiveStep 1 highlights the Third
						// label.
						String navigation = rv.getDataFieldValue("navigation");
						if (!StringUtil.isEmpty(navigation)) {
							Map<String, Object> map = JsonUtil.toMap(navigation);
							List<String> strings = new ArrayList<String>();
							if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "First"))) {
								strings.add(StringUtil.getMapValue(map, "First"));
							}

							if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "Second"))) {
								strings.add(StringUtil.getMapValue(map, "Second"));
							}

							if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "Third"))) {
								strings.add(StringUtil.getMapValue(map, "Third"));
							}

							if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "Fourth"))) {
								strings.add(StringUtil.getMapValue(map, "Fourth"));
							}
							dydnaddData(strings, StringUtil.parseInt(StringUtil.exactIntValue(StringUtil.getMapValue(map, "ActiveStep"))));
							tvStatus.setText(StringUtil.getMapValue(map, "Title"));
							tvArriveTime.setText(StringUtil.getMapValue(map, "Describe"));
						}

						List<Map<String, Object>> dididList = rv.getDataTableFieldValue("body");
						// Maps state_code to the adapter mode: un_check 0, un_pay 1, un_send 2,
						// un_signin 7, un_return 3, returned 5, sended 4, closed 6. un_return also
						// turns on return mode, relabels the add row and hides freight and
						// discount. An unknown code leaves the mode unchanged.
						String statusCode = rv.getDataFieldValue("state_code");
						if (StringUtil.isSame(statusCode, "un_check")) {
							mPayOrderDetailAdapt.setType(0);
						} else if (StringUtil.isSame(statusCode, "un_pay")) {
							mPayOrderDetailAdapt.setType(1);
						} else if (StringUtil.isSame(statusCode, "un_send")) {
							mPayOrderDetailAdapt.setType(2);
						} else if (StringUtil.isSame(statusCode, "un_signin")) {
							mPayOrderDetailAdapt.setType(7);
						} else if (StringUtil.isSame(statusCode, "un_return")) {
							type = 3;
							tvAddAccery.setText("继续选购");
							mPayOrderDetailAdapt.setType(3);
							rlFriendType.setVisibility(View.GONE);
							rlDiscount.setVisibility(View.GONE);
							lyRemark.setVisibility(View.VISIBLE);
						} else if (StringUtil.isSame(statusCode, "returned")) {
							lyRemark.setVisibility(View.VISIBLE);
							mPayOrderDetailAdapt.setType(5);
						} else if (StringUtil.isSame(statusCode, "sended")) {
							mPayOrderDetailAdapt.setType(4);
						} else if (StringUtil.isSame(statusCode, "closed")) {
							mPayOrderDetailAdapt.setType(6);
						}

						// The list is changed in place so the adapter, which holds accessortyList,
						// sees the new lines. A missing body empties the list.
						if (dididList != null && dididList.size() > 0) {
							accessortyList.clear();
							accessortyList.addAll(dididList);
						} else {
							accessortyList.clear();
						}
						mPayOrderDetailAdapt.notifyDataSetChanged();
					}

					@Override
					public void onFailure(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						rlFirstLoad.setVisibility(View.GONE);
						ToastUtil.showToast(PayOrderDetailCartActivity2.this, rv.Message);
					}
				});
	}

	/**
	 * Switches the six editable header controls together. Only a "btnsave" entry in btnarray turns
	 * them on.
	 */
	private void isEdit(boolean isEdit) {
		if (isEdit) {
			tvFriendType.setEnabled(true);
			etFriend.setEnabled(true);
			etDiscount.setEnabled(true);
			tvDeliver.setEnabled(true);
			tvPay.setEnabled(true);
			etRemark.setEnabled(true);
		} else {
			etRemark.setEnabled(false);
			tvFriendType.setEnabled(false);
			etFriend.setEnabled(false);
			etDiscount.setEnabled(false);
			tvDeliver.setEnabled(false);
			tvPay.setEnabled(false);
		}
	}

	/**
	 * Resets the screen to read-only first: line delete icons off, line clicks cleared, isenable
	 * 0, add row hidden, header disabled. Then each BtnCode in the list turns its own control back
	 * on. With a null or empty list everything stays hidden.
	 */
	private void initbottomButton(List<Map<String, Object>> userbuttons) {
		mPayOrderDetailAdapt.setIsShowdeleTe(0);
		mPayOrderDetailAdapt.notifyDataSetChanged();
		mlvAccessory.setOnItemClickListener(null);
		isenable = 0;
		lyAddAccery.setVisibility(View.GONE);
		isEdit(false);
		if (userbuttons != null && userbuttons.size() > 0) {
			// hiddeBottomStatus also hides the container, so it is shown again right after the
			// buttons are cleared.
			hiddeBottomStatus();
			lyBottomStatus.setVisibility(View.VISIBLE);
			for (Map<String, Object> map : userbuttons) {
				if (!StringUtil.isEmpty(map.get("BtnCode"))) {
					String btnString = map.get("BtnCode").toString();
					if (StringUtil.isSame(btnString, "btnsave")) {
						// Saving is the only permission that unlocks header editing.
						isEdit(true);
						btnSave.setVisibility(View.VISIBLE);
					} else if (StringUtil.isSame(btnString, "btnorderclose")) {
						btnCloseOreder.setVisibility(View.VISIBLE);
					} else if (StringUtil.isSame(btnString, "btnaddproduct")) {
						// Adding products also allows line deletion through the adapter and line
						// editing through isenable.
						lyAddAccery.setVisibility(View.VISIBLE);
						mPayOrderDetailAdapt.setIsShowdeleTe(1);
						mPayOrderDetailAdapt.notifyDataSetChanged();
						isenable = 1;
					} else if (StringUtil.isSame(btnString, "btncancelorder")) {
						btnReverseOrder.setVisibility(View.VISIBLE);
					} else if (StringUtil.isSame(btnString, "btnsendrefund")) {
					} else if (StringUtil.isSame(btnString, "btnsendsend")) {
						btnDeliverGoods.setVisibility(View.VISIBLE);
					} else if (StringUtil.isSame(btnString, "btncheck")) {
						btnShenghe.setVisibility(View.VISIBLE);
					} else if (StringUtil.isSame(btnString, "btnsign")) {
						btnSign.setVisibility(View.VISIBLE);
					} else if (StringUtil.isSame(btnString, "btnsalcancel")) {
					} else if (StringUtil.isSame(btnString, "btndelete")) {
						btnDeleteOrder.setVisibility(View.VISIBLE);
					} else if (StringUtil.isSame(btnString, "btnviewlogistics")) {
						btnViewLogistics.setVisibility(View.VISIBLE);
					}
				}
			}

		} else {
			hiddeBottomStatus();
		}
	}

	/**
	 * Hides the bottom container and all nine action buttons. initbottomButton and reserverOrder
	 * then show the ones allowed.
	 */
	private void hiddeBottomStatus() {
		lyBottomStatus.setVisibility(View.GONE);
		btnCloseOreder.setVisibility(View.GONE);
		btnSave.setVisibility(View.GONE);
		btnDeleteOrder.setVisibility(View.GONE);
		btnReverseOrder.setVisibility(View.GONE);
		btnDeliverGoods.setVisibility(View.GONE);
		btnShenghe.setVisibility(View.GONE);
		btnSign.setVisibility(View.GONE);
		btnSalesCancelled.setVisibility(View.GONE);
		btnViewLogistics.setVisibility(View.GONE);
	}

	/**
	 * Called once mFreightType holds the delivery types, whether from the cache or from the
	 * server.
	 */
	public interface GetDeliverTypeListRequestResult {

		public void sucess();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing runs turnOverQuotes at once, with no confirm dialog. Delete, reverse, audit and
		// sign go through showMyDialog codes 2, 4, 0 and 1.
		case R.id.btn_close_oreder:
			turnOverQuotes();
			break;
		case R.id.btn_delete_order:
			showMyDialog(2);
			break;
		case R.id.btn_deliver_goods:
			showNonErpDialog();
			break;
		case R.id.btn_reverse_order:
			showMyDialog(4);
			break;
		case R.id.btn_save:
			// Return mode saves the return header. Otherwise orderType 1 or 2 updates the quote
			// header and 0 saves the sales order header.
			if (type == 3) {
				saveSaleReturn();
			} else {
				if (orderType == 1 || orderType == 2) {
					saveOrder();
				} else if (orderType == 0) {
					saveSalesOrderMaster();
				}
			}
			break;
		case R.id.btn_shenghe:
			showMyDialog(0);
			break;
		case R.id.btn_sign:
			showMyDialog(1);
			break;
		case R.id.btn_view_logistics:
			Intent intent = new Intent(PayOrderDetailCartActivity2.this, ViewLogisticsActivity.class);
			intent.putExtra("id", idStr);
			startActivity(intent);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_click:
			// Retry from the first-load overlay. It does nothing while offline; otherwise it swaps
			// the prompt for the spinner and asks again.
			if (!ConnectivityUtil.isOnline(PayOrderDetailCartActivity2.this)) {
				break;
			}
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			getOrderDetail();
			break;
		case R.id.rl_phone:
			if (!StringUtil.isEmpty(custMobileStr)) {
				// ACTION_CALL dials the customer's mobile number directly instead of opening the
				// dialer. Nothing happens when no number was loaded.
				Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + custMobileStr));
				startActivity(phoneIntent);
			}
			break;
		case R.id.tv_add_accery:
			if (type == 3) {
				Intent addgoodintent = new Intent(PayOrderDetailCartActivity2.this, PaySalesReturnTypeActivity.class);
				// Return type 2 adds the "stockreturn" marker. The delivery and payment ids are
				// passed as settleType and resultType.
				if (returntype == 2) {
					addgoodintent.putExtra("stockreturn", "stockreturn");
				}
				addgoodintent.putExtra("docnoStr", mDocnoStr);
				addgoodintent.putExtra("salesReceiptId", idStr);
				addgoodintent.putExtra("customIdStr", customeridStr + "");
				addgoodintent.putExtra("resultType", mPaymentid);
				addgoodintent.putExtra("settleType", mdeliverid);
				addgoodintent.putExtra("reduceAmount", "");
				addgoodintent.putExtra("remark", "");
				startActivity(addgoodintent);
			} else {
				Intent addAccessoryIntent = new Intent(this, PayAddAccessories.class);
				addAccessoryIntent.putExtra("customeridStr", customeridStr);
				addAccessoryIntent.putExtra("paymentidStr", mPaymentid);
				addAccessoryIntent.putExtra("deliveridStr", mdeliverid);
				addAccessoryIntent.putExtra("remark", "");
				addAccessoryIntent.putExtra("decamtStr", etDiscount.getText().toString());
				// The second opamt and optype puts replace the empty values put here. The current
				// freight text and otherIncomeType are what the add screen receives.
				addAccessoryIntent.putExtra("opamt", "");
				addAccessoryIntent.putExtra("optype", "");
				addAccessoryIntent.putExtra("doctype", doctypeStr);
				addAccessoryIntent.putExtra("opamt", etFriend.getText().toString());
				addAccessoryIntent.putExtra("optype", otherIncomeType);
				addAccessoryIntent.putExtra("mIdStr", idStr);
				startActivity(addAccessoryIntent);
			}
			break;
		case R.id.tv_deliver:
			showSelectDialog(1);
			break;
		case R.id.tv_freight_type:
			showSelectDialog(3);
			break;
		case R.id.tv_pay:
			showSelectDialog(2);
			break;
		// This id belongs to the company field in the shipping dialog, which registers this
		// activity as its click listener. It opens search type 4, seeded with the current company
		// name.
		case R.id.tv_logistics_company:
			showCustomDialog(0, logisticscompanyStr, 4, new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

				@Override
				public void setValue(String strings) {

				}

				// Clearing the search box clears the company name and id, and blanks the shipping
				// dialog's field.
				@Override
				public void noValueListenener() {
					logisticscompanyStr = "";
					logisticIdStr = "";
					mTvLogisticsCompany.setText("");
				}

				// A picked row sets the company name from "myname" and the id from "customerid".
				// Text typed but not picked reaches setValue, which stores nothing, so the
				// previous company is kept.
				@Override
				public void itemclick(int position) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> datemap = mListSearch.get(position);

					if (!StringUtil.isEmpty(datemap.get("myname"))) {
						logisticscompanyStr = datemap.get("myname").toString();
						mTvLogisticsCompany.setText(logisticscompanyStr);
					}

					if (!StringUtil.isEmpty(datemap.get("customerid"))) {
						try {
							// The id goes through a double and is truncated to int. For example,
							// "12.0" becomes "12". A value that does not parse leaves the previous
							// id.
							logisticIdStr = "" + (int) (StringUtil.exactDoubleValue(datemap.get("customerid").toString()));
						} catch (NumberFormatException e) {
						}
					}

				}
			});
			break;

		default:
			break;
		}
	}

	/*
	 * 销售订单修改
	 */
	private void saveSalesOrderMaster() {
		// Saves the sales order header. A customer is required. Freight above 0 needs an
		// other-income type. The discount may not exceed the loaded total: with autamt 100, a
		// discount of 120 stops at a toast and no request is sent.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		if (StringUtil.isEmpty(customeridStr)) {
			ToastUtil.showToast(getApplicationContext(), "先选择客户");
			return;
		}
		String etFrienStr = etFriend.getText().toString();
		if (StringUtil.parseDouble(etFrienStr) > 0) {

			if (StringUtil.isEmpty(otherIncomeType)) {
				ToastUtil.showToast(getApplicationContext(), "请选择其他收入类型");
				return;
			}
		}

		String discountStr = etDiscount.getText().toString();

		if (autorealvalue < StringUtil.parseDouble(discountStr)) {
			ToastUtil.showToast(getApplicationContext(), "折让金额不能大于总金额");
			return;
		}
		// The loading dialog is created only after validation passes, so rejected input never
		// shows it.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		Param param = new Param("SaveSalesOrderMaster");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("mid", idStr);
		param.setParameter("customerid", customeridStr);
		param.setParameter("empid", "");
		param.setParameter("paymentid", mPaymentid);
		param.setParameter("deliverid", mdeliverid);
		param.setParameter("accid", "");
		param.setParameter("acccustomerid", "");
		param.setParameter("decamt", discountStr + "");
		param.setParameter("decamt", "");
		param.setParameter("priorityid", "");
		param.setParameter("deliveryaddr", "");
		param.setParameter("ticketno", "");
		param.setParameter("taxtype", "");
		param.setParameter("remarks", "");
		param.setParameter("departmentid", "");
		param.setParameter("opamt", etFrienStr);
		param.setParameter("optype", otherIncomeType);
		param.setParameter("opamt", "");
		param.setParameter("optype", "");
		param.setParameter("logisticsid", "");
		param.setParameter("logisticsname", "");
		param.setParameter("floatingrate", "");
		param.setParameter("serserverrecordid", "");
		param.setParameter("serserverrecordname", "");
		param.setParameter("stkid", "");

		okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue rv) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ReturnValue rv) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				// On success the refresh flag is set, the detail is loaded again, and the server
				// message is shown, or a default saved message when the server message is empty.
				BaseApplication.getInstance().put("refresh", "refresh");
				getOrderDetail();
				if (rv != null) {
					if (StringUtil.isEmpty(rv.Message)) {
						ToastUtil.showToast(getApplicationContext(), "保存成功");
					} else {
						ToastUtil.showToast(getApplicationContext(), rv.Message);
					}
				}
			}

			@Override
			public void onFailure(ReturnValue rv) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			}
		});
	}

	/*
	 * 修改销售报价单
	 */
	public void saveOrder() {

		// Updates the quote header with the discount, delivery and payment ids, freight amount and
		// otherIncomeType. As with the order save, freight above 0 requires a freight type.
		String etFrienStr = etFriend.getText().toString();
		if (StringUtil.parseDouble(etFrienStr) > 0) {

			if (StringUtil.isEmpty(otherIncomeType)) {
				ToastUtil.showToast(getApplicationContext(), "请选择运费类型");
				return;
			}

		}

		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		Param param = new Param("OrderManageAction.UpdateSalQuoteMaster");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("userId", BaseApplication.getInstance().userBean.userid);
		param.setParameter("mid", idStr);
		param.setParameter("decamt", etDiscount.getText().toString());
		param.setParameter("deliverid", mdeliverid);
		param.setParameter("paymentid", mPaymentid);
		param.setParameter("opamt", etFrienStr);
		param.setParameter("optype", otherIncomeType);

		okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue rv) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ReturnValue rv) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				// The success toast shows the server's message as it is, and the detail is then
				// reloaded so the buttons and totals reflect the change.
				BaseApplication.getInstance().put("refresh", "refresh");
				ToastUtil.showToast(getApplicationContext(), rv.Message);
				getOrderDetail();
			}

			@Override
			public void onFailure(ReturnValue rv) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				ToastUtil.showToast(PayOrderDetailCartActivity2.this, rv.Message);
			}
		});
	}

	/*
	 * 修改销售退货单
	 */
	public void saveSaleReturn() {
		// The customer id is parsed as a double and truncated to int. Only the customer, delivery
		// and payment ids, the remark text and the order id vary; every other argument is a fixed
		// "0" or "". On success the refresh flag is set and the detail is reloaded.
		saveSalesReturnMaster((int) StringUtil.parseDouble(customeridStr), "0", mdeliverid + "", mPaymentid + "", "0",
				etRemark.getText().toString(), "0", "", "0", "0", "", "", "", "", "0", "0", "0", idStr, new SaveSalesReturnMasterResult() {

					@Override
					public void sucess() {
						BaseApplication.getInstance().put("refresh", "refresh");
						getOrderDetail();
					}
				});
	}

	private void turnOverQuotes() {
		// Posts TurnOverQuotes for this id, always with docType "SQ". On success it shows the
		// message, sets the refresh flag and closes the screen.
		if (!ConnectivityUtil.isOnline(PayOrderDetailCartActivity2.this)) {
			return;
		}
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(PayOrderDetailCartActivity2.this, getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param param = new Param("OrderManageAction.TurnOverQuotes");

		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);

		param.setParameter("id", idStr);
		param.setParameter("docType", "SQ");

		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(getApplicationContext(), rv.Message);
						BaseApplication.getInstance().put("refresh", "refresh");
						finish();

					}

					@Override
					public void onFailure(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(PayOrderDetailCartActivity2.this, rv.Message);
					}
				});
	}

	/**
	 * The confirm dialog currently open. The sign and reverse callbacks dismiss it when they
	 * succeed.
	 */
	Dialog myDialog;

	/**
	 * Shows a centred yes/no prompt whose text and action depend on mycumsom: 0 audit, 1 sign, 2
	 * delete, 3 ship without logistics data, 4 reverse, 5 ship although the company or number is
	 * empty. The document number appears only for 0 and 5.
	 */
	private void showMyDialog(final int mycumsom) {
		myDialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
		View cView = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_shengheorsign, null);
		TextView tvSaleCode = (TextView) cView.findViewById(R.id.tv_sale_code);
		tvSaleCode.setText(mDocnoStr);
		TextView tvTishi = (TextView) cView.findViewById(R.id.tv_tishi);
		if (mycumsom == 1) {
			tvTishi.setText("是否确定要签收?");
			tvSaleCode.setVisibility(View.GONE);
		} else if (mycumsom == 0) {
			// In return mode the audit prompt asks to audit the document. Otherwise it asks to
			// audit and turn it into a sales order.
			if (type == 3) {
				tvTishi.setText("是否确定要审核该单据?");
			} else {
				tvTishi.setText("是否确定您确定要审核转为销售单吗?");
			}
			tvSaleCode.setVisibility(View.VISIBLE);
		} else if (mycumsom == 3) {
			tvTishi.setText("您确定要发货生成销售单吗？");
			tvSaleCode.setVisibility(View.GONE);
		} else if (mycumsom == 2) {
			tvTishi.setText("您是否确定要删除该单据?");
			tvSaleCode.setVisibility(View.GONE);
		} else if (mycumsom == 4) {
			tvTishi.setText("您是否确定要反下订 该订单？");
			tvSaleCode.setVisibility(View.GONE);
		} else if (mycumsom == 5) {
			tvTishi.setText("物流公司、物流单号为空，是否继续发货");

			tvSaleCode.setVisibility(View.VISIBLE);

		}
		TextView tvOk = (TextView) cView.findViewById(R.id.tv_ok);
		TextView tvCancle = (TextView) cView.findViewById(R.id.tv_cancle);

		Window window = myDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle); // 添加动画

		myDialog.show();
		myDialog.setContentView(cView);

		WindowManager.LayoutParams p = window.getAttributes();
		// The dialog is two thirds of the screen width. For example, 1080px gives 720px.
		p.width = (CommonUtil.getScreenWidth(this)) * 2 / 3;
		window.setLayout(p.width, WindowManager.LayoutParams.WRAP_CONTENT);

		myDialog.setCanceledOnTouchOutside(true);
		myDialog.show();

		tvOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Audit bill type: return mode sends 1 ("ST"), orderType 0 sends 0 ("SO"), and
				// anything else sends 5 ("SQ"). On success it sets refresh, closes the prompt and
				// finishes. A failure is already reported by auditDocno, so nothing more is done
				// here.
				if (mycumsom == 0) {
					int docNoType = 0;
					if (type == 3) {
						docNoType = 1;
					} else {
						if (orderType == 0) {
							docNoType = 0;
						} else {
							docNoType = 5;
						}
					}

					auditDocno(docNoType, mDocnoStr, idStr, customeridStr, new BaseAuditDocnoResult() {

						@Override
						public void sucess() {
							BaseApplication.getInstance().put("refresh", "refresh");
							if (myDialog != null && !isFinishing()) {
								myDialog.dismiss();
							}
							finish();
						}

						@Override
						public void failue(ReturnValue rv) {

						}
					});
				} else if (mycumsom == 1) {
					// For sign, delete and reverse the prompt stays open while the request runs.
					// Sign and reverse close it on success, and delete finishes the whole screen.
					SaleSignIn();
				} else if (mycumsom == 2) {
					deleteSaleOrder();
				} else if (mycumsom == 3) {
					// Code 3 clears the company name and ships with an empty waybill number.
					logisticscompanyStr = "";
					deliverGoods("");
				} else if (mycumsom == 4) {
					reverseOrderQuote();
				} else if (mycumsom == 5) {
					// Code 5 ships with whatever was entered, even if the company or number is
					// empty.
					deliverGoods(logisticStr);
				}
			}
		});
		tvCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialog != null && !isFinishing()) {
					myDialog.dismiss();
				}
			}
		});
	}

	/*
	 * 签收
	 */
	private void SaleSignIn() {
		// Posts SaleSignIn with the user's chain name. It shows no loading dialog. On success it
		// disables and relabels the sign button and sets RESULT_OK without reloading the detail.
		// Offline, or without a user, nothing is sent.
		if (!ConnectivityUtil.isOnline(PayOrderDetailCartActivity2.this)) {
			return;
		}
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(PayOrderDetailCartActivity2.this, getString(R.string.no_login));
			return;
		}
		Param param = new Param("OrderManageAction.SaleSignIn");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("username", BaseApplication.getInstance().userBean.chainname);
		param.setParameter("mid", idStr);

		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);
						btnSign.setEnabled(false);
						if (myDialog != null && !isFinishing()) {
							myDialog.dismiss();
						}
						btnSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.brown_back_corners_boder));
						btnSign.setText("已签收");
						setResult(RESULT_OK);
					}

					@Override
					public void onFailure(ReturnValue rv) {
						ToastUtil.showToast(PayOrderDetailCartActivity2.this, rv.Message);

					}
				});
	}

	/**
	 * Audit outcome. failue receives the server result, and a State of -2 means auditDocno showed
	 * no toast.
	 */
	public interface BaseAuditDocnoResult {
		public void sucess();

		public void failue(ReturnValue rv);
	}

	/**
	 * Called after the return header has been saved.
	 */
	public interface SaveSalesReturnMasterResult {
		public void sucess();

	}

	/**
	 * Called once mTypes holds the payment types.
	 */
	public interface GetPayTypeListRequestResult {

		public void sucess();

		public void failue();
	}

	/**
	 * Receives the return-reason rows, or failue when the request reports failure.
	 */
	public interface SaleReturnResult {
		public void sucess(List<Map<String, Object>> mapList);

		public void failue();
	}

	/*
	 * 删除订单
	 */
	public void deleteSaleOrder() {
		// Deletes the whole document: orderType 2 uses DeleteQuoteById and every other type uses
		// DeleteSaleOrder. On success it sets refresh and finishes, so the loading dialog goes
		// away with the activity.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		Param param;

		if (orderType == 2) {
			param = new Param("OrderManageAction.DeleteQuoteById");
		} else {
			param = new Param("DeleteSaleOrder");
		}
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("id", idStr);
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);
						BaseApplication.getInstance().put("refresh", "refresh");
						finish();
					}

					@Override
					public void onFailure(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(getApplicationContext(), rv.Message);

					}
				});
	}

	/*
	 * 反订单
	 */

	public void reverseOrderQuote() {
		// Posts ReverseOrderQuote with the user's isERP value. On success it closes the confirm
		// prompt, shows the editable layout at once through reserverOrder, and then reloads. The
		// reload's btnarray then decides the final buttons.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param param = new Param("OrderManageAction.ReverseOrderQuote");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("id", idStr);
		param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ReturnValue rv) {
						if (myDialog != null && !isFinishing()) {
							myDialog.dismiss();
						}
						ToastUtil.showToast(getApplicationContext(), rv.Message);
						BaseApplication.getInstance().put("refresh", "refresh");
						reserverOrder();
						getOrderDetail();
					}

					@Override
					public void onFailure(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						if (rv != null) {
							ToastUtil.showToast(getApplicationContext(), rv.Message);
						}
					}
				});
	}

	/**
	 * Shows the editable layout locally: save and close buttons, the add row unless the order is
	 * an online quote (orderType 1), and adapter mode 0.
	 */
	private void reserverOrder() {
		hiddeBottomStatus();
		btnSave.setVisibility(View.VISIBLE);
		btnCloseOreder.setVisibility(View.VISIBLE);
		if (orderType == 1) {
			lyAddAccery.setVisibility(View.GONE);
		} else {
			lyAddAccery.setVisibility(View.VISIBLE);
		}
		mPayOrderDetailAdapt.setType(0);
		mPayOrderDetailAdapt.notifyDataSetChanged();
	}

	/**
	 * The shipping dialog. deliverGoods dismisses it and sets it to null after a successful ship.
	 */
	Dialog showNonErp;

	/**
	 * Asks for the logistics company and waybill number before shipping. The company field opens
	 * the logistics search through onClick, and mTvLogisticsCompany is pointed at this dialog's
	 * field each time it opens.
	 */
	private void showNonErpDialog() {
		showNonErp = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
		View cView = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_non_erp_deliver_goods, null);
		mTvLogisticsCompany = (TextView) cView.findViewById(R.id.tv_logistics_company);
		final EditText etNoLogistics = (EditText) cView.findViewById(R.id.et_no_logistics);
		mTvLogisticsCompany.setOnClickListener(this);
		TextView tvOk = (TextView) cView.findViewById(R.id.tv_ok);
		TextView tvCancle = (TextView) cView.findViewById(R.id.tv_cancle);

		Window window = showNonErp.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle); // 添加动画

		showNonErp.show();
		showNonErp.setContentView(cView);

		WindowManager.LayoutParams p = window.getAttributes();
		p.width = (CommonUtil.getScreenWidth(this)) * 2 / 3;
		window.setLayout(p.width, WindowManager.LayoutParams.WRAP_CONTENT);

		showNonErp.setCanceledOnTouchOutside(true);
		showNonErp.show();

		mTvLogisticsCompany.setText(logisticscompanyStr);
		mTvLogisticsCompany.setOnClickListener(this);

		tvOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				logisticscompanyStr = mTvLogisticsCompany.getText().toString();
				logisticStr = etNoLogistics.getText().toString();

				// If both values are filled in, it ships directly. If either is empty and the
				// payment flag is 6 for an ERP user (isERP 1), it stops with a toast. Otherwise
				// the empty case goes to confirm code 5.
				if (StringUtil.isEmpty(logisticscompanyStr) || StringUtil.isEmpty(logisticStr)) {
					if ((paymentflag == 6) && StringUtil.parseDouble(BaseApplication.getInstance().userBean.isERP) == 1) {
						ToastUtil.showToast(getApplicationContext(), "结算方式代收,物流公司和单号不能为空");
						return;
					} else {
						showMyDialog(5);
					}
				} else {
					deliverGoods(logisticStr);
				}

			}
		});

		tvCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showNonErp != null && !isFinishing()) {
					showNonErp.dismiss();
				}
			}
		});
	}

	/*
	 * 发货
	 */
	public void deliverGoods(String logisticsnumStr) {
		// Ships through the AuditDocno action with operation "send" and state 1. The bill type is
		// the screen's doctype, and the logistics id, company and given waybill number are sent
		// with it.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		Param param = new Param("AuditDocno");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
		param.setParameter("billType", doctypeStr);
		param.setParameter("logisticsid", logisticIdStr);
		param.setParameter("logisticsnum", logisticsnumStr);
		param.setParameter("logisticscompany", logisticscompanyStr);
		param.setParameter("operation", "send");
		param.setParameter("iserp", BaseApplication.getInstance().userBean.isERP);
		param.setParameter("state", 1);
		param.setParameter("docno", mDocnoStr);
		param.setParameter("id", idStr);
		param.setParameter("username", BaseApplication.getInstance().userBean.username);
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						// On success both the shipping dialog and the contact dialog are closed
						// and cleared before the screen finishes.
						if (showNonErp != null && !isFinishing()) {
							showNonErp.dismiss();
							showNonErp = null;
						}
						if (fillDialog != null && !isFinishing()) {
							fillDialog.dismiss();
							fillDialog = null;
						}
						if (!StringUtil.isEmpty(rv.Message)) {
							ToastUtil.showToast(getApplicationContext(), rv.Message);
						}
						BaseApplication.getInstance().put("refresh", "refresh");
						finish();
					}

					@Override
					public void onFailure(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						if (rv != null) {

							// State -2 opens the contact-details dialog with empty fields. Saving
							// that dialog calls updateCustomer, which ships again. Any other
							// failure only shows the message.
							if (rv.State == -2) {

								fillShenheInfo("", "", "");
							} else {

								ToastUtil.showToast(getApplicationContext(), rv.Message);
							}
						}
					}
				});
	}

	/**
	 * Collects mobile, landline and address. The three arguments only prefill the fields, and OK
	 * hands the entered values to updateCustomer. The dialog is kept in fillDialog so a successful
	 * ship can close it.
	 */
	private void fillShenheInfo(String telStr, String moblieStr, String adress) {
		fillDialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
		View cView = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_fill_shenghe_info, null);
		final EditText etPhone = (EditText) cView.findViewById(R.id.et_phone);
		etPhone.setText(moblieStr);
		final EditText etTel = (EditText) cView.findViewById(R.id.et_tel);
		etTel.setText(telStr);
		final EditText etAddress = (EditText) cView.findViewById(R.id.et_address);
		etAddress.setText(adress);
		Button cancle = (Button) cView.findViewById(R.id.bn_cancle);
		Button ok = (Button) cView.findViewById(R.id.bn_ok);
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fillDialog != null && !isFinishing()) {
					fillDialog.dismiss();
				}
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String moblie = etPhone.getText().toString();
				String tel = etTel.getText().toString();
				String adress = etAddress.getText().toString();
				updateCustomer(moblie, tel, adress);
			}
		});

		Window window = fillDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle); // 添加动画

		fillDialog.show();
		fillDialog.setContentView(cView);

		fillDialog.setCanceledOnTouchOutside(true);
		fillDialog.show();
	}

	/**
	 * All three values must be non-empty and a user must be logged in. The customer id goes out
	 * under the key "customeid", together with the order id.
	 */
	private void updateCustomer(final String moblieStr, final String tellStr, final String adressStr) {

		if (StringUtil.isEmpty(moblieStr)) {
			ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
			return;
		}
		if (StringUtil.isEmpty(tellStr)) {
			ToastUtil.showToast(getApplicationContext(), "固定电话不能为空");
			return;
		}
		if (StringUtil.isEmpty(adressStr)) {
			ToastUtil.showToast(getApplicationContext(), "地址不能为空");
			return;
		}
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}

		Param param = new Param("UpdateCustomer");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("customeid", customeridStr);
		param.setParameter("orderid", idStr);
		param.setParameter("address", adressStr);
		param.setParameter("tel", tellStr);
		param.setParameter("phone", moblieStr);

		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
					}

					// After the customer record is updated, shipping is attempted again with
					// the entered waybill number logisticStr passed as the logistics number.
					@Override
					public void onSuccess(ReturnValue rv) {
						deliverGoods(logisticStr);
					}

					@Override
					public void onFailure(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);
					}
				});
	}

	/*
	 * 删除订单的产品
	 */

	public void showDeleteDialog(final String id) {
		// Asks for confirmation and then deletes the line with the given id through
		// deleteSaleOrderDetial. Cancel only closes the alert.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您确认要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteSaleOrderDetial(id);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Deletes one line. In return mode the id is truncated to int and sent to
	 * DeleteSalesReturnDetial. Otherwise "SO" uses DeleteSaleOrderDetial and "SQ" uses
	 * DeleteQuoteDetailQty. Every successful delete is followed by a detail reload.
	 */
	public void deleteSaleOrderDetial(String id) {
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}

		if (type == 3) {
			deleteSalesReturnDetial((int) StringUtil.parseDouble(id), idStr, new CommonBase.BaseResult() {

				@Override
				public void sucess(Object object) {
					getOrderDetail();
				}

				@Override
				public void failue() {

				}
			});
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param param = null;
		if (StringUtil.isSame(doctypeStr, "SO")) {
			param = new Param("DeleteSaleOrderDetial");
		} else if (StringUtil.isSame(doctypeStr, "SQ")) {
			param = new Param("OrderManageAction.DeleteQuoteDetailQty");
		}

		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("mid", idStr);
		param.setParameter("id", id);
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);
						BaseApplication.getInstance().put("refresh", "refresh");
						getOrderDetail();
					}

					@Override
					public void onFailure(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(getApplicationContext(), rv.Message);
					}
				});

	}

	/**
	 * Opens the product page for a line. prodid goes through a double and is cast to int, so
	 * "305.0" is sent as "305". The "mid" and "whiname" extras are added only when the line has
	 * those values, while "order" is always 1.
	 */
	public void showdetail(int position) {
		Map<String, Object> detailmap = accessortyList.get(position);
		Intent intent = new Intent(PayOrderDetailCartActivity2.this, HJGoodsDetailActivity.class);
		String prodid = "";
		if (!StringUtil.isEmpty(detailmap.get("prodid"))) {
			prodid = "" + (int) StringUtil.parseDouble(detailmap.get("prodid").toString());
			intent.putExtra("mid", prodid);
		}
		intent.putExtra("order", 1);
		if (!StringUtil.isEmpty(detailmap.get("storename"))) {
			intent.putExtra("whiname", detailmap.get("storename").toString());
		}
		startActivity(intent);
	}

	/**
	 * Opens an edit dialog for the line at the given position, but only while isenable is 1.
	 * Return mode gets the return-line dialog and other documents get the quantity/price dialog.
	 */
	public void showCustomDialog(final int id) {
		final Map<String, Object> getDataMap;
		if (isenable == 1) {
			getDataMap = accessortyList.get(id);
			if (type == 3) {
				initReturnDialog(getDataMap);
			} else {
				initDialog(getDataMap);
			}
		}
	}

	private void initReturnDialog(final Map<String, Object> mCurrentMap) {
		double qty;

		// The line's warehouse and reason ids preselect the two spinners. The spinner listeners
		// then overwrite them with the user's choice.
		whid = StringUtil.exactIntValue(StringUtil.getMapValue(mCurrentMap, "wid"));
		mReturnReasonId = StringUtil.exactIntValue(StringUtil.getMapValue(mCurrentMap, "reason"));
		final Dialog dialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
		View cView = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_alert_return_goods, null);
		final EditText etReturnGoodsCount = (EditText) cView.findViewById(R.id.et_return_goods_count);
		final EditText etReturnGoodsPrice = (EditText) cView.findViewById(R.id.et_return_goods_price);

		if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {

			qty = StringUtil.parseDouble(mCurrentMap.get("qty").toString());

			// Return lines carry negative quantities, so the field shows the absolute value. For
			// example, -3.0 is shown as "3.0". OK negates it again before sending.
			if (qty < 0) {
				qty = qty * -1;
			}
			etReturnGoodsCount.setText("" + qty);
		}

		if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
			etReturnGoodsPrice.setText(mCurrentMap.get("price").toString());
		}

		final Spinner spReason = (Spinner) cView.findViewById(R.id.sp_return_goods_reson);

		final List<Map<String, Object>> saleReturns = new ArrayList<Map<String, Object>>();
		final HjSaleReturnAdapt hjSaleReturnAdapt = new HjSaleReturnAdapt(this, saleReturns);
		spReason.setAdapter(hjSaleReturnAdapt);
		spReason.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						Map<String, Object> map = saleReturns.get(position);
						mReturnReasonId = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// Reasons come from the "mReturnReason" cache or the server. Once they arrive, the spinner
		// is moved to the row whose id numerically equals the line's reason, and rows without an
		// id are skipped.
		bindsReturnReasonItme(new SaleReturnResult() {

			@Override
			public void sucess(List<Map<String, Object>> mapList) {
				if (mapList != null && mapList.size() > 0) {
					saleReturns.clear();
					saleReturns.addAll(mapList);
					hjSaleReturnAdapt.notifyDataSetChanged();

					for (int i = 0; i < mapList.size(); i++) {
						Map<String, Object> map = mapList.get(i);

						if (StringUtil.isEmpty(map.get("id")))
							continue;

						if (StringUtil.parseDouble(map.get("id").toString()) == StringUtil.parseDouble(mReturnReasonId)) {
							spReason.setSelection(i);
							break;
						}

					}
				}

			}

			@Override
			public void failue() {

			}
		});
		final Spinner spWareouse = (Spinner) cView.findViewById(R.id.sp_wareouse);
		final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
		spWareouse.setAdapter(mHjWarehouseAdapt);
		Button cancle = (Button) cView.findViewById(R.id.bn_cancle);
		Button ok = (Button) cView.findViewById(R.id.bn_ok);

		// Warehouses already loaded are reused and the line's warehouse is selected at once.
		// Otherwise GetStoresList is called with cansell "1", and the selection is made when the
		// list arrives.
		if (mWareHouses.size() != 0) {
			for (int i = 0; i < mWareHouses.size(); i++) {
				Map<String, Object> map = mWareHouses.get(i);

				if (StringUtil.isEmpty(map.get("id"))) {
					continue;
				}

				if (StringUtil.parseDouble(map.get("id").toString()) == StringUtil.parseDouble(whid)) {
					spWareouse.setSelection(i);
					break;
				}
			}
		} else {
			GetStoresList("", "1", "", new GetWarehouseListRequestResult() {

				@Override
				public void sucess(List<Map<String, Object>> mapList) {
					if (mapList != null && mapList.size() > 0) {

						mWareHouses.clear();
						mWareHouses.addAll(mapList);
						mHjWarehouseAdapt.notifyDataSetChanged();

						for (int i = 0; i < mWareHouses.size(); i++) {
							Map<String, Object> map = mWareHouses.get(i);

							if (StringUtil.isEmpty(map.get("id"))) {
								continue;
							}

							if (StringUtil.parseDouble(map.get("id").toString()) == StringUtil.parseDouble(whid)) {
								spWareouse.setSelection(i);
								break;
							}
						}

					}
				}

				@Override
				public void failue() {
					mWareHouses.clear();
					mHjWarehouseAdapt.notifyDataSetChanged();

				}
			});
		}

		spWareouse.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> map = mWareHouses.get(position);
				whid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String qty = etReturnGoodsCount.getText().toString();
				String price = etReturnGoodsPrice.getText().toString();
				String remark = etRemark.getText().toString();
				// The line is identified by its "detailid", truncated to an int string.
				String detailid = "" + (int) StringUtil.parseDouble(mCurrentMap.get("detailid").toString());

				if (StringUtil.isEmpty(qty) || StringUtil.parseDouble(qty) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "数量要大于0");
					return;
				}
				// The positive entry becomes a negative string for the server. For example, "2"
				// becomes "-2.0".
				qty = "" + StringUtil.parseDouble(qty) * -1;
				if (StringUtil.isEmpty(price) || StringUtil.parseDouble(price) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "价格要大于0");
					return;
				}

				KeyboardMonitorUtil.hideSoftInput(PayOrderDetailCartActivity2.this);
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
				// The remark comes from the header's remark field. The reason id is parsed to int
				// and returntype is cast to int; the warehouse id is sent as chosen.
				editSalesReturnDetial(detailid, qty, price, StringUtil.parseInt(mReturnReasonId), (int) returntype, idStr, whid, remark,
						new CommonBase.BaseResult() {

							@Override
							public void sucess(Object object) {
								getOrderDetail();

							}

							@Override
							public void failue() {

							}
						});

			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画

		dialog.show();
		dialog.setContentView(cView);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Edits the quantity and price of a normal order or quote line. Both fields use the same
	 * two-decimal input rules as the header, and both must be greater than 0 before
	 * editSaleOrderDetial is called.
	 */
	private void initDialog(final Map<String, Object> mCurrentMap) {
		final Dialog dialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
		View cView = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_alert_accessories, null);
		final EditText etAccessoriesCount = (EditText) cView.findViewById(R.id.et_accessories_count);
		if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {

			etAccessoriesCount.setText(mCurrentMap.get("qty").toString().trim());
		}
		final EditText etAccessoriesPrice = (EditText) cView.findViewById(R.id.et_accessories_price);

		if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
			etAccessoriesPrice.setText(mCurrentMap.get("price").toString());
		}

		Button cancle = (Button) cView.findViewById(R.id.bn_cancle);
		Button ok = (Button) cView.findViewById(R.id.bn_ok);

		// Same correction as the header fields: two decimals at most, "." becomes "0.", and "0"
		// followed by a digit becomes "0".
		etAccessoriesPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etAccessoriesPrice.setText(s);
						etAccessoriesPrice.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etAccessoriesPrice.setText(s);
					etAccessoriesPrice.setSelection(2);
				}

				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etAccessoriesPrice.setText(s.subSequence(0, 1));
						etAccessoriesPrice.setSelection(1);
						return;
					}
				}
			}
		});

		etAccessoriesCount.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etAccessoriesCount.setText(s);
						etAccessoriesCount.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etAccessoriesCount.setText(s);
					etAccessoriesCount.setSelection(2);
				}

				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etAccessoriesCount.setText(s.subSequence(0, 1));
						etAccessoriesCount.setSelection(1);
						return;
					}
				}
			}
		});

		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				KeyboardMonitorUtil.hideSoftInput(PayOrderDetailCartActivity2.this);

				String qty = etAccessoriesCount.getText().toString();
				String price = etAccessoriesPrice.getText().toString();
				if (StringUtil.isEmpty(qty) || StringUtil.parseDouble(qty) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "数量要大于0");
					return;
				}
				if (StringUtil.isEmpty(price) || StringUtil.parseDouble(price) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "价格要大于0");
					return;
				}

				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}

				editSaleOrderDetial(mCurrentMap, qty, price);

			}
		});

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画

		dialog.show();
		dialog.setContentView(cView);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/*
	 * 修改订单产品
	 */

	protected void editSaleOrderDetial(Map<String, Object> getDataMap, final String qty, final String price) {
		// Lines without an id are skipped without a request. A quote ("SQ") uses
		// UpdateQuoteDetailQty and any other type uses EditSaleOrderDetial.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		if (StringUtil.isEmpty(getDataMap.get("id"))) {
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}

		String id = "";
		try {
			// Both ids are rounded half-up to one decimal place and sent as plain strings. For
			// example, "57" is sent as "57.0" and "57.25" as "57.3". A value that does not parse
			// is sent as "".
			id = new BigDecimal(getDataMap.get("id").toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {

		}
		String prodid = "";
		try {
			prodid = new BigDecimal(getDataMap.get("prodid").toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {

		}
		Param param = null;

		if (StringUtil.isSame(doctypeStr, "SQ")) {
			param = new Param("OrderManageAction.UpdateQuoteDetailQty");
		} else {
			param = new Param("EditSaleOrderDetial");
		}

		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("qty", qty);
		param.setParameter("id", id);
		param.setParameter("prodid", prodid);
		// The line amount is price times quantity. For example, 12.5 x 4 gives 50.0. The discount
		// rate is always sent as 100.
		param.setParameter("orprice", StringUtil.parseDouble(price) * StringUtil.parseDouble(qty));
		param.setParameter("price", price);
		param.setParameter("discountrate", "100");
		param.setParameter("guideid", "");
		param.setParameter("remark", etRemark.getText().toString());
		param.setParameter("prodarea", "");
		param.setParameter("fitcar", "");

		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(getApplicationContext(), rv.Message);
						BaseApplication.getInstance().put("refresh", "refresh");
						getOrderDetail();
					}

					@Override
					public void onFailure(ReturnValue rv) {
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						ToastUtil.showToast(getApplicationContext(), rv.Message);
					}
				});
	}

	/*
	 * 获取运费类型
	 */

	public void getDeliverTypeList(final int isSaleOrPur, final int type, final GetDeliverTypeListRequestResult getDeliverTypeListRequestResult) {

		// Fills mFreightType with delivery types. Typeid 10 uses the "mAeraType" cache. Otherwise
		// isSaleOrPur 0 uses "mSaleDeliverType" and 1 uses "mPurDeliverType". A cache hit replaces
		// the list and calls back at once; any other value, an empty cache or a cast failure falls
		// through to the request.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		try {
			if (mFreightType == null) {
				mFreightType = new ArrayList<Map<String, Object>>();
			}
			List<Map<String, Object>> mDeliverT = null;
			if (type == 10) {
				mDeliverT = (List<Map<String, Object>>) BaseApplication.getInstance().get("mAeraType");
			} else {
				if (isSaleOrPur == 0) {
					mDeliverT = (List<Map<String, Object>>) BaseApplication.getInstance().get("mSaleDeliverType");
				} else if (isSaleOrPur == 1) {
					mDeliverT = (List<Map<String, Object>>) BaseApplication.getInstance().get("mPurDeliverType");
				}
			}

			if (mDeliverT != null && mDeliverT.size() > 0) {
				mFreightType.clear();
				mFreightType.addAll(mDeliverT);
				getDeliverTypeListRequestResult.sucess();
				return;
			}
		} catch (Exception e) {

		}

		Param param = new Param("GetDeliverTypeList");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("typeid", type);

		// The request's module value is 2 for purchase (1), 1 for sale (0) and 0 for anything
		// else.
		if (isSaleOrPur == 1) {
			param.setParameter("module", 2);
		} else if (isSaleOrPur == 0) {
			param.setParameter("module", 1);
		} else {
			param.setParameter("module", 0);
		}
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						// Server rows are appended to mFreightType and the callback fires before
						// the rows are cached. An empty table produces no callback.
						List<Map<String, Object>> maplist = rv.getDataTableFieldValue("table");
						if (maplist.size() > 0) {
							mFreightType.addAll(maplist);
							getDeliverTypeListRequestResult.sucess();
							if (type == 10) {
								BaseApplication.getInstance().put("mAeraType", maplist);
							} else {
								if (isSaleOrPur == 1) {
									BaseApplication.getInstance().put("mPurDeliverType", maplist);
								} else if (isSaleOrPur == 0) {
									BaseApplication.getInstance().put("mSaleDeliverType", maplist);
								}
							}

						}
					}

					@Override
					public void onFailure(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);

					}
				});
	}

	/*
	 * 获取结算方式
	 */
	public void getPayTypeList(final GetPayTypeListRequestResult geTypeListRequestResult, final int flag) {
		// Fills mTypes with the payment types for a flag. The "mPayTypes" cache is a map keyed by
		// flag. If it is missing or has the wrong type, an exception inside the try falls through
		// to the request.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		try {
			if (mTypes == null) {
				mTypes = new ArrayList<Map<String, Object>>();
			}

			List<Map<String, Object>> ptypes = (List<Map<String, Object>>) ((Map<Integer, Object>) BaseApplication.getInstance().get(
					"mPayTypes")).get(flag);
			if (ptypes != null && ptypes.size() > 0) {
				mTypes.clear();
				mTypes.addAll(ptypes);
				geTypeListRequestResult.sucess();
				return;
			}
		} catch (Exception e) {

		}

		Param param = new Param("GetPayTypeList");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("flag", flag);
		param.setParameter("id", "");
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this,
				requestManage.postRequest(PayOrderDetailCartActivity2.this, param), new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						List<Map<String, Object>> maplist = rv.getDataTableFieldValue("table");
						if (maplist.size() > 0) {

							mTypes.clear();
							mTypes.addAll(maplist);
							// The cache entry is replaced by a new map that holds only this flag,
							// so lists cached earlier under other flags are dropped.
							Map<Integer, Object> mmap = new HashMap<Integer, Object>();

							mmap.put(flag, maplist);
							BaseApplication.getInstance().put("mPayTypes", mmap);
							geTypeListRequestResult.sucess();
						}
					}

					@Override
					public void onFailure(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);

					}
				});
	}

	/**
	 * isClickDimiss becomes 1 once a row is picked, so closing the search dialog does not also
	 * pass the typed text to setValue.
	 */
	public Dialog mfuzzyQueryDialog = null;
	int isClickDimiss = 0;
	HjSearchAdapt hjsearchAdapt = null;

	/**
	 * Opens a full-width search dialog at the top of the screen. Typing filters the input and
	 * queries the source chosen by type. A picked row is returned by its position in mListSearch,
	 * and closing the dialog reports either an empty box or the typed text. This screen uses it
	 * with type 4, for logistics companies.
	 */
	public void showCustomDialog(final int isReceiveOrPay, String initStr, final int type,
			final AllStatisticsSearchActivity.HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
		mCarIdStr = "";
		isClickDimiss = 0;

		mfuzzyQueryDialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertViewtouming);
		View cView = getLayoutInflater().inflate(R.layout.dlg_search_list, null);

		TextView tvName = (TextView) cView.findViewById(R.id.tv_name);

		// Types 1, 13 and 16 set the dialog's heading. Other types keep the layout's default.
		if (type == 1) {
			tvName.setText("供应商");
		} else if (type == 13) {
			tvName.setText("连锁门店");
		} else if (type == 16) {
			tvName.setText("收货人");
		} 

		final EditText etCustom = (EditText) cView.findViewById(R.id.et_custom);

		etCustom.setText(initStr);

		if (!StringUtil.isEmpty(initStr)) {
			etCustom.setSelection(initStr.length());
		}
		etCustom.setFocusable(true);
		etCustom.setFocusableInTouchMode(true);
		KeyboardMonitorUtil.showInput(this, etCustom);

		ListView lvSearchList = (ListView) cView.findViewById(R.id.lv_search_list);
		LinearLayout lrClick = (LinearLayout) cView.findViewById(R.id.lr_click);
		mListSearch = new ArrayList<Map<String, Object>>();
		// Types 13 and 16/18 build the adapter with their own variant ("13" or "16"). Other types
		// use the plain adapter.
		if (type == 13) {
			hjsearchAdapt = new HjSearchAdapt(this, mListSearch, "13");
		} else if (type == 16 || type == 18) {
			hjsearchAdapt = new HjSearchAdapt(this, mListSearch, "16");
		} else {
			hjsearchAdapt = new HjSearchAdapt(this, mListSearch);
		}
		lvSearchList.setAdapter(hjsearchAdapt);
		etCustom.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String powderStr = etCustom.getText().toString();

				// StringUtil.stringFilter may remove characters. If it does, the filtered text is
				// written back and the watcher runs again, and the second pass then finds nothing
				// to change.
				String newstr = StringUtil.stringFilter(powderStr);

				if (!StringUtil.isSame(newstr, powderStr)) {
					etCustom.setText(newstr);
					etCustom.setSelection(newstr.length());
				}

				if (!StringUtil.isEmpty(newstr)) {
					// The search source depends on type: 1 queries vendors, 4 logistics companies,
					// 13 queries shops, and 16 or 18 query contacts ("link_man"). A successful empty result keeps the
					// previous list, while a failure clears it. Clearing the box always empties
					// the list.
					if (type == 1) {
						commonWarehouse.getVendorsList(isReceiveOrPay, newstr, new ResponseCallback() {

							@Override
							public void onSuccess(ReturnValue rv) {
								List<Map<String, Object>> map = rv.getDataTableFieldValue("table");
								if (map != null && map.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(map);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue rv) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onError(Call call, ReturnValue rv) {

							}
						});
					} else if (type == 4) {
						commonWarehouse.getLogistics(newstr, new ResponseCallback() {

							@Override
							public void onSuccess(ReturnValue rv) {
								List<Map<String, Object>> map = rv.getDataTableFieldValue("table");
								if (map != null && map.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(map);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue rv) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onError(Call call, ReturnValue rv) {
							}
						});
					} else if (type == 13) {
						commonWarehouse.getXiaoShouYuanNameList(newstr, "shop", new ResponseCallback() {

							@Override
							public void onSuccess(ReturnValue rv) {
								List<Map<String, Object>> map = rv.getDataTableFieldValue("data");
								if (map != null && map.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(map);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue rv) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onError(Call call, ReturnValue rv) {
							}
						});
					} else if (type == 16 || type == 18) {
						commonWarehouse.getXiaoShouYuanNameList(newstr, "link_man", new ResponseCallback() {

							@Override
							public void onSuccess(ReturnValue rv) {
								List<Map<String, Object>> map = rv.getDataTableFieldValue("data");
								if (map != null && map.size() > 0) {
									mListSearch.clear();
									mListSearch.addAll(map);
									hjsearchAdapt.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(ReturnValue rv) {
								mListSearch.clear();
								hjsearchAdapt.notifyDataSetChanged();
							}

							@Override
							public void onError(Call call, ReturnValue rv) {
							}
						});
					}
				} else {
					mListSearch.clear();
					hjsearchAdapt.notifyDataSetChanged();
				}
			}
		});

		lrClick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the dismiss area closes the dialog, which runs the dismiss listener.
				mfuzzyQueryDialog.dismiss();
			}
		});

		lvSearchList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pointInt, long id) {
				// The search box is filled from "prodname", then "name", then "companyname",
				// whichever is present first. The caller reads the row again from mListSearch by
				// position, and here it also dismisses the dialog.
				Map<String, Object> datemap = mListSearch.get(pointInt);

				isClickDimiss = 1;
				if (!StringUtil.isEmpty(datemap.get("prodname"))) {
					etCustom.setText(datemap.get("prodname").toString());
				} else if (!StringUtil.isEmpty(datemap.get("name"))) {
					etCustom.setText(datemap.get("name").toString());
				} else if (!StringUtil.isEmpty(datemap.get("companyname"))) {
					etCustom.setText(datemap.get("companyname").toString());
				}
				handleFullDialogItemClickEvent.itemclick(pointInt);
			}
		});

		mfuzzyQueryDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				KeyboardMonitorUtil.hiddenInput(PayOrderDetailCartActivity2.this, etCustom);
				String mStr = etCustom.getText().toString();

				// An empty box always calls noValueListenener. Otherwise, for types 0 to 22, free
				// text not picked from the list goes to setValue.
				if (StringUtil.isEmpty(mStr)) {
					handleFullDialogItemClickEvent.noValueListenener();
				} else if ((type == 3 || type == 2 || type == 0 || type == 1 || type == 4 || type == 5 || type == 6 || type == 7 || type == 8
						|| type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16
						|| type == 17 || type == 18 || type == 19 || type == 20 || type == 21 || type == 22)) {
					if (isClickDimiss == 0) {
						handleFullDialogItemClickEvent.setValue(mStr);
					}
				}
			}
		});
		Window dialogWindow = mfuzzyQueryDialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
		mfuzzyQueryDialog.setContentView(cView);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// The search dialog takes the full screen width and is anchored top-left.
		layoutParams.width = CommonUtil.getScreenWidth(getApplicationContext());
		dialogWindow.setAttributes(layoutParams);
		mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
		mfuzzyQueryDialog.show();
	}

	/**
	 * Callbacks for the search dialog: a picked row, an emptied box, or free text kept when the
	 * dialog closes.
	 */
	public interface HandleFullDialogItemClickEvent {
		public void itemclick(int position);

		public void noValueListenener();

		public void setValue(String valus);
	}

	/*
	 * 修改销售退货单
	 */
	public void saveSalesReturnMaster(int customerId, String priorityid, String settleTypeIdStr, String resultTypeIdStr,
			String empid, String remarkStr, String creater, String creatername, String accid, String acccustomerid,
			String reduceAmount, String taxtype, String ticketno, String returntype, String departmentid, String drpid,
			String drpcode, String id, final SaveSalesReturnMasterResult salesReturnMasterResult) {

		// Posts SaveSalesReturnMaster. The creator and editor are always the logged-in user's id
		// and name, and the given id is sent as "mid". On success a fixed saved message is shown
		// and the callback, if any, runs.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));

		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param param = new Param("SaveSalesReturnMaster");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("customerid", customerId);
		param.setParameter("priorityid", priorityid);
		param.setParameter("deliverid", settleTypeIdStr);
		param.setParameter("paymentid", resultTypeIdStr);
		param.setParameter("empid", empid);
		param.setParameter("remarks", remarkStr);
		param.setParameter("creater", BaseApplication.getInstance().userBean.userid);
		param.setParameter("creatername", BaseApplication.getInstance().userBean.username);
		param.setParameter("accid", accid);
		param.setParameter("acccustomerid", acccustomerid);
		param.setParameter("decamt", reduceAmount);
		param.setParameter("taxtype", taxtype);
		param.setParameter("ticketno", ticketno);
		param.setParameter("returntype", returntype);
		param.setParameter("departmentid", departmentid);
		param.setParameter("drpid", drpid);
		param.setParameter("drpcode", drpcode);
		param.setParameter("mid", id);
		param.setParameter("editer", BaseApplication.getInstance().userBean.userid);
		param.setParameter("editname", BaseApplication.getInstance().userBean.username);

		okHttpManage.execRequest(this, requestManage.postRequest(this, param), new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue rv) {

				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ReturnValue rv) {

				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}

				ToastUtil.showToast(getApplicationContext(), "保存成功");
				if (salesReturnMasterResult != null) {
					salesReturnMasterResult.sucess();
				}

			}

			@Override
			public void onFailure(ReturnValue rv) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			}
		});

	}

	/*
	 * 审核单据
	 */
	public void auditDocno(int billType, String docnoStr, String idStr, String customidStr, final BaseAuditDocnoResult baseAuditDocnoResult) {

		// Posts AuditDocno with state 1 and the user's chain name. billType 0 to 5 map to "SO",
		// "ST", "PP", "SP", "SI" and "SQ"; any other number sends no bill type.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}

		Param param = new Param("AuditDocno");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
		if (billType == 0) {
			param.setParameter("billType", "SO");
		} else if (billType == 1) {
			param.setParameter("billType", "ST");
		} else if (billType == 2) {
			param.setParameter("billType", "PP");
		} else if (billType == 3) {
			param.setParameter("billType", "SP");
		} else if (billType == 4) {
			param.setParameter("billType", "SI");
		} else if (billType == 5) {
			param.setParameter("billType", "SQ");
		}
		param.setParameter("state", 1);
		param.setParameter("docno", docnoStr);
		param.setParameter("id", idStr);
		param.setParameter("username", BaseApplication.getInstance().userBean.chainname);
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this, requestManage.postRequest(PayOrderDetailCartActivity2.this, param),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);
						baseAuditDocnoResult.sucess();
					}

					@Override
					public void onFailure(ReturnValue rv) {
						// A failure with State -2 shows no toast but still reaches the callback. A
						// null result reaches neither.
						if (rv != null) {

							if (rv.State != -2) {
								ToastUtil.showToast(getApplicationContext(), rv.Message);
							}
							baseAuditDocnoResult.failue(rv);
						}
					}
				});
	}

	/*
	 * 删除退货表单某个产品
	 */
	public void deleteSalesReturnDetial(int id, String salesReceiptIdStr, final CommonBase.BaseResult baseResult) {

		// Deletes one return line by its int id within the return document salesReceiptIdStr. The
		// callback gets null on success and failue when the request reports failure.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));

		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Param param = new Param("DeleteSalesReturnDetial");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("id", id);
		param.setParameter("mid", salesReceiptIdStr);
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this, requestManage.postRequest(PayOrderDetailCartActivity2.this, param),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						if (rv != null)
							ToastUtil.showToast(getApplicationContext(), rv.Message);
						baseResult.sucess(null);
					}

					@Override
					public void onFailure(ReturnValue rv) {
						if (rv != null)
							ToastUtil.showToast(getApplicationContext(), rv.Message);
						if (loadDialog != null && !isFinishing()) {
							loadDialog.dismiss();
						}
						baseResult.failue();
					}
				});
	}

	/**
	 * Returns return reasons from the "mReturnReason" cache when it is not empty. Otherwise it
	 * fetches them and caches a non-empty result. An empty server table gives no callback.
	 */
	public void bindsReturnReasonItme(final SaleReturnResult saleReturnResult) {
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}

		try {
			List<Map<String, Object>> returnReasons = (List<Map<String, Object>>) BaseApplication.getInstance().get("mReturnReason");
			if (returnReasons != null && returnReasons.size() > 0) {
				saleReturnResult.sucess(returnReasons);
				return;
			}
		} catch (Exception e) {

		}

		Param param = new Param("BindsReturnReasonItme");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		okHttpManage.execRequest(PayOrderDetailCartActivity2.this, requestManage.postRequest(PayOrderDetailCartActivity2.this, param),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						List<Map<String, Object>> maplist = rv.getDataTableFieldValue("table");
						if (maplist != null && maplist.size() > 0) {
							BaseApplication.getInstance().put("mReturnReason", maplist);
							saleReturnResult.sucess(maplist);
						}
					}

					@Override
					public void onFailure(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);

						saleReturnResult.failue();

					}
				});
	}

	/**
	 * Fetches warehouses filtered by kind, cansell and canpur. Without a user it returns silently,
	 * with no toast.
	 */
	protected void GetStoresList(String kind, String cansell, String canpur, final GetWarehouseListRequestResult getWarehouseListRequestResult) {
		if (BaseApplication.getInstance().userBean == null) {
			return;
		}

		Param param = new Param("GetStoresList");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("kind", kind);
		param.setParameter("cansell", cansell);
		param.setParameter("canpur", canpur);

		okHttpManage.execRequest(PayOrderDetailCartActivity2.this, requestManage.postRequest(PayOrderDetailCartActivity2.this, param),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {

					}

					@Override
					public void onSuccess(ReturnValue rv) {
						// This local list is the response, not the field of the same name. The
						// caller copies it into the field, and only a non-empty list reaches the
						// callback.
						List<Map<String, Object>> mWareHouses = rv.getDataTableFieldValue("table");
						if (mWareHouses != null && mWareHouses.size() > 0) {
							if (getWarehouseListRequestResult != null) {
								getWarehouseListRequestResult.sucess(mWareHouses);
							}
						}
					}

					@Override
					public void onFailure(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);

						if (getWarehouseListRequestResult != null) {
							getWarehouseListRequestResult.failue();
						}
					}
				});
	}

	/**
	 * Receives the warehouse rows, or failue when the request reports failure.
	 */
	public interface GetWarehouseListRequestResult {
		public void sucess(List<Map<String, Object>> mapList);

		public void failue();
	}

	/**
	 * Posts EditSalesReturnDetial. qtyStr already carries the negative sign added by the caller,
	 * whid comes from keeperid and vocherprice is always empty. A non-empty server message is
	 * shown, and then the callback runs.
	 */
	public void editSalesReturnDetial(String salesreturndetailStr, String qtyStr, String price, int reasonIdStr, int result, String midStr,
			String keeperid, String remarkStr, final CommonBase.BaseResult baseResult) {

		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		Param param = new Param("EditSalesReturnDetial");
		baseUrlManage.addUserInformation(param, PayOrderDetailCartActivity2.this);
		param.setParameter("id", salesreturndetailStr);
		param.setParameter("qty", qtyStr);
		param.setParameter("price", price);
		param.setParameter("reason", reasonIdStr);
		param.setParameter("type", result);
		param.setParameter("mid", midStr);
		param.setParameter("whid", keeperid);
		param.setParameter("remark", remarkStr);
		param.setParameter("vocherprice", "");

		okHttpManage.execRequest(PayOrderDetailCartActivity2.this, requestManage.postRequest(PayOrderDetailCartActivity2.this, param),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue rv) {


					}

					@Override
					public void onSuccess(ReturnValue rv) {

						if (!StringUtil.isEmpty(rv.Message)) {
							ToastUtil.showToast(getApplicationContext(), rv.Message);

						}
						baseResult.sucess("");
					}

					@Override
					public void onFailure(ReturnValue rv) {
						ToastUtil.showToast(getApplicationContext(), rv.Message);
						baseResult.failue();
					}
				});
	}
}
