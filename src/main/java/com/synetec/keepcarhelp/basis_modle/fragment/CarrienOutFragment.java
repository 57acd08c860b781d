/*
 * Shows a paged list of orders filtered by one of five status tabs and keeps each tab's count
 * badge up to date. A tab click, a keyword change, a returned edit screen or a resume flag sets
 * the filter fields, highlights the tab, shows a loading dialog and calls onRefresh. onRefresh and
 * onLoadMore set pageIndex and call getOrderList, which builds one request from the current
 * filter, keyword and page. Its callbacks fill mList, refresh the tab counts, close the dialog and
 * stop the list's refresh and load-more indicators. The filter fields are read only when the
 * request is built, so they must be set before onRefresh runs.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.PayAlterCustomActivity;
import com.synetec.keepcarhelp.basis_modle.activity.PayOrderDetailCartActivity2;
import com.synetec.keepcarhelp.basis_modle.activity.SalesReturnDetail;
import com.synetec.keepcarhelp.basis_modle.adapter.CarrientOutFragmentAdapt;
import com.synetec.keepcarhelp.util.ConnectivityUtil;
import com.synetec.keepcarhelp.util.DialogUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 订单管理--按状态分类的单据列表
 */
public class CarrienOutFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	/**
	 * Rows shown by the adapter; page 1 replaces them and later pages append to them.
	 */
	List<Map<String, Object>> mList;
	CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;
	XListView mLvCarrienOut;
	RelativeLayout rlFirstLoad;
	RelativeLayout rlLoad;
	RelativeLayout rlClick;
	Dialog mLoadDial;

	/**
	 * Selects both the request and the row-click target. The click handlers use 0, 1, 2, 3 and 7.
	 */
	int type=0;// 类型（0待确认、1待支付、2待发货、3待退货、7待收货）
	/**
	 * One-based page number sent with a page size of 10; onRefresh resets it and onLoadMore
	 * advances it.
	 */
	int pageIndex = 1;
	/**
	 * paid, state and ischeck go out as request parameters for every tab except type 3, which
	 * builds a different request without them.
	 */
	int paid = 0;//是否付款
	int state = 0;//是否确认单据
	int ischeck = 0;//是否提交单据
	LinearLayout lyReceiptGoodsNum;//收货单数量框
	TextView mTvConfirmNumIndicate;
	TextView mTvToBePayIndicate;
	TextView mTvToBeSendIndicate;
	TextView mTvToBeReturnIndicate;
	TextView mTvReceiptGoodsIndicate;
	/**
	 * Sent as the keywords parameter; setKeyRefresh compares new input against it to avoid
	 * reloading for the same text.
	 */
	String keyStr="";
	TextView mTvReceiptGoodsNum;
	TextView mTvConfirmNum;
	TextView mTvToBePay;
	TextView mTvToBeSend;
	TextView mTvToBeReturn;
	LinearLayout mlyConfirm;
	LinearLayout mlyToBePay;
	LinearLayout mlyTvToBeSend;
	LinearLayout mlyTvToBeReturn;
	/**
	 * Set in onAttach and used as the context for dialogs, the adapter, intents and the online
	 * check, so it must be set before initView runs.
	 */
	Activity mPayMainActivity;

	public CarrienOutFragment() {
	}

	/**
	 * 设置关键字,刷新数据
	 */
	public void setKeyRefresh(String lastkeyStr){
		// Same keyword as the current one: return without a reload or dialog.
		if(StringUtil.isSame(keyStr,lastkeyStr)){
			return;
		}
		keyStr=lastkeyStr;
		// A new dialog is created on every reload and replaces the old reference. It is dismissed
		// either by getOrderList's early returns or by its callbacks.
		mLoadDial= DialogUtil.createLoadingDialog(mPayMainActivity,getString(R.string.wait));
		if(mLoadDial != null){
			// The dialog is shown only while the host activity is not finishing.
			if(!mPayMainActivity.isFinishing()) {
				mLoadDial.show();
			}
		}
		onRefresh();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mPayMainActivity =activity;
	}

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, and the view is returned as is.
		View view = inflater.inflate(R.layout.fragment_pay_carried_out, null);
		return view;
	}

	@Override
	protected void onBindView(View contentView) {
		initView(contentView);
	}

	private void initView(View view) {
		// rlFirstLoad is the first-load overlay holding a spinner (rlLoad) and a retry area
		// (rlClick); any server response hides the whole overlay.
		rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		lyReceiptGoodsNum=(LinearLayout) view.findViewById(R.id.ly_receipt_goods_num);
		lyReceiptGoodsNum.setOnClickListener(this);
		mlyConfirm = (LinearLayout) view.findViewById(R.id.ly_confirm);
		mlyConfirm.setOnClickListener(this);
		mlyToBePay = (LinearLayout) view.findViewById(R.id.ly_to_be_pay);
		mlyToBePay.setOnClickListener(this);
		mlyTvToBeSend = (LinearLayout) view.findViewById(R.id.ly_tv_to_be_send);
		mlyTvToBeSend.setOnClickListener(this);
		mlyTvToBeReturn = (LinearLayout) view.findViewById(R.id.ly_tv_to_be_return);
		mlyTvToBeReturn.setOnClickListener(this);
		mTvConfirmNumIndicate = (TextView) view.findViewById(R.id.tv_confirm_num_indicate);
		mTvToBePayIndicate = (TextView) view.findViewById(R.id.tv_to_be_pay_indicate);
		mTvToBeSendIndicate = (TextView) view.findViewById(R.id.tv_to_be_send_indicate);
		mTvToBeReturnIndicate = (TextView) view.findViewById(R.id.tv_to_be_return_indicate);
		mTvReceiptGoodsNum = (TextView)view.findViewById(R.id.tv_receipt_goods_num);
		mTvReceiptGoodsIndicate = (TextView)view.findViewById(R.id.tv_receipt_goods_indicate);
		mTvConfirmNum = (TextView) view.findViewById(R.id.tv_confirm_num);
		mTvToBePay = (TextView) view.findViewById(R.id.tv_to_be_pay);
		mTvToBeSend = (TextView) view.findViewById(R.id.tv_to_be_send);
		mTvToBeReturn = (TextView) view.findViewById(R.id.tv_to_be_return);
		mList = new ArrayList<Map<String, Object>>();
		mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mPayMainActivity, mList);
		mCarrientOutFragmentAdapt.setType(0);
		mLvCarrienOut = (XListView) view.findViewById(R.id.lv_carrien_out);
		mLvCarrienOut.setAdapter(mCarrientOutFragmentAdapt);
		mLvCarrienOut.setOnItemClickListener(this);
		mLvCarrienOut.setPullRefreshEnable(true);
		mLvCarrienOut.setPullLoadEnable(true);
		mLvCarrienOut.setXListViewListener(this);
		// Opens on the to-be-shipped tab (type 2, paid 1, state 0, ischeck 1). The first request
		// runs without creating a loading dialog.
		type = 2;
		paid = 1;
		state = 0;
		ischeck = 1;
		changeCurrentBackColor(2);
		mCarrientOutFragmentAdapt.setType(2);
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		// Each tab sets a filter combination: confirm 0/0/0/0, to-pay 1 with paid 0, state 0,
		// ischeck 1, to-ship 2 with paid 1, state 0, ischeck 1, to-receive 7 with paid 1, state 1,
		// ischeck 1.
		switch (v.getId()) {
			case R.id.ly_confirm:
				type = 0;
				paid = 0;
				state = 0;
				ischeck = 0;
				changeCurrentBackColor(0);
				mLoadDial= DialogUtil.createLoadingDialog(mPayMainActivity,getString(R.string.wait));
				if(mLoadDial != null){
					if(!mPayMainActivity.isFinishing()) {
						mLoadDial.show();
					}
				}
				mCarrientOutFragmentAdapt.setType(0);
				onRefresh();
				break;
			case R.id.ly_receipt_goods_num://收货单数量
				// The receive tab also gets signin 0 in getOrderList. Its highlight index is 4,
				// not its type.
				type = 7;
				paid = 1;
				state = 1;
				ischeck = 1;
				changeCurrentBackColor(4);
				mLoadDial= DialogUtil.createLoadingDialog(mPayMainActivity,getString(R.string.wait));
				if(mLoadDial != null){
					if(!mPayMainActivity.isFinishing()) {
						mLoadDial.show();
					}
				}
				mCarrientOutFragmentAdapt.setType(7);
				onRefresh();
				break;
			case R.id.ly_to_be_pay:
				type = 1;
				paid = 0;
				state = 0;
				ischeck = 1;
				changeCurrentBackColor(1);
				mLoadDial= DialogUtil.createLoadingDialog(mPayMainActivity,getString(R.string.wait));
				if(mLoadDial != null){
					if(!mPayMainActivity.isFinishing()) {
						mLoadDial.show();
					}
				}
				mCarrientOutFragmentAdapt.setType(1);
				onRefresh();
				break;
			case R.id.ly_tv_to_be_return:
				// Only type changes here, because the refund request built for type 3 ignores
				// paid, state and ischeck.
				type = 3;
				changeCurrentBackColor(3);
				mLoadDial= DialogUtil.createLoadingDialog(mPayMainActivity,getString(R.string.wait));
				if(mLoadDial != null){
					if(!mPayMainActivity.isFinishing()) {
						mLoadDial.show();
					}
				}
				mCarrientOutFragmentAdapt.setType(3);
				onRefresh();
				break;
			case R.id.ly_tv_to_be_send:
				type = 2;
				paid = 1;
				state = 0;
				ischeck = 1;
				changeCurrentBackColor(2);
				mLoadDial= DialogUtil.createLoadingDialog(mPayMainActivity,getString(R.string.wait));
				if(mLoadDial != null){
					if(!mPayMainActivity.isFinishing()) {
						mLoadDial.show();
					}
				}
				mCarrientOutFragmentAdapt.setType(2);
				onRefresh();
				break;
			case R.id.rl_click:
				// Retry after the offline check failed: the retry area is swapped back to the
				// spinner before reloading.
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				onRefresh();
				break;
		}
	}

	/**
	 * 改变背景颜色
	 */
	private void changeCurrentBackColor(int current){
		// Every tab is reset to the default background and black text first, so exactly one tab
		// ends up highlighted. Index 4 is the receive tab, and any other index leaves all tabs
		// plain.
		mlyConfirm.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
		mlyToBePay.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
		mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
		mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
		lyReceiptGoodsNum.setBackgroundColor(getResources().getColor(R.color.hj_back_color));

		mTvReceiptGoodsNum.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
		mTvConfirmNum.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
		mTvToBePay.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
		mTvToBeSend.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
		mTvToBeReturn.setTextColor(getResources().getColor(com.synetec.common.R.color.black));

		mTvConfirmNumIndicate.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
		mTvToBePayIndicate.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
		mTvToBeSendIndicate.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
		mTvToBeReturnIndicate.setTextColor(getResources().getColor(com.synetec.common.R.color.black));
		mTvReceiptGoodsIndicate.setTextColor(getResources().getColor(com.synetec.common.R.color.black));

		if(current==0){
			mTvConfirmNum.setTextColor(getResources().getColor(R.color.red_color));
			mTvConfirmNumIndicate.setTextColor(getResources().getColor(R.color.red_color));
			mlyConfirm.setBackgroundColor(getResources().getColor(com.synetec.common.R.color.white));
		}else if(current==1){
			mTvToBePayIndicate.setTextColor(getResources().getColor(R.color.red_color));
			mTvToBePay.setTextColor(getResources().getColor(R.color.red_color));
			mlyToBePay.setBackgroundColor(getResources().getColor(com.synetec.common.R.color.white));
		}else if(current==2){
			mTvToBeSendIndicate.setTextColor(getResources().getColor(R.color.red_color));
			mTvToBeSend.setTextColor(getResources().getColor(R.color.red_color));
			mlyTvToBeSend.setBackgroundColor(getResources().getColor(com.synetec.common.R.color.white));
		}else if(current==3){
			mTvToBeReturnIndicate.setTextColor(getResources().getColor(R.color.red_color));
			mTvToBeReturn.setTextColor(getResources().getColor(R.color.red_color));
			mlyTvToBeReturn.setBackgroundColor(getResources().getColor(com.synetec.common.R.color.white));
		}else if(current==4){
			mTvReceiptGoodsIndicate.setTextColor(getResources().getColor(R.color.red_color));
			mTvReceiptGoodsNum.setTextColor(getResources().getColor(R.color.red_color));
			lyReceiptGoodsNum.setBackgroundColor(getResources().getColor(com.synetec.common.R.color.white));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The click position is shifted down by one to skip the list's header row, so position 1
		// maps to mList index 0.
		Map<String, Object> map = mList.get(position - 1);
		// A row with an empty name on tabs 0, 1, 2 or 7 opens the customer screen in mode 4 with
		// request code 99 instead of the detail screen. onActivityResult reloads the list when
		// that screen returns OK.
		if ((type == 0 || type == 1 || type == 2||type== 7) && StringUtil.isEmpty(map.get("name"))) {
			Intent intent = new Intent(mPayMainActivity, PayAlterCustomActivity.class);
			intent.putExtra("isaddoralter", 4);
            String customerxpartsid = map.get("customerxpartsid").toString();
			// The id goes through a double to an int so a value such as "12.0" is passed as "12".
			intent.putExtra("customerxpartsid", ""+(int)StringUtil.exactDoubleValue(customerxpartsid));
			startActivityForResult(intent, 99);
		}else {
			// Refund rows open the refund detail by id. Other named rows open the order detail
			// with their doctype and id.
			if (type == 3) {
				Intent intent = new Intent(mPayMainActivity, SalesReturnDetail.class);
				intent.putExtra("id", StringUtil.getMapValue(map, "id"));
				startActivity(intent);
			} else {
				Intent intent = new Intent(mPayMainActivity, PayOrderDetailCartActivity2.class);
				intent.putExtra("doctype", StringUtil.getMapValue(map, "doctype"));
				intent.putExtra("id", StringUtil.getMapValue(map, "id"));
				startActivity(intent);
			}
		}
	}

	private void getOrderList() {
		// Offline: the dialog and the pull-refresh indicator are closed and the retry area is
		// shown; no request is sent.
		if (!ConnectivityUtil.isOnline(mPayMainActivity)) {
			if(mLoadDial != null){
				if(!mPayMainActivity.isFinishing()) {
					mLoadDial.dismiss();
				}
			}
			onLoad();
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		// Not logged in: only the dialog is closed and a toast is shown.
		if (!BaseApplication.getInstance().logined) {
			if(mLoadDial != null){
				if(!mPayMainActivity.isFinishing()) {
					mLoadDial.dismiss();
				}
			}
			ToastUtil.showToast(mPayMainActivity, getString(R.string.no_login));
			return;
		}
		
		Param param=null;
		// Type 3 queries refunds in states 0 and 1. Every other type queries the order list with
		// the three flag parameters.
		if (type == 3) {
			param = new Param("SalRefundAction.GetRefundList");
			param.setParameter("state", "0,1");
		} else {
			param = new Param("OrderManageAction.GetUnconfirmedOrderList");
			param.setParameter("ischeck", ischeck);
			param.setParameter("paid", paid);
			param.setParameter("state", state);
		}
		if (type == 7) {
			//0是未签收
			param.setParameter("signin", 0);
		}
		// User information, the keyword and the page (pageIndex, 10 rows) are added on every
		// request, whatever the tab.
		new BaseUrlManage().addUserInformation(param, ctx);
		param.setParameter("keywords", keyStr);
		param.setPager(pageIndex, 10);
		okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,param),new ResponseCallback(){

			@Override
			public void onError(Call call, ReturnValue result) {
				// Any reply, including an error, hides the first-load overlay, closes the dialog
				// and stops pull-refresh.
				rlFirstLoad.setVisibility(View.GONE);
				if(mLoadDial != null){
					if(!mPayMainActivity.isFinishing()) {
						mLoadDial.dismiss();
					}
				}
				onLoad();
				mLvCarrienOut.stopLoadMore();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				rlFirstLoad.setVisibility(View.GONE);
				if(mLoadDial != null){
					if(!mPayMainActivity.isFinishing()) {
						mLoadDial.dismiss();
					}
				}
				onLoad();
				// Rows come from the "table" field of the reply.
				List<Map<String, Object>> dates=result.getDataTableFieldValue("table");
				// setResult and stopLoadMore are called for every page. An empty page reports -1 on
				// the first page and -2 on later ones, as onFailure does, so the end is signalled.
				mLvCarrienOut.setResult(dates.size() > 0 ? dates.size() : (pageIndex == 1 ? -1 : -2));
				mLvCarrienOut.stopLoadMore();
				// Example: a refresh with 10 rows gives a list of 10; loading page 2 with 10 more
				// rows makes it 20.
				if (pageIndex == 1) {
					mList.clear();
				}
				// Tab counts are refreshed from every successful reply, not only for the tab being
				// shown.
				setHeadValue(result);
				mList.addAll(dates);
				mCarrientOutFragmentAdapt.notifyDataSetChanged();
			}

			// Each count arrives as text and is parsed as a double, then truncated, so "5.0" shows
			// as 5. A missing field leaves that tab's text unchanged.
			private void setHeadValue(ReturnValue returnValue) {
				String isNotCheckCount=returnValue.getDataFieldValue("isNotCheckCount");
				String isNotPaidCount=returnValue.getDataFieldValue("isNotPaidCount");
				String isNotSendCount=returnValue.getDataFieldValue("isNotSendCount");
				String salReturnCount=returnValue.getDataFieldValue("salReturnCount");
				String isWaitRecive=returnValue.getDataFieldValue("isWaitRecive");//待收货单数量
				String orderGroup=returnValue.getDataFieldValue("orderGroup");//待处理单据总数
				if(isNotCheckCount!=null){
					mTvConfirmNum.setText(""+(int)StringUtil.parseDouble(isNotCheckCount.toString()));
				}
				if(isNotPaidCount!=null){
					mTvToBePay.setText(""+(int)StringUtil.parseDouble(isNotPaidCount.toString()));
				}
				int num1 = 0;
				if(isNotSendCount!=null){
					num1 = (int)StringUtil.parseDouble(isNotSendCount.toString());
					mTvToBeSend.setText(""+ num1);
				}
				int num2 = 0;
				if(salReturnCount!=null){
					num2  = (int)StringUtil.parseDouble(salReturnCount.toString());
					mTvToBeReturn.setText(""+ num2);
				}
				if(isWaitRecive!=null) {
					mTvReceiptGoodsNum.setText("" + (int) StringUtil.parseDouble(isWaitRecive.toString()));
				}
				// The pending badge is first set to to-ship plus refund counts, then replaced by
				// orderGroup when that field is present and non-empty. Example: 3 to ship and 2
				// refunds give 5; an orderGroup of "8" then sets it to 8.
				PayOrderManageFragment2.setNum(num1+num2);//更新待处理数量
				if (orderGroup != null && !StringUtil.isEmpty(orderGroup.toString())) {
					PayOrderManageFragment2.setNum((int)StringUtil.parseDouble(orderGroup.toString()));
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				rlFirstLoad.setVisibility(View.GONE);
				if(mLoadDial != null){
					if(!mPayMainActivity.isFinishing()) {
						mLoadDial.dismiss();
					}
				}
				onLoad();
				// On page 1 the list is cleared and -1 is reported. On a later page with rows
				// already shown, -2 is reported instead; after a page-1 clear the list is empty,
				// so only -1 applies.
				if (pageIndex == 1) {
					mList.clear();
					mLvCarrienOut.setResult(-1);
					mCarrientOutFragmentAdapt.notifyDataSetChanged();
				}
				if (mList != null && mList.size() > 0) {
					mLvCarrienOut.setResult(-2);
				}
				mLvCarrienOut.stopLoadMore();
				// A failure reply can still carry counts, so the tab headers are refreshed from it
				// when it is present.
				if (result != null) {//刷新顶部
					setHeadValue(result);
				}
			}
		});
	}

	/**
	 * Stops only the pull-refresh indicator; the callbacks stop load-more separately.
	 */
	private void onLoad(){
		mLvCarrienOut.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the next reply replace the list rather than append to it.
		pageIndex=1;
		getOrderList();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the reply is appended after the rows already
		// shown.
		pageIndex++;
		getOrderList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 99 matches the customer screen opened from onItemClick. The list reloads
		// only when that screen returns RESULT_OK.
		if (requestCode == 99 && resultCode==Activity.RESULT_OK) {
			mLoadDial= DialogUtil.createLoadingDialog(mPayMainActivity,getString(R.string.wait));
			if(mLoadDial != null){
				if(!mPayMainActivity.isFinishing()) {
					mLoadDial.show();
				}
			}
			onRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-empty "refresh" value in the application store triggers one reload. It is cleared
		// before reloading, so later resumes do not repeat it.
		if (!StringUtil.isEmpty(BaseApplication.getInstance().get("refresh"))) {
			BaseApplication.getInstance().put("refresh", "");
			mLoadDial= DialogUtil.createLoadingDialog(mPayMainActivity,getString(R.string.wait));
			if(mLoadDial != null){
				if(!mPayMainActivity.isFinishing()) {
					mLoadDial.show();
				}
			}
			onRefresh();
		}
	}
}
