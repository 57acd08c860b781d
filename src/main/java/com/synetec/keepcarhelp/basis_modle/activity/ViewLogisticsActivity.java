/*
 * Shows the shipping status, carrier details, item count and route history for one order whose id
 * arrives in the launching Intent. onCreate reads the extras in initDate, then initView finds the
 * views, attaches an adapter backed by the infos list and calls getDeliveryShipping straight away.
 * That request's success callback fills the header fields and parses the nested delivery_shipping
 * JSON. Its State field picks the status text and its Traces field becomes RouteInfo rows. The
 * rl_click view inside the first-load overlay runs the same request again.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.RouteItemAdapter;
import com.synetec.keepcarhelp.basis_modle.modle.DeliveryShipping;
import com.synetec.keepcarhelp.basis_modle.modle.RouteInfo;
import com.synetec.keepcarhelp.login.JsonUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ViewLogisticsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Order id from the "id" extra; it stays null if the extra is absent, and it passes through
	 * StringUtil.subZeroAndDot before it is sent.
	 */
	String mIdStr;


	ImageView mIvLogisticsHead;//头像
	TextView tvLogisticsStatus;//物流状态
	TextView tvLogisticsCompany;//物流公司
	TextView tvLogisticsNo;//物流单号
	TextView tvLogisticsTel;//物流电话
	TextView tvCount;
	/**
	 * Backing list shared with itemAdapter; rows are appended to it and the adapter is notified,
	 * and the list itself is never replaced.
	 */
	List<RouteInfo> infos;
	RouteItemAdapter itemAdapter;
	RelativeLayout rlFirstLoad;
	RelativeLayout rlClick;
	RelativeLayout rlLoad;
	/**
	 * From the "ss" extra, defaulting to 0; only the value 1 sends the id as sal_id, and any other
	 * value sends it as sq_id.
	 */
	int isSale = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_logistics);

		// initDate must run first, because initView ends by starting the request that reads mIdStr
		// and isSale.
		initDate();
		initView();
	}

	private void initDate() {
		Intent intent = getIntent();
		if (intent != null) {
			mIdStr = intent.getStringExtra("id");
			isSale = intent.getIntExtra("ss", 0);
		}
	}

	private void initView() {
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		// The load and click views are looked up inside the first_load overlay, which every
		// callback hides once the request finishes.
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		tvCount = (TextView) findViewById(R.id.tv_count);

		findViewById(R.id.rl_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("物流详情");
		mIvLogisticsHead = (ImageView) findViewById(R.id.iv_logistics_head);
		tvLogisticsStatus = (TextView) findViewById(R.id.tv_logistics_status);
		tvLogisticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
		tvLogisticsNo = (TextView) findViewById(R.id.tv_logistics_no);
		tvLogisticsTel = (TextView) findViewById(R.id.tv_logistics_tel);
		ListView lvRoute = (ListView) findViewById(R.id.lv_route);
		infos = new ArrayList<>();
		itemAdapter = new RouteItemAdapter(this, infos);
		lvRoute.setAdapter(itemAdapter);
		getDeliveryShipping();
	}

	/**
	 * 获取物流信息
	 */
	public void getDeliveryShipping() {
		Param param = new Param("WOrderAction.GetDeliveryShipping");
		// User information fields are added through BaseUrlManage before the request-specific
		// parameters are set.
		new BaseUrlManage().addUserInformation(param, this);
		param.setParameter("userId", BaseApplication.getInstance().userBean.userid);
		if (isSale == 1) {
			param.setParameter("sal_id", StringUtil.subZeroAndDot(mIdStr));
		} else {
			param.setParameter("sq_id", StringUtil.subZeroAndDot(mIdStr));
		}
		param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
		this.okHttpManage.execRequest(this, requestManage.postDataRequest(this, param), new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result) {
				// The overlay is hidden first, so the screen shows its contents even when fields
				// are missing from the response.
				rlFirstLoad.setVisibility(View.GONE);
				String logisticsCompany = result.getDataFieldValue("logistic_company");//物流公司
				String logisticsNO = result.getDataFieldValue("logistic_code");
				String logisticsTel = result.getDataFieldValue("logistic_service_tel");
				String logisticsInfo = result.getDataFieldValue("delivery_shipping");
				String count = StringUtil.subZeroAndDot(result.getDataFieldValue("item_count"));
				String imgUrl = result.getDataFieldValue("pro_img");
				// Without a product image URL, the ImageView keeps whatever the layout gives it.
				if (!StringUtil.isEmpty(imgUrl)) {
					ImageLoaderUtil.loadDefaultImage(imgUrl, mIvLogisticsHead);
				}
				// delivery_shipping is itself a JSON string and is parsed a second time here;
				// every branch below checks mData for null.
				DeliveryShipping mData = JsonUtil.toObject(logisticsInfo, DeliveryShipping.class);
				tvCount.setText(count + "项");
				// State is parsed as a double and compared with 3, 4 and 2; any other value, or a
				// null mData, leaves the status text unchanged.
				if (mData != null && (StringUtil.parseDouble(mData.State) == 3)) {
					tvLogisticsStatus.setText("已签收");
				} else if (mData != null && (StringUtil.parseDouble(mData.State) == 4)) {
					tvLogisticsStatus.setText("问题件");
				} else if (mData != null && (StringUtil.parseDouble(mData.State) == 2)) {
					tvLogisticsStatus.setText("在途中");
				}
				// Traces is another JSON string, turned into RouteInfo rows; a null or empty
				// result leaves the route list as it was.
				if (mData != null && !StringUtil.isEmpty(mData.Traces)) {
					List<RouteInfo> list = JsonUtil.toObjectList(mData.Traces, RouteInfo.class);
					if (list != null && list.size() > 0) {
						// The rows are added after whatever infos already holds, and then the
						// adapter is told to redraw.
						infos.addAll(list);
						itemAdapter.notifyDataSetChanged();
					}
				}
				tvLogisticsCompany.setText(logisticsCompany);
				tvLogisticsNo.setText(logisticsNO);
				tvLogisticsTel.setText(logisticsTel);
			}

			@Override
			public void onFailure(ReturnValue result) {
				rlFirstLoad.setVisibility(View.GONE);
				// Failure shows the server's message, while onError below only hides the overlay
				// and shows nothing.
				ToastUtil.showToast(ViewLogisticsActivity.this, result.Message);
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				rlFirstLoad.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_click:
				// Hides the retry view and shows the loading view before sending the same request
				// again.
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				getDeliveryShipping();
				break;
		}
	}
}
