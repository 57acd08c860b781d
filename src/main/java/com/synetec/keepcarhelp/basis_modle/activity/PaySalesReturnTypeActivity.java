/*
 * Lets the user pick rows for a sales return and post each one as a return detail line. The mode
 * comes from the stockreturn intent extra. When it is empty, the screen lists sales records from
 * GetSalesList through the sales adapter; otherwise it lists stock balances from
 * GetBalanceProductList through the stock adapter. A search popup writes filter fields, and
 * onRefresh and onLoadMore read them and move pageIndex. Tapping a row opens a dialog for
 * quantity, price, reason and warehouse. addSalesReturnDetial then posts the line, keeps the
 * returned document id and number for later lines, and reloads the list. Shared picker dialogs
 * fill mPublicList or mListSearch, many from lists cached in BaseApplication.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.HjPublicAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjReturnSalesAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjReturnStockAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSaleReturnAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjWarehouseAdapt;
import com.synetec.keepcarhelp.common.CommonWarehouse;
import com.synetec.keepcarhelp.common.activity.AllStatisticsSearchActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.ConnectivityUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.XListView.IXListViewListener;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 销售退货填写类型（按销售退货，按库存退货）
 */
public class PaySalesReturnTypeActivity extends BaseActivity implements OnClickListener, OnItemClickListener, IXListViewListener {
	/**
	 * Receives every touch on the result list through the list's OnTouchListener; its listener
	 * overrides only onFling, which returns false.
	 */
	public GestureDetector mDetector;
	/**
	 * First-load overlay, hidden by every list response callback; it holds rlLoad, the loading
	 * view, and rlClick, the retry area shown when the device is offline.
	 */
	RelativeLayout mRlFirstLoad;
	RelativeLayout rlLoad;
	RelativeLayout rlClick;
	RelativeLayout rlAddAccessoriesSearch;
	XListView mLvSalesReturn;
	/**
	 * Rows shown by whichever adapter is active; both adapters are built on this same list. Page 1
	 * responses clear it, later pages append to it, and onItemClick reads the tapped row from it.
	 */
	List<Map<String, Object>> mList;
	/**
	 * Only one of these two adapters is created, chosen in initView by whether stockreturnStr is
	 * empty; each request method notifies only the adapter for its own mode.
	 */
	HjReturnSalesAdapt mHjReturnSalesAdapt;
	HjReturnStockAdapt mHjReturnStockAdapt;
	/**
	 * Rebuilt on every showPopuWindow call; onActivityResult dismisses it after a scan, which
	 * works because the scan button exists only inside this popup.
	 */
	PopupWindow mPwSearch;
	View mViewHuise;
	/**
	 * right() closes the screen and left() opens the search popup anchored on the search button.
	 */
	ScrollerListener scrollerListener;
	/**
	 * Read through StringUtil.isEmpty in initView, showPopuWindow, onRefresh, onLoadMore and
	 * addSalesReturnDetial, so this one value keeps the title, adapter, popup layout, request and
	 * returntype in step.
	 */
	String stockreturnStr = "";// 为空时按销售退货，否则按库存退货
	/**
	 * customIdStr through remarkStr are filled from the launching intent in initDate; customIdStr
	 * also filters both list requests, and all five go out with every AddSalesReturnDetial call.
	 */
	String customIdStr = "";// 客户ID
	String resultTypeStr = "";// 结算方式
	String settleTypeStr = "";// 送货方式
	String reduceAmountStr = "";// 减免金额
	String remarkStr = "";// 备注
	/**
	 * Set by the warehouse picker; the "全部" entry, whose id is empty, and an id of 0 both leave it
	 * as "", and the search button also clears it when the warehouse label is blank.
	 */
	String whidStr = "";// 仓库ID
	/**
	 * Filled by showDateDialog as year-month-day without zero padding and sent only by
	 * requestGetSalesList.
	 */
	String begindateStr = "";// 开始时间
	String enddateStr = "";// 结束时间
	String drawingnoStr = "";// 图号
	String addressnameStr = "";// 地址名
	String prodNameStr = "";// 配件名称
	String verdoridStr = "";// 供应商
	String CarModelStr = "";// 车辆
	/**
	 * Stays null until a popup search copies the code field; specStr is only copied in stock mode
	 * and only sent by requestGetBalanceProductList.
	 */
	String prodcodeStr;// 配件编码
	String specStr;// 规格
	/**
	 * Set from the scanner result and sent by the next list request; every callback of both list
	 * requests clears it, so a scanned code filters exactly one query.
	 */
	private String barcode;// 条形码
	// 模糊查询结果
	public List<Map<String, Object>> mListSearch;
	/**
	 * Warehouses for the return dialog's spinner; it is loaded once through GetStoresList when
	 * empty and reused by every later dialog.
	 */
	List<Map<String, Object>> mWareHouses = new ArrayList<Map<String, Object>>();
	/**
	 * Row last tapped in the list; initDialog reads its price and whid, and addSalesReturnDetial
	 * reads its prodid, did, docno and supplyid.
	 */
	Map<String, Object> currentMap;
	TextView mTvBeginDate;
	TextView mTvEndDate;
	String mWareHouseName;
	/**
	 * Warehouse sent as whid: taken first from the tapped row's whid, then overwritten by the
	 * warehouse spinner's selection.
	 */
	int returnSaleWarhouseId;
	/**
	 * Reason id sent as reason: set to the first loaded reason, then changed by the reason
	 * spinner.
	 */
	int returnReasonId;
	protected String mMengIdStr;
	public String mProdIdStr;
	protected String mCarIdStr;
	/**
	 * qtyStr and priceStr are copied from the return dialog only after the OK button has checked
	 * that both are non-empty and greater than zero.
	 */
	String qtyStr;
	String priceStr;
	TextView mTvWarehouse;
	TextView mTvName;
	TextView mTvCarModel;
	TextView mTvSupply;
	/**
	 * One-based page number: onRefresh sets it to 1, onLoadMore raises it, and failed or errored
	 * list requests lower it again when above 1.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	/**
	 * Starts from the intent and is replaced by the mid returned from each successful add, so
	 * later lines are posted into the same return document.
	 */
	String mSalesReceiptIdStr = "";// 订单Id
	String mDocnoStr = "";// 订单号
	/**
	 * Supplier name sent as vendorname; verdoridStr holds the matching id sent as vendorid, and
	 * both are set together by the supplier picker.
	 */
	String myname;
	/**
	 * Runs the fuzzy searches in showCustomDialog: vendors for type 1, and names with "shop" or
	 * "link_man" for types 13, 16 and 18.
	 */
	private CommonWarehouse commonWarehouse;

	/**
	 * initDate has to run before initView, because initView reads stockreturnStr to choose the
	 * title, adapter and scanner wiring. onRefresh comes last because it uses the list view and
	 * the adapter that initView sets up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_return_type);
		commonWarehouse = new CommonWarehouse(this);
		mDetector = new GestureDetector(this, new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

				return false;
			}
		});
		initDate();
		initView();
		onRefresh();
	}

	private void initDate() {
		// getStringExtra returns null for any missing extra, so these assignments can replace the
		// "" defaults with null.
		Intent intent = getIntent();
		if(intent!=null){
			mDocnoStr = intent.getStringExtra("docnoStr");
			mSalesReceiptIdStr = intent.getStringExtra("salesReceiptId");
			customIdStr = intent.getStringExtra("customIdStr");
			resultTypeStr = intent.getStringExtra("resultType");
			settleTypeStr = intent.getStringExtra("settleType");
			reduceAmountStr = intent.getStringExtra("reduceAmount");
			remarkStr = intent.getStringExtra("remark");
			stockreturnStr = intent.getStringExtra("stockreturn");
		}
	}

	private void initView() {
		mViewHuise = findViewById(R.id.view_huise);
		mRlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) mRlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);

		rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
		rlAddAccessoriesSearch.setOnClickListener(this);
		// The search button opens the filter popup through onClick.
		rlAddAccessoriesSearch.setVisibility(View.VISIBLE);

		scrollerListener = new ScrollerListener() {

			@Override
			public void right() {
				finish();
			}

			@Override
			public void left() {
				showPopuWindow(rlAddAccessoriesSearch);
			}
		};
		mLvSalesReturn = (XListView) findViewById(R.id.lv_sales_return);
		// Forwards list touches to mDetector and returns its result as the touch listener's own
		// result.
		mLvSalesReturn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});
		mList = new ArrayList<Map<String, Object>>();
		// An empty stockreturnStr means sales-return mode; any other value hides rl_sweep, wires
		// tv_scanner to this activity's onClick and uses the stock adapter.
		if (StringUtil.isEmpty(stockreturnStr)) {
			tv_title.setText("按销售退货");
			mHjReturnSalesAdapt = new HjReturnSalesAdapt(this, mList);
			mLvSalesReturn.setAdapter(mHjReturnSalesAdapt);
		} else {
			RelativeLayout rl_sweep = (RelativeLayout) findViewById(R.id.rl_sweep);
			rl_sweep.setVisibility(View.GONE);
			TextView tvScanner = (TextView) findViewById(R.id.tv_scanner);
			TextView etScanner = (TextView) findViewById(R.id.et_scanner);
			tvScanner.setOnClickListener(this);
			tv_title.setText("按库存退货");
			mHjReturnStockAdapt = new HjReturnStockAdapt(this, mList);
			mLvSalesReturn.setAdapter(mHjReturnStockAdapt);
		}
		// Pull-to-refresh and load-more call onRefresh and onLoadMore through the
		// IXListViewListener registered below.
		mLvSalesReturn.setOnItemClickListener(this);
		mLvSalesReturn.setPullRefreshEnable(true);
		mLvSalesReturn.setPullLoadEnable(true);
		mLvSalesReturn.setXListViewListener(this);
	}

	/**
	 * Spec field of the stock-mode popup; it stays null until a stock popup is built, and the
	 * search button reads it only in stock mode.
	 */
	EditText etSpecial = null;

	/**
	 * 获取库存配件列表
	 */
	private void requestGetBalanceProductList() {
		// Fetches one page of stock balances with the current filters and merges it into mList.
		// With no network it only dismisses the loading dialog and shows the retry area; with no
		// logged-in user it only dismisses the dialog.
		if (!ConnectivityUtil.isOnline(this)) {
			if (loadDialog != null && !this.isFinishing()) {
				loadDialog.dismiss();
			}
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		if (BaseApplication.getInstance().userBean == null) {
			if (loadDialog != null && !this.isFinishing()) {
				loadDialog.dismiss();
			}
			return;
		}
		// The request asks for the current pageIndex with pageSize rows; orderby and fitcarid
		// always go out empty, and null filter fields are passed as they are.
		Param pm = new Param("GetBalanceProductList");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(pm, this);
		pm.setParameter("orderby", "");
		pm.setParameter("vendorid", verdoridStr);
		pm.setParameter("vendorname", myname);
		pm.setParameter("prodcode", prodcodeStr);
		pm.setParameter("drawingno", drawingnoStr);
		pm.setParameter("prodname", prodNameStr);
		pm.setParameter("fitcar", CarModelStr);
		pm.setParameter("fitcarid", "");
		pm.setParameter("spec", specStr);
		pm.setParameter("addressname", addressnameStr);
		pm.setParameter("whid", whidStr);
		pm.setParameter("customerid", customIdStr);
		pm.setParameter("barcode", barcode);
		pm.setPager(pageIndex, pageSize);
		okHttpManage.execRequest(this, requestManage.postRequest(this, pm),
				new ResponseCallback() {

					@Override
					public void onSuccess(ReturnValue result) {
						if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						barcode = "";
						mRlFirstLoad.setVisibility(View.GONE);
						// This local shadows the field, so the field is reached through the
						// qualified PaySalesReturnTypeActivity.this.mList below.
						List<Map<String, Object>> mList = result
								.getDataTableFieldValue("table");
						// Page 1 replaces the rows, even when it is empty; later pages are appended.
						if (pageIndex == 1) {
							PaySalesReturnTypeActivity.this.mList.clear();
						}
						mLvSalesReturn.stopLoadMore();
						if (mList.size() > 0) {
							// Passes the row count of the page; an empty page passes -1 on page 1
							// and -2 on later pages.
							mLvSalesReturn.setResult(mList.size());
							PaySalesReturnTypeActivity.this.mList.addAll(mList);
						} else {
							mLvSalesReturn.setResult(pageIndex == 1 ? -1 : -2);
						}
						mHjReturnStockAdapt.notifyDataSetChanged();
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						mRlFirstLoad.setVisibility(View.GONE);
						ToastUtil.showToast(getApplicationContext(),
								result.Message);
						if (pageIndex == 1) {
							mList.clear();
							mHjReturnStockAdapt.notifyDataSetChanged();
							mLvSalesReturn.setResult(-1);
						} else if (mList.size() > 0) {
							mLvSalesReturn.setResult(-2);
						}
						mLvSalesReturn.stopLoadMore();
						if (pageIndex > 1) {
							pageIndex--;
						}
						barcode = "";
					}

					@Override
					public void onError(Call call, ReturnValue result) {
						barcode = "";
						if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						mRlFirstLoad.setVisibility(View.GONE);
						if (pageIndex == 1) {
							mList.clear();
							mHjReturnStockAdapt.notifyDataSetChanged();
							mLvSalesReturn.setResult(-1);
						} else if (mList.size() > 0) {
							mLvSalesReturn.setResult(-2);
						}
						mLvSalesReturn.stopLoadMore();
						if (pageIndex > 1) {
							pageIndex--;
						}
					}
				});
	}

	/**
	 * 获取可退货的销售记录列表
	 */
	private void requestGetSalesList() {
		// Fetches one page of sales records that can be returned, with the same paging, offline
		// and no-user handling as requestGetBalanceProductList. It adds type, begindate and
		// enddate and leaves out spec.
		if (!ConnectivityUtil.isOnline(this)) {
			if (loadDialog != null && !this.isFinishing()) {
				loadDialog.dismiss();
			}
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		if (BaseApplication.getInstance().userBean == null) {
			if (loadDialog != null && !this.isFinishing()) {
				loadDialog.dismiss();
			}
			return;
		}
		Param pm = new Param("GetSalesList");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(pm, this);
		// type is always sent as an empty string.
		String type = "";
		pm.setParameter("type", type);
		pm.setParameter("orderby", "");
		pm.setParameter("vendorid", verdoridStr);
		pm.setParameter("vendorname", myname);
		pm.setParameter("prodcode", prodcodeStr);
		pm.setParameter("drawingno", drawingnoStr);
		pm.setParameter("prodname", prodNameStr);
		pm.setParameter("fitcar", CarModelStr);
		pm.setParameter("fitcarid", "");
		pm.setParameter("addressname", addressnameStr);
		pm.setParameter("whid", whidStr);
		pm.setParameter("begindate", begindateStr);
		pm.setParameter("enddate", enddateStr);
		pm.setParameter("customerid", customIdStr);
		pm.setParameter("barcode", barcode);
		pm.setPager(pageIndex, pageSize);
		okHttpManage.execRequest(this, requestManage.postRequest(this, pm),
				new ResponseCallback() {

					@Override
					public void onSuccess(ReturnValue result) {
						// The barcode is cleared before anything else, so a scanned code is used
						// for this one query only.
						barcode = "";
						if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						mRlFirstLoad.setVisibility(View.GONE);
						List<Map<String, Object>> mList = result
								.getDataTableFieldValue("table");
						// Only the "table" result fills the list; the customertable value is read
						// and not kept.
						result.getDataTableFieldValue("customertable");
						// Page 1 replaces the rows, even when it is empty; later pages are appended.
						if (pageIndex == 1) {
							PaySalesReturnTypeActivity.this.mList.clear();
						}
						mLvSalesReturn.stopLoadMore();
						if (mList.size() > 0) {
							mLvSalesReturn.setResult(mList.size());
							PaySalesReturnTypeActivity.this.mList.addAll(mList);
						} else {
							mLvSalesReturn.setResult(pageIndex == 1 ? -1 : -2);
						}
						mHjReturnSalesAdapt.notifyDataSetChanged();
					}

					@Override
					public void onFailure(ReturnValue result) {
						// Like the stock request, page 1 is emptied on failure and later pages
						// roll pageIndex back by one.
						barcode = "";
						if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						mRlFirstLoad.setVisibility(View.GONE);
						ToastUtil.showToast(getApplicationContext(),
								result.Message);
						if (pageIndex == 1) {
							PaySalesReturnTypeActivity.this.mList.clear();
							mHjReturnSalesAdapt.notifyDataSetChanged();
							mLvSalesReturn.setResult(-1);
						} else if (PaySalesReturnTypeActivity.this.mList.size() > 0) {
							mLvSalesReturn.setResult(-2);
						}
						mLvSalesReturn.stopLoadMore();
						if (pageIndex > 1) {
							pageIndex--;
						}
					}

					@Override
					public void onError(Call call, ReturnValue result) {
						barcode = "";
						if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
							loadDialog.dismiss();
						}
						mRlFirstLoad.setVisibility(View.GONE);
						if (pageIndex == 1) {
							PaySalesReturnTypeActivity.this.mList.clear();
							mHjReturnSalesAdapt.notifyDataSetChanged();
							mLvSalesReturn.setResult(-1);
						} else if (PaySalesReturnTypeActivity.this.mList.size() > 0) {
							mLvSalesReturn.setResult(-2);
						}
						mLvSalesReturn.stopLoadMore();
						if (pageIndex > 1) {
							pageIndex--;
						}
					}
				});
	}

	/**
	 * Single click handler for the screen, the search popup and its picker fields; the picker
	 * cases write the chosen values into the filter fields read by the next list request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.bn_scan_code:
			// Request code 99 is the one onActivityResult checks for the scanned code; addepcdata
			// is sent as 1.
			Intent intentCode = new Intent(this, MipcaActivityCapture.class);
			intentCode.putExtra("addepcdata", 1);
			startActivityForResult(intentCode, 99);
			break;
		case R.id.rl_add_accessories_search:
			showPopuWindow(v);
			break;
		case R.id.tv_car_model:
			// Type 3 starts no search in showCustomDialog, so the result list stays empty and the
			// value normally comes from setValue with the typed text when the dialog closes.
			showCustomDialog(0, CarModelStr, 3,
					new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

						@Override
						public void itemclick(int position) {
							// The row tap has already set isClickDimiss to 1, so the dismiss
							// listener will not also call setValue.
							if (mfuzzyQueryDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
								mfuzzyQueryDialog.dismiss();
							}
							Map<String, Object> map = mListSearch.get(position);
							// A row's name takes priority over its prodname; a row with neither
							// leaves CarModelStr unchanged.
							if (!StringUtil.isEmpty(map.get("name"))) {
								CarModelStr = (String) map.get("name");
								mTvCarModel.setText(CarModelStr);
							} else if (!StringUtil.isEmpty(map.get("prodname"))) {
								CarModelStr = (String) map.get("prodname");
								mTvCarModel.setText(CarModelStr);
							}
							// The id goes through parseDouble and an int cast, so a value parsed
							// as 12.0 becomes "12".
							if (!StringUtil.isEmpty(map.get("id"))) {
								mCarIdStr = (int) StringUtil
										.parseDouble(map.get("id").toString())
										+ "";
							}
						}

						@Override
						public void noValueListenener() {
							CarModelStr = "";
							mTvCarModel.setText("");
							mCarIdStr = "";
						}

						@Override
						public void setValue(String name) {
							CarModelStr = name;
							mTvCarModel.setText(name);
						}
					});
			break;
		case R.id.tv_warehouse:
			// Type 1 loads stores with cansell "1" and no callback, so GetStoresList fills the
			// list with "全部" first; flag 6 is only read for type 2.
			showPublicDialog(1, 6, "1", "", this,
					new HandleDialogItemClickEvent() {
						@Override
						public void itemclick(int position) {
							if (mPublicDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
								mPublicDialog.dismiss();
							}
							Map<String, Object> map = mPublicList.get(position);
							// For example, id "5" gives whidStr "5", while "0" and the empty id of
							// "全部" both give "".
							if (!StringUtil.isEmpty(map.get("id"))) {
								whidStr = (int) StringUtil
										.parseDouble(map.get("id").toString()) + "";
								if (StringUtil.isSame("0", whidStr)) {
									whidStr = "";
								}
							} else {
								whidStr = "";
							}
							if (!StringUtil.isEmpty(map.get("name"))) {
								mWareHouseName = map.get("name").toString();
								mTvWarehouse.setText(mWareHouseName);
							}
						}
					});
			break;
		case R.id.tv_name:
			// Type 2 also starts no search, so the product name normally comes from the typed text
			// through setValue.
			showCustomDialog(0, prodNameStr, 2,
					new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

						@Override
						public void itemclick(int position) {
							if (mfuzzyQueryDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
								mfuzzyQueryDialog.dismiss();
							}
							Map<String, Object> map = mListSearch.get(position);
							if (!StringUtil.isEmpty(map.get("prodname"))) {
								prodNameStr = map.get("prodname").toString();
								mTvName.setText(prodNameStr);
							}
						}

						@Override
						public void noValueListenener() {
							prodNameStr = "";
							mTvName.setText("");
						}

						@Override
						public void setValue(String name) {
							prodNameStr = name;
							mTvName.setText(name);
						}
					});
			break;
		case R.id.tv_supply:
			// Type 1 searches vendors through commonWarehouse.getVendorsList with makeAreaid 0.
			showCustomDialog(0, myname, 1, new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {

				@Override
				public void itemclick(int position) {
					if (mfuzzyQueryDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					Map<String, Object> map = mListSearch.get(position);
					if (!StringUtil.isEmpty(map.get("myname"))) {
						myname = map.get("myname").toString();
						mTvSupply.setText(myname);
					}
					// The vendor id comes from the row's customerid column.
					if (!StringUtil.isEmpty(map.get("customerid"))) {
						verdoridStr = map.get("customerid").toString();
					}
				}

				@Override
				public void noValueListenener() {
					myname = "";
					mTvSupply.setText("");
					verdoridStr = "";
				}

				// setValue is empty here, so supplier text typed without picking a row changes
				// neither myname nor verdoridStr.
				@Override
				public void setValue(String name) {
				}
			});
			break;
		case R.id.tv_begin_date:
			// 1 fills the begin date and 0 fills the end date; both views exist only in the
			// sales-mode popup.
			showDateDialog(1);
			break;
		case R.id.tv_end_date:
			showDateDialog(0);
			break;
		case R.id.rl_click:
			// Swaps the retry area back to the loading view before loading again.
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99 && resultCode == RESULT_OK) {
			if (data != null) {
				barcode = data.getStringExtra("productId");
				// The loading dialog made here is dismissed by whichever list callback answers the
				// refresh.
				loadDialog = DialogUtil.createLoadingDialog(this,
						getString(R.string.wait));
				loadDialog.show();
				if (mPwSearch.isShowing()) {
					mPwSearch.dismiss();
				}
				onRefresh();
			}
		}

	}

	/**
	 * Inflates the mode's filter layout each time and pre-fills it from the current filter fields,
	 * so reopening shows the last search. The label views are stored in fields so the picker
	 * callbacks in onClick can update them.
	 */
	private void showPopuWindow(View anchor) {
		View view;
		final EditText mEtDrawNo;
		final EditText mEtPlace;
		final EditText mEtCode;
		// Only the sales layout has date fields and only the stock layout has the spec field; the
		// remaining fields are looked up in both layouts.
		if (StringUtil.isEmpty(stockreturnStr)) {
			view = this.getLayoutInflater().inflate(
					R.layout.ppw_sales_return_search_info, null);
			mTvBeginDate = (TextView) view.findViewById(R.id.tv_begin_date);
			mTvBeginDate.setText(begindateStr);
			mTvBeginDate.setOnClickListener(this);
			mTvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
			mTvEndDate.setText(enddateStr);
			mTvEndDate.setOnClickListener(this);

		} else {
			view = this.getLayoutInflater().inflate(
					R.layout.ppw_return_stock_search_info, null);
			etSpecial = (EditText) view.findViewById(R.id.et_special);
			etSpecial.setText(specStr);
		}
		Button bnScanCode = (Button) view.findViewById(R.id.bn_scan_code);
		bnScanCode.setOnClickListener(this);
		mEtCode = (EditText) view.findViewById(R.id.et_code);
		mEtCode.setText(prodcodeStr);
		mEtDrawNo = (EditText) view.findViewById(R.id.et_draw_no);
		mEtDrawNo.setText(drawingnoStr);
		mEtPlace = (EditText) view.findViewById(R.id.et_place);
		mEtPlace.setText(addressnameStr);
		mTvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
		mTvWarehouse.setText(mWareHouseName);
		mTvWarehouse.setOnClickListener(this);
		mTvName = (TextView) view.findViewById(R.id.tv_name);
		mTvName.setText(prodNameStr);
		mTvName.setOnClickListener(this);
		mTvCarModel = (TextView) view.findViewById(R.id.tv_car_model);
		mTvCarModel.setText(CarModelStr);
		mTvCarModel.setOnClickListener(this);
		mTvSupply = (TextView) view.findViewById(R.id.tv_supply);
		mTvSupply.setText(myname);
		mTvSupply.setOnClickListener(this);
		Button bnSearch = (Button) view.findViewById(R.id.bn_search);
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the typed filters into the fields that the request methods read; the
				// picker-driven fields were already written by their dialogs.
				addressnameStr = mEtPlace.getText().toString();
				drawingnoStr = mEtDrawNo.getText().toString();
				String mName = mTvWarehouse.getText().toString();
				prodcodeStr = mEtCode.getText().toString();
				// A blank warehouse label clears the warehouse id, so the label and whidStr cannot
				// disagree at search time.
				if (StringUtil.isEmpty(mName)) {
					whidStr = "";
				}
				if (!StringUtil.isEmpty(stockreturnStr)) {
					if (etSpecial != null) {
						specStr = etSpecial.getText().toString();
					}
				}
				// Closing the popup also hides mViewHuise through the dismiss listener set below,
				// then a loading dialog covers the reload.
				if (mPwSearch != null) {
					mPwSearch.dismiss();
					loadDialog = DialogUtil.createLoadingDialog(
							PaySalesReturnTypeActivity.this, getString(R.string.wait));
					if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
						loadDialog.show();
					}
					onRefresh();
				}
			}
		};
		bnSearch.setOnClickListener(onClickListener);
		// viewHuise lies inside the popup's layout and closes the popup when tapped; mViewHuise
		// belongs to the activity and is shown only while the popup is open.
		View viewHuise = view.findViewById(R.id.view_huise);
		int width = CommonUtil.getScreenWidth(this);
		// Screen width by full height, shown below the anchor, which is either the search button
		// or the view passed in by the scroller listener.
		mPwSearch = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
		// 点击外部可消失
		mPwSearch.setOutsideTouchable(true);
		// 设置可以获得焦点
		mPwSearch.setFocusable(true);
		// 设置弹窗动画
		mPwSearch.setAnimationStyle(R.style.popwin_anim_style);
		// 设置弹窗背景
		mPwSearch.setBackgroundDrawable(new ColorDrawable(0x0000));
		mPwSearch.showAsDropDown(anchor);
		mPwSearch.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mViewHuise.setVisibility(View.GONE);
			}
		});
		mViewHuise.setVisibility(View.VISIBLE);
		viewHuise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwSearch.dismiss();
			}
		});
	}

	/**
	 * The adapter position is one more than the row index, so position 1 reads mList.get(0) before
	 * the return dialog opens.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		position--;
		currentMap = mList.get(position);
		initDialog();
	}

	/**
	 * 提交退货数据
	 */

	private void initDialog() {
		// Builds the return dialog for currentMap. Quantity and price are limited to two decimals,
		// the reason and warehouse spinners load their lists, and OK checks the input before
		// posting through addSalesReturnDetial.
		final Dialog dialog = new Dialog(this, R.style.alertView);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dlg_alert_return_goods,
				null);
		final EditText etReturnGoodsCount = (EditText) dialogView
				.findViewById(R.id.et_return_goods_count);
		// Keeps the count to a plain number with at most two decimals; each setText inside the
		// watcher fires it again with the corrected text, which then passes unchanged.
		etReturnGoodsCount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().contains(".")) {
					// Counts the digits after the dot: for "1.234" that is 5 - 1 - 1 = 3, which is
					// over 2, so the text is cut to subSequence(0, 4), giving "1.23".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2 + 1);
						etReturnGoodsCount.setText(s);
						etReturnGoodsCount.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so only a lone "." matches and becomes
				// "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etReturnGoodsCount.setText(s);
					etReturnGoodsCount.setSelection(2);
				}

				// A leading zero followed by anything but a dot collapses to "0", so "05" becomes
				// "0"; "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etReturnGoodsCount.setText(s.subSequence(0, 1));
						etReturnGoodsCount.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		final EditText etReturnGoodsPrice = (EditText) dialogView
				.findViewById(R.id.et_return_goods_price);
		// The price is pre-filled from the row only when it parses above zero; otherwise the field
		// starts empty.
		if (!StringUtil.isEmpty(currentMap.get("price"))) {
			String price = currentMap.get("price").toString().trim();
			if (StringUtil.parseDouble(price) > 0) {
				etReturnGoodsPrice.setText(price);
			}
		}
		etReturnGoodsPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2 + 1);
						etReturnGoodsPrice.setText(s);
						etReturnGoodsPrice.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etReturnGoodsPrice.setText(s);
					etReturnGoodsPrice.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etReturnGoodsPrice.setText(s.subSequence(0, 1));
						etReturnGoodsPrice.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The reason spinner starts on an empty list that bindsReturnReasonItme fills in place,
		// either from its cache or from the server.
		Spinner spReturnGoodsReson = (Spinner) dialogView
				.findViewById(R.id.sp_return_goods_reson);
		final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		final HjSaleReturnAdapt adapt = new HjSaleReturnAdapt(this, list);
		spReturnGoodsReson.setAdapter(adapt);
		spReturnGoodsReson.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				Map<String, Object> map = list.get(position);
				if (!StringUtil.isEmpty(map.get("id"))) {
					returnReasonId = (int) StringUtil.parseDouble(map.get("id")
							.toString());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// On a non-empty list, the first reason's id becomes the default, so a reason is sent even
		// if the spinner is never touched. On failure or an empty list, returnReasonId keeps the
		// value it already held.
		bindsReturnReasonItme(new SaleReturnResult() {
			@Override
			public void sucess(List<Map<String, Object>> reason) {
				if (reason != null ) {
						if(reason.size()>0){
							list.clear();
							list.addAll(reason);
							Map<String, Object> map = list.get(0);
							if (!StringUtil.isEmpty(map.get("id"))) {
								returnReasonId = (int) StringUtil
										.parseDouble(map.get("id").toString());
							}
							adapt.notifyDataSetChanged();
					}

				}
			}

			@Override
			public void failue() {
			}
		});
		// A row without whid leaves the warehouse id at whatever the field already held.
		if (!StringUtil.isEmpty(currentMap.get("whid"))) {
			returnSaleWarhouseId = (int) StringUtil.parseDouble(currentMap.get(
					"whid").toString());
		}
		final Spinner spinnerWarehouse = (Spinner) dialogView
				.findViewById(R.id.sp_wareouse);
		final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
		spinnerWarehouse.setAdapter(mHjWarehouseAdapt);
		// With warehouses already cached, the spinner is moved to the entry whose id matches the
		// row's warehouse; with no match it keeps its first entry.
		if (mWareHouses.size() != 0) {
			for (int i = 0; i < mWareHouses.size(); i++) {
				Map<String, Object> map = mWareHouses.get(i);
				if (!StringUtil.isEmpty(map.get("id"))) {
					int id = (int) StringUtil.parseDouble(map.get("id")
							.toString());
					if (id == returnSaleWarhouseId) {
						spinnerWarehouse.setSelection(i);
						break;
					}
				}
			}
		} else {
			// First use: stores are fetched with cansell "1", and this callback gets the raw list
			// without the "全部" row.
			GetStoresList("", "1", "",
					new GetWarehouseListRequestResult() {
						@Override
						public void sucess(List<Map<String, Object>> list) {
							if (list != null && list.size() > 0) {
								mWareHouses.clear();
								mWareHouses.addAll(list);
								mHjWarehouseAdapt.notifyDataSetChanged();
								// A known warehouse id selects its entry; with id 0 the first
								// store's id becomes the one sent.
								if (returnSaleWarhouseId != 0) {
									for (int i = 0; i < mWareHouses.size(); i++) {
										Map<String, Object> map = mWareHouses
												.get(i);
										if (!StringUtil.isEmpty(map.get("id"))) {
											int id = (int) StringUtil
													.parseDouble(map.get("id")
															.toString());
											if (id == returnSaleWarhouseId) {
												spinnerWarehouse.setSelection(i);
												break;
											}
										}
									}
								} else {
									Map<String, Object> map = list.get(0);
									if (!StringUtil.isEmpty(map.get("id"))) {
										returnSaleWarhouseId = (int) StringUtil
												.parseDouble(map.get("id")
														.toString());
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
		// Every spinner selection overwrites the warehouse id sent with the return line.
		spinnerWarehouse
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						Map<String, Object> map = mWareHouses.get(position);
						if (!StringUtil.isEmpty(map.get("id"))) {
							returnSaleWarhouseId = (int) StringUtil
									.parseDouble(map.get("id").toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		Button bnCancle = (Button) dialogView.findViewById(R.id.bn_cancle);
		Button bnOk = (Button) dialogView.findViewById(R.id.bn_ok);
		bnCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
					dialog.dismiss();
				}
			}
		});
		// Checks in order: empty quantity, empty price, quantity above zero, price above zero.
		// Each failure toasts and keeps the dialog open; "0" as the quantity, for example, gives
		// "数量必须大于0".
		bnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				priceStr = etReturnGoodsPrice.getText().toString();
				qtyStr = etReturnGoodsCount.getText().toString();
				if (StringUtil.isEmpty(qtyStr)) {
					ToastUtil.showToast(getApplicationContext(), "数量不能为空");
					return;
				}
				if (StringUtil.isEmpty(priceStr)) {
					ToastUtil.showToast(getApplicationContext(), "价格不能为空");
					return;
				}
				if (StringUtil.parseDouble(qtyStr) <= 0.0) {
					ToastUtil.showToast(getApplicationContext(), "数量必须大于0");
					return;
				}
				if (StringUtil.parseDouble(priceStr) <= 0.0) {
					ToastUtil.showToast(getApplicationContext(), "价格必须大于0");
					return;
				}
				if (dialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
					dialog.dismiss();
				}
				// The dialog closes before the request, and addSalesReturnDetial reads qtyStr,
				// priceStr and currentMap from the fields just set.
				addSalesReturnDetial();
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画

		dialog.show();
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 初始化时间选择器
	 */
	private void showDateDialog(final int isBeginOrEnd) {
		// Opens a date picker set to today; on confirm it writes the chosen date into the begin or
		// end filter field and its label.
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.dialog_date, null);
		final DatePicker datePicker = (DatePicker) timepickerview
				.findViewById(R.id.dataPicker);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DATE);
		datePicker.updateDate(year, month, date);
		new AlertDialog.Builder(this).setTitle("设置日期").setView(timepickerview)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						int year = datePicker.getYear();
						int day = datePicker.getDayOfMonth();
						// DatePicker months start at zero, so month index 2 becomes 3 and the text
						// comes out like Y-3-5, without zero padding.
						int month = datePicker.getMonth() + 1;
						if (isBeginOrEnd == 1) {
							begindateStr = year + "-" + month + "-" + day;
							mTvBeginDate.setText(begindateStr);
						} else if (isBeginOrEnd == 0) {
							enddateStr = year + "-" + month + "-" + day;
							mTvEndDate.setText(enddateStr);
						}
					}
				}).show();
	}

	/**
	 * 销售退货录入
	 */
	private void addSalesReturnDetial() {
		// Posts one return line for currentMap into the current return document; without a user, a
		// row or a prodid it returns before anything is sent.
		if (BaseApplication.getInstance().userBean == null) {
			return;
		}
		if (currentMap != null) {
			String saleDetailId = StringUtil.getMapValue(currentMap, "did");
			String refbilltype = "";
			// This local holds the row's supplyid and is sent as vendorid further down; the
			// refbilltype parameter itself always goes out empty.
			if (!StringUtil.isEmpty(currentMap.get("supplyid"))) {
				refbilltype = currentMap.get("supplyid").toString();
			}
			double prodid;
			if (!StringUtil.isEmpty(currentMap.get("prodid"))) {
				prodid = StringUtil.parseDouble(currentMap.get("prodid")
						.toString());
			} else {
				return;
			}
			// The product id is parsed as a double and cast back to an int string, so a value
			// parsed as 8.0 becomes "8".
			String prodidstr = (int) prodid + "";
			String refdocno = "";
			String refiorder = "";
			// Only a sales-mode line refers back to the source sale, through its docno and did;
			// stock-mode lines send both references empty.
			if (StringUtil.isEmpty(stockreturnStr)) {
				if (!StringUtil.isEmpty(currentMap.get("docno"))) {
					refdocno = currentMap.get("docno").toString();
				}
				if (!StringUtil.isEmpty(currentMap.get("did"))) {
					refiorder = currentMap.get("did").toString();
				}
			} else {
				refiorder = "";
				refdocno = "";
			}
			loadDialog = DialogUtil.createLoadingDialog(this,
					getString(R.string.wait));
			if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
				loadDialog.show();
			}

			Param param = new Param("AddSalesReturnDetial");
			BaseUrlManage urlManage = new BaseUrlManage();
			urlManage.addUserInformation(param, this);
			param.setParameter("mid", mSalesReceiptIdStr);
			param.setParameter("prodid", prodidstr);
			param.setParameter("paymentid", resultTypeStr);
			param.setParameter("deliverid", settleTypeStr);
			param.setParameter("decamt", reduceAmountStr);
			param.setParameter("creater", BaseApplication.getInstance().userBean.userid);
			// Quantity is sent negated, so a return of 2.5 goes out as -2.5.
			param.setParameter("qty", StringUtil.parseDouble(qtyStr) * (-1));
			param.setParameter("price", priceStr);
			param.setParameter("refdocno", refdocno);
			param.setParameter("refbilltype", "");
			param.setParameter("refiorder", refiorder);
			param.setParameter("whid", returnSaleWarhouseId);
			param.setParameter("stkid", "");
			param.setParameter("kind", 1);
			param.setParameter("reason", returnReasonId);
			param.setParameter("storageid", "");
			param.setParameter("docno", mDocnoStr);
			param.setParameter("customerid", customIdStr);
			// returntype is "1" for sales mode and "2" for stock mode.
			if (StringUtil.isEmpty(stockreturnStr)) {
				param.setParameter("returntype", "1");
			} else {
				param.setParameter("returntype", "2");
			}
			param.setParameter("empid", BaseApplication.getInstance().userBean.userid);
			param.setParameter("vendorid", refbilltype);

			param.setParameter("voucherprice", "");
			param.setParameter("remark", remarkStr);
			param.setParameter("saledetailid", saleDetailId);
			okHttpManage.execRequest(this, requestManage.postRequest(this, param),
					new ResponseCallback() {

						@Override
						public void onSuccess(ReturnValue result) {
							// The returned mid and docno replace the current document id and
							// number, so the next line joins the same document. Both are also
							// stored in the application-wide store under the qpysalreturn keys.
							String mid = result.getDataFieldValue("mid");
							String docno = result.getDataFieldValue("docno");
							ToastUtil.showToast(
									getApplicationContext(), result.Message);
							if (!StringUtil.isEmpty(docno)) {
								mDocnoStr = docno;
								BaseApplication.getInstance().put("qpysalreturndoc", docno);
							} else {
								if (!StringUtil.isEmpty(docno)) {
									BaseApplication.getInstance().put("qpysalreturndoc",
											docno);
								}
							}
							if (!StringUtil.isEmpty(mid)) {
								mSalesReceiptIdStr = mid;
								BaseApplication.getInstance().put("qpysalreturntfresh",
										mSalesReceiptIdStr);
							} else {
								// If no mid comes back, the existing document id is published
								// again as long as it is non-empty.
								if (!StringUtil.isEmpty(mSalesReceiptIdStr)) {
									BaseApplication.getInstance().put("qpysalreturntfresh",
											mSalesReceiptIdStr);
								}
							}
							// The loading dialog shown above stays open until the reload's list
							// callback dismisses it.
							onRefresh();
						}

						@Override
						public void onFailure(ReturnValue result) {
							if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
								loadDialog.dismiss();
							}
							if (result != null) {
								ToastUtil.showToast(
										getApplicationContext(), result.Message);
							}
						}

						@Override
						public void onError(Call call, ReturnValue result) {
							if (loadDialog != null && !PaySalesReturnTypeActivity.this.isFinishing()) {
								loadDialog.dismiss();
							}
						}
					});

		}
	}

	/**
	 * 更新ui
	 */
	private void onLoad() {
		// Stops the pull-to-refresh animation; it is called right after a request is sent, not
		// when the response arrives.
		mLvSalesReturn.stopRefresh();
	}

	/**
	 * Waits 2000 ms on the list's message queue, then restarts at page 1 with the mode's request.
	 * It runs on start, on retry, after a scan, after a search and after each successful add.
	 */
	@Override
	public void onRefresh() {
		mLvSalesReturn.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageIndex = 1;
				if (StringUtil.isEmpty(stockreturnStr)) {
					requestGetSalesList();
				} else {
					requestGetBalanceProductList();
				}
				onLoad();
			}
		}, 2 * 1000);

	}

	@Override
	public void onLoadMore() {
		// Uses the same 2000 ms delay as onRefresh.
		mLvSalesReturn.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The page number goes up before the request is built, so the request asks for the
				// next page. A failed request lowers it again.
				pageIndex++;
				if (StringUtil.isEmpty(stockreturnStr)) {
					requestGetSalesList();
				} else {
					requestGetBalanceProductList();
				}
				onLoad();
			}
		}, 2 * 1000);
	}

	/**
	 * mPublicDialog and mPublicList are recreated by every showPublicDialog call; the loader
	 * methods below write into mPublicList and notify mHjPublicAdapt.
	 */
	public Dialog mPublicDialog;
	public List<Map<String, Object>> mPublicList;
	HjPublicAdapt mHjPublicAdapt = null;

	/**
	 * 弹出条件选择列表
	 */
	public void showPublicDialog(int type, int flag, String cansell,
			String canpur, Activity activiy,
			final HandleDialogItemClickEvent handleDialogItemClickEvent) {
		// type picks the source: 0 routes, 1 stores, 2 pay types for flag, 3 delivery types, 4
		// users, 5, 6 and 9 fixed lists, 7 purchase states, and 8 bank cards. Only the store
		// loader uses cansell and canpur, and activiy is the adapter's context.
		mPublicDialog = new Dialog(this, R.style.alertView);
		View inflate = getLayoutInflater()
				.inflate(R.layout.dlg_list, null);
		ListView mLvList = (ListView) inflate.findViewById(R.id.lv_list);
		mPublicList = new ArrayList<Map<String, Object>>();
		mHjPublicAdapt = new HjPublicAdapt(activiy, mPublicList, type);
		mLvList.setAdapter(mHjPublicAdapt);
		mLvList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				handleDialogItemClickEvent.itemclick(position);
			}
		});
		if (type == 0) {
			GetRouteInFoList();
		} else if (type == 1) {
			GetStoresList("", cansell, canpur, null);
		}
		// 支付类型
		else if (type == 2) {
			getPayTypeList(flag);
		}
		// 送货方式
		else if (type == 3) {
			// With type 10 the cache key is mAeraType whatever typeid is, and a typeid of 3 sends
			// module 0.
			int typeid = 3;
			getDeliverTypeList(typeid, 10);
		}
		// 员工
		else if (type == 4) {
			getUserInFo();
		}
		else if (type == 5) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("id", "");
			map1.put("name", "全部");
			mPublicList.add(map1);
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("id", "0");
			map2.put("name", "新增");
			mPublicList.add(map2);
			mHjPublicAdapt.notifyDataSetChanged();
		}
		else if (type == 6) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("id", "");
			map1.put("name", "全部");
			mPublicList.add(map1);
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("id", "1");
			map2.put("name", "新增");
			mPublicList.add(map2);
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("id", "3");
			map3.put("name", "审核");
			mPublicList.add(map3);
			mHjPublicAdapt.notifyDataSetChanged();
		}
		// 状态
		else if (type == 7) {
			getPurchaseStateList();
		} else if (type == 8) {
			getBarkCardList();
		} else if (type == 9) {

			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("id", "");
			map1.put("name", "全部");
			mPublicList.add(map1);
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("id", "0");
			map2.put("name", "已新增");
			mPublicList.add(map2);
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("id", "1");
			map3.put("name", "已终审");
			mPublicList.add(map3);
			mHjPublicAdapt.notifyDataSetChanged();

		}
		Window dialogWindow = mPublicDialog.getWindow();
		// The list dialog sits at the left, vertically centred, at full screen width, and a tap
		// outside closes it.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER);
		mPublicDialog.setContentView(inflate);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		int width = CommonUtil.getScreenWidth(getApplicationContext());
		p.width = width; // 宽度设置为全屏
		dialogWindow.setAttributes(p); // 设置生效
		mPublicDialog.setCanceledOnTouchOutside(true);
		mPublicDialog.show();
	}

	/**
	 * isClickDimiss is 0 until a result row is tapped; the dismiss listener uses it to decide
	 * whether the typed text is reported through setValue.
	 */
	public Dialog mfuzzyQueryDialog = null;
	HjSearchAdapt hjsearchAdapt = null;
	int isClickDimiss = 0;

	/**
	 * Full-width search dialog. type sets the title, the adapter variant and which search runs as
	 * the text changes. On close it reports empty text through noValueListenener, or typed text
	 * through setValue when no row was picked.
	 */
	public void showCustomDialog(final int makeAreaid, String contentStr,
			final int type,
			final AllStatisticsSearchActivity.HandleFullDialogItemClickEvent handleFullDialogItemClickEvent) {
		// The car id is cleared on every open, whatever the type.
		mCarIdStr = "";
		isClickDimiss = 0;
		mfuzzyQueryDialog = new Dialog(this, R.style.alertViewtouming);
		View inflate = getLayoutInflater()
				.inflate(R.layout.dlg_search_list, null);
		TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
		if (type == 1) {
			tv_name.setText("供应商");
		} else if (type == 13) {
			tv_name.setText("连锁门店");
		} else if (type == 16) {
			tv_name.setText("收货人");
		}
		final EditText etSearch = (EditText) inflate
				.findViewById(R.id.et_custom);
		etSearch.setText(contentStr);
		if (!StringUtil.isEmpty(contentStr)) {
			etSearch.setSelection(contentStr.length());
		}
		etSearch.setFocusable(true);
		etSearch.setFocusableInTouchMode(true);
		// The keyboard is shown for the search box; the dismiss listener hides it again.
		KeyboardMonitorUtil.showInput(this, etSearch);
		ListView lvSearch = (ListView) inflate
				.findViewById(R.id.lv_search_list);
		LinearLayout lr_click = (LinearLayout) inflate
				.findViewById(R.id.lr_click);
		mListSearch = new ArrayList<Map<String, Object>>();
		if (type == 13) {
			hjsearchAdapt = new HjSearchAdapt(this, mListSearch, "13");
		} else if ((type == 16 || type == 18)) {
			hjsearchAdapt = new HjSearchAdapt(this, mListSearch, "16");
		} else {
			hjsearchAdapt = new HjSearchAdapt(this, mListSearch);
		}
		lvSearch.setAdapter(hjsearchAdapt);
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The text is run through StringUtil.stringFilter; if that changes it, setText
				// fires this watcher again with the filtered value, which then searches.
				String input = etSearch.getText().toString();
				String newInput = StringUtil.stringFilter(input);
				if (!StringUtil.isSame(newInput, input)) {
					etSearch.setText(newInput);
					etSearch.setSelection(newInput.length());
				}
				// Only types 1, 13, 16 and 18 start a search; other types leave the result list as
				// it is, and empty text clears it.
				if (!StringUtil.isEmpty(newInput)) {
					// 供应商
					if (type == 1) {
						commonWarehouse.getVendorsList(makeAreaid, newInput,
								new ResponseCallback() {

									@Override
									public void onSuccess(ReturnValue result) {
										List<Map<String, Object>> list = result
												.getDataTableFieldValue("table");
										// A successful search with no rows keeps the previous
										// results on screen, while a failure clears them.
										if (list != null && list.size() > 0) {
											mListSearch.clear();
											mListSearch.addAll(list);
											hjsearchAdapt.notifyDataSetChanged();
										}
									}

									@Override
									public void onFailure(ReturnValue result) {
										mListSearch.clear();
										hjsearchAdapt.notifyDataSetChanged();

									}

									@Override
									public void onError(Call call,
														ReturnValue result) {

									}
								});
					} else if (type == 13) {
						commonWarehouse.getXiaoShouYuanNameList(newInput, "shop",
								new ResponseCallback() {

									@Override
									public void onSuccess(ReturnValue result) {
										List<Map<String, Object>> list = result
												.getDataTableFieldValue("data");
										if (list != null && list.size() > 0) {
											mListSearch.clear();
											mListSearch.addAll(list);
											hjsearchAdapt.notifyDataSetChanged();
										}
									}

									@Override
									public void onFailure(ReturnValue result) {
										mListSearch.clear();
										hjsearchAdapt.notifyDataSetChanged();
									}

									@Override
									public void onError(Call call,
														ReturnValue result) {

									}
								});
					} else if (type == 16 || type == 18) {
						commonWarehouse.getXiaoShouYuanNameList(newInput, "link_man",
								new ResponseCallback() {

									@Override
									public void onSuccess(ReturnValue result) {
										List<Map<String, Object>> list = result
												.getDataTableFieldValue("data");
										if (list != null && list.size() > 0) {
											mListSearch.clear();
											mListSearch.addAll(list);
											hjsearchAdapt.notifyDataSetChanged();
										}
									}

									@Override
									public void onFailure(ReturnValue result) {
										mListSearch.clear();
										hjsearchAdapt.notifyDataSetChanged();
									}

									@Override
									public void onError(Call call,
														ReturnValue result) {

									}
								});
					}
				} else {
					mListSearch.clear();
					hjsearchAdapt.notifyDataSetChanged();
				}
			}
		});
		// Tapping lr_click closes the dialog, and the dismiss listener then reports the typed
		// text.
		lr_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mfuzzyQueryDialog.dismiss();
			}
		});
		lvSearch.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Marks the close as a pick and puts the row's prodname, name or companyname, in
				// that order of preference, into the box before handing the position to the
				// caller.
				Map<String, Object> map = mListSearch.get(position);
				isClickDimiss = 1;
				if (!StringUtil.isEmpty(map.get("prodname"))) {
					etSearch.setText(map.get("prodname").toString());
				}

				else if (!StringUtil.isEmpty(map.get("name"))) {
					etSearch.setText(map.get("name").toString());
				} else if (!StringUtil.isEmpty(map.get("companyname"))) {
					etSearch.setText(map.get("companyname").toString());
				}

				handleFullDialogItemClickEvent.itemclick(position);
			}
		});
		mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				KeyboardMonitorUtil
						.hiddenInput(PaySalesReturnTypeActivity.this, etSearch);
				String contentStr = etSearch.getText().toString();
				if (StringUtil.isEmpty(contentStr)) {
					handleFullDialogItemClickEvent.noValueListenener();
				} else {
					// Every type from 0 to 22 goes to the else branch, and any other type reports
					// nothing. For example, type 3 with "abc" typed and no row tapped calls
					// setValue("abc").
					if (type != 3 && type != 2 && type != 0 && type != 1
							&& type != 4 && type != 5 && type != 6 && type != 7
							&& type != 8 && type != 9 && type != 10
							&& type != 11 && type != 12 && type != 13
							&& type != 14 && type != 15 && type != 16
							&& type != 17 && type != 18 && type != 19
							&& type != 20 && type != 21 && type != 22) {
					} else {
						if (isClickDimiss == 0) {
							handleFullDialogItemClickEvent.setValue(contentStr);
						}
					}
				}
			}
		});
		Window dialogWindow = mfuzzyQueryDialog.getWindow();
		// The search dialog is pinned to the top-left at full screen width.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
		mfuzzyQueryDialog.setContentView(inflate);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		int width = CommonUtil.getScreenWidth(getApplicationContext());
		p.width = width; // 宽度设置为全屏
		dialogWindow.setAttributes(p); // 设置生效
		mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
		mfuzzyQueryDialog.show();
	}

	/**
	 * Same three callbacks as the handler showCustomDialog calls: itemclick on a row tap,
	 * noValueListenener when the dialog closes empty, and setValue with the typed text when it
	 * closes without a pick.
	 */
	public interface HandleFullDialogItemClickEvent {
		public void itemclick(int position);

		public void noValueListenener();

		public void setValue(String name);
	}

	/**
	 * Receives the tapped row's position from the list in showPublicDialog.
	 */
	public interface HandleDialogItemClickEvent {
		public void itemclick(int position);
	}

	/**
	 * 获取门店信息
	 */

	protected void GetStoresList(String storetype, final String cansell,
			String canpur, final GetWarehouseListRequestResult getWarehouseListRequestResult) {
		// Requests stores, sending storetype as kind. With a callback the raw list is handed over;
		// without one mPublicList is rebuilt with a "全部" row, whose id is empty, first. An empty
		// result changes nothing, and the error path does nothing.
		if (BaseApplication.getInstance().userBean == null) {
			return;
		}
		Param param = new Param("GetStoresList");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(param, this);
		param.setParameter("kind", storetype);
		param.setParameter("cansell", cansell);
		param.setParameter("canpur", canpur);
		okHttpManage.execRequest(this, requestManage.postRequest(this, param),
				new ResponseCallback() {
					@Override
					public void onSuccess(ReturnValue result) {
						List<Map<String, Object>> storeslist = result
								.getDataTableFieldValue("table");
						if (storeslist.size() > 0) {
							if (getWarehouseListRequestResult != null) {
								getWarehouseListRequestResult.sucess(storeslist);
							} else {
							mPublicList.clear();
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("name", "全部");
							map.put("id", "");
							mPublicList.add(map);
							mPublicList.addAll(storeslist);
							mHjPublicAdapt.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(getApplicationContext(),
								result.Message);
						if (getWarehouseListRequestResult != null) {
							getWarehouseListRequestResult.failue();
						} else {
							mPublicList.clear();
							mHjPublicAdapt.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(Call call, ReturnValue result) {

					}
				});
	}

	/**
	 * sucess gets a non-empty store list; failue is called when the request fails.
	 */
	public interface GetWarehouseListRequestResult {
		public void sucess(List<Map<String, Object>> list);

		public void failue();
	}

	// 退货原因
	public void bindsReturnReasonItme(
			final SaleReturnResult saleReturnResult) {
		// Uses the list cached under mReturnReason when it is non-empty; a wrong type there throws
		// inside the try and falls through to the request. A server list is cached before being
		// handed over, and an empty list calls no callback.
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		try {
			final List<Map<String, Object>> mListReason = (List<Map<String, Object>>) BaseApplication
					.getInstance().get("mReturnReason");
			if(mListReason!=null&&mListReason.size()>0){
				saleReturnResult.sucess(mListReason);
				return;
			}
		} catch (Exception e) {

		}
		Param pm = new Param("BindsReturnReasonItme");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(pm, this);
		okHttpManage.execRequest(this, requestManage.postRequest(this, pm),
				new ResponseCallback() {
					@Override
					public void onSuccess(ReturnValue result) {
						List<Map<String, Object>> list = result
								.getDataTableFieldValue("table");
						if (list.size() > 0) {
							BaseApplication.getInstance().put("mReturnReason", list);
							saleReturnResult.sucess(list);
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(getApplicationContext(),
								result.Message);
						saleReturnResult.failue();
					}

					@Override
					public void onError(Call call, ReturnValue result) {

					}
				});
	}

	/**
	 * sucess receives the non-empty reason list, from the cache or the server; failue runs only on
	 * a failed request.
	 */
	public interface SaleReturnResult {
		public void sucess(List<Map<String, Object>> list);

		public void failue();
	}

	/**
	 * 获取线路信息
	 */
	protected void GetRouteInFoList() {
		// Fills mPublicList with a "全部" row followed by routes, from the mLineList cache when
		// present or else from GetRouteInFo, whose non-empty result is cached.
		if (BaseApplication.getInstance().userBean== null) {
			return;
		}
		try {
			final List<Map<String, Object>> mListReason = (List<Map<String, Object>>) BaseApplication
					.getInstance().get("mLineList");
			if(mListReason!=null&&mListReason.size()>0){
				mPublicList.clear();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", "");
				map.put("name", "全部");
				mPublicList.add(map);
				mPublicList.addAll(mListReason);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {

		}
		Param pm = new Param("GetRouteInFo");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(pm, this);
		okHttpManage.execRequest(this, requestManage.postRequest(this, pm),
				new ResponseCallback() {
					@Override
					public void onSuccess(ReturnValue result) {
						List<Map<String, Object>> list = result
								.getDataTableFieldValue("table");
						if (list.size() > 0) {
							BaseApplication.getInstance().put("mLineList", list);
							mPublicList.clear();
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("id", "");
							map.put("name", "全部");
							mPublicList.add(map);
							mPublicList.addAll(list);
							mHjPublicAdapt.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(getApplicationContext(),
								result.Message);
					}

					@Override
					public void onError(Call call, ReturnValue result) {

					}
				});
	}

	/**
	 * Like the route loader, but the "全部" row uses the userid and username keys and the cache key
	 * is mUserInFo.
	 */
	public void getUserInFo() {
		if (BaseApplication.getInstance().userBean== null) {
			return;
		}
		try {
			final List<Map<String, Object>> mListReason = (List<Map<String, Object>>) BaseApplication
					.getInstance().get("mUserInFo");
			if(mListReason!=null&&mListReason.size()>0){
				mPublicList.clear();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userid", "");
				map.put("username", "全部");
				mPublicList.add(map);
				mPublicList.addAll(mListReason);
				return;
			}
		} catch (Exception e) {

		}
		Param pm = new Param("GetUserInFo");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(pm, this);
		okHttpManage.execRequest(this, requestManage.postRequest(this, pm),
				new ResponseCallback() {
					@Override
					public void onSuccess(ReturnValue result) {
						List<Map<String, Object>> list = result
								.getDataTableFieldValue("table");
						if (list.size() > 0) {
							BaseApplication.getInstance().put("mUserInFo", list);
							mPublicList.clear();
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("userid", "");
							map.put("username", "全部");
							mPublicList.add(map);
							mPublicList.addAll(list);
							mHjPublicAdapt.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(getApplicationContext(),
								result.Message);
					}

					@Override
					public void onError(Call call, ReturnValue result) {

					}
				});
	}

	/**
	 * Loads purchase states without a "全部" row, from the mpurchasestate cache or the server.
	 */
	protected void getPurchaseStateList() {
		if (BaseApplication.getInstance().userBean== null) {
			return;
		}
		try {
			final List<Map<String, Object>> mListReason = (List<Map<String, Object>>) BaseApplication
					.getInstance().get("mpurchasestate");
			if(mListReason!=null&&mListReason.size()>0){
				mPublicList.clear();
				mPublicList.addAll(mListReason);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {

		}
		Param pm = new Param("GetPurchaseStateList");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(pm, this);
		okHttpManage.execRequest(this, requestManage.postRequest(this, pm),
				new ResponseCallback() {
					@Override
					public void onSuccess(ReturnValue result) {
						List<Map<String, Object>> list = result
								.getDataTableFieldValue("table");
						if (list.size() > 0) {
							BaseApplication.getInstance().put("mpurchasestate", list);
							mPublicList.clear();
							mPublicList.addAll(list);
							mHjPublicAdapt.notifyDataSetChanged();

						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(getApplicationContext(),
								result.Message);
					}

					@Override
					public void onError(Call call, ReturnValue result) {

					}
				});
	}

	/**
	 * Uses the qualified action name and postDataRequest instead of postRequest, and caches under
	 * mallbank.
	 */
	protected void getBarkCardList() {
		if (BaseApplication.getInstance().userBean== null) {
			return;
		}
		try {
			final List<Map<String, Object>> mListReason = (List<Map<String, Object>>) BaseApplication
					.getInstance().get("mallbank");
			if(mListReason!=null&&mListReason.size()>0){
				mPublicList.clear();
				mPublicList.addAll(mListReason);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {

		}
		Param pm = new Param("AccountManageAction.GetBarkCardList");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(pm, this);
		okHttpManage
				.execRequest(this, requestManage.postDataRequest(this, pm),
						new ResponseCallback() {
							@Override
							public void onSuccess(ReturnValue result) {
								List<Map<String, Object>> list = result
										.getDataTableFieldValue("table");
								if (list.size() > 0) {
									BaseApplication.getInstance().put("mallbank", list);
									mPublicList.clear();
									mPublicList.addAll(list);
									mHjPublicAdapt.notifyDataSetChanged();

								}
							}

							@Override
							public void onFailure(ReturnValue result) {
								ToastUtil.showToast(getApplicationContext(),
										result.Message);
							}

							@Override
							public void onError(Call call, ReturnValue result) {

							}
						});
	}

	/**
	 * 获取支付方式
	 */
	public void getPayTypeList(final int flag) {
		// The cache is a map from flag to list. A missing map makes map.get throw inside the try,
		// which leads to the request. Each success stores a fresh map that holds only this flag's
		// list.
		if (BaseApplication.getInstance().userBean== null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		try {
			if(mPublicList==null){
				mPublicList = new ArrayList<Map<String, Object>>();
			}
			Map<Integer, List<Map<String, Object>>> map = (Map<Integer, List<Map<String, Object>>>) BaseApplication.getInstance().get("mPayTypes");
			List<Map<String, Object>> mListReason = map.get(flag);
			if(mListReason!=null&&mListReason.size()>0){
				mPublicList.clear();
				mPublicList.addAll(mListReason);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Param param = new Param("GetPayTypeList");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(param,this);
		param.setParameter("flag", flag);
		param.setParameter("id", "");
		okHttpManage.execRequest(this, requestManage.postRequest(this, param),
				new ResponseCallback() {
					@Override
					public void onSuccess(ReturnValue result) {
						List<Map<String, Object>> list = result
								.getDataTableFieldValue("table");
						if (list.size() > 0) {
							mPublicList.clear();
							mPublicList.addAll(list);
							mHjPublicAdapt.notifyDataSetChanged();
							Map<Integer, List<Map<String, Object>>> map = new HashMap<Integer, List<Map<String, Object>>>();
							map.put(flag, list);
							BaseApplication.getInstance().put("mPayTypes", map);
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(getApplicationContext(),
								result.Message);

					}

					@Override
					public void onError(Call call, ReturnValue result) {
					}
				});
	}

	/**
	 * 获取送货方式列表
	 *
	 * @param isSaleOrPur 0 销售 1 采购
	 */
	public void getDeliverTypeList(final int isSaleOrPur, final int type) {
		// The cache key is mAeraType for type 10, otherwise the sale or purchase key by
		// isSaleOrPur. module is sent as 2 for purchase, 1 for sale and 0 for any other value, and
		// typeid carries type.
		if (BaseApplication.getInstance().userBean== null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		try {
			if(mPublicList==null){
				mPublicList = new ArrayList<Map<String, Object>>();
			}
			List<Map<String, Object>> mListReason=null;
			if(type==10){
				mListReason= (List<Map<String, Object>>) BaseApplication
						.getInstance().get("mAeraType");
			}else{
				if(isSaleOrPur==0){
					mListReason= (List<Map<String, Object>>) BaseApplication
							.getInstance().get("mSaleDeliverType");
				}else if(isSaleOrPur==1){
					mListReason= (List<Map<String, Object>>) BaseApplication
							.getInstance().get("mPurDeliverType");
				}
			}
			if(mListReason!=null&&mListReason.size()>0){
				mPublicList.clear();
				mPublicList.addAll(mListReason);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Param param = new Param("GetDeliverTypeList");
		BaseUrlManage urlManage = new BaseUrlManage();
		urlManage.addUserInformation(param,this);
		param.setParameter("typeid", type);
		if (isSaleOrPur == 1) {
			param.setParameter("module", 2);
		} else if (isSaleOrPur == 0) {
			param.setParameter("module", 1);
		} else {
			param.setParameter("module",  0);
		}
		okHttpManage.execRequest(this, requestManage.postRequest(this, param),
				new ResponseCallback() {
					@Override
					public void onSuccess(ReturnValue result) {
						List<Map<String, Object>> list = result
								.getDataTableFieldValue("table");
						// A success replaces the list even when it is empty, but only a non-empty
						// list is cached.
						mPublicList.clear();
						mPublicList.addAll(list);
						mHjPublicAdapt.notifyDataSetChanged();
						if (list.size() > 0) {
							if (type == 10) {
								BaseApplication.getInstance().put("mAeraType", list);
							} else {
								if (isSaleOrPur == 1) {
									BaseApplication.getInstance().put("mPurDeliverType",
											list);
								} else if (isSaleOrPur == 0) {
									BaseApplication.getInstance().put("mSaleDeliverType",
											list);
								}
							}
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						ToastUtil.showToast(getApplicationContext(),
								result.Message);
					}

					@Override
					public void onError(Call call, ReturnValue result) {
					}
				});
	}

	/**
	 * 滑动左右监听
	 */
	public interface ScrollerListener {
		/**
		 * right and left are the two directions the listener reacts to; this activity's
		 * implementation closes the screen on right and opens the search popup on left.
		 */
		public void right();

		public void left();
	}

}
