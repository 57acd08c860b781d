/*
 * Lists cars matching a keyword, ten per page, and sends the user onward from a tapped car.
 * Keyboard searches, scan results, pull-to-refresh and onResume reset page to 1 and call
 * getSelectCarList, whose callbacks fill mList and set the XListView footer; load-more raises page
 * first. A tap reads the fields y and c of the car. When both parse to zero or less, the
 * subscription screen opens with the car's plate. Otherwise serRepair_GetSerOrderByServerId asks
 * the server for an order (tag -1 when y is positive, else 1) and picks the next screen from the
 * first returned row.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.SelectCarAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectCarActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{

	XListView xListView;
	SelectCarAdapter selectCarAdapter;
	ImageView img_scan;
	EditText et;


	RelativeLayout rl_newCarSubscribe;
	List<Object> mList;
	public int page = 1;

	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	private WorkbenchUrlManage workbenchUrlManage;

	public String keyword = "";
	/**
	 * Set to false when a keyboard search starts and back to true by every callback of
	 * getSelectCarList; the order lookup leaves it alone.
	 */
	private boolean isButtonClick = true;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_car);
		super.onCreate(savedInstanceState);
		initView();
	}
	@Override
	protected void onResume () {
		super.onResume();
		// Every return to the foreground reloads page 1, replacing the list.
		onRefresh();
	}
	public void initView () {
		setActivityTitle(languagePresenter.getTextLanguageMessage("选择车辆"));
		rl_newCarSubscribe = findViewById(R.id.rl_newCarSubscribe);
		et = findViewById(R.id.et);
		img_scan = findViewById(R.id.img_scan);
		xListView = findViewById(R.id.xListView);

		// The header row opens NewCarSubscribeActivity without a myCarCode extra, unlike a tap on
		// a car whose y and c are both zero or less.
		rl_newCarSubscribe.setOnClickListener(this);
		img_scan.setOnClickListener(this);
		xListView.setOnItemClickListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		mList = new ArrayList<>();
		selectCarAdapter = new SelectCarAdapter(this,mList);
		xListView.setAdapter(selectCarAdapter);
		
		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();

		KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
			@Override
			public void sucess (String keyStr) {
				// A search is sent when the last list request has answered or the text differs
				// from keyword; the same text sent again while one is pending only shows the
				// loading dialog.
				if (isButtonClick || !StringUtil.isSame(keyStr, keyword)) {
					isButtonClick = false;
					keyword = keyStr;
					onRefresh();
				}
				else {
					showLoadDialog("正在加载,请稍后...");
				}
			}
			
			@Override
			public void failue () {
				
			}
		});
		onRefresh();
		et.setHint(languagePresenter.getTextLanguageMessage("车主") + "、" +
				languagePresenter.getTextLanguageMessage("手机") + "、" +
				languagePresenter.getTextLanguageMessage("车牌号") + "、" +
				languagePresenter.getTextLanguageMessage("移车码"));
		languagePresenter.setTextLanguageToTv(findViewById(R.id.tv_newCarSubscribe_title_bar));

	}
	
	@Override
	public void onClick (View view) {
		switch (view.getId()) {
			case R.id.img_scan:
				// Request code SCAN_CODE_SUBSCRIBE_SELECT_CAR must match the case in onActivityResult.
				startActivityForResult(new Intent(SelectCarActivity.this, MipcaActivityCapture.class), Constant.SCAN_CODE_SUBSCRIBE_SELECT_CAR);
				break;
			case R.id.rl_newCarSubscribe:
				Intent newCarSubscribeIntent = new Intent(SelectCarActivity.this,NewCarSubscribeActivity.class);
				newCarSubscribeIntent.putExtra("isSubscribe", true);
				startActivity(newCarSubscribeIntent);
				break;
		}
	}
	
	@Override
	public void onItemClick (AdapterView<?> adapterView,View view,int position,long l) {
		// Click positions are one ahead of mList, so data row n arrives as position == n + 1.
		Workbench_CarListModle carListModle = (Workbench_CarListModle) mList.get(position - 1);
		// y is checked before c, so a car with y "2" and c "5" looks up an order with tag -1; with
		// y "0" and c "0" the subscription screen opens with the plate filled in.
		if (MyDoubleUtil.parseInt(carListModle.y) <= 0 && MyDoubleUtil.parseInt(carListModle.c) <= 0) {
			Intent newCarSubscribeIntent = new Intent(this, NewCarSubscribeActivity.class);
			newCarSubscribeIntent.putExtra("myCarCode", carListModle.platenumber);
			newCarSubscribeIntent.putExtra("isSubscribe", true);
			startActivity(newCarSubscribeIntent);
		} else if (MyDoubleUtil.parseInt(carListModle.y)>0) {
			//维修单
			serRepair_GetSerOrderByServerId(-1,carListModle.id,position);

		} else if (MyDoubleUtil.parseInt(carListModle.c)>0) {
			//结算单
			serRepair_GetSerOrderByServerId(1,carListModle.id,position);

		}
	}
	
	@Override
	public void onRefresh () {
		page = 1;
		getSelectCarList();
	}
	
	@Override
	public void onLoadMore () {
		page++;
		// Raised before the request; onFailure and onError lower it again when a later page fails.
		getSelectCarList();
	}
	private void onLoad () {
			// Ends only the pull-to-refresh indicator; each callback closes the load-more footer
			// itself.
			xListView.stopRefresh();
	}

	public void getSelectCarList () {
		showLoadDialog("正在加载,请稍后...");
		// Sends the keyword with an empty second filter, the current page and a page size of 10.
		okHttpManage.execRequest(SelectCarActivity.this, requestManage.postRequest(SelectCarActivity.this, workbenchUrlManage.getSelectCarList(SelectCarActivity.this, keyword, "", page, 10)), new ResponseCallback() {
			@Override
			public void onSuccess (ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				List<Workbench_CarListModle> plist = result.getPersons("table", Workbench_CarListModle.class);
				onLoad();
				if (plist != null && plist.size() > 0) {
					// Page 1 replaces the list and later pages append. An empty page after the
					// first leaves the list as it is.
					if (page == 1 && mList != null) {
						mList.clear();
					}
					xListView.setResult(plist.size()); // 设置底部分页相关的属性
					xListView.stopLoadMore();
					mList.addAll(plist);
					selectCarAdapter.notifyDataSetChanged();
				} else {
					// An empty page 1 clears the list and sets the footer to -1; an empty later
					// page keeps the rows and sets -2, with page left as it is.
					if (page == 1 && mList != null) {
						mList.clear();
						selectCarAdapter.notifyDataSetChanged();
						xListView.setResult(-1); // 设置底部分页相关的属性
						xListView.stopLoadMore();
					} else {
						xListView.setResult(-2);
						xListView.stopLoadMore();
					}
				}
			}

			@Override
			public void onFailure (ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				if (result != null) {
					ToastUtil.showToast(SelectCarActivity.this, result.Message);
				}
				onLoad();
				// A failed page 1 empties the list; a failed later page steps back, so the next
				// load-more asks for that page again.
				if (page == 1 && mList != null) {
					mList.clear();
					selectCarAdapter.notifyDataSetChanged();
					xListView.setResult(-1); // 设置底部分页相关的属性
				}
				if (page > 1) {
					page--;
				}
				xListView.stopLoadMore();
			}

			// A network error also ends the loading, and a failed load-more steps its page back.
			@Override
			public void onError (Call call,ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				// Unlike onFailure, an error never clears the list, even on page 1.
				if (page > 1) {
					page--;
				}
				onLoad();
				xListView.stopLoadMore();
			}
		});
	}

	/**
	 * tag is -1 or 1 as chosen in onItemClick, serverid is the car's id field, and position is the
	 * raw click position, one ahead of mList.
	 */
	public void serRepair_GetSerOrderByServerId (final int tag, String serverid, final int position) {
		showLoadDialog("正在加载,请稍后...");
		// A position outside 1 to mList.size() gives null, and onSuccess then only closes the
		// loading dialog.
		final Workbench_CarListModle clickedCar = (mList != null && position > 0 && position <= mList.size()) ? (Workbench_CarListModle) mList.get(position - 1) : null;
		okHttpManage.execRequest(SelectCarActivity.this, requestManage.postRequest(SelectCarActivity.this, workbenchUrlManage.serRepair_GetSerOrderByServerId(SelectCarActivity.this, tag + "", serverid)), new ResponseCallback() {
			@Override
			public void onSuccess (ReturnValue result) {
				dismissLoadDialog();
				if (result != null && clickedCar != null) {
					// Only the first row of the table is used; when the table is null or empty, no
					// screen opens for either tag.
					List<Map<String, Object>> orderList = result.getDataTableFieldValue("table");
					Intent intent = null;
					// The car is read from mList when the request is sent, right after the click.
					Workbench_CarListModle carListModle = clickedCar;
					//维修单
					if (tag == -1) {
						if (orderList != null && orderList.size() != 0) {
							// Opens JieCarOrOfferNewActivity with the plate and the first row's id
							// as repairid_order.
							intent = new Intent(SelectCarActivity.this, JieCarOrOfferNewActivity.class);
							intent.putExtra("myCarCode", carListModle.platenumber);
							intent.putExtra("repairid_order", orderList.get(0).get("id").toString());
						}
					} else if (orderList != null && orderList.size() != 0) {
						//按单据状态跳转
						if (StringUtil.isSame(orderList.get(0).get("state").toString(), "0") ||
								StringUtil.isEmpty(orderList.get(0).get("state").toString()) ||
								StringUtil.isSame(orderList.get(0).get("state").toString(), "1") ||
								StringUtil.isSame(orderList.get(0).get("state").toString(), "2")) {
							// States "0", "1", "2" and empty open AddJoinProjectQuoteActivity with
							// a ClientRecordParamtModle that carries the order id, the plate and
							// the car's serverid.
							intent = new Intent(SelectCarActivity.this, AddJoinProjectQuoteActivity.class);
							ClientRecordParamtModle clientRecordParamtModle = new ClientRecordParamtModle();
							clientRecordParamtModle.repairid = orderList.get(0).get("id").toString();
							clientRecordParamtModle.carNums = carListModle.platenumber;
							clientRecordParamtModle.serverid = carListModle.serverid;
							intent.putExtra("clientRecordParamtModle", clientRecordParamtModle);
						} else if (StringUtil.isSame(orderList.get(0).get("state").toString(), "3") ||
								StringUtil.isSame(orderList.get(0).get("state").toString(), "1")) {
							// State "3" opens SettleUpdateActivity with the plate, the order id
							// and the serverid.
							intent = new Intent(SelectCarActivity.this, SettleUpdateActivity.class);
							intent.putExtra("platenumber", carListModle.platenumber);
							intent.putExtra("repairid", orderList.get(0).get("id").toString());
							intent.putExtra("serverid", carListModle.serverid);
						} else if (StringUtil.isSame(orderList.get(0).get("state").toString(), "4")) {
							// State "4" opens RepairOrderUpdateActivity, passing the plate as its
							// title key.
							intent = new Intent(SelectCarActivity.this, RepairOrderUpdateActivity.class);
							intent.putExtra("TITLE_KEY", carListModle.platenumber);
							intent.putExtra("repairid", orderList.get(0).get("id").toString());
						}
					}
					// Any other state leaves intent null, so nothing opens.
					if (intent != null) {
						startActivity(intent);

					}

				}

			}

			@Override
			public void onFailure (ReturnValue result) {
				// A failure shows the server message only; the list, page and isButtonClick stay
				// as they were.
				dismissLoadDialog();
				if (result != null) {
					ToastUtil.showToast(SelectCarActivity.this, result.Message);
				}

			}

			@Override
			public void onError (Call call,ReturnValue result) {
				// A network error only closes the dialog and shows no message.
				dismissLoadDialog();
			}
		});
	}
	@Override
	protected void onActivityResult (int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		switch (requestCode) {
			case Constant.SCAN_CODE_SUBSCRIBE_SELECT_CAR:
				// Handled only for the scan request code and when an Intent came back; keyword
				// takes the scanned id directly before page 1 is reloaded.
				if (data != null) {
					String productId = data.getStringExtra("productId");
					if (!StringUtil.isEmpty(productId)) {
						et.setText(productId);
						keyword = productId;
						onRefresh();
					} else {
						ToastUtil.showToast(this, "未扫到任何的产品信息");
					}
				}
				break;
		}
	}
}
