/*
 * Shows an order's amounts and lets the user pay for it through WeChat, Alipay or UnionPay using
 * the BeeCloud SDK. onCreate reads the order identifiers from the launching Intent, binds the
 * views, then queries the web service for the order detail. The pay buttons do nothing until that
 * query has stored orderDetail. Each channel converts the payable amount to cents and sends the
 * same optional fields, and all three report to one shared callback. On success the activity
 * closes the others, sets RESULT_OK and finishes after a delay; a missing or outdated UnionPay
 * plugin leads to an install prompt through mHandler.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.basis_modle.modle.OrderDetail;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PayOutActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from the Intent extras and null if the extra is absent; idStr and xpartsIdStr go into
	 * every payment request, rentidStr and chainidStr only into the order detail query.
	 */
	String idStr;
	String xpartsIdStr;
	String rentidStr;
	String chainidStr;
	TextView tvTtilte;
	TextView tvNum;
	TextView tvOriginalPrice;
	TextView tvPreferentialAmount;
	TextView tvPaymentAmount;
	/**
	 * Stays null until getOrderDetail's success callback finds at least one row; every pay branch
	 * returns early while it is null.
	 */
	OrderDetail orderDetail;
	/**
	 * Shown when a payment request starts and dismissed by bcCallback, or at once when WeChat is
	 * unavailable.
	 */
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering with the application lets finishOthersActivity close the other activities
		// after a successful payment.
		BaseApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_pay_out);
		// WeChat pay is set up here, before any reqWXPaymentAsync call, and onDestroy detaches it.
		BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
		initData();
		initView();
		// Runs last because its parameters come from initData and its callback writes into the
		// views that initView binds.
		getOrderDetail();
	}
	private void initData() {
		Intent intent = getIntent();
		if (intent != null){
			idStr = intent.getStringExtra("idStr");
			xpartsIdStr = intent.getStringExtra("xpartsId");
			rentidStr = intent.getStringExtra("rentid");
			chainidStr = intent.getStringExtra("chainid");
		}
	}
	private void initView() {

		RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setVisibility(View.VISIBLE);
		rlBack.setOnClickListener(this);
		tvTtilte = (TextView) findViewById(R.id.tv_title);
		tvTtilte.setText("支付");

		tvNum = (TextView) findViewById(R.id.tv_num);
		tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
		tvPreferentialAmount = (TextView) findViewById(R.id.tv_preferential_amount);
		tvPaymentAmount = (TextView) findViewById(R.id.tv_payment_amount);

		findViewById(R.id.ly_wx_pay).setOnClickListener(this);
		findViewById(R.id.ly_alipay_pay).setOnClickListener(this);
		findViewById(R.id.ly_unionpay).setOnClickListener(this);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("启动第三方支付，请稍候...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_back://返回键
				finish();
				break;
			case R.id.ly_wx_pay://微信支付
				// Tapping before the order detail has loaded, or when the query returned no rows,
				// does nothing.
				if (orderDetail == null){
					return;
				}
				// These optional fields pass through BeeCloud; each channel builds the same five
				// keys from the Intent and the logged-in user.
				Map<String,String> optional = new HashMap<>();
				optional.put("id",idStr);
				optional.put("source_type","wd_sq");
				optional.put("xpartsid", BaseApplication.getInstance().userBean.userXpartsId);
				optional.put("userid", BaseApplication.getInstance().userBean.userid);
				optional.put("vendor_xpartsid",xpartsIdStr);
				loadingDialog.show();

				// Both checks must pass. Otherwise no request is made, so bcCallback will never
				// run and the dialog is dismissed here instead.
				if (BCPay.isWXAppInstalledAndSupported() &&
						BCPay.isWXPaySupported()) {
					// 开始微信支付，单位为分
					int amount = (int) Math.round(StringUtil.parseDouble(orderDetail.autamt)*100);
					// The amount is in cents and is rounded rather than truncated. For example,
					// "0.29" parses to 0.29, times 100 gives 28.999999999999996, which rounds to
					// 29; a plain cast would give 28. The third argument joins idStr and
					// xpartsIdStr.
					BCPay.getInstance(this).reqWXPaymentAsync(
							"网上订单:"+orderDetail.docno,
							amount,
							idStr+xpartsIdStr,
							optional,
							bcCallback);

				} else {
					Toast.makeText(this,
							"您尚未安装微信或者安装的微信版本不支持",
							Toast.LENGTH_LONG).show();
					loadingDialog.dismiss();
				}

				break;
			case R.id.ly_alipay_pay://支付宝支付
				if (orderDetail == null){
					return;
				}
				// Alipay has no installed-app check, so the dialog stays up until bcCallback
				// reports.
				loadingDialog.show();
				// 开始支付宝支付，单位为分
				int amount = (int) Math.round(StringUtil.parseDouble(orderDetail.autamt)*100);
				Map<String,String> optional1 = new HashMap<>();
				optional1.put("id",idStr);
				optional1.put("source_type","wd_sq");
				optional1.put("userid", BaseApplication.getInstance().userBean.userid);
				optional1.put("xpartsid", BaseApplication.getInstance().userBean.userXpartsId);
				optional1.put("vendor_xpartsid",xpartsIdStr);

				BCPay.getInstance(this).reqAliPaymentAsync(
						"网上订单:"+orderDetail.docno,
						amount,
						  idStr+xpartsIdStr,     //订单附加消息
						optional1,
						bcCallback);
				break;
			case R.id.ly_unionpay://银联支付
				if (orderDetail == null){
					return;
				}
				loadingDialog.show();
				// 开始银联支付，金额单位为(分)
				BCPay.PayParams payParams = new BCPay.PayParams();
				Map<String,String> optional2 = new HashMap<>();
				optional2.put("id",idStr);
				optional2.put("source_type","wd_sq");
				optional2.put("userid", BaseApplication.getInstance().userBean.userid);
				optional2.put("xpartsid", BaseApplication.getInstance().userBean.userXpartsId);
				optional2.put("vendor_xpartsid",xpartsIdStr);

				payParams.optional = optional2;
				payParams.channelType =
						BCReqParams.BCChannelTypes.UN_APP;
				payParams.billTitle = orderDetail.submitremark;
				// Same rounding to cents as the other channels.
				payParams.billTotalFee = (int) Math.round(StringUtil.parseDouble(orderDetail.autamt)*100);
				payParams.billNum = orderDetail.docno;
				BCPay.getInstance(PayOutActivity.this).reqPaymentAsync(payParams,bcCallback);

				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		//平台资源释放
		BCPay.clear();
		BCPay.detachWechat();
		BCPay.detachBaiduPay();
	}

	  /**
     * 支付的回调
     */

    BCCallback bcCallback = new BCCallback() {

        @Override
        public void done(final BCResult bcResult) {

            final BCPayResult bcPayResult = (BCPayResult) bcResult;
			loadingDialog.dismiss();
            // The result handling is posted to the UI thread, so the toasts, setResult and finish
            // work whatever thread done is called on.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String result = bcPayResult.getResult();

                    // Only four result strings are recognised; anything else shows "invalid
                    // return".
                    if (result.equals("SUCCESS")) {
						// Other activities close at once. After one second RESULT_OK is set, and
						// after another second the activity finishes, so the success toast is seen
						// for about two seconds first.
						BaseApplication.getInstance().finishOthersActivity(PayOutActivity.class);
						Toast.makeText(PayOutActivity.this, "用户支付成功", Toast.LENGTH_LONG).show();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								setResult(RESULT_OK);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								},1000);
							}
						},1000);
                    } else if (result.equals("CANCEL")) {
						Toast.makeText(PayOutActivity.this, "用户取消支付", Toast.LENGTH_LONG).show();
                    } else if (result.equals("FAIL")) {

                        String errDetail = "支付失败, 原因: " + bcPayResult.getErrCode()+" # " +
                                bcPayResult.getErrMsg() + " # " +
                                bcPayResult.getDetailInfo();

                        String reason = bcPayResult.getErrMsg();
                        // An unset Alipay payment factor gets a fixed explanatory message in place
                        // of the raw error text.
                        if (reason.equals("PAY_FACTOR_NOT_SET") && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                            errDetail = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                        }

						// Error code -12 with WECHAT_PAY detail shows a short message instead of
						// errDetail.
						if (bcPayResult.getErrCode()==-12 && bcPayResult.getDetailInfo().startsWith("WECHAT_PAY")){
							ToastUtil.showToast(getApplicationContext(), "微信启动异常");
						}
						else
						Toast.makeText(PayOutActivity.this, errDetail , Toast.LENGTH_LONG).show();
						// This check runs after the toast, so a missing or outdated UnionPay
						// plugin gives both the error toast and the install prompt.
						if (bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED") ||
								bcPayResult.getErrMsg().equals("FAIL_PLUGIN_NEED_UPGRADE")) {
							// 银联支付控件未安装或需要升级
							Message msg = mHandler.obtainMessage();
							msg.what = 1;
							mHandler.sendMessage(msg);
						}

                    } else if (result.equals("UNKNOWN")) {
						Toast.makeText(PayOutActivity.this, "订单状态未知", Toast.LENGTH_LONG).show();

                    } else {
						Toast.makeText(PayOutActivity.this, "invalid return", Toast.LENGTH_LONG).show();
                    }

                    // The bill id is logged whenever it is present, whatever the outcome.
                    if (null != bcPayResult.getId()) {
                        Log.i("TAG", "bill id retrieved : " + bcPayResult.getId());
                    }
                }
            });
        }
    };
	/**
	 * Only what == 1, sent from bcCallback, does anything. Returning true marks every message as
	 * handled.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case 1: {
					AlertDialog.Builder builder = new AlertDialog.Builder(PayOutActivity.this);
					builder.setTitle("提示");
					builder.setMessage("完成支付需要安装或者升级银联支付控件，是否安装？");
					// The negative button, labelled "确定", starts the plugin install; the positive
					// one, "取消", only closes the dialog.
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int i) {
									UPPayAssistEx.installUPPayPlugin(PayOutActivity.this);
									dialog.dismiss();
								}
							});
					builder.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int i) {
									dialog.dismiss();
								}
							});
					builder.create().show();
					break;
				}
				default:
					break;
			}

			return true;
		}
	});
	/**
	 * 获取订单详情信息
	 */
	private void getOrderDetail() {
		Param param = new Param("OrderManageAction.GetOrderDetail");
		// rentidStr serves as both the shard id and the rentid parameter.
		param.ShardId = rentidStr;
		param.setParameter("rentid",rentidStr);
		param.setParameter("chainid",chainidStr);
		param.setParameter("usertoken","");
		param.setParameter("userId", BaseApplication.getInstance().userBean.dateCenterId);
		param.setParameter("isnotoken",1);
		param.setParameter("doctype","SQ");
		param.setParameter("id",idStr);
		showLoadDialog("获取订单信息...");
		// The action travels in Param and is posted to the user's webServiceUrl; all three
		// outcomes dismiss the load dialog.
		okHttpManage.execRequest(this, requestManage.postWebViewRequest(BaseApplication.getInstance().userBean.webServiceUrl + "/hosting/appserver.asmx/Entrance",
				param), new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				// Only the first row of "main" is used; a null or empty list leaves orderDetail
				// null and the views as they were.
				List<OrderDetail> orderDetailList = result.getPersons("main", OrderDetail.class);
				if (orderDetailList != null && orderDetailList.size() > 0) {
					orderDetail = orderDetailList.get(0);
					tvTtilte.setText("网上订单："+orderDetail.docno);
					tvNum.setText("共"+orderDetail.tlqty+"件商品");
					tvOriginalPrice.setText("￥"+orderDetail.tlamt);
					tvPaymentAmount.setText("￥"+orderDetail.autamt);
					tvPreferentialAmount.setText("￥"+orderDetail.decamt);
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
                ToastUtil.showToast(PayOutActivity.this,result.Message);
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				// On error no message is shown, and orderDetail keeps its earlier value.
				dismissLoadDialog();
			}
		});
	}
}
