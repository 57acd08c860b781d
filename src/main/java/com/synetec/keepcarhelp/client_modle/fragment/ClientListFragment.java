/*
 * Shows a paged, searchable client list under a summary header with total clients, a new-client
 * count and a ring animated to a percentage. List pages come from loadData, which pull-to-refresh,
 * load-more, reLoad and the search box all drive. A first-page response triggers a summary request
 * that fills the header. Scan results arrive either through onActivityResult or through an
 * EventBus FirstEvent, and both turn a name, plate or decoded code into the search keyword before
 * reloading. Several flags shared between these paths keep at most one list request running and
 * stop the first load from running twice.
 */
package com.synetec.keepcarhelp.client_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kernal.passportreader.sdk.CameraActivity;
import com.kernal.smartvision.modle.FirstEvent;
import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.activity.UpdateClientInfoActivity;
import com.synetec.keepcarhelp.client_modle.activity.VisitListActivity;
import com.synetec.keepcarhelp.client_modle.adapter.ClientListAdapter;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.modle.ClientSourceBean;
import com.synetec.keepcarhelp.modle.ClientTypeBean;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.EditextUtils;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.SharepreferenceUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.RoundProgressBar;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.PayActivity;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClientListFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener, ClientListAdapter.Onclick {
	
	private XListView xlv;
	private ClientListAdapter mAdapter;
	private ArrayList<ClientBean> mData;
	private ClientUrlManage urlManage;// 公共的url
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	private RefreshUtil refreshUtil;// 刷新数据展示view
	private SharepreferenceUtil sharepreferenceUtil;
	
	
	private int pageIndex = 1;// 页数
	private int pageSize = 10;// 每页的数目
	/**
	 * Set to true only by the search callback and cleared by every list response, so the same
	 * search key is not resent while its request is still running.
	 */
	boolean isLoading = false;// 是否正在请求数据中....
	/**
	 * Whichever of onBindView and setUserVisibleHint first finds the view bound and the page
	 * visible clears this flag and does the first load.
	 */
	boolean isFirst = true;// 是否是第一次请求数据
	boolean isVisibleToUser = false;
	/**
	 * True means no list request is in flight. loadData clears it before sending, and each
	 * response callback sets it back.
	 */
	private boolean isButtonClick = true;
	String keyWord = "";
	private EditText et_search;
	private int progress = 0;
	/**
	 * Volatile because the animation thread reads it while the main thread increments it. Each
	 * setHeadDatas call takes a new value, which cancels older animations.
	 */
	private volatile int progressRun = 0;
	/**
	 * Only setFragment assigns this, and onclickCar uses it.
	 */
	private ClientFragment fragment;
	
	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.fragment_client_list, container, false);
	}
	
	@Override
	protected void onBindView(View contentView) {
		// The check avoids a second registration when the view is rebuilt. onDestroyView
		// unregisters the fragment.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		xlv = (XListView) contentView.findViewById(R.id.xlv);
		
		initHeaderView();
		
		mData = new ArrayList<ClientBean>();
		mAdapter = new ClientListAdapter(ctx, mData);
		xlv.setAdapter(mAdapter);
		mAdapter.setOnclick(this);
		xlv.setOnItemClickListener(this);
		
		xlv.setPullRefreshEnable(true);// 开启下拉刷新
		xlv.setPullLoadEnable(true);// 开启上拉加载
		xlv.setXListViewListener(this);
		
		urlManage = new ClientUrlManage(ctx);
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		refreshUtil = new RefreshUtil(ctx, contentView, "请稍候...");
		sharepreferenceUtil = new SharepreferenceUtil(ctx);
		
		// Fetches client types and sources into shared preferences on every view bind, separately
		// from the list load.
		loadCustomType();
		
		// Covers the case where the page was already visible before the view existed, so
		// setUserVisibleHint could not load yet.
		if (isFirst && isVisibleToUser) {
			isFirst = false;
			
			reLoad();
		}
		
	}
	
	/**
	 * Filled by setHeadDatas once the summary request returns.
	 */
	TextView tv_allClientNums, tv_monthNew;
	RoundProgressBar roundProgressBar;
	
	/**
	 * Builds the list header holding the summary, the search box and the scan button. The header
	 * goes into xlv, so xlv must already be found.
	 */
	public void initHeaderView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_client_headview, null);
		tv_allClientNums = (TextView) view.findViewById(R.id.tv_allClientNums);
		tv_monthNew = (TextView) view.findViewById(R.id.tv_monthNew);
		TextView tv_change = (TextView) view.findViewById(R.id.tv_change);
		TextView tv_change_client = (TextView) view.findViewById(R.id.tv_change_client);
		roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
		et_search = (EditText) view.findViewById(R.id.et);
		et_search.setHint("车主名、手机、车牌号");
		tv_change.setText("半年流失率");
		tv_change_client.setText("总客户数");
		
		ImageView img_scan = (ImageView) view.findViewById(R.id.img_scan);
		img_scan.setImageResource(R.mipmap.iv_car_type_scan);
		view.findViewById(R.id.img_scan).setOnClickListener(this);
		xlv.addHeaderView(view);
		
		KeyboardMonitorUtil.editSearchKey(ctx, et_search, new KeyboardMonitorResult() {
			@Override
			public void sucess(String keyStr) {
				// searchContent starts as null, so the first search always goes through. After
				// that, a key is skipped only while a load is running and it matches the last key
				// sent.
				if (!isLoading || !keyStr.equals(searchContent)) {
					searchContent = keyStr;
					keyWord = keyStr;
					isLoading = true;
					reLoad();
				}
			}
			
			@Override
			public void failue() {
				
			}
		});
		// 触摸出现键盘
		et_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditextUtils.showInput(getActivity(), et_search);
				return false;
			}
		});
	}
	
	
	/**
	 * Last key sent from the search box, compared only in the search callback.
	 */
	String searchContent;
	
	@Override
	public void onStop() {
		super.onStop();
		EditextUtils.hintInputHand(getActivity(), et_search);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EditextUtils.hintInputHand(getActivity(), et_search);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Pairs with the registration in onBindView.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Handles scan results delivered on the main thread by EventBus, using the same rules as the
	 * SCAN_CODE_CLIENT branch of onActivityResult.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void messageEventBus(FirstEvent event) {
		String name = event.name;
		String plate = event.plate;
		String barcode = event.barcode;
		
		if (!StringUtil.isEmpty(name) || !StringUtil.isEmpty(plate)) {
			// 有名字的，有车牌号的
			et_search.setText(keyWord = StringUtil.isEmpty(name) ? plate : name);
			reLoad();
			
		} else if (!StringUtil.isEmpty(barcode)) {
			// 仅仅有二维码的
			if (barcode.toLowerCase().contains("http") && barcode.contains("a=mc")) {
				// The text after "cNum=", up to the next "&", becomes the keyword directly. For
				// example, "...a=mc&cNum=A12&t=1" searches for "A12".
				int index = barcode.indexOf("cNum=");
				if (index != -1) {
					barcode = barcode.substring(index + 5);
					if (barcode.indexOf("&") > 0) {
						barcode = barcode.substring(0, barcode.indexOf("&"));
					}
					et_search.setText(keyWord = barcode);
					reLoad();
				} else {
					// Without cNum, the value after "c=" is sent to the server to look up a plate,
					// and that plate is then searched.
					index = barcode.indexOf("c=");
					if (index != -1) {
						barcode = barcode.substring(index + 2);
						if (barcode.indexOf("&") > 0) {
							barcode = barcode.substring(0, barcode.indexOf("&"));
						}
						getCarInfomationForCode(barcode);
					}
					
				}
			}
		}
	}
	
	/**
	 * okHttpManage is null until onBindView runs, so a hint that arrives before the view exists
	 * only records visibility and leaves the first load to onBindView.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		progress = 0;
		if (okHttpManage != null && isVisibleToUser) {
			if (isFirst) {
				// 第一次请求数据
				isFirst = false;
				reLoad();
			}
		}
	}
	
	/**
	 * isLoadMore appends to mData instead of replacing it. isNeedDialog shows the full loading
	 * view and, on failure, empties the list.
	 */
	private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {
		if (isNeedDialog) {
			refreshUtil.showLoading();
		}
		// If a request is already running, this call is dropped. A load-more call first undoes the
		// pageIndex++ made by onLoadMore.
		if (isButtonClick) {
			isButtonClick = false;
		} else {
			if (isLoadMore) {
				pageIndex--;
			}
			showLoadDialog("请稍候...");
			return;
		}
		
		// The request filters by keyWord as set through getTopParamt or the search key, starting
		// again from the current pageIndex.
		okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,
				urlManage.getClientList(keyWord, null, null, pageIndex, pageSize, null)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				refreshUtil.closeLoading();
				isLoading = false;
				onLoad();
				// A failed page does not count, so the next load-more asks for the same page
				// again.
				if (isLoadMore) {
					pageIndex--;
					return;
				}
				
				// On a failed first page, the header is still refreshed, with a total of "0".
				if (pageIndex == 1) {
					getZxbRepairActionGetCustomerIndex("0", "0");
				}
			}
			
			
			@Override
			public void onSuccess(ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				refreshUtil.closeLoading();
				isLoading = false;
				
				// Rows are read from the "table" field of the response. recordCount is the total
				// across all pages.
				ArrayList<ClientBean> data = (ArrayList<ClientBean>) result.getPersons("table", ClientBean.class);
				
				String recordCount = result.getDataFieldValue("recordCount");
				
				// Only first-page responses refresh the header, passing the total on so the header
				// can show it and compute the rate.
				if (pageIndex == 1) {
					getZxbRepairActionGetCustomerIndex("0", recordCount);
				}
				
				// Refresh and reLoad replace the list, while load-more appends to it.
				if (!isLoadMore) {// 不是加载更多时，清空集合中的数据
					mData.clear();
				}
				if (data != null) {
					mData.addAll(data);
					// The value passed to xlv.setResult is -1 when the first page is empty or the
					// rows are null, -2 when a later page returns no rows, and otherwise the row
					// count. For example, page 2 returning 4 rows passes 4, and page 3 returning
					// none passes -2.
					if (pageIndex == 1 && mData.size() == 0) {
						xlv.setResult(-1);
					} else if (data.size() == 0) {
						xlv.setResult(-2);
					} else {
						xlv.setResult(data.size());
					}
				} else {
					xlv.setResult(-1);
				}
				
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
			
			
			@Override
			public void onFailure(ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				refreshUtil.closeLoading();
				isLoading = false;
				// Only loads that showed the loading view (reLoad) clear stale rows.
				// Pull-to-refresh and load-more keep what is shown.
				if (isNeedDialog) {
					mData.clear();
					mAdapter.notifyDataSetChanged();
				}
				
				onLoad();
				ToastUtil.showToast(ctx, result.Message);
				if (pageIndex == 1) {
					getZxbRepairActionGetCustomerIndex("0", "0");
				}
				if (isLoadMore) {
					pageIndex--;
				}
			}
		});
	}
	
	// 请求汇总信息
	private void getZxbRepairActionGetCustomerIndex(String type, final String recordCount) {
		// Type is always "0" from the calls here. The response supplies the new-client count and
		// the numerator of the rate, and recordCount comes from the list response.
		okHttpManage.execRequest(ctx,
				requestManage.postRequest(ctx, urlManage.getZxbRepairActionGetCustomerIndex(type)), new ResponseCallback() {
					
					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}
					
					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						if (result != null) {
							
							// Both values are passed on as strings, and setHeadDatas parses them.
							String newcount = result.getDataFieldValue("newcount");
							String numerator = result.getDataFieldValue("numerator");
							
							setHeadDatas(recordCount, newcount, numerator);
						}
					}
					
					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
					}
				});
	}
	
	/**
	 * Sets the two counts and animates the ring to numerator / recordCount × 100. For example,
	 * numerator 5 with recordCount 20 gives 25.
	 */
	public void setHeadDatas(String recordCount, String newcount, String numerator) {
		progress = 0;
		
		tv_allClientNums.setText(StringUtil.parseEmpty(recordCount));
		tv_monthNew.setText(StringUtil.parseEmpty(newcount));
		final String scale;// 比例
		// A zero or unparsable total gives a rate of "0" and skips the division.
		if (MyDoubleUtil.parseDouble(StringUtil.parseEmpty(recordCount)) == 0) {
			scale = "0";
		} else {
			scale = DoubleUtil.mul(DoubleUtil.Div(StringUtil.parseEmpty(numerator), StringUtil.parseEmpty(recordCount)), "100");
		}
		
		// Captures this call's id so the loop below stops once a newer call increments
		// progressRun.
		final int runId = ++progressRun;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread, raising the ring by 1 every 20 ms until it reaches the
				// rate, so 25 takes about 0.5 s. A fractional rate such as 25.5 ends at 26.
				// The count starts at 0 so each call animates from empty, and an older animation
				// stops once a newer one starts.
				int current = 0;
				while (runId == progressRun && current < MyDoubleUtil.parseDouble(scale)) {
					current += 1;
					if (roundProgressBar != null) {
						roundProgressBar.setProgress(current);
					}
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_scan:
			// The camera screen reports back under SCAN_CODE_CLIENT, which onActivityResult
			// handles.
			Intent intent = new Intent(ctx, CameraActivity.class);
			intent.putExtra("isClientScan", true);
			startActivityForResult(intent, Constant.SCAN_CODE_CLIENT);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 客户详情
		if (position >= 2) {
			// The first two rows are not client rows, so position 2 opens mData.get(0). Request
			// code 7 makes onActivityResult reload the list when the screen returns.
			Intent mIntent = new Intent(getActivity(), UpdateClientInfoActivity.class);
			mIntent.putExtra("clientBean", mData.get(position - 2));
			startActivityForResult(mIntent, 7);
		}
		
	}
	
	/**
	 * 下拉刷新回调
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at the first page and replaces the list without the loading
		// view.
		pageIndex = 1;
		loadData(false, false);
	}
	
	/**
	 * 加载更多回调
	 */
	@Override
	public void onLoadMore() {
		// The page is increased before loading, and loadData lowers it again if the request is
		// dropped or fails.
		pageIndex++;
		loadData(true, false);
	}
	
	
	/*****************************************外部******************/
	public void getTopParamt(String keyWord) {
		// Only stores the keyword. The list changes on the next load, such as reLoad.
		this.keyWord = keyWord;
	}
	
	public void reLoad() {// 重新加载数据
		// Restarts at page 1 with the loading view, so the list is replaced.
		pageIndex = 1;
		loadData(false, true);
	}
	
	private void onLoad() {
		// Stops both indicators, whichever gesture started the load.
		xlv.stopRefresh();
		xlv.stopLoadMore();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 7 is used by both the client edit screen and the payment screen.
		if (requestCode == 7) {// 修改客户信息、收款回调
			reLoad();
		} else if (requestCode == Constant.SCAN_CODE_CLIENT) {
			// Same decoding as messageEventBus, reading the name, plate and barcode extras from
			// the result intent.
			if (data != null) {
				String name = data.getStringExtra("name");
				String plate = data.getStringExtra("plate");
				String barcode = data.getStringExtra("barcode");
				
				if (!StringUtil.isEmpty(name) || !StringUtil.isEmpty(plate)) {
					// 有名字的，有车牌号的
					et_search.setText(keyWord = StringUtil.isEmpty(name) ? plate : name);
					reLoad();
					
				} else if (!StringUtil.isEmpty(barcode)) {
					// 仅仅有二维码的
					if (barcode.toLowerCase().contains("http") && barcode.contains("a=mc")) {
						int index = barcode.indexOf("cNum=");
						if (index != -1) {
							barcode = barcode.substring(index + 5);
							if (barcode.indexOf("&") > 0) {
								barcode = barcode.substring(0, barcode.indexOf("&"));
							}
							et_search.setText(keyWord = barcode);
							reLoad();
						} else {
							index = barcode.indexOf("c=");
							if (index != -1) {
								barcode = barcode.substring(index + 2);
								if (barcode.indexOf("&") > 0) {
									barcode = barcode.substring(0, barcode.indexOf("&"));
								}
								getCarInfomationForCode(barcode);
							}
							
						}
					}
				}
				
			}
		}
	}
	
	
	/**
	 * Looks up a plate for a scanned code through the workbench service, then makes that plate the
	 * search keyword and reloads.
	 */
	private void getCarInfomationForCode(String barCodeStr) {
		showLoadDialog("获取车牌中...");
		okHttpManage.execRequest(ctx, requestManage.postEPCRequest(new WorkbenchUrlManage()
				.carOwnerAction_GetSerPlateNumber(ctx, barCodeStr)), new ResponseCallback() {
			
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}
			
			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				
				// The keyword is set from the "platenumber" field, whatever it holds.
				String plateNumber = result.getDataFieldValue("platenumber");
				et_search.setText(keyWord = plateNumber);
				reLoad();
			}
			
			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				
				ToastUtil.showToast(ctx, result.Message);
			}
		});
		
		
	}
	
	/**
	 * 加载客户来源和客户类型的
	 */
	private void loadCustomType() {
		// Stores the "table" response field (types) under CLIENT_LEV_KEY and "table1" (sources)
		// under CLIENT_ORIGIN_KEY, both in the CLIENT_INFORMATION_FILE_NAME store.
		okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, urlManage.getCustomerType()), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}
			
			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				
				ArrayList<ClientSourceBean> sources = (ArrayList<ClientSourceBean>) result.getPersons("table1",
						ClientSourceBean.class);
				ArrayList<ClientTypeBean> typeList = (ArrayList<ClientTypeBean>) result.getPersons("table", ClientTypeBean.class);
				
				// Nothing is saved when sources is null. The type list is saved whenever sources
				// is non-null, but sources are saved only when the type list is also non-null.
				if (sources != null) {
					sharepreferenceUtil.saveData("CLIENT_INFORMATION_FILE_NAME",
							"CLIENT_LEV_KEY", GsonUtil.converToJson(typeList));
					
					if (typeList != null) {
						sharepreferenceUtil.saveData("CLIENT_INFORMATION_FILE_NAME",
								"CLIENT_ORIGIN_KEY", GsonUtil.converToJson(sources));
					}
				}
			}
			
			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				
			}
		});
	}
	
	@Override
	public void onclickCar(ClientBean item) {
		// Hands the client's name to the parent ClientFragment, so setFragment must have been
		// called before a car tap.
		fragment.searchCar(StringUtil.parseEmpty(item.name));
	}
	
	@Override
	public void onclickVisit(ClientBean item) {
		Intent intent = new Intent(ctx, VisitListActivity.class);
		intent.putExtra("customerid", item.id);
		intent.putExtra("TITLE_KEY", item.name);
		startActivity(intent);
	}
	
	@Override
	public void onclickCollectPrice(ClientBean item) {
		Intent intent1 = new Intent(ctx, PayActivity.class);
		// Payment type 6 with the client's balance as the amount.
		intent1.putExtra("PAYMENT_TYPE", 6);
		intent1.putExtra("PAY_AMT", item.balanceamt);
		intent1.putExtra("customid", item.id);
		// Request code 7 makes onActivityResult reload the list after payment, so balances update.
		startActivityForResult(intent1, 7);
	}
	
	public void setFragment(ClientFragment fragment) {
		// Called by the owner, and required before onclickCar can work.
		this.fragment = fragment;
	}
}
