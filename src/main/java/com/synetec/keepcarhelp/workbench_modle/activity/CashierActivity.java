/*
 * Shows a cashier screen with three pages (service, accounts receivable, quick) in a ViewPager
 * switched by a RadioGroup, plus collection totals per payment channel. initView builds the pages,
 * reusing any the fragment manager restored, and checks the service button so onCheckedChanged
 * sets the title, page and indicator. onResume calls loadData every time, which fills the cash,
 * WeChat, Alipay, bank card and total text views from the report response. Results from
 * PayActivity and scan screens come back through onActivityResult and go to the page whose request
 * code matches, by index into fragments.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.modle.CashierBean;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.fragment.AccountsReceivableCashierFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.FastCashierFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.ServiceCashierFragment;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 收银界面
 */
public class CashierActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Request codes used to route results in onActivityResult: 12 goes to page 1, 14 to page 2,
	 * and 13 to page 0 whatever the result code or data.
	 */
	public static final int ACCOUNTS_RECEIVABLE_CASHIER_REQUEST_CODE = 12;        // 应收账收银请求码
	public static final int SERVICE_CASHIER_CASHIER_REQUEST_CODE = 13;            // 服务收银收银请求码
	public static final int FAST_CASHIER_CASHIER_REQUEST_CODE = 14;               // 快速收银收银请求码

	/**
	 * Bar under the radio buttons, one third of the screen wide, moved by onCheckedChanged.
	 */
	private View view_indicator;
	/**
	 * Width of one tab slot in pixels; stays 0 until onCreate sets it after initView.
	 */
	private int offsetWidth = 0;
	private ViewPager vp;
	private RadioGroup rg;
	private TextView tv_cashier;

	private RadioButton rbtn_service_cashier;

	private ArrayList<Fragment> fragments;
	/**
	 * Selected tab, 1 to 3; drives the indicator offset and keeps its last value if an unknown id
	 * is checked.
	 */
	private int type;
	/**
	 * Lets the first loadData run without the wait dialog; later resumes show it.
	 */
	boolean isFirst = true;

	private TextView tv_cash;
	private TextView tv_wechat;
	private TextView tv_alipay;
	private TextView tv_bank_card;
	private TextView tv_today_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cashier);
		super.onCreate(savedInstanceState);
		initView();
		// Each tab gets a third of the display width, e.g. 1080 px gives offsetWidth 360; this
		// runs after initView, so the first onCheckedChanged still sees offsetWidth 0, and type 1
		// gives translation 0 either way.
		Display currDisplay = getWindow().getWindowManager().getDefaultDisplay();
		ViewGroup.LayoutParams  p = view_indicator.getLayoutParams();
		offsetWidth = currDisplay.getWidth()/3;
		p.width = offsetWidth;
		view_indicator.setLayoutParams(p);

	}

	private void initView() {
		tv_cashier = (TextView) findViewById(R.id.tv_cashier);
		rg = (RadioGroup) findViewById(R.id.rg);
		rbtn_service_cashier = (RadioButton) findViewById(R.id.rbtn_service_cashier);
		view_indicator = findViewById(R.id.view_indicator);
		vp = (ViewPager) findViewById(R.id.vp);
		tv_cashier.setOnClickListener(this);
		rg.setOnCheckedChangeListener(this);

		// This order fixes the page indexes used everywhere: 0 service, 1 accounts receivable, 2
		// quick.
		fragments = new ArrayList<>();
		fragments.add(new ServiceCashierFragment());
		fragments.add(new AccountsReceivableCashierFragment());
		fragments.add(new FastCashierFragment());
		// After recreation the fragment manager already holds restored pages; use those instead.
		List<Fragment> restored = getSupportFragmentManager().getFragments();
		// Matching is by class and null restored entries are skipped; each matched slot takes the
		// restored instance, so results forwarded by index reach the fragment actually shown.
		for (int j = 0; restored != null && j < restored.size(); j++) {
			for (int i = 0; restored.get(j) != null && i < fragments.size(); i++) {
				if (restored.get(j).getClass() == fragments.get(i).getClass()) {
					fragments.set(i, restored.get(j));
				}
			}
		}
		vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));

		// The checked-change listener is already set, so this runs onCheckedChanged for the
		// service tab: type 1, its title, page 0 and the quick-cashier button hidden.
		rbtn_service_cashier.setChecked(true);

		tv_cash = (TextView) findViewById(R.id.tv_cash);
		tv_wechat = (TextView) findViewById(R.id.tv_wechat);
		tv_alipay = (TextView) findViewById(R.id.tv_alipay);
		tv_bank_card = (TextView) findViewById(R.id.tv_bank_card);
		tv_today_number = (TextView) findViewById(R.id.tv_today_number);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cashier: {
				Intent intent = new Intent(CashierActivity.this, PayActivity.class);
				// PAYMENT_TYPE 4 with request code 14 is the same launch as the quick tab, so the
				// result reaches page 2.
				intent.putExtra("PAYMENT_TYPE", 4);
				startActivityForResult(intent, CashierActivity.FAST_CASHIER_CASHIER_REQUEST_CODE);

				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rbtn_service_cashier:{
				type = 1;
				setActivityTitle("服务收银");
				tv_cashier.setVisibility(View.GONE);
				vp.setCurrentItem(0,false);
				break;
			}
			case R.id.rbtn_accounts_receivable_cashier:{
				type = 2;
				setActivityTitle("应收账收银");
				tv_cashier.setVisibility(View.GONE);
				vp.setCurrentItem(1,false);
				break;
			}
			case R.id.rbtn_cashier:{
				// Checking the quick tab opens PayActivity at once, besides switching to page 2
				// and showing tv_cashier for further payments.
				Intent intent = new Intent(CashierActivity.this, PayActivity.class);
				intent.putExtra("PAYMENT_TYPE", 4);
				startActivityForResult(intent, CashierActivity.FAST_CASHIER_CASHIER_REQUEST_CODE);

				type = 3;
				setActivityTitle("快速收银");
				tv_cashier.setVisibility(View.VISIBLE);
				vp.setCurrentItem(2,false);
				break;
			}
		}
		// Slides the indicator by whole slots: type 3 with offsetWidth 360 gives 720.
		view_indicator.setTranslationX(offsetWidth * (type - 1));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Routes in this block need RESULT_OK and a non-null Intent; a cancelled payment or scan
		// is not forwarded.
		if (RESULT_OK == resultCode && data != null) {
			if(requestCode == ACCOUNTS_RECEIVABLE_CASHIER_REQUEST_CODE || requestCode == Constant.SCAN_CODE_ACCOUNTS_RECEIVABLE_CASHIER){
				fragments.get(1).onActivityResult(requestCode, resultCode, data);
			}

			if(requestCode == FAST_CASHIER_CASHIER_REQUEST_CODE || requestCode == Constant.SCAN_CODE_FAST_CASHIER){
				fragments.get(2).onActivityResult(requestCode, resultCode, data);
			}

			if(requestCode == Constant.SCAN_CODE_SERVICE_CASHIER){
				fragments.get(0).onActivityResult(requestCode, resultCode, data);
			}
		}

		// Outside the check above, so page 0 gets this code's result even when cancelled, with
		// data possibly null.
		if(requestCode == SERVICE_CASHIER_CASHIER_REQUEST_CODE){
			fragments.get(0).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		// Only resumes after the first show a wait dialog; every callback dismisses it.
		if(!isFirst){
			showLoadDialog("请稍候...");
		}
		isFirst = false;
		// The second argument is "2" when the application has no device_id and "1" otherwise, and
		// device_id itself is sent as well.
		okHttpManage.execRequest(this, requestManage.postERPRequest(this, new WorkbenchUrlManage().posReportTabData(this, BaseApplication.getInstance().device_id == null ? "2" : "1", "1" , BaseApplication.getInstance().device_id), "Entrance", true), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				// summary_by_channel holds one entry per payment channel; summary_money is the
				// overall total.
				ArrayList<CashierBean> datas = (ArrayList<CashierBean>) result.getPersons("summary_by_channel", CashierBean.class);
				tv_today_number.setText(StringUtil.parseEmpty(result.getDataFieldValue("summary_money")));
				for(int i = 0 ; datas != null && i < datas.size(); i++){
					// Only the four known channel codes update a view; others are ignored, and a
					// channel missing from the response leaves its view with the earlier text.
					switch (datas.get(i).pay_channel){
						case "CASH":
							tv_cash.setText(datas.get(i).sum_money);
							break;
						case "WX":
							tv_wechat.setText(datas.get(i).sum_money);
							break;
						case "ALI":
							tv_alipay.setText(datas.get(i).sum_money);
							break;
						case "BANK_CARD":
							tv_bank_card.setText(datas.get(i).sum_money);
							break;
					}
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(CashierActivity.this, result.Message);
			}
		});

	}
}
