/*
 * Runs the workbench screen: a header with the user's name, post, star rating and three counters,
 * a car search box with a scan button, and a paged list of repair orders. Two separate requests
 * fill the shared workbenchUpdateModle. The receptionist query sets the user fields and two
 * counts, the order list sets recordCount, and every callback redraws the whole header through
 * setHeadDatas. Refresh and load-more move pageIndex and rerun the list query, and onResume
 * reloads page one. A typed plate, a scanned plate or a scanned barcode resolved to a plate leads
 * to the car search, which opens the first matching car; tapping an order opens a page chosen by
 * its state.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.client_modle.activity.CarDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.RepairDetailsActivity;
import com.synetec.keepcarhelp.client_modle.activity.VisitDetailsActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.modle.CarBean;
import com.synetec.keepcarhelp.modle.RepairBean;
import com.synetec.keepcarhelp.util.GsonUtil;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.RatingBar;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.bean.RepairOrderBean;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.MainUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.PhotoDetectionWithoutCheckActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SettleInfoUpdateAgainActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.WorkbenchAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.WorkbenchUpdateModle;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class WorkbenchFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	/**
	 * Host activity kept from onAttach and used for the adapter, toasts and intents; the drawer
	 * button casts it to MainUpdateActivity, so the fragment must be hosted there.
	 */
	Activity activity;
	View view;
	RelativeLayout rl_mine;
	EditText et;
	ImageView img_scan;
	RelativeLayout rl_message;
	ImageView img_head;
	TextView tv_head;
	TextView tv_serviceConsultant;
	RatingBar ratingBar;
	TextView tv_evaluateGrade;
	TextView tv_average;
	ImageView img_subscribeToday;
	ImageView img_atSceneCar;
	ImageView img_todayReception;
	TextView tv_subscribeTodaynums;
	TextView tv_atSceneCarnums;
	TextView tv_todayReceptionnums;
	XListView xLv;
	/**
	 * Shares mList by reference, so every change to mList is followed by notifyDataSetChanged for
	 * the list to show it.
	 */
	WorkbenchAdapter workbenchAdapter;

	private WorkbenchUrlManage workbenchUrlManage;
	/**
	 * True while no car search is waiting for a reply; the search box uses it with keywordStr to
	 * block a repeat of the same search. It is set back to true in every callback of
	 * getCarInfomation.
	 */
	private boolean isButtonClick = true;
	private String keywordStr = "";

	/**
	 * Page requested by the next list query, starting at 1; onRefresh resets it, onLoadMore raises
	 * it, and a failed later page lowers it again.
	 */
	public int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Holds only RepairOrderBean rows, added in serRepair_GetSerStkBalances, which is what lets
	 * onItemClick cast its entries.
	 */
	List<Object> mList = new ArrayList<Object>();
	/**
	 * Header state merged from both requests; each callback writes only its own fields, so a reply
	 * from one request keeps the values set by the other.
	 */
	WorkbenchUpdateModle workbenchUpdateModle = new WorkbenchUpdateModle();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page one each time the fragment comes back to the front, so order states changed
		// on the pages opened from this list show up on return.
		onRefresh();
	}

	@Override
	protected View onInflaterLayout(LayoutInflater layoutInflater, ViewGroup vg, Bundle savedInstanceState) {
		view = layoutInflater.inflate(R.layout.fragment_workbench_update, vg, false);
		return view;
	}

	@Override
	protected void onBindView(View contentView) {
		workbenchUrlManage = new WorkbenchUrlManage();
		rl_mine = (RelativeLayout) view.findViewById(R.id.rl_mine);
		et = (EditText) view.findViewById(R.id.et);
		img_scan = (ImageView) view.findViewById(R.id.img_scan);
		rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);

		view.findViewById(R.id.tv_maintainJoinCar).setOnClickListener(this);

		img_head = (ImageView) view.findViewById(R.id.img_head);
		tv_head = (TextView) view.findViewById(R.id.tv_head);
		tv_serviceConsultant = (TextView) view.findViewById(R.id.tv_serviceConsultant);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		ratingBar.setClickable(false);
		tv_evaluateGrade = (TextView) view.findViewById(R.id.tv_evaluateGrade);
		tv_average = (TextView) view.findViewById(R.id.tv_average);
		view.findViewById(R.id.lr_subscribeToday).setOnClickListener(this);
		view.findViewById(R.id.lr_atSceneCar).setOnClickListener(this);
		view.findViewById(R.id.lr_todayReception).setOnClickListener(this);
		rl_mine.setOnClickListener(this);
		img_scan.setOnClickListener(this);
		rl_message.setOnClickListener(this);
		img_subscribeToday = (ImageView) view.findViewById(R.id.img_subscribeToday);
		img_atSceneCar = (ImageView) view.findViewById(R.id.img_atSceneCar);
		img_todayReception = (ImageView) view.findViewById(R.id.img_todayReception);
		tv_subscribeTodaynums = (TextView) view.findViewById(R.id.tv_subscribeTodaynums);
		tv_atSceneCarnums = (TextView) view.findViewById(R.id.tv_atSceneCarnums);
		tv_todayReceptionnums = (TextView) view.findViewById(R.id.tv_todayReceptionnums);

		xLv = (XListView) view.findViewById(R.id.xLv);
		workbenchAdapter = new WorkbenchAdapter(activity, mList);
		xLv.setAdapter(workbenchAdapter);
		xLv.setPullRefreshEnable(true);
		xLv.setPullLoadEnable(true);
		xLv.setXListViewListener(this);
		xLv.setOnItemClickListener(this);
		et.setHint("移车二维码");
		KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {

			@Override
			public void sucess(String keyStr) {
				// A search is sent if none is waiting or the text changed. Example: submitting "A"
				// sends a request and clears the flag; submitting "A" again before the reply only
				// shows the dialog, while submitting "B" sends a new request.
				if (isButtonClick || !StringUtil.isSame(keyStr, keywordStr)) {
					isButtonClick = false;
					keywordStr = keyStr;
					getCarInfomation(keyStr);
				} else {
					showLoadDialog("搜索中...");
				}
			}

			@Override
			public void failue() {

			}
		});
		// Loads the first order page and then the header data; both requests share the loading
		// dialog helpers.
		onRefresh();
		getZzxbRepairAction_GetReceptionist();
	}

	/**
	 * Asks for page 1 with up to 15 matches and opens CarDetailsActivity with only the first car;
	 * an empty or null result just closes the dialog and opens nothing.
	 */
	private void getCarInfomation(final String platenumber) {
		showLoadDialog("搜索中...");
		Request request = requestManage
				.postRequest(ctx, workbenchUrlManage.getCarInformation(ctx, platenumber, 1, 15));
		okHttpManage.execRequest(ctx, request, new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				List<CarBean> carInformations = result.getPersons("table", CarBean.class);
				if (carInformations != null && carInformations.size() > 0) {
					Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
					intent.putExtra("DATA_KEY", (Serializable) carInformations.get(0));
					startActivity(intent);
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				ToastUtil.showToast(ctx, result.Message);
			}
		});
	}

	/**
	 * 【查询】获取条形码对应的车牌号</br>
	 * 【接口名】获取条形码对应的车牌号</br>
	 * 【说明】获取条形码对应的车牌号</br>
	 */
	private void getCarInfomationForCode(String barCodeStr) {
		showLoadDialog("搜索中...");
		Request request = requestManage.postEPCRequest(workbenchUrlManage.carOwnerAction_GetSerPlateNumber(ctx, barCodeStr));
		okHttpManage.execRequest(ctx, request, new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				// On success the dialog stays up because getCarInfomation shows its own and closes
				// it in its callbacks.
				String platenumber = result.getDataFieldValue("platenumber");
				// Puts the resolved plate in the search box before searching, so the box shows
				// what was searched.
				et.setText(platenumber);
				getCarInfomation(platenumber);
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(ctx, result.Message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_mine:
			// Throws ClassCastException if the host is not MainUpdateActivity; the drawer field dl
			// is opened from the left.
			MainUpdateActivity mainActivity = (MainUpdateActivity) activity;
			mainActivity.dl.openDrawer(Gravity.LEFT);
			break;
		case R.id.img_scan:
			intent = new Intent(ctx, MipcaActivityCapture.class);
			// Request code SCAN_CODE_WORK_BENCH must match the check in onActivityResult. The intent is cleared
			// afterwards so the startActivity below does not launch the scanner a second time.
			startActivityForResult(intent, Constant.SCAN_CODE_WORK_BENCH);
			intent = null;
			break;
		case R.id.rl_message:
			ToastUtil.showToast(activity, "敬请期待");
			break;
		case R.id.tv_maintainJoinCar:
			intent = new Intent(activity, PhotoDetectionWithoutCheckActivity.class);
			break;
		default:
			break;
		}
		// Launches the intent only for buttons that set one and not for the scanner; the message
		// button only shows a toast and sets no intent.
		if (null != intent && v.getId() != R.id.img_scan) {
			startActivity(intent);
		}

	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		serRepair_GetSerStkBalances();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		serRepair_GetSerStkBalances();
	}

	/**
	 * Stops only the pull-to-refresh state; callers stop the load-more state themselves with
	 * stopLoadMore.
	 */
	private void onLoad() {
		xLv.stopRefresh();

	}

	/**
	 * 【查询】获取维修单列表</br>
	 * 【说明】分页获取维修单，并刷新头部统计</br>
	 */
	public void serRepair_GetSerStkBalances() {
		showLoadDialog("正在加载,请稍后...");
		// Queries type 3 with an empty keyword, pageIndex and pageSize 10, so page 2 covers the
		// rows after the first ten.
		Request request = requestManage.postRequest(ctx, workbenchUrlManage.getRepairOrder(ctx,
				StringUtil.parseEmpty(""), 3, pageIndex, pageSize));
		okHttpManage.execRequest(ctx, request, new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
				onLoad();
				xLv.stopLoadMore();
				// Clears recordCount so the header counter is blanked instead of showing a stale
				// total.
				workbenchUpdateModle.recordCount = "";
				setHeadDatas();
				// Rolls back a failed later page so the next load-more asks for it again. Example:
				// loading page 3 fails, pageIndex returns to 2, and the next onLoadMore requests 3
				// again.
				if (pageIndex > 1) pageIndex--;
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				// The total count from the reply feeds the middle header counter, not the size of
				// the loaded page.
				workbenchUpdateModle.recordCount = result.getDataFieldValue("recordCount");
				List<RepairOrderBean> carInformations = result.getPersons("table", RepairOrderBean.class);
				onLoad();
				// A later page with rows is appended. An empty later page leaves the current rows
				// as they are and ends the loading.
				if (carInformations != null && carInformations.size() > 0) {
					// Only a page-one reply replaces the list; later pages append to what is
					// already shown.
					if (pageIndex == 1) {
						mList.clear();
					}
					// 设置列表一些参数
					xLv.setResult(carInformations.size());
					xLv.stopLoadMore();

					mList.addAll(carInformations);

					workbenchAdapter.notifyDataSetChanged();
				} else if (pageIndex == 1) {
					mList.clear();
					workbenchAdapter.notifyDataSetChanged();
					// 设置列表一些参数
					xLv.setResult(-1);
					xLv.stopLoadMore();
				} else {
					xLv.setResult(-2);
					xLv.stopLoadMore();
				}
				setHeadDatas();
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				// Shows the server message only when a result is present.
				if (result != null) {
					ToastUtil.showToast(activity, result.Message);
				}
				onLoad();
				// A failed refresh empties the list; a failed later page keeps the rows already
				// loaded.
				if (pageIndex == 1) {
					mList.clear();
					workbenchAdapter.notifyDataSetChanged();
					// 设置列表一些参数
					xLv.setResult(-1);
				}
				xLv.stopLoadMore();
				workbenchUpdateModle.recordCount = "";
				setHeadDatas();
				if (pageIndex > 1) pageIndex--;
			}
		});
	}

	/**
	 * 【查询】待接车数、已接车数和头像信息</br>
	 * 【接口名】待接车数、已接车数和头像信息</br>
	 * 【说明】查询待接车数、已接车数和头像信息</br>
	 */
	public void getZzxbRepairAction_GetReceptionist() {
		showLoadDialog("正在加载,请稍后...");
		Request request = requestManage.postRequest(ctx, workbenchUrlManage.zxbRepairAction_GetReceptionist(ctx));
		okHttpManage.execRequest(ctx, request, new ResponseCallback() {

			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
				// Clears all user fields and both counts so the header is redrawn blank after a
				// failed request.
				workbenchUpdateModle.username = "";
				workbenchUpdateModle.issystem = "";
				workbenchUpdateModle.posttype = "";
				workbenchUpdateModle.posttypename = "";
				workbenchUpdateModle.starnum = "";
				workbenchUpdateModle.avgnum = "";

				workbenchUpdateModle.orderCount = "";
				workbenchUpdateModle.receiveCount = "";
				setHeadDatas();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();

				// Only the first userInfo row is used; with no rows the user fields keep their
				// earlier values, while both counts are still read from the reply.
				List<WorkbenchUpdateModle> userInfo = result.getPersons("userInfo", WorkbenchUpdateModle.class);

				if (userInfo == null || userInfo.size() == 0) {
				} else {
					WorkbenchUpdateModle wtm = userInfo.get(0);
					workbenchUpdateModle.username = wtm.username;
					workbenchUpdateModle.issystem = wtm.issystem;
					workbenchUpdateModle.posttype = wtm.posttype;
					workbenchUpdateModle.posttypename = wtm.posttypename;
					workbenchUpdateModle.starnum = wtm.starnum;
					workbenchUpdateModle.avgnum = wtm.avgnum;
				}

				workbenchUpdateModle.orderCount = result.getDataFieldValue("orderCount");
				workbenchUpdateModle.receiveCount = result.getDataFieldValue("receiveCount");
				setHeadDatas();
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				if (result != null) {
					ToastUtil.showToast(activity, result.Message);
				}

				// Blanks the same fields as onError, after the server message is shown.
				workbenchUpdateModle.username = "";
				workbenchUpdateModle.issystem = "";
				workbenchUpdateModle.posttype = "";
				workbenchUpdateModle.posttypename = "";
				workbenchUpdateModle.starnum = "";
				workbenchUpdateModle.avgnum = "";

				workbenchUpdateModle.orderCount = "";
				workbenchUpdateModle.receiveCount = "";
				setHeadDatas();
			}
		});
	}

	/**
	 * Redraws every header view from workbenchUpdateModle, so it can be called after either
	 * request no matter which has replied.
	 */
	public void setHeadDatas() {
		tv_subscribeTodaynums.setText(StringUtil.parseEmpty(workbenchUpdateModle.orderCount));
		tv_atSceneCarnums.setText(StringUtil.parseEmpty(workbenchUpdateModle.recordCount));
		tv_todayReceptionnums.setText(StringUtil.parseEmpty(workbenchUpdateModle.receiveCount));

		// 头像处只显示用户名的最后三个字
		if (StringUtil.parseEmpty(workbenchUpdateModle.username).length() <= 3)
			tv_head.setText(StringUtil.parseEmpty(workbenchUpdateModle.username));
		else
			tv_head.setText(StringUtil.parseEmpty(workbenchUpdateModle.username).substring(StringUtil.parseEmpty(workbenchUpdateModle.username).length() - 3,
					StringUtil.parseEmpty(workbenchUpdateModle.username).length()));
		tv_serviceConsultant.setText(StringUtil.parseEmpty(workbenchUpdateModle.posttypename));

		ratingBar.setStar(MyDoubleUtil.parseFloat(StringUtil.parseEmpty(workbenchUpdateModle.starnum)));
		tv_evaluateGrade.setText(MyDoubleUtil.parseDouble(StringUtil.parseEmpty(workbenchUpdateModle.starnum)) + "");
		// Difference between the user's stars and the average picks the label. Example: starnum
		// "4.5" and avgnum "4.2" give 0.3, so the above-average text is shown with the value from
		// getTwoDecimal.
		double avg = MyDoubleUtil.parseDouble(StringUtil.parseEmpty(workbenchUpdateModle.starnum))
				- MyDoubleUtil.parseDouble(StringUtil.parseEmpty(workbenchUpdateModle.avgnum));
		if (avg > 0) {
			tv_average.setText("高于平均分" + StringUtil.getTwoDecimal(avg));
		} else if (avg < 0) {
			tv_average.setText("低于平均分" + StringUtil.getTwoDecimal(avg));
		} else {
			tv_average.setText("等于平均分");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the workbench scan request and ignores a cancelled scan that returns no
		// data.
		if ((requestCode == Constant.SCAN_CODE_WORK_BENCH) && null != data) {
			String productId = data.getStringExtra("productId");
			// Type defaults to -1 when the extra is missing, and any type other than 2 or 3 is
			// ignored.
			int type = data.getIntExtra("type", -1);
			if (!StringUtil.isEmpty(productId)) {
				// Type 2 carries a plate, searched directly; type 3 carries a code first turned
				// into a plate by getCarInfomationForCode.
				if (type == 2) {
					// 车牌
					et.setText(productId);
					getCarInfomation(productId);
				} else if (type == 3) {
					getCarInfomationForCode(productId);
				}
			} else {
				ToastUtil.showToast(ctx, "未扫到任何的产品信息");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The order at list position 1 is taken from mList index 0, so list positions run one
		// ahead of mList indexes.
		RepairOrderBean repairOrderBean = (RepairOrderBean) mList.get(position - 1);
		Intent intent;
		// 按维修单状态打开对应页面
		if (StringUtil.isSame(repairOrderBean.state, "0") || StringUtil.isSame(repairOrderBean.state, "1")
				|| StringUtil.isSame(repairOrderBean.state, "2")) {
			if (StringUtil.isSame(repairOrderBean.state, "0")) {
				intent = new Intent(activity, AddJoinProjectQuoteActivity.class);
				ClientRecordParamtModle clientRecordParamtModle = new ClientRecordParamtModle();
				clientRecordParamtModle.repairid = repairOrderBean.id;
				clientRecordParamtModle.carNums = repairOrderBean.platenumber;
				clientRecordParamtModle.serverid = repairOrderBean.serverid;
				intent.putExtra("clientRecordParamtModle", clientRecordParamtModle);
				startActivity(intent);
			} else if (StringUtil.isSame(repairOrderBean.state, "1")) {
				intent = new Intent(activity, AllocatingTaskActivity.class);
				// The key is "epairId" as written; changing it breaks AllocatingTaskActivity
				// unless it is changed there too.
				intent.putExtra("epairId", repairOrderBean.id);
				intent.putExtra("title", repairOrderBean.platenumber);
				intent.putExtra("isProfessionaJoinCar", true);
				startActivity(intent);
			} else {
				intent = new Intent(activity, SettleUpdateActivity.class);
				intent.putExtra("platenumber", repairOrderBean.platenumber);
				intent.putExtra("repairid", repairOrderBean.id);
				intent.putExtra("serverid", repairOrderBean.serverid);
				startActivity(intent);
			}
		} else if (StringUtil.isSame(repairOrderBean.state, "3")) {
			intent = new Intent(activity, RepairOrderUpdateActivity.class);
			intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
			intent.putExtra("repairid", repairOrderBean.id);
			startActivity(intent);
		} else if (StringUtil.isSame(repairOrderBean.state, "4")) {
			// State 4 opens the settlement page again with type 1.
			intent = new Intent(ctx, SettleInfoUpdateAgainActivity.class);
			intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
			intent.putExtra("repairid", repairOrderBean.id);
			intent.putExtra("type", 1);
			startActivity(intent);
		} else if (StringUtil.isSame(repairOrderBean.state, "-4")) {
			intent = new Intent(activity, RepairDetailsActivity.class);
			intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
			GsonUtil gsonUtil = new GsonUtil();
			// The order is copied to a RepairBean by writing it to JSON and reading it back, so
			// only fields whose JSON names match carry over.
			RepairBean repairBean = JsonUtil.toObject(gsonUtil.converToJson(repairOrderBean), RepairBean.class);
			intent.putExtra("DATA_KEY", repairBean);
			startActivity(intent);
		} else if (StringUtil.isSame(repairOrderBean.state, "5") && StringUtil.isSame(repairOrderBean.visit, "0")) {
			intent = new Intent(activity, VisitDetailsActivity.class);
			intent.putExtra("DATA_ID_KEY", repairOrderBean.id);
			intent.putExtra("IS_VISIT", false);
			intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
			startActivity(intent);
		} else if (StringUtil.isSame(repairOrderBean.state, "5") && MyDoubleUtil.parseInt(repairOrderBean.visit) > 1) {
			intent = new Intent(activity, VisitDetailsActivity.class);
			intent.putExtra("DATA_ID_KEY", repairOrderBean.id);
			intent.putExtra("IS_VISIT", true);
			intent.putExtra("serverid", repairOrderBean.serverid);
			intent.putExtra("TITLE_KEY", repairOrderBean.platenumber);
			startActivity(intent);
		}
	}

}
