/*
 * Fills a statistics dashboard with receivable, claim, payable, stock and achievements figures
 * taken from two POST requests. On bind it looks up every summary view, sizes the small ranking
 * tiles to the screen width, and then fires both requests. Each request's success callback reads
 * named lists from the ReturnValue and passes them to one of the two setHeadDatas overloads. Those
 * overloads use only the first element of each list, except the ranking list, which is walked by
 * index. Pull-to-refresh reruns both requests. Every callback path clears the refresh spinner. The
 * stored activity is the context for views, toasts and requests.
 */
package com.synetec.keepcarhelp_full.statistics.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.statistics_modle.StatisticsUrlManage;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.LayoutParamentUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.SpannableStringUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.SuperSwipeRefreshLayout;
import com.synetec.keepcarhelp.workbench_modle.activity.StockManageActivity;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_full.statistics.activity.ClaimActivity;
import com.synetec.keepcarhelp_full.statistics.modle.StatisticsUpdateModle;

import java.util.List;

import okhttp3.Call;

/**
 * 新Fragment统计
 */
public class StatisticsUpdateFragment extends BaseFragment implements View.OnClickListener,
		SuperSwipeRefreshLayout.OnPullRefreshListener {

	/**
	 * Set in onAttach and used as the Context for layout sizing, intents, toasts and requests, so
	 * it must be assigned before initView runs.
	 */
	Activity activity;

	/**
	 * Stopped by onLoad from every success, failure and error callback, so the spinner stops as
	 * soon as the first of the two requests returns.
	 */
	SuperSwipeRefreshLayout mPullToRefreshView;

	/** 应收总计到期 **/
	TextView tv_receivableTime, tv_receivableMoney, tv_small30ReceivableMoney, tv_small90ReceivableMoney,
			tv_big90ReceivableMoney;

	/** 赔案最新资料 **/
	TextView tv_claimTime, tv_claimOrderNums, tv_claimMoney, tv_claimdifferenceMoney;

	/** 应付总计到期 **/
	TextView tv_payableTime, tv_payableMoney, tv_big90PayableMoney, tv_supplierPayableNums;

	/** 库存总统计 **/
	TextView tv_stockTime, tv_stockMoney, tv_stockNums, tv_inStockNums, tv_inStockMoney, tv_outStockNums,
			tv_outStockMoney;

	/** 营业业绩统计 **/
	TextView tv_achievementsTime, tv_achievementsMoney, tv_achievementsOne, tv_achievementsOneMoney,
			tv_achievementsTwo, tv_achievementsTwoMoney, tv_achievementsThree, tv_achievementsFour,
			tv_achievementsFive, tv_achievementsSix;
	/**
	 * Divider views that are hidden and shown together with the matching first and second ranking
	 * rows.
	 */
	View v_achievementsOne, v_achievementsTwo;
	/**
	 * Shown only when the ranking list has a seventh entry or more, in place of further tiles.
	 */
	ImageView img_more;

	/**
	 * Rows for the first two ranked entries. They start hidden on every ranking update and are
	 * shown only when entry 0 or 1 exists.
	 */
	LinearLayout lr_achievementsOne, lr_achievementsTwo;

	/**
	 * Shared scratch reference that each setHeadDatas step reassigns to the list element it is
	 * reading. After an update it holds whichever element was read last and carries no other
	 * meaning.
	 */
	StatisticsUpdateModle statisticsUpdateModle;

	/**
	 * Builds the request URLs for both requests. It is created at the start of initView, which
	 * must happen before either request method is called.
	 */
	StatisticsUrlManage statisticsUrlManage;

	/**
	 * Keeps the attached activity because the rest of the fragment uses this field rather than
	 * looking up the activity again.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching to the container because the fragment framework adds the
		// returned view itself.
		return inflater.inflate(R.layout.fragment_statistics_update, container, false);
	}

	@Override
	protected void onBindView(View contentView) {
		// All view lookup, sizing and the first data load happen here, once per created view.
		initView(contentView);
	}

	public void initView(View view) {
		// Created before anything else because both request methods called at the end of this
		// method read URLs from it.
		statisticsUrlManage = new StatisticsUrlManage();
		((TextView) view.findViewById(R.id.tv_title)).setText("统计");

		mPullToRefreshView = (SuperSwipeRefreshLayout) view.findViewById(R.id.main_pull_refresh_view);

		/** 应收总计到期 **/
		tv_receivableTime = (TextView) view.findViewById(R.id.tv_receivableTime);
		tv_receivableMoney = (TextView) view.findViewById(R.id.tv_receivableMoney);
		tv_small30ReceivableMoney = (TextView) view.findViewById(R.id.tv_small30ReceivableMoney);
		tv_small90ReceivableMoney = (TextView) view.findViewById(R.id.tv_small90ReceivableMoney);
		tv_big90ReceivableMoney = (TextView) view.findViewById(R.id.tv_big90ReceivableMoney);

		/** 赔案最新资料 **/
		tv_claimTime = (TextView) view.findViewById(R.id.tv_claimTime);
		tv_claimMoney = (TextView) view.findViewById(R.id.tv_claimMoney);
		tv_claimOrderNums = (TextView) view.findViewById(R.id.tv_claimOrderNums);
		tv_claimdifferenceMoney = (TextView) view.findViewById(R.id.tv_claimdifferenceMoney);

		/** 应付总计到期 **/
		tv_payableTime = (TextView) view.findViewById(R.id.tv_payableTime);
		tv_payableMoney = (TextView) view.findViewById(R.id.tv_payableMoney);
		tv_supplierPayableNums = (TextView) view.findViewById(R.id.tv_supplierPayableNums);
		tv_big90PayableMoney = (TextView) view.findViewById(R.id.tv_big90PayableMoney);

		/** 库存总统计 **/
		tv_stockTime = (TextView) view.findViewById(R.id.tv_stockTime);
		tv_stockMoney = (TextView) view.findViewById(R.id.tv_stockMoney);
		tv_stockNums = (TextView) view.findViewById(R.id.tv_stockNums);
		tv_outStockNums = (TextView) view.findViewById(R.id.tv_outStockNums);
		tv_outStockMoney = (TextView) view.findViewById(R.id.tv_outStockMoney);
		tv_inStockNums = (TextView) view.findViewById(R.id.tv_inStockNums);
		tv_inStockMoney = (TextView) view.findViewById(R.id.tv_inStockMoney);

		/** 营业业绩统计 **/
		tv_achievementsTime = (TextView) view.findViewById(R.id.tv_achievementsTime);
		tv_achievementsMoney = (TextView) view.findViewById(R.id.tv_achievementsMoney);
		lr_achievementsOne = (LinearLayout) view.findViewById(R.id.lr_achievementsOne);
		v_achievementsOne = view.findViewById(R.id.v_achievementsOne);
		tv_achievementsOne = (TextView) view.findViewById(R.id.tv_achievementsOne);
		tv_achievementsOneMoney = (TextView) view.findViewById(R.id.tv_achievementsOneMoney);
		lr_achievementsTwo = (LinearLayout) view.findViewById(R.id.lr_achievementsTwo);
		v_achievementsTwo = view.findViewById(R.id.v_achievementsTwo);
		tv_achievementsTwo = (TextView) view.findViewById(R.id.tv_achievementsTwo);
		tv_achievementsTwoMoney = (TextView) view.findViewById(R.id.tv_achievementsTwoMoney);
		tv_achievementsThree = (TextView) view.findViewById(R.id.tv_achievementsThree);
		tv_achievementsFour = (TextView) view.findViewById(R.id.tv_achievementsFour);
		tv_achievementsFive = (TextView) view.findViewById(R.id.tv_achievementsFive);
		tv_achievementsSix = (TextView) view.findViewById(R.id.tv_achievementsSix);
		img_more = (ImageView) view.findViewById(R.id.img_more);

		// Only the stock and claim panels react to taps. The other panels are display-only.
		view.findViewById(R.id.lr_stock).setOnClickListener(this);
		view.findViewById(R.id.lr_claim).setOnClickListener(this);

		// Listener, tile sizing and both requests come after all findViewById calls because each
		// of them touches the fields looked up above.
		mPullToRefreshView.setOnPullRefreshListener(this);
		// Tiles are sized before any data arrives so they already have their final size when
		// setHeadDatas makes them visible.
		initViewParameter();
		getZxbRepairActionGetRepairFinanceReports();
		getZxbRepairActionGetRepairReports();
	}

	@Override
	public void onClick(View v) {
		// Stays null for any view id other than the two handled cases, so an unexpected click
		// starts nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.lr_stock:
			intent = new Intent(activity, StockManageActivity.class);
			break;
		case R.id.lr_claim:
			intent = new Intent(activity, ClaimActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Makes the four small ranking tiles and the more icon square, each side being one fifth of
	 * the screen width minus 198dp. For example, a 1080px-wide screen at density 3 gives (1080 −
	 * 594) / 5 = 97px after integer division.
	 */
	public void initViewParameter() {
		tv_achievementsThree.setLayoutParams(new LinearLayout.LayoutParams(
				(LayoutParamentUtils.getWindowParamentWidth(activity) - LayoutParamentUtils.dip2px(activity, 198)) / 5,
				(LayoutParamentUtils.getWindowParamentWidth(activity)
						- LayoutParamentUtils.dip2px(activity, 198)) / 5));

		tv_achievementsFour.setLayoutParams(new LinearLayout.LayoutParams(
				(LayoutParamentUtils.getWindowParamentWidth(activity) - LayoutParamentUtils.dip2px(activity, 198)) / 5,
				(LayoutParamentUtils.getWindowParamentWidth(activity)
						- LayoutParamentUtils.dip2px(activity, 198)) / 5));

		tv_achievementsFive.setLayoutParams(new LinearLayout.LayoutParams(
				(LayoutParamentUtils.getWindowParamentWidth(activity) - LayoutParamentUtils.dip2px(activity, 198)) / 5,
				(LayoutParamentUtils.getWindowParamentWidth(activity)
						- LayoutParamentUtils.dip2px(activity, 198)) / 5));

		tv_achievementsSix.setLayoutParams(new LinearLayout.LayoutParams(
				(LayoutParamentUtils.getWindowParamentWidth(activity) - LayoutParamentUtils.dip2px(activity, 198)) / 5,
				(LayoutParamentUtils.getWindowParamentWidth(activity)
						- LayoutParamentUtils.dip2px(activity, 198)) / 5));

		img_more.setLayoutParams(new LinearLayout.LayoutParams(
				(LayoutParamentUtils.getWindowParamentWidth(activity) - LayoutParamentUtils.dip2px(activity, 198)) / 5,
				(LayoutParamentUtils.getWindowParamentWidth(activity)
						- LayoutParamentUtils.dip2px(activity, 198)) / 5));

		// These read back the same LayoutParams objects that were just assigned, so changing their
		// margins alters the live params without another setLayoutParams call.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv_achievementsFour.getLayoutParams(); // 取控件当前的布局参数
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) tv_achievementsFive.getLayoutParams(); // 取控件当前的布局参数
		LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) tv_achievementsSix.getLayoutParams(); // 取控件当前的布局参数
		LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams) img_more.getLayoutParams(); // 取控件当前的布局参数
		// leftMargin is in pixels, so this is 8px, not 8dp. tv_achievementsThree gets no margin,
		// so the gaps sit only between tiles and not before the first one.
		linearParams.leftMargin = 8;
		linearParams2.leftMargin = 8;
		linearParams3.leftMargin = 8;
		linearParams4.leftMargin = 8;
	}

	/**
	 * 应收总计到期 赔案最新资料 应付总计到期
	 */
	public void setHeadDatas(List<StatisticsUpdateModle> receiveTotals, List<StatisticsUpdateModle> claimTotals,
			List<StatisticsUpdateModle> payTotals, String claimCount, String vendorCount) {

		// Each block runs only for a non-null, non-empty list and reads only element 0. With an
		// empty list the views keep whatever text they showed before, including after a refresh.
		if (receiveTotals != null && receiveTotals.size() != 0) {
			statisticsUpdateModle = receiveTotals.get(0);
			tv_receivableTime.setText("截止" + MyTimeUtils.getTimeMouthOrDay());
			// Every amount in this panel passes through DoubleUtil.Div with "10000" before it is
			// handed to the spannable formatter together with the numeric style arguments.
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.totalEndAmt, "10000"), tv_receivableMoney, 2, 1, 1, 1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.totalEndAmt_30, "10000"), tv_small30ReceivableMoney, 2, 1, 2,
					1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.totalEndAmt_90, "10000"), tv_small90ReceivableMoney, 2, 1, 2,
					1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.totalEndAmt_MT90, "10000"), tv_big90ReceivableMoney, 2, 1, 2,
					1);
		}

		if (claimTotals != null && claimTotals.size() != 0) {
			// The same field is reused for the claim totals, so the receivable element read above
			// is no longer referenced after this point.
			statisticsUpdateModle = claimTotals.get(0);
			tv_claimTime.setText("截止" + MyTimeUtils.getTimeMouthOrDay());
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.tlamt, "10000"), tv_claimMoney, 2, 1, 1, 1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.tlpayamt, "10000"), tv_claimdifferenceMoney, 2, 1, 2, 1);
		}
		// Sits outside the claim list check, so the claim count is written on every call, whether
		// or not claimTotals had data.
		SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity, claimCount, tv_claimOrderNums, 9, 1, 2, 1);

		if (payTotals != null && payTotals.size() != 0) {
			// Payables read totalEndAmt and totalEndAmt_MT90 from their own first element, the
			// same field names as the receivables block but a different list.
			statisticsUpdateModle = payTotals.get(0);
			tv_payableTime.setText("截止" + MyTimeUtils.getTimeMouthOrDay());
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.totalEndAmt, "10000"), tv_payableMoney, 2, 1, 1, 1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.totalEndAmt_MT90, "10000"), tv_big90PayableMoney, 2, 1, 2, 1);
		}
		// Like the claim count, the vendor count is written unconditionally, using its own
		// formatting arguments.
		SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity, vendorCount, tv_supplierPayableNums, 6, 4, 2,
				1);

	}

	/**
	 * 库存总统计 营业业绩统计
	 */
	public void setHeadDatas(List<StatisticsUpdateModle> stockNums, List<StatisticsUpdateModle> stockNumForTodays,
			List<StatisticsUpdateModle> workLists, List<StatisticsUpdateModle> workTotals) {

		// 库存总统计
		if (stockNums != null && stockNums.size() != 0) {
			// Stock money goes through DoubleUtil.Div with "10000", while the stock quantity is
			// only passed through StringUtil.subZeroAndDot.
			statisticsUpdateModle = stockNums.get(0);
			tv_stockTime.setText("截止" + MyTimeUtils.getTimeMouthOrDay());
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.famt, "10000"), tv_stockMoney, 2, 1, 1, 1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					StringUtil.subZeroAndDot(statisticsUpdateModle.fqty), tv_stockNums, 4, 1, 2, 1);
		}
		// 出入库
		if (stockNumForTodays != null && stockNumForTodays.size() != 0) {
			// Today's in and out figures are passed through subZeroAndDot without the 10000
			// scaling used for the totals.
			statisticsUpdateModle = stockNumForTodays.get(0);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					StringUtil.subZeroAndDot(statisticsUpdateModle.outfqty), tv_outStockNums, 4, 4, 2, 1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					StringUtil.subZeroAndDot(statisticsUpdateModle.outfamt), tv_outStockMoney, 1, 1, 2, 1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					StringUtil.subZeroAndDot(statisticsUpdateModle.infqty), tv_inStockNums, 4, 4, 2, 1);
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					StringUtil.subZeroAndDot(statisticsUpdateModle.infamt), tv_inStockMoney, 1, 1, 2, 1);
			// The quantity views are only ever made visible here and never hidden again. Once a
			// refresh shows one, it stays shown even if a later refresh returns zero.
			if (MyDoubleUtil.parseDouble(statisticsUpdateModle.outfqty) != 0) {
				tv_outStockNums.setVisibility(View.VISIBLE);
			}
			if (MyDoubleUtil.parseDouble(statisticsUpdateModle.infqty) != 0) {
				tv_inStockNums.setVisibility(View.VISIBLE);
			}
		}
		// 业绩类
		lr_achievementsOne.setVisibility(View.GONE);
		v_achievementsOne.setVisibility(View.GONE);
		lr_achievementsTwo.setVisibility(View.GONE);
		v_achievementsTwo.setVisibility(View.GONE);
		tv_achievementsThree.setVisibility(View.GONE);
		tv_achievementsFour.setVisibility(View.GONE);
		tv_achievementsFive.setVisibility(View.GONE);
		tv_achievementsSix.setVisibility(View.GONE);
		img_more.setVisibility(View.GONE);
		if (workLists != null && workLists.size() != 0) {
			// Index picks the slot. Entries 0 and 1 fill the full rows, 2 to 5 fill the small
			// tiles, and any entry from 6 on shows img_more. For example, 8 entries fill both rows
			// and all four tiles, and the default branch shows img_more twice.
			for (int i = 0; i < workLists.size(); i++) {
				statisticsUpdateModle = workLists.get(i);
				switch (i) {
				case 0:
					tv_achievementsOne.setText("第一名 " + statisticsUpdateModle.username);
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
							StringUtil.subZeroAndDot(statisticsUpdateModle.amt), tv_achievementsOneMoney, 1, 1, 2, 1);
					lr_achievementsOne.setVisibility(View.VISIBLE);
					v_achievementsOne.setVisibility(View.VISIBLE);
					break;
				case 1:
					tv_achievementsTwo.setText("第二名 " + statisticsUpdateModle.username);
					SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
							StringUtil.subZeroAndDot(statisticsUpdateModle.amt), tv_achievementsTwoMoney, 1, 1, 2, 1);
					lr_achievementsTwo.setVisibility(View.VISIBLE);
					v_achievementsTwo.setVisibility(View.VISIBLE);
					break;
				case 2:
					// A null or empty username leaves this tile hidden, which also keeps the
					// substring below from running on an empty string.
					if (!StringUtil.isEmpty(statisticsUpdateModle.username)) {
						// Takes only the last character of the username. For a three-character
						// name this is substring(2, 3).
						String thirdRank = statisticsUpdateModle.username.substring(statisticsUpdateModle.username.length() - 1,
								statisticsUpdateModle.username.length());
						tv_achievementsThree.setText(thirdRank);
						tv_achievementsThree.setVisibility(View.VISIBLE);
					}
					break;
				case 3:
					if (!StringUtil.isEmpty(statisticsUpdateModle.username)) {
						String fourthRank = statisticsUpdateModle.username.substring(statisticsUpdateModle.username.length() - 1,
								statisticsUpdateModle.username.length());
						tv_achievementsFour.setText(fourthRank);
						tv_achievementsFour.setVisibility(View.VISIBLE);
					}
					break;
				case 4:
					if (!StringUtil.isEmpty(statisticsUpdateModle.username)) {
						String fifthRank = statisticsUpdateModle.username.substring(statisticsUpdateModle.username.length() - 1,
								statisticsUpdateModle.username.length());
						tv_achievementsFive.setText(fifthRank);

						tv_achievementsFive.setVisibility(View.VISIBLE);
					}
					break;
				case 5:
					if (!StringUtil.isEmpty(statisticsUpdateModle.username)) {
						String sixRank = statisticsUpdateModle.username.substring(statisticsUpdateModle.username.length() - 1,
								statisticsUpdateModle.username.length());
						tv_achievementsSix.setText(sixRank);

						tv_achievementsSix.setVisibility(View.VISIBLE);
					}
					break;
				default:
					// Only a visibility toggle, so showing it again for each extra entry has no
					// further effect.
					img_more.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		// 业绩总计
		if (workTotals != null && workTotals.size() != 0) {
			// The achievements total reads amt from the first element, the same field the ranking
			// rows show, but it is scaled by DoubleUtil.Div with "10000" here.
			statisticsUpdateModle = workTotals.get(0);
			tv_achievementsTime.setText("截止" + MyTimeUtils.getTimeMouthOrDay());
			SpannableStringUtils.getInstence().setTextFrontRedLastHui(activity,
					DoubleUtil.Div(statisticsUpdateModle.amt, "10000"), tv_achievementsMoney, 2, 1, 1, 1);
		}
	}

	/**
	 * 获取统计信息 应收总计到期 赔案最新资料 应付总计到期
	 */
	public void getZxbRepairActionGetRepairFinanceReports() {
		// Both request methods show the same loading dialog and run back to back, so each one's
		// callbacks dismiss the dialog independently of the other request.
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(activity,
				requestManage.postRequest(activity, statisticsUrlManage.getZxbRepairActionGetRepairFinanceReports(activity)),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						// A transport error only stops the spinner and the dialog. No message is
						// shown and the panels keep their old values.
						onLoad();
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						onLoad();
						// Each named key is read separately, and the results go to the
						// five-argument overload of setHeadDatas.
						if (result != null) {
							List<StatisticsUpdateModle> receiveTotals = result.getPersons("receiveTotal",
									StatisticsUpdateModle.class);
							List<StatisticsUpdateModle> claimTotals = result.getPersons("claimTotal",
									StatisticsUpdateModle.class);
							List<StatisticsUpdateModle> payTotals = result.getPersons("payTotal", StatisticsUpdateModle.class);
							String claimCount = result.getDataFieldValue("claimCount");
							String vendorCount = result.getDataFieldValue("vendorCount");
							setHeadDatas(receiveTotals, claimTotals, payTotals, claimCount, vendorCount);
						} else {
							ToastUtil.showToast(activity, "未返回正确对象");
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (result != null) {
							// Uses the inherited ctx rather than activity. The toast appears only
							// when a ReturnValue is supplied.
							ToastUtil.showToast(ctx, result.Message);
						}
						onLoad();
						dismissLoadDialog();
					}
				});
	}

	/**
	 * 获取统计信息 库存总统计 营业业绩统计
	 */
	public void getZxbRepairActionGetRepairReports() {
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(activity,
				requestManage.postRequest(activity, statisticsUrlManage.getZxbRepairActionGetRepairReports(activity)),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						onLoad();
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						onLoad();
						if (result != null) {
							// The keys read here feed the four-list overload, which fills the
							// stock and achievements panels.
							List<StatisticsUpdateModle> stockNums = result.getPersons("stockNum", StatisticsUpdateModle.class);
							List<StatisticsUpdateModle> stockNumForTodays = result.getPersons("stockNumForToday",
									StatisticsUpdateModle.class);
							List<StatisticsUpdateModle> workLists = result.getPersons("workList", StatisticsUpdateModle.class);
							List<StatisticsUpdateModle> workTotals = result.getPersons("workTotal", StatisticsUpdateModle.class);
							setHeadDatas(stockNums, stockNumForTodays, workLists, workTotals);
						} else {
							// Shown when the success callback receives a null result, and no view
							// is updated in that case.
							ToastUtil.showToast(activity, "未返回正确对象");
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						if (result != null) {
							// Server-side failures show the returned Message, then release the
							// spinner and the dialog like the other paths.
							ToastUtil.showToast(ctx, result.Message);
						}
						onLoad();
						dismissLoadDialog();
					}
				});
	}

	/**
	 * Shared by both requests' success, failure and error callbacks. Calling it while no refresh
	 * is in progress only sets the spinner state to not refreshing.
	 */
	private void onLoad() {
		mPullToRefreshView.setRefreshing(false);
	}

	@Override
	public void onRefresh() {
		getZxbRepairActionGetRepairFinanceReports();
		getZxbRepairActionGetRepairReports();
	}

	@Override
	public void onPullDistance(int distance) {

	}

	@Override
	public void onPullEnable(boolean enable) {

	}

}
