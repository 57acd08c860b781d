/*
 * Lets the user search stock parts, page through the matches and add a chosen part to a sales
 * order, with a quantity and a price. The order context (order id, customer, payment, delivery,
 * remark, rounding, total, tax type, document type) comes from the launching Intent. Each search,
 * scan result or pull-to-refresh goes through onRefresh, which resets to page 1 and calls
 * getSaleOrderProductList after a two-second delay; onLoadMore moves to the next page instead.
 * Filter values live in fields shared by the search popup, the picker dialogs and the list
 * request, so a picker callback changes what the next search sends. Tapping a row with stock above
 * zero opens a quantity/price dialog whose OK button posts AddSaleOrderDetial and then refreshes
 * the list; the remaining methods fill generic picker dialogs, several of them caching their lists
 * in BaseApplication under fixed keys.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.HjAddAccessorieAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjPublicAdapt;
import com.synetec.keepcarhelp.basis_modle.adapter.HjSearchAdapt;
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
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 添加配件.
 */
public class PayAddAccessories extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * The result list; initView enables both pull-to-refresh (onRefresh) and load-more
	 * (onLoadMore) on it, and every request callback stops its load-more footer.
	 */
	XListView lvAccessories;
	/**
	 * Built in initView: a right swipe closes the screen and a left swipe opens the search popup
	 * under the search bar.
	 */
	PaySalesReturnTypeActivity.ScrollerListener scrollerListener;
	/**
	 * Helper whose getVendorsList and getXiaoShouYuanNameList feed the fuzzy-search dialog in
	 * showCustomDialog.
	 */
	private CommonWarehouse commonWarehouse;
	/**
	 * Fed every touch on the result list; its only override, onFling, returns false.
	 */
	public GestureDetector mDetector;
	/**
	 * Rows of the current search, shared by reference with mHjAddAccessorieAdapt. Page 1 replaces
	 * them and later pages append; onItemClick reads them with a one-row offset.
	 */
	List<Map<String, Object>> mList;
	HjAddAccessorieAdapt mHjAddAccessorieAdapt;
	private static final int DECIMAL_DIGITS = 1;//小数的位数

	RelativeLayout rlFirstLoad;// 第一次加载界面
	RelativeLayout rlLoad;// 正在加载

	RelativeLayout rlAddAccessoriesSearch;
	RelativeLayout rlClick;
	View mViewHuise;
	String mCodeStr;// 配件编码
	String mAddreStr;// 地址
	String mSpecilStr;// 规格
	String drawingnoStr;// 图号
	PopupWindow mPw;
	CheckBox mCk;
	EditText mEtcode;
	EditText mEtSpecial;
	EditText mEtAdddress;
	String carModelStr;
	String prodnameStr;
	String mSupperName;//供应商名称
	String verdoridStr;
	protected String mCarIdStr;
	String whidStr;//仓库id
	String whidNameStr;//仓库名称
	/**
	 * Mirrored by the popup's checkbox: showPopuWindow checks it when this is 1, and the query
	 * button writes the box's state back before searching.
	 */
	int iszeroqty = 1;//1:不显示库存为0的产品,0:显示
	TextView mTvName;
	TextView mtvCarFit;
	TextView mTvSupply;
	TextView mtvWarHouse;
	public String mProdIdStr;
	/**
	 * Row chosen in onItemClick. initDialog reads its price, and addSaleOrderDetial reads its ids,
	 * purchase price, car model and address.
	 */
	Map<String, Object> mCurrentMap;//map
	protected String mMengIdStr;
	/**
	 * Sent as "mid" with each added line; replaced by the "mid" the server returns, so later lines
	 * go to the same order.
	 */
	String mIdStr;// 工单id
	/**
	 * initData overwrites this default with the Intent extra, which getStringExtra returns as null
	 * when the extra is absent.
	 */
	String customeridStr = "0";//  客户id
	String paymentidStr;// 付款方式
	/**
	 * Reset to 1 by onRefresh and incremented by onLoadMore; the list callbacks use it to decide
	 * between replacing rows and appending them.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	String deliveridStr;//配送方式
	String mremarkStr;
	/**
	 * addSaleOrderDetial sends 0 when this is empty and the text unchanged otherwise.
	 */
	String decamtStr = "0";//  抹零 
	boolean isChanged = false;
	String opamtStr;// 总价是屏幕价格
	String optypeStr;// 含税  0  不含税  1
	String doctypeStr;// 单据类型
	/**
	 * Barcode filter from the scanner; every list callback clears it, so it applies to one search
	 * only.
	 */
	String mBarcodeStr;
	List<Map<String, Object>> mWareHouses = new ArrayList<>();;//仓库
	InputFilter lengthfilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if ("".equals(source.toString())) {
				return null;
			}
			String dValue = dest.toString();
			String[] splitArray = dValue.split("//.");
			if (splitArray.length > 1) {
				String dotValue = splitArray[1];
				int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
				if (diff > 0) {
					return source.subSequence(start, end - diff);
				}
			}
			return null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_accessories);
		commonWarehouse = new CommonWarehouse(this);

		// Every SimpleOnGestureListener default returns false and the only override here also
		// returns false, so the detector consumes no touch and the list keeps its own scrolling.
		mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, final float velocityY) {
				return false;
			}
		});

		// initData must run before the first request, which sends the Intent values; initView must
		// run before onRefresh, which posts its work through lvAccessories.
		initData();
		initView();	
		// The first load starts two seconds after creation; until a response arrives the
		// first-load panel covers the list.
		onRefresh();
	}

	private void initData() {
		Intent intentCar = getIntent();
		if (intentCar!=null) {
			customeridStr = intentCar.getStringExtra("customeridStr");
			paymentidStr=intentCar.getStringExtra("paymentidStr");
			deliveridStr=intentCar.getStringExtra("deliveridStr");
			mremarkStr=intentCar.getStringExtra("remark");
			mIdStr = intentCar.getStringExtra("mIdStr");
			decamtStr=intentCar.getStringExtra("decamtStr");
			opamtStr =intentCar.getStringExtra("opamt");
			optypeStr=intentCar.getStringExtra("optype");
			doctypeStr=intentCar.getStringExtra("doctype");
		}	

	}

	/**
	 * Binds the title, the back button, the search bar and the first-load panels, then connects
	 * the result list to its adapter, item clicks and refresh callbacks.
	 */
	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("添加配件");

		// rlFirstLoad covers the list until the first response. Inside it, rlLoad is the spinner
		// and rlClick is the tap-to-retry panel that getSaleOrderProductList shows when offline.
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
		rlAddAccessoriesSearch.setOnClickListener(this);
		rlAddAccessoriesSearch.setVisibility(View.VISIBLE);
		mViewHuise = findViewById(R.id.view_huise);

		// 扫描二维码
		TextView mTvSao = (TextView) findViewById(R.id.tv_scanner);
		// 扫描结果
		TextView mEtSao = (TextView) findViewById(R.id.et_scanner);
		mTvSao.setOnClickListener(this);

		// Left swipe opens the same popup as tapping the search bar.
		scrollerListener = new PaySalesReturnTypeActivity.ScrollerListener() {
			@Override
			public void right() {
				finish();
			}

			@Override
			public void left() {

				showPopuWindow(rlAddAccessoriesSearch);
			}
		};

		lvAccessories = (XListView) findViewById(R.id.lv_accessories);
		lvAccessories.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});

		// The adapter holds this same list object, so every change to mList must be followed by
		// notifyDataSetChanged.
		mList = new ArrayList<>();
		mHjAddAccessorieAdapt = new HjAddAccessorieAdapt(PayAddAccessories.this, mList);
		lvAccessories.setAdapter(mHjAddAccessorieAdapt);
		lvAccessories.setOnItemClickListener(PayAddAccessories.this);
		// Pulling down calls onRefresh and scrolling to the end calls onLoadMore, both through
		// setXListViewListener.
		lvAccessories.setPullRefreshEnable(true);
		lvAccessories.setPullLoadEnable(true);
		lvAccessories.setXListViewListener(PayAddAccessories.this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_back://点击返回按钮   布局  
			finish();
			break;
		case R.id.rl_add_accessories_search://填写搜索条件  布局
			showPopuWindow(v);
			break;
		case R.id.tv_supply://供应商  
			// Type 1 opens the supplier search, which queries getVendorsList as the user types. A
			// picked row sets the name and id; clearing the text clears both; setValue is empty,
			// so free text never sets a supplier.
			showCustomDialog(0, mSupperName, 1,  new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}

					Map<String, Object> revisionMap = mListSearch
							.get(posiontion);
					if (!StringUtil.isEmpty(revisionMap.get("myname"))) {
						mSupperName = revisionMap.get("myname").toString();
						mTvSupply.setText(mSupperName);//供应商名
					}
					if (!StringUtil.isEmpty(revisionMap.get("customerid"))) {
						// The id may arrive as decimal text and is cut to an int: "37.0" gives
						// verdoridStr "37".
						int dou = (int) StringUtil.parseDouble(revisionMap
								.get("customerid").toString());
						verdoridStr = dou + "";//  供应商id
					}
				}//item
				@Override
				public void setValue(String CarStr) {

				}
				public void noValueListenener() {
					verdoridStr="";
					mSupperName = "";
					mTvSupply.setText("");
				}
			});
			break;
		case R.id.tv_car_fit://车型 
			// Type 3 starts no lookup in showCustomDialog, so the value normally comes from
			// setValue on dismiss: the typed text becomes carModelStr, while mCarIdStr stays empty
			// because showCustomDialog clears it on opening.
			showCustomDialog(0, carModelStr, 3,  new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}

					Map<String, Object> revisionMap = mListSearch
							.get(posiontion);
					// "prodname" wins over "name" when a row carries both.
					if (!StringUtil.isEmpty(revisionMap.get("prodname"))) {
						carModelStr = (String) revisionMap.get("prodname");//车型
						mtvCarFit.setText(carModelStr);// 车型
					} else if (!StringUtil.isEmpty(revisionMap.get("name"))) {
						carModelStr = (String) revisionMap.get("name");
						mtvCarFit.setText(carModelStr);// 车型
					}
					if (!StringUtil.isEmpty(revisionMap.get("id"))) {
						int dou = (int) StringUtil.parseDouble(revisionMap
								.get("id").toString());
						mCarIdStr = dou + "";
					}
				}
				@Override
				public void noValueListenener() {
					mCarIdStr = "";
					carModelStr = "";
					mtvCarFit.setText("");
				}
				@Override
				public void setValue(String CarStr) {
					carModelStr = CarStr;
					mtvCarFit.setText(CarStr);// 车型

				}
			});
			break;
		case R.id.tv_name://产品名称   
			// Type 2 starts no lookup either, so setValue on dismiss copies the typed name into
			// prodnameStr. It leaves mProdIdStr as it was, while clearing the text resets both.
			showCustomDialog(0, prodnameStr, 2,  new AllStatisticsSearchActivity.HandleFullDialogItemClickEvent() {
				@Override
				public void itemclick(int posiontion) {
					if (mfuzzyQueryDialog != null && !isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}

					Map<String, Object> revisionMap = mListSearch
							.get(posiontion);
					if (!StringUtil.isEmpty(revisionMap.get("prodname"))) {
						prodnameStr = revisionMap.get("prodname").toString();//产品名称 
						mTvName.setText(prodnameStr);//产品
					}
					if (!StringUtil.isEmpty(revisionMap.get("wbcode"))) {
						mProdIdStr = revisionMap.get("wbcode").toString();//产品id
					}

				}
				@Override
				public void noValueListenener() {
					prodnameStr = "";
					mProdIdStr = "";
					mTvName.setText("");
				}
				@Override
				public void setValue(String CarStr) {
					prodnameStr = CarStr;
					mTvName.setText(CarStr);//产品

				}
			});
			break;
		case R.id.tv_warehouse://  仓库
			// Type 1 loads the warehouse list through GetStoresList with cansell "1" and no
			// listener, so the list starts with a "全部" row whose id is "".
			showPublicDialog(1, 6, "1", "", PayAddAccessories.this,
					new HandleDialogItemClickEvent() {
				@Override
				public void itemclick(int posiontion) {
					if (mPublicDialog != null && !isFinishing()) {
						mPublicDialog.dismiss();
					}

					Map<String, Object> revisionMap = mPublicList
							.get(posiontion);
					// Both the empty id of "全部" and an id of "0" leave whidStr empty, which means
					// no warehouse filter; an id of "12.0" gives "12".
					if (!StringUtil.isEmpty(revisionMap.get("id"))) {
						int dou = (int) StringUtil.parseDouble(revisionMap
								.get("id").toString());
						whidStr = dou + "";
						if (StringUtil.isSame("0", whidStr)) {
							whidStr = "";
						}
					}else{
						whidStr = "";
					}
					if (!StringUtil.isEmpty(revisionMap.get("name"))) {
						whidNameStr = revisionMap.get("name").toString();//仓库名称
						mtvWarHouse.setText(whidNameStr);//   仓库
					}

				}
			});
			break;
		// Retry after an offline first load: swaps the retry panel for the spinner and reloads
		// page 1.
		case R.id.rl_click://第一次加载    布局
			rlClick.setVisibility(View.GONE);// 隐藏第一次加载界面
			rlLoad.setVisibility(View.VISIBLE);//显示正在加载
			onRefresh();
			break;
		case R.id.bn_scan_code:
			// Request code 99 is matched in onActivityResult.
			intent = new Intent(PayAddAccessories.this, MipcaActivityCapture.class);
			intent.putExtra("addepcdata",1);
			startActivityForResult(intent, 99);
			break;
		default:
			break;
		}
	}

	/**
	 * A scan that returns a product id closes the search popup, shows the wait dialog and reloads
	 * page 1 filtered by that barcode. Cancelled scans or a null Intent change nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 99:
			if (resultCode == Activity.RESULT_OK) {
				if (data!=null) {
					mBarcodeStr = data.getStringExtra("productId");
					// The wait dialog is dismissed by whichever list callback runs, on success,
					// failure or error.
					loadDialog = DialogUtil.createLoadingDialog(
							PayAddAccessories.this, getString(R.string.wait));
					loadDialog.show();
					if (mPw!=null&&mPw.isShowing()) {
						mPw.dismiss();
					}
					onRefresh();
				}
			}
			break;
		default:
			break;
		}
	}

	//点击查询堆信息     
	private void showPopuWindow(View v) {
		View view = getLayoutInflater().inflate(  R.layout.ppw_add_accessories_search_info,
				null);

		Button bnScancode = (Button) view.findViewById(R.id.bn_scan_code);
		bnScancode.setOnClickListener(this);

		final EditText mEtDrawNo = (EditText) view.findViewById(R.id.et_draw_no);
		mEtDrawNo.setText(drawingnoStr);

		View huiseView = view.findViewById(R.id.view_huise);

		mEtcode = (EditText) view.findViewById(R.id.et_code);
		mEtcode.setText(mCodeStr);

		Button btnQuery = (Button) view.findViewById(R.id.bn_search);
		//规格
		mEtSpecial = (EditText) view.findViewById(R.id.et_special);
		mEtSpecial.setText(mSpecilStr);
		// 地址
		mEtAdddress = (EditText) view.findViewById(R.id.et_adddress);
		mEtAdddress.setText(mAddreStr);
		// 只有正库存
		mCk = (CheckBox) view.findViewById(R.id.cb_check);


		mTvName = (TextView) view.findViewById(R.id.tv_name);
		mTvName.setText(prodnameStr);//产品
		mTvName.setOnClickListener(PayAddAccessories.this);

		mtvCarFit = (TextView) view.findViewById(R.id.tv_car_fit);
		mtvCarFit.setText(carModelStr);// 车型
		mtvCarFit.setOnClickListener(PayAddAccessories.this);

		mTvSupply = (TextView) view.findViewById(R.id.tv_supply);
		mTvSupply.setOnClickListener(PayAddAccessories.this);

		mTvSupply.setText(mSupperName);//供应商

		mtvWarHouse = (TextView) view.findViewById(R.id.tv_warehouse);
		mtvWarHouse.setText(whidNameStr);//仓库
		mtvWarHouse.setOnClickListener(PayAddAccessories.this);

		// Full screen width; the height matches the anchor's parent.
		int popWidth = CommonUtil.getScreenWidth(this);
		// 创建PouPupWindow
		mPw = new PopupWindow(view, popWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		mPw.setOutsideTouchable(true);
		mPw.setFocusable(true);
		mPw.setAnimationStyle(R.style.popwin_anim_style);
		// A fully transparent background drawable.
		mPw.setBackgroundDrawable(new ColorDrawable(0x0000000000));
		// PopupWindow显示位置
		mPw.showAsDropDown(v, 0, 0);
		// The grey overlay behind the popup is shown here and hidden again by the dismiss
		// listener, whichever way the popup closes.
		mViewHuise.setVisibility(View.VISIBLE);
		mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mViewHuise.setVisibility(View.GONE);
			}
		});

		if (iszeroqty == 1) {
			mCk.setChecked(true);
		} else {
			mCk.setChecked(false);
		}
		// 点击背景色
		huiseView.setOnClickListener(new View.OnClickListener() {///关闭
			@Override
			public void onClick(View v) {
				mPw.dismiss();
			}
		});
		//搜索
		btnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order matters: the fields are copied first, so onRefresh sends the new filters.
				// An empty warehouse text also drops any warehouse id left from before.
				mPw.dismiss();
				mAddreStr = mEtAdddress.getText().toString();
				mCodeStr = mEtcode.getText().toString();
				mSpecilStr = mEtSpecial.getText().toString();
				drawingnoStr = mEtDrawNo.getText().toString();
				if (StringUtil.isEmpty(mtvWarHouse.getText().toString())) {
					whidStr = "";
				}
				// 是否只有正库存
				if (mCk.isChecked()) {
					iszeroqty = 1;
				} else {
					iszeroqty = 0;
				}
				loadDialog = DialogUtil.createLoadingDialog(
						PayAddAccessories.this, getString(R.string.wait));
				loadDialog.show();
				onRefresh();
			}
		});
	}


	/** 点击查询堆item */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions include the list's header row, so data rows start at 1: tapping the first item
		// gives position 1 and reads mList.get(0).
		mCurrentMap = mList.get(position - 1);
		// Rows with an empty "cansale" do nothing; zero or negative stock only shows a toast.
		if (!StringUtil.isEmpty(mCurrentMap.get("cansale"))) {//可出库
			double can = StringUtil.parseDouble(mCurrentMap.get("cansale")
					.toString());
			if (can > 0) {
				initDialog();
			} else {

				ToastUtil.showToast(getApplicationContext(), "当前选择的可出库为0");
			}
		}

	}

	//dialog
	private void initDialog() {
		final Dialog dialog = new Dialog(PayAddAccessories.this,
				R.style.alertView);
		View view = LayoutInflater.from(PayAddAccessories.this).inflate(
				R.layout.dlg_alert_accessories, null);
		final EditText etAccessoriesCount = (EditText) view.findViewById(R.id.et_accessories_count);
		final EditText etAccessoriesPrice = (EditText) view.findViewById(R.id.et_accessories_price);
		Button bnCancle = (Button) view.findViewById(R.id.bn_cancle);
		Button bnOk = (Button) view.findViewById(R.id.bn_ok);

		// Keeps at most two decimals, a leading "." and a single leading zero in check. "1.234"
		// becomes "1.23", "." becomes "0.", "05" becomes "0". Each setText calls this watcher
		// again, but the corrected text passes every check, so the calls stop after one round.
		etAccessoriesCount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						etAccessoriesCount.setText(s);
						etAccessoriesCount.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etAccessoriesCount.setText(s);
					etAccessoriesCount.setSelection(2);
				}

				// "0." passes because its second character is the dot; any other character after a
				// leading zero is dropped.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etAccessoriesCount.setText(s.subSequence(0, 1));
						etAccessoriesCount.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		// The field is prefilled only with a positive list price; an empty or zero price leaves it
		// blank for the user to type.
		if(!StringUtil.isEmpty(mCurrentMap.get("price")) && StringUtil.parseDouble(mCurrentMap.get("price").toString())>0){
			etAccessoriesPrice.setText(mCurrentMap.get("price").toString());
		}

		// Same two-decimal and leading-zero rules as the quantity field.
		etAccessoriesPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						etAccessoriesPrice.setText(s);
						etAccessoriesPrice.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etAccessoriesPrice.setText(s);
					etAccessoriesPrice.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etAccessoriesPrice.setText(s.subSequence(0, 1));
						etAccessoriesPrice.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 取消
		bnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
			}
		});

		bnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String countStr = etAccessoriesCount.getText().toString();
				// Empty text or any value that parses to zero or less is refused: "0.00" gives the
				// toast and sends nothing.
				if (StringUtil.isEmpty(countStr)
						|| StringUtil.parseDouble(countStr) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "数量必须大于0");
					return;
				}
				String priceStrs = etAccessoriesPrice.getText().toString();
				if (StringUtil.isEmpty(priceStrs)
						|| StringUtil.parseDouble(priceStrs) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "价格必须大于0");
					return;
				}
				// 搜索添加完成
				addSaleOrderDetial(countStr, priceStrs);

				if (dialog != null && !isFinishing()) {
					dialog.dismiss();
				}
			}
		});

		Window dlgWindow = dialog.getWindow();
		dlgWindow.setGravity(Gravity.CENTER);
		dlgWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		dialog.show();
		dialog.setContentView(view);
		// Tapping outside the dialog closes it without adding anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	// 添加产品到销售单
	protected void addSaleOrderDetial(String qtyStr, String orpriceStrs) {
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		if (StringUtil.isEmpty(mCurrentMap.get("prodid"))) {
			return;
		}
		try {
			String supplyid = "";
			if (!StringUtil.isEmpty(mCurrentMap.get("supplyid"))) {
				supplyid = mCurrentMap.get("supplyid").toString();
			}
			// Numeric fields may arrive as decimal text and are cut to int, e.g. "1024.0" becomes
			// 1024. whid and vendorid must be present: a missing key makes toString throw, and the
			// catch at the end sends no request and shows a toast.
			int prodId = (int) StringUtil.parseDouble(mCurrentMap.get("prodid").toString());//产品id
			int whid = (int) StringUtil.parseDouble(mCurrentMap.get("whid").toString());//仓库id
			int vendorid = (int) StringUtil.parseDouble(mCurrentMap.get("vendorid").toString());//供应商id
			// The purchase price defaults to "0" when the row has none; the dialog price is sent
			// as "price" with a fixed discount rate of 100.
			String fpriceStr="0";
			if (!StringUtil.isEmpty(mCurrentMap.get("fprice"))) {//进价
				fpriceStr = mCurrentMap.get("fprice").toString();
			}
			Param param = new Param("AddSaleOrderDetial");
			new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
			param.setParameter("mid", mIdStr);
			param.setParameter("docno", "");
			param.setParameter("prodid", prodId);
			param.setParameter("qty", qtyStr);
			param.setParameter("orprice", fpriceStr);//进价
			param.setParameter("discountrate", "100");
			param.setParameter("price", orpriceStrs);
			param.setParameter("whid", whid);
			param.setParameter("stkid", "");
			param.setParameter("vendorid", vendorid);
			param.setParameter("remark", mremarkStr);
			param.setParameter("customerid", customeridStr);
			param.setParameter("empid", BaseApplication.getInstance().userBean.userid);
			param.setParameter("paymentid", paymentidStr);;
			param.setParameter("deliverid", deliveridStr);;
			param.setParameter("accid", "");
			param.setParameter("acccustomerid", "");
			param.setParameter("vendorid", supplyid);
			if (StringUtil.isEmpty(decamtStr)) {
				param.setParameter("decamt", 0);
			} else {
				param.setParameter("decamt", decamtStr);
			}
			// A document type of "SO" sends no doctype at all; any other value, null included,
			// sends "SQ".
			if (!StringUtil.isSame(doctypeStr, "SO")) {
				param.setParameter("doctype", "SQ");
			}
			param.setParameter("priorityid", "");
			param.setParameter("deliveryaddr", "");
			param.setParameter("ticketno", "");
			param.setParameter("taxtype", "");
			param.setParameter("remarks", mremarkStr);
			param.setParameter("departmentid", "");
			param.setParameter("opamt", opamtStr);
			param.setParameter("optype", optypeStr);
			param.setParameter("logisticsid", "");
			param.setParameter("logisticsname", "");
			param.setParameter("fitcar",	StringUtil.getMapValue(mCurrentMap, "fitcarname"));//车型
			param.setParameter("prodarea", mCurrentMap.get("addressname") + "");//地址

			// On success the returned order id, or the id already held, is stored under
			// "qpysalecartfresh" in BaseApplication. The list then reloads from page 1 so the
			// stock figures are current.
			okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
				public void onSuccess(ReturnValue result) {
					if (result!=null) {
						ToastUtil.showToast(getApplicationContext(), result.Message);
					}

					String midStr = result.getDataFieldValue("mid");//销售id
					if (!StringUtil.isEmpty(midStr)) {
						mIdStr = midStr;
						BaseApplication.getInstance().put("qpysalecartfresh",mIdStr);
					}else{
						if (!StringUtil.isEmpty(mIdStr)) {
							BaseApplication.getInstance().put("qpysalecartfresh", mIdStr);
						}
					}
					onRefresh();
				}
				public void onFailure(ReturnValue result) {
					ToastUtil.showToast(getApplicationContext(), result.Message);
				}
				public void onError(Call call, ReturnValue result) {

				}
			});
		} catch (Exception e) {
			ToastUtil.showToast(getApplicationContext(), "添加失败");
		}

	}

	// 获取销售产品列表
	@SuppressWarnings({ "static-access" })
	protected void getSaleOrderProductList() {

		if (!ConnectivityUtil.isOnline(PayAddAccessories.this)) {//判断联网
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlLoad.setVisibility(View.GONE);//正在加载的界面消失
			rlClick.setVisibility(View.VISIBLE);//点击屏幕加载
			return;
		}

		if (BaseApplication.getInstance().userBean == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}

		Param param = new Param("GetSaleOrderProductList");
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		param.setParameter("iszeroqty", iszeroqty);
		param.setParameter("whid", whidStr);
		param.setParameter("spec", mSpecilStr);
		param.setParameter("addressname", mAddreStr);
		param.setParameter("fitcarid", mCarIdStr);
		param.setParameter("fitcar", carModelStr);
		param.setParameter("prodname", prodnameStr);
		param.setParameter("drawingno", drawingnoStr);
		param.setParameter("prodcode", mCodeStr);
		param.setParameter("vendorid", verdoridStr);
		param.setParameter("orderby", "");
		param.setParameter("customerid", customeridStr);
		param.setParameter("barcode",mBarcodeStr);
		param.setPager(pageIndex, pageSize);
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
			public void onSuccess(ReturnValue result) {
				// Any response hides the first-load panel for good; later loads show only the wait
				// dialog or the list's own header and footer.
				rlFirstLoad.setVisibility(View.GONE);//第一次加载界面消失  
				mBarcodeStr = "";
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				List<Map<String, Object>> list = result.getDataTableFieldValue("table");
				// Page 1 replaces the rows and later pages append. An empty later page adds
				// nothing, so the rows already loaded stay.
				if (pageIndex == 1) {
					mList.clear();
				}
				lvAccessories.setResult(list.size());
				lvAccessories.stopLoadMore();
				if (list.size() > 0) {
					mList.addAll(list);
				}
				mHjAddAccessorieAdapt.notifyDataSetChanged();

			}
			// A failed page 1 empties the list and passes -1 to setResult; a failed later page
			// keeps the rows already shown.
			public void onFailure(ReturnValue result) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				mBarcodeStr = "";
				rlFirstLoad.setVisibility(View.GONE);//第一次加载界面消失

				if (result!=null) {
					ToastUtil.showToast(getApplicationContext(),
							result.Message);
				}
				if (pageIndex == 1) {
					mList.clear();
					mHjAddAccessorieAdapt.notifyDataSetChanged();
					lvAccessories.setResult(-1);
				}
				lvAccessories.stopLoadMore();
			}
			// Same handling as a failure, without the toast.
			public void onError(Call call, ReturnValue result) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				mBarcodeStr = "";
				rlFirstLoad.setVisibility(View.GONE);//第一次加载界面消失
				if (pageIndex == 1) {
					mList.clear();
					mHjAddAccessorieAdapt.notifyDataSetChanged();
					lvAccessories.setResult(-1);
				}
				lvAccessories.stopLoadMore();
			}
		});
	}

	/**
	 * Called right after the request is sent, so the pull header closes before the response
	 * arrives.
	 */
	private void onLoad() {
		lvAccessories.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Both pull-to-refresh and the code's own reloads wait two seconds, then restart at page
		// 1.
		lvAccessories.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				getSaleOrderProductList();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// pageIndex goes up before the request, so page 2 is asked for after page 1.
		lvAccessories.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex++;
				getSaleOrderProductList();
				onLoad();
			}
		}, 2000);
	}

	// 显示数据选择器
	/*
	 * @param type 1 仓库
	 */
	public Dialog mPublicDialog;
	/**
	 * Rows of the picker built by showPublicDialog. The loaders below clear and refill this list
	 * and its adapter, so showPublicDialog must have created both first.
	 */
	public List<Map<String, Object>> mPublicList;
	HjPublicAdapt mHjPublicAdapt = null;

	/**
	 * Receives the tapped position; callers read the row from mPublicList.get(position).
	 */
	public interface HandleDialogItemClickEvent {
		void itemclick(int posiontion);
	}
	/**
	 * The type picks the row source. 0 routes, 1 warehouses, 2 payment types using flag, 3
	 * delivery types, 4 users, 7 purchase states, 8 bank cards. Types 5, 6 and 9 use fixed rows.
	 * The dialog shows at once, and network-backed rows appear when their request returns. The
	 * activity argument only reaches the adapter.
	 */
	public void showPublicDialog(int type, int flag, String cansell,// 可销售
			String canpur,// 可采购
			Activity activity, final HandleDialogItemClickEvent clickListenner) {
		mPublicDialog = new Dialog(PayAddAccessories.this, R.style.alertView);
		View view = getLayoutInflater().inflate(R.layout.dlg_list, null);

		ListView lvList = (ListView) view.findViewById(R.id.lv_list);
		mPublicList = new ArrayList<>();
		mHjPublicAdapt = new HjPublicAdapt(activity, mPublicList, type);

		lvList.setAdapter(mHjPublicAdapt);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				clickListenner.itemclick(position);
			}
		});

		if (type == 0) {
			GetRouteInFoList();
		} else if (type == 1) {
			GetStoresList("", cansell, canpur, null);//仓库
		}
		else if (type == 2) {// 收款方式
			getPayTypeList(flag);
		} else if (type == 3) {// 配送方式
			// Passing 3 and 10 makes getDeliverTypeList read the "mAeraType" cache and, on a miss,
			// send module 0, because 3 is neither 0 nor 1.
			getDeliverTypeList(3, 10);
		} else if (type == 4) {// 营业员
			getUserInFo();
		} else if (type == 5) {// 业务类型
			// In each fixed list the first row, "全部", carries an empty id, which callers treat as
			// no filter.
			Map<String, Object> mapAll = new HashMap<>();
			mapAll.put("id", "");
			mapAll.put("name", "全部");
			mPublicList.add(mapAll);

			Map<String, Object> mapAdd = new HashMap<>();
			mapAdd.put("id", "0");
			mapAdd.put("name", "新增");
			mPublicList.add(mapAdd);

			mHjPublicAdapt.notifyDataSetChanged();
		} else if (type == 6) {
			Map<String, Object> mapAll = new HashMap<>();
			mapAll.put("id", "");
			mapAll.put("name", "全部");
			mPublicList.add(mapAll);

			Map<String, Object> mapAdd = new HashMap<>();
			mapAdd.put("id", "1");
			mapAdd.put("name", "新增");
			mPublicList.add(mapAdd);

			Map<String, Object> mapShengHe = new HashMap<>();
			mapShengHe.put("id", "3");
			mapShengHe.put("name", "审核");
			mPublicList.add(mapShengHe);

			mHjPublicAdapt.notifyDataSetChanged();
		} else if (type == 7) {
			getPurchaseStateList();
		} else if (type == 8) {
			getBarkCardList();
		} else if (type == 9) {
			Map<String, Object> mapAll = new HashMap<>();
			mapAll.put("id", "");
			mapAll.put("name", "全部");
			mPublicList.add(mapAll);

			Map<String, Object> mapAdd = new HashMap<>();
			mapAdd.put("id", "0");
			mapAdd.put("name", "已新增");
			mPublicList.add(mapAdd);

			Map<String, Object> mapShengHe = new HashMap<>();
			mapShengHe.put("id", "1");
			mapShengHe.put("name", "已终审");
			mPublicList.add(mapShengHe);

			mHjPublicAdapt.notifyDataSetChanged();

		}

		// Full screen width, pinned to the left edge and centred vertically.
		Window dialogWindow = mPublicDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mPublicDialog.setContentView(view);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = CommonUtil.getScreenWidth(getApplicationContext());

		dialogWindow.setAttributes(lp);
		mPublicDialog.setCanceledOnTouchOutside(true);
		mPublicDialog.show();
	}

	//fuzzyquery
	public Dialog mfuzzyQueryDialog = null;
	/**
	 * Matches shown by showCustomDialog; the item-click callbacks read the picked row from here by
	 * position.
	 */
	public List<Map<String, Object>> mListSearch;
	HjSearchAdapt hjsearchAdapt = null;

	public interface HandleFullDialogItemClickEvent {
		void itemclick(int position);

		void noValueListenener();

		void setValue(String CarStr);
	}

	/**
	 * Reset to 0 each time showCustomDialog opens and set to 1 when a row is tapped; the dismiss
	 * listener applies free text only while it is still 0.
	 */
	int isClickDimiss = 0;

	/**
	 * Opens a full-width search dialog prefilled with initStr, with the keyboard shown. Typing
	 * triggers a lookup for types 1, 13, 16 and 18, and the callbacks apply a picked row, an empty
	 * text or free text. isReceiveOrPay is passed only to the supplier lookup.
	 */
	public void showCustomDialog(final int isReceiveOrPay, String initStr,
			final int type, final AllStatisticsSearchActivity.HandleFullDialogItemClickEvent clickListenner) {
		// Opening the dialog for any type clears the car id, so a car chosen earlier must be
		// picked again to be sent as fitcarid.
		mCarIdStr = "";
		isClickDimiss = 0;
		mfuzzyQueryDialog = new Dialog(PayAddAccessories.this, R.style.alertViewtouming);
		View view = getLayoutInflater().inflate(R.layout.dlg_search_list, null);

		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		if (type == 1) {
			tvName.setText("供应商");
		} else if (type == 13) {//连锁门店
			tvName.setText("连锁门店");
		} else if (type == 16) {//添加连锁联系人
			tvName.setText("收货人");
		}

		final EditText etCustom = (EditText) view
				.findViewById(R.id.et_custom);
		etCustom.setText(initStr);
		// Puts the cursor after the prefilled text; setSelection is skipped when there is no text.
		if (!StringUtil.isEmpty(initStr)) {
			etCustom.setSelection(initStr.length());
		}

		etCustom.setFocusable(true);//可编辑
		etCustom.setFocusableInTouchMode(true);// 设置能获取焦点
		KeyboardMonitorUtil.showInput(PayAddAccessories.this, etCustom);

		ListView lvList = (ListView) view.findViewById(R.id.lv_search_list);
		LinearLayout lrClick = (LinearLayout) view.findViewById(R.id.lr_click);

		mListSearch = new ArrayList<>();
		// Types 13, 16 and 18 use adapter variants keyed "13" and "16"; all other types use the
		// default layout.
		if (type == 13) {//连锁门店
			hjsearchAdapt = new HjSearchAdapt(PayAddAccessories.this,
					mListSearch, "13");
		}
		else if (type == 16|| type == 18) {//联系人
			hjsearchAdapt = new HjSearchAdapt(PayAddAccessories.this,
					mListSearch, "16");
		} else {
			hjsearchAdapt = new HjSearchAdapt(PayAddAccessories.this,
					mListSearch);
		}
		lvList.setAdapter(hjsearchAdapt);
		etCustom.addTextChangedListener(new TextWatcher() {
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
				// stringFilter cleans the typed text. When that changes it, setText runs this
				// watcher again with text that already matches, so the cycle ends there.
				String rawStr = etCustom.getText().toString();
				String mStr = StringUtil.stringFilter(rawStr);
				if (!StringUtil.isSame(mStr, rawStr)) {
					etCustom.setText(mStr);
					etCustom.setSelection(mStr.length());
				}

				// Each edit sends a new lookup. A successful empty result keeps the matches
				// already shown, while a failure clears them.
				if (!StringUtil.isEmpty(mStr)) {
					if (type == 1) {// 供应商
						commonWarehouse.getVendorsList(isReceiveOrPay, mStr,
								new ResponseCallback() {
									@Override
									public void onSuccess(ReturnValue result) {
										final List<Map<String, Object>> vendoreList = result.getDataTableFieldValue("table");
										if (vendoreList != null
												&& vendoreList.size() > 0) {
											mListSearch.clear();
											mListSearch.addAll(vendoreList);
											hjsearchAdapt
													.notifyDataSetChanged();
										}
									}
									@Override
									public void onFailure(ReturnValue result) {
										mListSearch.clear();
										hjsearchAdapt.notifyDataSetChanged();
									}
									public void onError(Call call, ReturnValue result) {

									}
								});

					}else if (type == 13) {// 连锁门店
						commonWarehouse
						.getXiaoShouYuanNameList(
								rawStr,
								"shop",
								new ResponseCallback() {
									@Override
									public void onSuccess(ReturnValue result) {
										final List<Map<String, Object>> vendoreList = result
												.getDataTableFieldValue("data");
										if (vendoreList != null
												&& vendoreList.size() > 0) {
											mListSearch.clear();
											mListSearch.addAll(vendoreList);
											hjsearchAdapt
											.notifyDataSetChanged();
										}
									}
									@Override
									public void onFailure(ReturnValue result) {
										mListSearch.clear();
										hjsearchAdapt.notifyDataSetChanged();
									}
									public void onError(Call call, ReturnValue result) {

									}
								});

					}
					else if (type == 16 || type == 18) {// 联系人
						commonWarehouse
						.getXiaoShouYuanNameList(
								rawStr,
								"link_man",
								new ResponseCallback() {
									@Override
									public void onSuccess(ReturnValue result) {
										final List<Map<String, Object>> vendoreList = result
												.getDataTableFieldValue("data");
										if (vendoreList != null
												&& vendoreList.size() > 0) {
											mListSearch.clear();
											mListSearch.addAll(vendoreList);
											hjsearchAdapt
											.notifyDataSetChanged();
										}
									}
									@Override
									public void onFailure(ReturnValue result) {
										mListSearch.clear();
										hjsearchAdapt.notifyDataSetChanged();
									}
									public void onError(Call call, ReturnValue result) {

									}
								});
					}
				} else {
					mListSearch.clear();
					hjsearchAdapt.notifyDataSetChanged();
				}
			}

		});

		// 点击取消
		lrClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling still goes through the dismiss listener, so text left in the field is
				// still applied through setValue or noValueListenener.
				mfuzzyQueryDialog.dismiss();
			}
		});
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's "prodname", "name" or "companyname", in that order, is copied into the
				// field, which fires one more lookup. The flag is set before the callback, whose
				// dismiss then skips setValue.
				Map<String, Object> revisionMap = mListSearch.get(position);
				isClickDimiss = 1;
				if (!StringUtil.isEmpty(revisionMap.get("prodname"))) {
					etCustom.setText(revisionMap.get("prodname").toString());
				} else if (!StringUtil.isEmpty(revisionMap.get("name"))) {
					etCustom.setText(revisionMap.get("name").toString());
				} else if (!StringUtil.isEmpty(revisionMap.get("companyname"))) {
					etCustom.setText(revisionMap.get("companyname").toString());
				}

				clickListenner.itemclick(position);
			}
		});

		// Closing always hides the keyboard. An empty field calls noValueListenener; otherwise
		// setValue receives the text only for types 0 to 22 and only when no row was picked.
		mfuzzyQueryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				KeyboardMonitorUtil.hiddenInput(PayAddAccessories.this, etCustom);
				String etStr = etCustom.getText().toString();

				// 输入为空时清空已选值
				if (StringUtil.isEmpty(etStr)) {
					clickListenner.noValueListenener();
				} else {
					// 没有匹配的就设置其传过来的文字
					if ((type == 0 || type == 1 || type == 2 || type == 3)
							|| type == 4 || type == 5 || type == 6 || type == 7
							|| type == 8 || type == 9 || type == 10
							|| type == 11 || type == 12
							|| type == 13 || type == 14 || type == 15
							|| type == 16 || type == 17|| type == 18|| type == 19|| type == 20|| type == 21
							|| type == 22) {
						if (isClickDimiss == 0) {
							clickListenner.setValue(etStr);
						}
					}
				}

			}
		});
		Window dialogWindow = mfuzzyQueryDialog.getWindow();
		// Full width, pinned to the top-left corner.
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		mfuzzyQueryDialog.setContentView(view);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = CommonUtil.getScreenWidth(getApplicationContext());// 宽度
		dialogWindow.setAttributes(lp);

		mfuzzyQueryDialog.setCanceledOnTouchOutside(true);
		mfuzzyQueryDialog.show();

	}

	public interface GetWarehouseListRequestResult {
		void sucess(List<Map<String, Object>> warehouseList);

		void failue();
	}
	/**
	 * 获取仓库列表
	 */
	protected void GetStoresList(String kind, String cansell, String canpur,
			final PaySalesReturnTypeActivity.GetWarehouseListRequestResult listenner) {
		if (BaseApplication.getInstance().userBean == null) {
			return;
		}
		Param param = new Param("GetStoresList");
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		param.setParameter("kind", kind);
		param.setParameter("cansell", cansell);
		param.setParameter("canpur", canpur);
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
			public void onSuccess(ReturnValue result) {
				List<Map<String, Object>> list = result.getDataTableFieldValue("table");
				if (list.size() > 0) {
					if (listenner != null) {
						listenner.sucess(list);
					} else {
						mPublicList.clear();
						Map<String, Object> map = new HashMap<>();
						map.put("name", "全部");
						map.put("id", "");
						mPublicList.add(map);
						mPublicList.addAll(list);
						mHjPublicAdapt.notifyDataSetChanged();
					}
				}
			}
			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(getApplicationContext(), result.Message);
				if (listenner != null) {
					listenner.failue();
				} else {
					mPublicList.clear();
					mHjPublicAdapt.notifyDataSetChanged();
				}
			}
			public void onError(Call call, ReturnValue result) {

			}
		});
	}

	public interface SaleReturnResult {
		void sucess(List<Map<String, Object>> reasonList);

		void failue();
	}
	/**
	 * 绑定退货原因项
	 */
	public void bindsReturnReasonItme(final PaySalesReturnTypeActivity.SaleReturnResult listenner) {
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> oldReasonList = (List<Map<String, Object>>) BaseApplication.getInstance().get(
					"mReturnReason");
			if (oldReasonList != null && oldReasonList.size() > 0) {
				listenner.sucess(oldReasonList);
				return;
			}
		} catch (Exception e) {
		}

		Param param = new Param("BindsReturnReasonItme");
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
			public void onSuccess(ReturnValue result) {
				List<Map<String, Object>> list = result
						.getDataTableFieldValue("table");
				if (list.size() > 0) {
					BaseApplication.getInstance().put("mReturnReason", list);
					listenner.sucess(list);
				}
			}
			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(getApplicationContext(), result.Message);
				listenner.failue();
			}
			public void onError(Call call, ReturnValue result) {

			}
		});
	}

	/**
	 * Route list for type 0, cached under "mLineList". Cached and fresh data both get a leading
	 * "全部" row with an empty id.
	 */
	protected void GetRouteInFoList() {
		if (BaseApplication.getInstance().userBean == null) {
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> linelist2 = (List<Map<String, Object>>) BaseApplication
			.getInstance().get("mLineList");
			if (linelist2 != null && linelist2.size() > 0) {
				mPublicList.clear();
				Map<String, Object> map = new HashMap<>();
				map.put("id", "");
				map.put("name", "全部"); 
				mPublicList.add(map);
				mPublicList.addAll(linelist2);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Param param = new Param("GetRouteInFo");
		// 联网
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
			public void onSuccess(ReturnValue result) {
				List<Map<String, Object>> list = result
						.getDataTableFieldValue("table");
				if (list.size() > 0) {
					BaseApplication.getInstance().put("mLineList", list);
					mPublicList.clear();
					Map<String, Object> map = new HashMap<>();
					map.put("id", "");
					map.put("name", "全部");
					mPublicList.add(map);
					mPublicList.addAll(list);
					mHjPublicAdapt.notifyDataSetChanged();
				}
			}
			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(getApplicationContext(), result.Message);
			}
			public void onError(Call call, ReturnValue result) {

			}
		});

	}

	//查询营业员
	public void getUserInFo() {
		if (BaseApplication.getInstance().userBean == null) {
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> usernamelist2 = (List<Map<String, Object>>) BaseApplication
			.getInstance().get("mUserInFo");
			if (usernamelist2 != null && usernamelist2.size() > 0) {
				mPublicList.clear();
				Map<String, Object> map = new HashMap<>();
				map.put("userid", "");
				map.put("username", "全部");
				mPublicList.add(map);
				mPublicList.addAll(usernamelist2);
				return;
			}
		} catch (Exception e) {
		}
		Param param = new Param("GetUserInFo");
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
			public void onSuccess(ReturnValue result) {
				List<Map<String, Object>> list = result
						.getDataTableFieldValue("table");
				if (list.size() > 0) {
					BaseApplication.getInstance().put("mUserInFo", list);
					mPublicList.clear();
					Map<String, Object> map = new HashMap<>();
					map.put("userid", "");
					map.put("username", "全部");
					mPublicList.add(map);
					mPublicList.addAll(list);
					mHjPublicAdapt.notifyDataSetChanged();
				}
			}

			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(getApplicationContext(), result.Message);
			}

			public void onError(Call call, ReturnValue result) {

			}
		});

	}

	/**
	 * Purchase states cached under "mpurchasestate" and shown as they come, with no "全部" row.
	 */
	protected void getPurchaseStateList() {
		if (BaseApplication.getInstance().userBean == null) {
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> statelist2 = (List<Map<String, Object>>) BaseApplication
			.getInstance().get("mpurchasestate");
			if (statelist2 != null && statelist2.size() > 0) {
				mPublicList.clear();
				mPublicList.addAll(statelist2);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Param param = new Param("GetPurchaseStateList");
		// 联网
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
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
			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(getApplicationContext(), result.Message);
			}
			public void onError(Call call, ReturnValue result) {

			}
		});
	}

	/**
	 * Bank cards cached under "mallbank". This request goes through postDataRequest with a
	 * prefixed action name, unlike the other loaders here.
	 */
	protected void getBarkCardList() {
		if (BaseApplication.getInstance().userBean == null) {
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> bankList = (List<Map<String, Object>>) BaseApplication
			.getInstance().get("mallbank");
			if (bankList != null && bankList.size() > 0) {
				mPublicList.clear();
				mPublicList.addAll(bankList);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Param param = new Param("AccountManageAction.GetBarkCardList");
		// 联网
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postDataRequest(PayAddAccessories.this, param), new ResponseCallback() {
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
			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(getApplicationContext(), result.Message);
			}
			public void onError(Call call, ReturnValue result) {

			}
		});
	}

	/**
	 * 获取收付款方式信息表 收付款方式
	 *
	 * @param flag
	 *            0 收款，1付款
	 */
	public void getPayTypeList(final int flag) {
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		try {
			if (mPublicList == null) {
				mPublicList = new ArrayList<>();
			}
			@SuppressWarnings("unchecked")
			Map<Integer, List<Map<String, Object>>> map = (Map<Integer, List<Map<String, Object>>>) BaseApplication
			.getInstance().get("mPayTypes");
			List<Map<String, Object>> list = map.get(flag);
			if (list != null && list.size() > 0) {
				mPublicList.clear();
				mPublicList.addAll(list);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Param param = new Param("GetPayTypeList");
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		param.setParameter("flag", flag);
		param.setParameter("id", "");
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
			public void onSuccess(ReturnValue result) {
				List<Map<String, Object>> list = result
						.getDataTableFieldValue("table");
				if (list.size() > 0) {
					mPublicList.clear();
					mPublicList.addAll(list);
					mHjPublicAdapt.notifyDataSetChanged();
					Map<Integer, List<Map<String, Object>>> map = new HashMap<>();
					map.put(flag, list);
					BaseApplication.getInstance().put("mPayTypes", map);
				}
			}
			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(getApplicationContext(), result.Message);
			}
			public void onError(Call call, ReturnValue result) {

			}
		});
	}

	/**
	 * 获取销售订单和采购订单的配送方式
	 *
	 * @param isSaleOrPur
	 *            0为销售订单,1为采购订单
	 */
	public void getDeliverTypeList(final int isSaleOrPur, final int type) {
		if (BaseApplication.getInstance().userBean == null) {
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.no_login));
			return;
		}
		try {
			if (mPublicList == null) {
				mPublicList = new ArrayList<>();
			}
			List<Map<String, Object>> list = null;
			if (type == 10) {//区域
				list = (List<Map<String, Object>>) BaseApplication
						.getInstance().get("mAeraType");
			} else {
				if (isSaleOrPur == 0) {
					list = (List<Map<String, Object>>) BaseApplication
							.getInstance().get("mSaleDeliverType");//销售配送方式
				} else if (isSaleOrPur == 1) {
					list = (List<Map<String, Object>>) BaseApplication
							.getInstance().get("mPurDeliverType");//采购配送方式

				}
			}
			if (list != null && list.size() > 0) {
				mPublicList.clear();
				mPublicList.addAll(list);
				mHjPublicAdapt.notifyDataSetChanged();
				return;
			}
		} catch (Exception e) {
		}
		Param param = new Param("GetDeliverTypeList");//配送方式
		new BaseUrlManage().addUserInformation(param, PayAddAccessories.this);
		param.setParameter("typeid", type);

		// The module sent to the server is 2 for 1, 1 for 0 and 0 for any other value.
		if (isSaleOrPur == 1) {
			param.setParameter("module", 2);
		} else if (isSaleOrPur == 0) {
			param.setParameter("module", 1);
		} else {
			param.setParameter("module", 0);
		}
		okHttpManage.execRequest(PayAddAccessories.this, requestManage.postRequest(PayAddAccessories.this, param), new ResponseCallback() {
			public void onSuccess(ReturnValue result) {
				List<Map<String, Object>> list = result.getDataTableFieldValue("table");
				// Unlike the other loaders, an empty result still clears the picker; only
				// non-empty results are cached.
				mPublicList.clear();
				mPublicList.addAll(list);
				mHjPublicAdapt.notifyDataSetChanged();
				if (list.size() > 0) {
					if (type == 10) {
						BaseApplication.getInstance().put("mAeraType", list);
					} else {
						// 采购订单
						if (isSaleOrPur == 1) {
							BaseApplication.getInstance().put(
									"mPurDeliverType", list);
						} else if (isSaleOrPur == 0) {
							// 销售订单
							BaseApplication.getInstance().put(
									"mSaleDeliverType", list);
						}
					}
				}
			}
			public void onFailure(ReturnValue result) {
				ToastUtil.showToast(getApplicationContext(), result.Message);
			}
			public void onError(Call call, ReturnValue result) {

			}
		});
	}

}
