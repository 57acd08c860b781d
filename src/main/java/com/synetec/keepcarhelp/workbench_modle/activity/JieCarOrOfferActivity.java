/*
 * Runs a three-step vehicle service screen: reception, pre-inspection and quotation. These steps
 * are three fragments in a view pager, selected by tab labels above a single bottom action button.
 * A tap on a tab goes through onClick to setSelectColor. That call colours the label, shows one
 * underline and relabels the bottom button. The visible underline later decides whether the bottom
 * button runs confirmCar, affirmPreviewing or getAccount. The field repairid is shared state: it
 * starts from the intent, is replaced by the server after reception is confirmed, and gates the
 * preview and offer tabs. The preview and offer fragments report back through callbacks that fill
 * the summary text.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.interface_result.PreviewingResult;
import com.synetec.keepcarhelp.interface_result.RecordStrategy;
import com.synetec.keepcarhelp.interface_result.ReqResult;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.Worbench_ComboModle;
import com.synetec.keepcarhelp.modle.Worbench_PreviewModle;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.modle.Workbench_RepairidModle;
import com.synetec.keepcarhelp.modle.Workbench_prodModle;
import com.synetec.keepcarhelp.util.AudioPushUtil;
import com.synetec.keepcarhelp.util.DialogShowUtils;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MorePopuWindowUtils;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp.view.RecordButton;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.fragment.NewCarSubscribeFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.OfferFragment;
import com.synetec.keepcarhelp.workbench_modle.fragment.PreviewingFragment;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own click listener, so the back button, the three tab labels, the more icon
 * and the bottom button all pass through one onClick switch keyed on view id.
 */
public class JieCarOrOfferActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * tv_jieCarOrClose is the one bottom action button; its text and its action change with the
	 * selected tab. tv_allMoney shows the abnormal-item count on the preview tab and the item
	 * count and total on the offer tab.
	 */
	TextView tv_jieCar, tv_previewing, tv_offer, tv_allMoney, tv_jieCarOrClose;
	private OkHttpManage okHttpManage;//okhttp的网络请求
	private RequestManage requestManage;//okhttp生成请求的类
	private WorkbenchUrlManage workbenchUrlManage;

	/**
	 * Comes from the launching intent and is used only for titles and extras; confirmCar and
	 * affirmPreviewing check the reception fragment's own myCarCode instead.
	 */
	public String myCarCode = "";// 车牌号
	/**
	 * Sent to the server as "0" when true and "1" when false; when false, confirmCar first asks
	 * the reception fragment to build its plate.
	 */
	public boolean isChina = true;//默认国内
	/**
	 * The underline visibility doubles as the record of the current tab: onClick, getPreviewNums
	 * and getInfoMoney all test it rather than the pager position.
	 */
	View v_jieCar, v_previewing, v_offer;
	/**
	 * The order is fixed at 0 reception, 1 preview, 2 offer, because every other method casts by
	 * index.
	 */
	ArrayList<Fragment> fragments;
	/**
	 * When repairid equals a non-empty repairid_order, the order counts as not yet confirmed here:
	 * the preview and offer tabs stay locked, the bottom button reads 确认接车, and confirmCar sends
	 * tag 3.
	 */
	public String repairid = "",repairid_order = "";
	private MyViewPager vp;
	ImageView img_more;
	/**
	 * Last abnormal count received while the preview tab was visible; setSelectColor(2) shows it
	 * again when the tab is reopened.
	 */
	int previewNum;
	/***语音*/
	RecordButton btn_record;
	LinearLayout lr_music;
	/**
	 * The list positions must match the cases in the popup's sucess switch: 0 enquiry, 1 and 2
	 * placeholders, 3 cancel service.
	 */
	List<Object> btnList = new ArrayList<Object>();// 更多弹层集合

	/**
	 * The three flags block repeat taps of the bottom button while a request for that tab runs.
	 * Every early return and every response callback of the matching method clears its flag again.
	 */
	boolean isPreviewLoading = false;
	boolean isAccountLoading = false;
	boolean isConfirmCarLoading = false;
	
	/**
	 * Request code for the settlement screen; onActivityResult forwards a RESULT_OK with this code
	 * to the offer fragment.
	 */
	public static int JIECARACCOUNT = 99;

	/**
	 * Static handle to the live instance; onDestroy clears it only if it still points here, so
	 * destroying an older instance does not wipe a newer one.
	 */
	static JieCarOrOfferActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jie_car_or_offer);
		super.onCreate(savedInstanceState);
		activity = this;

		myCarCode = StringUtil.parseEmpty(getIntent().getStringExtra("myCarCode"));
		isChina = getIntent().getBooleanExtra("IS_CHINA", true);
		repairid = StringUtil.parseEmpty(getIntent().getStringExtra("repairid"));
		//有repairid_order时以它作为维修单号
		repairid_order = StringUtil.parseEmpty(getIntent().getStringExtra("repairid_order"));
		// Example: extras repairid "A" and repairid_order "B" leave repairid "B". The two are now
		// equal, so the screen treats the order as not yet confirmed.
		if(!StringUtil.isEmpty(repairid_order)){
			repairid = repairid_order;
		}

		initView();

	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	public void initView() {

		btnList.add("立即询价");
		btnList.add("发送报价");
		btnList.add("打印报价");
		btnList.add("取消服务");

		// Resets the shared application flag isSave_out to false each time this screen builds its
		// views.
		BaseApplication.getInstance().put("isSave_out", false);// 设置状态为未保存明细


		setActivityTitle("接车");
		tv_jieCar = (TextView)findViewById(R.id.tv_jieCar);
		tv_previewing = (TextView)findViewById(R.id.tv_previewing);
		tv_offer = (TextView)findViewById(R.id.tv_offer);
		v_jieCar = findViewById(R.id.v_jieCar);
		v_previewing = findViewById(R.id.v_previewing);

		//录音控件
		btn_record = (RecordButton) findViewById(R.id.btn_record);
		lr_music = (LinearLayout) findViewById(R.id.lr_music);

		v_offer = findViewById(R.id.v_offer);
		tv_allMoney = (TextView)findViewById(R.id.tv_allMoney);
		tv_jieCarOrClose = (TextView)findViewById(R.id.tv_jieCarOrClose);
		img_more = (ImageView)findViewById(R.id.img_more);
		vp = (MyViewPager)findViewById(R.id.vp);

		// Add order defines the indices 0, 1 and 2 that the rest of the class casts against, so it
		// must not change.
		fragments = new ArrayList<Fragment>();
		fragments.add(new NewCarSubscribeFragment());
		fragments.add(new PreviewingFragment());
		fragments.add(new OfferFragment());
		// The fragments receive repairid, the plate and their callbacks here, before the adapter
		// attaches them to the pager.
		setFragmentDatas();
		vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));

		findViewById(R.id.rl_back).setOnClickListener(this);
		tv_jieCar.setOnClickListener(this);
		tv_previewing.setOnClickListener(this);
		tv_offer.setOnClickListener(this);
		tv_jieCarOrClose.setOnClickListener(this);
		img_more.setOnClickListener(this);

		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		// Starts on the reception tab. The mere presence of an isSubscribe extra, whatever its
		// value, opens the offer tab directly without the repairid check that onClick applies.
		setSelectColor(1);
		if (getIntent().hasExtra("isSubscribe")) {
			setSelectColor(3);
			vp.setCurrentItem(2, false);
			setActivityTitle("报价");
			if (!StringUtil.isEmpty(myCarCode)) {
				setActivityTitle("报价[" + myCarCode + "]");
			}
		}
		
		// Must run after the fragment list exists, because the record button is bound to fragment
		// 0.
		setRecord();
	}


	/**设置各个界面的极品数据*/
	public void setFragmentDatas() {
		// Also called after a successful confirmCar, so all three fragments are given the new
		// repairid again.
		if (fragments != null && fragments.size() != 0) {
			((NewCarSubscribeFragment) fragments.get(0)).getActivityDatas(myCarCode, repairid, isChina);
			((PreviewingFragment) fragments.get(1)).getActivityDatas(repairid, new PreviewingResult() {
				
				@Override
				public void sucess(int nums) {
					// The count is kept only if the preview tab is visible when this callback
					// arrives; see getPreviewNums.
					getPreviewNums(nums);
				}
				
				@Override
				public void failue() {
					
				}
			});
			((OfferFragment) fragments.get(2)).getActivityDatas(repairid,myCarCode, new ReqResult() {

				@Override
				public void sucess(List<Object> mList, Object object) {
					// Each time the offer fragment delivers its list, the total is recomputed; the
					// text changes only while the offer tab is visible.
					getInfoMoney(mList);
				}

				@Override
				public void failue() {
					
				}
			});
		}
	}

	/**配置语音按键*/
	public void setRecord(){
		
		// Copied into a final local so the anonymous strategy can capture it. Each RecordStrategy
		// method forwards to the reception fragment, which does the actual recording and owns the
		// file.
		NewCarSubscribeFragment finalNewCarSubscribeFragment = null;
		if (fragments != null && fragments.size() != 0) {
			finalNewCarSubscribeFragment = ((NewCarSubscribeFragment) fragments.get(0));
		}
		final NewCarSubscribeFragment newCarSubscribeFragment = finalNewCarSubscribeFragment;
		
		//配置语音录制按键
		btn_record.setAudioRecord(new RecordStrategy() {
			
			@Override
			public void stop() {
				newCarSubscribeFragment.stop();
			}
			
			@Override
			public void start() {
				newCarSubscribeFragment.start();
			}
			
			@Override
			public void ready() {
				newCarSubscribeFragment.ready();
			}
			
			@Override
			public String getFilePath() {
				return newCarSubscribeFragment.getFilePath();
			}
			
			@Override
			public double getAmplitude() {
				return newCarSubscribeFragment.getAmplitude();
			}

			@Override
			public void deleteOldFile() {
				newCarSubscribeFragment.deleteOldFile();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The tab cases show the page without animation (false) and set a title that includes the
		// plate when one is known, such as 接车[plate].
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_jieCar:
			setSelectColor(1);
			vp.setCurrentItem(0, false);
			setActivityTitle("接车");
			if (!StringUtil.isEmpty(myCarCode)) {
				setActivityTitle("接车[" + myCarCode + "]");
			}
			break;
		case R.id.tv_previewing:
			// Blocks this tab while there is no repair order, or while repairid still equals
			// repairid_order, meaning reception has not yet been confirmed on this screen.
			if(StringUtil.isEmpty(repairid)||StringUtil.isSame(repairid, repairid_order)){
				ToastUtil.showToast(this, "请先确认接车");
				return;
			}
			setSelectColor(2);
			vp.setCurrentItem(1, false);
			setActivityTitle("预检");
			if (!StringUtil.isEmpty(myCarCode)) {
				setActivityTitle("预检[" + myCarCode + "]");
			}
			break;
		case R.id.tv_offer:
			if(StringUtil.isEmpty(repairid)||StringUtil.isSame(repairid, repairid_order)){
				ToastUtil.showToast(this, "请先确认接车");
				return;
			}
			setSelectColor(3);
			vp.setCurrentItem(2, false);
			setActivityTitle("报价");
			if (!StringUtil.isEmpty(myCarCode)) {
				setActivityTitle("报价[" + myCarCode + "]");
			}
			break;
			case R.id.img_more:
				// The selected position indexes btnList. Only 0, enquiry, and 3, cancel service,
				// do real work; 1 and 2 just show a toast.
				MorePopuWindowUtils.getInstence().morePopuWindow(this, v, btnList,new PopupSelectPositionResult() {

					@Override
					public void sucess(int position) {
						switch (position) {
						case 0:
							getEnquiryUrl();
							break;
						case 1:
							ToastUtil.showToast(JieCarOrOfferActivity.this, "待开发");
							break;
						case 2:
							ToastUtil.showToast(JieCarOrOfferActivity.this, "待开发");
							break;
						case 3:
								// Builds the cancel-reason dialog; lisnerItemCheck wires its two
								// buttons and holds the dialog so either button can dismiss it.
								View view = LayoutInflater.from(JieCarOrOfferActivity.this).inflate(R.layout.dialog_cancle_service, null);
								final Dialog dialog = DialogShowUtils.getInstence().showDialog(JieCarOrOfferActivity.this, view);
								lisnerItemCheck(view, dialog);
							break;

						}
					}

					@Override
					public void failue() {

					}
				});
			break;
		case R.id.tv_jieCarOrClose:
			//点击事件，根据当前页面判断按钮显示
			if (v_previewing.getVisibility() == View.VISIBLE) {
				if (isPreviewLoading) {
					showLoadDialog();
					break;
				}
				isPreviewLoading = true;
				affirmPreviewing();
			} else if (v_offer.getVisibility() == View.VISIBLE) {
				if (isAccountLoading) {
					showLoadDialog();
					break;
				}
				isAccountLoading = true;
				getAccount();
			} else {
				if (isConfirmCarLoading) {
					showLoadDialog();
					break;
				}
				isConfirmCarLoading = true;
				confirmCar();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The cancel button only dismisses the dialog. The OK button dismisses it first, then sends
	 * the typed remark, which may be empty, to cancleService.
	 */
	public void lisnerItemCheck(View view, final Dialog dialog) {
		final EditText et = (EditText) view.findViewById(R.id.et);
		view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cancleService(et.getText().toString());
			}
		});
	}

	/**设置任务状态*/
	public void setSelectColor(int position) {
		// Accepts 1 for reception, 2 for preview and 3 for offer; any other value changes nothing.
		// It touches only the header, summary and button, not the pager page.
		switch (position) {
		case 1:
			tv_jieCar.setTextColor(getResources().getColor(R.color.color_juse));
			v_jieCar.setVisibility(View.VISIBLE);
			tv_previewing.setTextColor(getResources().getColor(R.color.color_black));
			v_previewing.setVisibility(View.INVISIBLE);
			tv_offer.setTextColor(getResources().getColor(R.color.color_black));
			v_offer.setVisibility(View.INVISIBLE);
			tv_allMoney.setVisibility(View.GONE);
			tv_jieCarOrClose.setVisibility(View.VISIBLE);
			// Example: repairid "A" with repairid_order "" gives 保存, an existing order being
			// edited. repairid "B" equal to repairid_order "B", or an empty repairid, gives 确认接车.
			if(!StringUtil.isEmpty(repairid)&&!StringUtil.isSame(repairid, repairid_order)){
				tv_jieCarOrClose.setText("保存");
			}else{
				tv_jieCarOrClose.setText("确认接车");
			}
			
			img_more.setVisibility(View.GONE);
			lr_music.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_jieCar.setTextColor(getResources().getColor(R.color.color_black));
			v_jieCar.setVisibility(View.INVISIBLE);
			tv_previewing.setTextColor(getResources().getColor(R.color.color_juse));
			v_previewing.setVisibility(View.VISIBLE);
			tv_offer.setTextColor(getResources().getColor(R.color.color_black));
			v_offer.setVisibility(View.INVISIBLE);
			tv_allMoney.setVisibility(View.VISIBLE);
			tv_jieCarOrClose.setVisibility(View.VISIBLE);
			tv_jieCarOrClose.setText("确认预检");
			img_more.setVisibility(View.VISIBLE);
			// Must run after v_previewing is made visible, or getPreviewNums would skip the update
			// and show nothing.
			getPreviewNums(previewNum);
			lr_music.setVisibility(View.GONE);
			break;
		case 3:
			tv_jieCar.setTextColor(getResources().getColor(R.color.color_black));
			v_jieCar.setVisibility(View.INVISIBLE);
			tv_previewing.setTextColor(getResources().getColor(R.color.color_black));
			v_previewing.setVisibility(View.INVISIBLE);
			tv_offer.setTextColor(getResources().getColor(R.color.color_juse));
			v_offer.setVisibility(View.VISIBLE);
			tv_allMoney.setVisibility(View.VISIBLE);
			tv_jieCarOrClose.setVisibility(View.VISIBLE);
			tv_jieCarOrClose.setText("去结算");
			img_more.setVisibility(View.VISIBLE);
			lr_music.setVisibility(View.GONE);

			break;
		}
		
	}

	/**
	 * 获取预检异常项
	 * @param nums
	 */
	public void getPreviewNums(int nums) {
		// Zero fills the normal-result format with 全部正常. Any other count fills the abnormal
		// format, so 3 becomes 共3项异常. Every word goes through languagePresenter for translation.
		if (v_previewing.getVisibility() == View.VISIBLE) {
			previewNum = nums;
			if (previewNum == 0) {
				tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_result), languagePresenter.getTextLanguageMessage("全部正常"))));
				tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_result), languagePresenter.getTextLanguageMessage("全部正常"))));
			}else {
				tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_abnormal),languagePresenter.getTextLanguageMessage("共")+previewNum+languagePresenter.getTextLanguageMessage("项异常"))));
			}
		}
	}
	
	
	/**
	 * 取消服务
	 */
	public void cancleService(String remark) {
		// Posts the refuse endpoint with status "-4" and the remark. On success it shows the
		// server message and closes the screen; on failure it stays open.
		showLoadDialog("正在为您取消服务，请稍后...");
		okHttpManage.execRequest(this,requestManage.postRequest(this, workbenchUrlManage.serRepair_RefuseSerRepairReceive(this, repairid,"-4",remark)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
				finish();
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				if (result != null) {
					ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
				}
			}
		});
	}

	/**
	 * 点击进入结算界面
	 */
	public void getAccount() {
		// Settlement needs a repair order and at least one item in the offer fragment's list. Each
		// early return clears isAccountLoading, so the button works again.
		if (StringUtil.isEmpty(repairid)) {
			ToastUtil.showLongToast(this, "请先创建维修单");
			isAccountLoading = false;
			return;
		}

		if(((OfferFragment)fragments.get(2)).mList.size() == 0){
			ToastUtil.showToast(this, "没有添加任何明细，不能结算!");
			isAccountLoading = false;
			return;
		}

		showLoadDialog("正在加载,请稍后...");

		// Uses the same endpoint as cancleService but sends "2" and no remark. The settlement
		// screen opens only after this succeeds, with the plate and repairid, and its result comes
		// back under JIECARACCOUNT.
		okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_RefuseSerRepairReceive(this, repairid,"2","")), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
				isAccountLoading = false;
			}

			@Override
			public void onSuccess(ReturnValue result) {

				dismissLoadDialog();
				isAccountLoading = false;

				ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);

				Intent intent = new Intent(JieCarOrOfferActivity.this,SettleUpdateActivity.class);
				intent.putExtra("platenumber", myCarCode);
				intent.putExtra("repairid", repairid);
				startActivityForResult(intent,JIECARACCOUNT);
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				isAccountLoading = false;
				if (result != null) {
					ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
				}
			}
		});
}



	/**
	 * 获取总报价
	 */
	public void getInfoMoney(List<Object> mListAll) {
		// Sums quantity times parsed price for each known item type. Combos use tlamt as their
		// price, and detail beans also parse qty from a string. Example: a project with num 2 and
		// price "15.5" plus a combo with num 1 and tlamt "100" gives 131. Items of other types add
		// nothing but still count in the size shown.
		double money = 0;
		for (int i = 0; i < mListAll.size(); i++) {
			if (mListAll.get(i) instanceof Worbench_ProjectModle) {
				Worbench_ProjectModle projectModle = (Worbench_ProjectModle) mListAll.get(i);
				money += projectModle.num * MyDoubleUtil.parseDouble(projectModle.price);
			} else if (mListAll.get(i) instanceof Worbench_ComboModle) {
				Worbench_ComboModle comboModle = (Worbench_ComboModle) mListAll.get(i);
				money += comboModle.num * MyDoubleUtil.parseDouble(comboModle.tlamt);
			} else if (mListAll.get(i) instanceof Workbench_prodModle) {
				Workbench_prodModle prodModle = (Workbench_prodModle) mListAll.get(i);
				money += prodModle.num * MyDoubleUtil.parseDouble(prodModle.price);
			}else if (mListAll.get(i) instanceof RepairInfoDetailsBean) {
				RepairInfoDetailsBean calIDBean = (RepairInfoDetailsBean) mListAll.get(i);
				money += (MyDoubleUtil.parseDouble(calIDBean.qty)) * MyDoubleUtil.parseDouble(calIDBean.price);
			}
		}
		if (v_offer.getVisibility() == View.VISIBLE) {
			tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_sum), 
					languagePresenter.getTextLanguageMessage("共"), mListAll.size()+"",
					languagePresenter.getTextLanguageMessage("项，合计："),
					DoubleUtil.exactValue(money + ""),
					languagePresenter.getTextLanguageMessage("元"))));

		}

	}

	/**
	 * 接车    让接车界面的fragment执行相关先关方法
	 */
	public void confirmCar() {

		// Builds the repair-order request entirely from the reception fragment's fields and
		// lookups, then uploads new recordings before the form is sent.
		NewCarSubscribeFragment newCarSubscribeFragment = (NewCarSubscribeFragment) fragments.get(0);

		List<Workbench_CarListModle> workbench_carListModles = newCarSubscribeFragment.workbench_carListModles;
		List<Workbench_RepairidModle> workbench_repairidModles = newCarSubscribeFragment.workbench_repairidModles;

		// The ids default to "0", and the other text fields default to empty; the sources checked
		// below may overwrite them.
		String id = "0", serverid = "0", customerid = "0", linkid = "", linkname = "",
				linkmobie = "", bullet = newCarSubscribeFragment.et_carType.getText().toString(),
				bulletid = newCarSubscribeFragment.bulletid, bulletimg = "",
				custname = "", custmobile = "", sex = "",uuid = "",brand = newCarSubscribeFragment.brand;

		String vin = newCarSubscribeFragment.et_VIN.getText().toString();

		// An empty VIN is allowed, but a non-empty one must be exactly 17 characters. Only the
		// typed VIN is checked; a VIN taken later from a lookup is not.
		if (!StringUtil.isEmpty(vin) && vin.length() != 17) {
			ToastUtil.showToast(this, "VIN格式错误  请输入17位");
			isConfirmCarLoading = false;
			return;
		}

		//非国内时获取车牌
		if (!isChina) {
			// Runs before the plate check, so for a non-domestic car the fragment's myCarCode is
			// filled in before it is tested.
			newCarSubscribeFragment.getPlate();
		}

		if (StringUtil.isEmpty(newCarSubscribeFragment.myCarCode)) {
			ToastUtil.showToast(this, "车牌不能为空");
			isConfirmCarLoading = false;
			return;
		}

		final String finalEntrymile = newCarSubscribeFragment.et_mileage.getText().toString();
		final String finalOilmeter = newCarSubscribeFragment.tv_oil.getText().toString();
		final String finalRemark = newCarSubscribeFragment.et_fault.getText().toString();
		final String finalCompletedatee = newCarSubscribeFragment.tv_time.getText().toString();

		//有维修单信息时取维修单中的数据
		if (workbench_repairidModles != null && workbench_repairidModles.size() != 0) {

			// Data from a found repair order is applied first, and its id becomes the request id.
			// The later car-list and client blocks overwrite most of these fields, so their order
			// sets the priority.
			id = workbench_repairidModles.get(0).id;
			serverid = workbench_repairidModles.get(0).serverid;
			customerid = workbench_repairidModles.get(0).customerid;
			linkid = workbench_repairidModles.get(0).linkmanid;
			linkname = workbench_repairidModles.get(0).linkmanname;
			linkmobie = workbench_repairidModles.get(0).mobileno;
			bullet = workbench_repairidModles.get(0).bullet;
			bulletid = workbench_repairidModles.get(0).bulletid;
			bulletimg = workbench_repairidModles.get(0).bulletimg;
			vin = workbench_repairidModles.get(0).framecode;
			custname = workbench_repairidModles.get(0).customername;
			custmobile = workbench_repairidModles.get(0).mobileno;
			sex = workbench_repairidModles.get(0).sex;
			uuid = workbench_repairidModles.get(0).uuid;

		}

		//车牌存在于搜索到的车牌中
		if (workbench_carListModles != null && workbench_carListModles.size() != 0) {

			// A matched car supplies serverid from its own id and overwrites the customer,
			// contact, model and VIN fields. It leaves id from the repair order unchanged.
			serverid = workbench_carListModles.get(0).id;
			customerid = workbench_carListModles.get(0).customerid;
			linkid = workbench_carListModles.get(0).linkmanid;
			linkname = workbench_carListModles.get(0).linkname;
			linkmobie = workbench_carListModles.get(0).mobileno;
			bullet = workbench_carListModles.get(0).bullet;
			bulletid = workbench_carListModles.get(0).bulletid;
			bulletimg = workbench_carListModles.get(0).bulletimg;
			vin = workbench_carListModles.get(0).framecode;
			custname = workbench_carListModles.get(0).name;
			custmobile = workbench_carListModles.get(0).mobileno;
			sex = workbench_carListModles.get(0).sex;
			uuid = workbench_carListModles.get(0).uuid;

		} 

		//判断车型是否填写
		if (newCarSubscribeFragment.carModel == null && StringUtil.isEmpty(bullet)) {
			ToastUtil.showToast(this, "车型不能为空");
			isConfirmCarLoading = false;
			return;
		}

		String appcustype = "";
		//未选择客户时，按公司/个人模式取客户类型
		if (newCarSubscribeFragment.clientBean == null) {
			// The customer type is "0" when the company toggle is checked and "1" when it is not;
			// a selected client replaces this below.
			appcustype = newCarSubscribeFragment.tbtn_type.isChecked() ? "0" : "1";
		}

		//未选择客户且没有搜索到车辆和维修单时，要判断客户名字和电话是否填了
		if (newCarSubscribeFragment.clientBean == null && workbench_carListModles == null && workbench_repairidModles == null) {

			// Manual entry is checked only when no client is chosen and both lookup lists are
			// null. In company mode the company name and phone become the customer, and the staff
			// fields become the contact.
			if (newCarSubscribeFragment.tbtn_type.isChecked()) {

				if (StringUtil.isEmpty(newCarSubscribeFragment.et_company_name.getText().toString())) {
					//公司模式  客户名称就是公司名称
					ToastUtil.showToast(this, "公司名称不能为空");
					isConfirmCarLoading = false;
					return;
				}

				if (StringUtil.isEmpty(newCarSubscribeFragment.et_company_phone.getText().toString())) {
					//公司模式  客户名字电话是公司电话
					ToastUtil.showToast(this, "公司电话不能为空");
					isConfirmCarLoading = false;
					return;
				}

				//联系人
				linkname = newCarSubscribeFragment.et_company_staff_name.getText().toString();

				//联系人电话
				linkmobie = newCarSubscribeFragment.et_company_staff_phone.getText().toString();

				//客户名字
				custname = newCarSubscribeFragment.et_company_name.getText().toString();

				//客户电话
				custmobile = newCarSubscribeFragment.et_company_phone.getText().toString();

				//客户的性别
				sex = newCarSubscribeFragment.rg_staff_sex.getCheckedRadioButtonId() == R.id.rbtn_company_staff_man ? "0" : "1";

			} else {

				if (StringUtil.isEmpty(newCarSubscribeFragment.et_personal_name.getText().toString())) {
					//个人模式 客户名称电话是个人的名字和电话
					ToastUtil.showToast(this, "客户名称不能为空");
					isConfirmCarLoading = false;
					return;
				}

				if (StringUtil.isEmpty(newCarSubscribeFragment.et_personal_phone.getText().toString())) {
					//个人模式 客户名称电话是个人的名字和电话
					ToastUtil.showToast(this, "手机不能为空");
					isConfirmCarLoading = false;
					return;
				}

				//客户名字
				custname = newCarSubscribeFragment.et_personal_name.getText().toString();

				//客户电话
				custmobile = newCarSubscribeFragment.et_personal_phone.getText().toString();

				//客户的性别
				sex = newCarSubscribeFragment.rg_sex.getCheckedRadioButtonId() == R.id.rbtn_man ? "0" : "1";

			}

		}

		//选择了客户时取客户信息
		if (newCarSubscribeFragment.clientBean != null) {
			// A chosen client has the last word on the customer, contact and type fields, over
			// both lookups and manual entry.
			customerid = newCarSubscribeFragment.clientBean.id;
			linkid = newCarSubscribeFragment.clientBean.linkid;
			linkname = newCarSubscribeFragment.clientBean.linkname;
			linkmobie = newCarSubscribeFragment.clientBean.mobileno;
			custname = newCarSubscribeFragment.clientBean.name;
			custmobile = newCarSubscribeFragment.clientBean.tel;
			sex = newCarSubscribeFragment.clientBean.sex;
			appcustype = newCarSubscribeFragment.clientBean.appcustype;
		}

		final String finalState;
		// "-1" when an order id exists without repairid_order, the 保存 case; otherwise "0".
		if (!StringUtil.isEmpty(repairid) && StringUtil.isEmpty(repairid_order)) {
			finalState = "-1";
		} else {
			finalState = "0";
		}

		//repairid与repairid_order相同时使用repairid_order
		final int tag;
		// Tag 3, with id forced to repairid_order, is used for a passed-in order that is not yet
		// confirmed; every other case sends tag 2.
		if (StringUtil.isSame(repairid, repairid_order) && !StringUtil.isEmpty(repairid)) {
			tag = 3;
			id = repairid_order;
		} else {
			tag = 2;
		}

		// The final copies exist because the nested upload and response callbacks must capture
		// these values.
		final String finalVin = vin;
		final String finalId = id;
		final String finalSererid = serverid;
		final String finalCustomerid = customerid;
		final String finalLinkid = linkid;
		final String finalLinkname = linkname;
		final String finalLinkmobie = linkmobie;
		final String finalBullet = bullet;
		final String finalBulletid = bulletid;
		final String finalCustname = custname;
		final String finalCustmobile = custmobile;
		final String finalSex = sex;
		final String finalUuid = uuid;
		final String finalBulletimg = bulletimg;
		final String finalAppcustype = appcustype;
		final String finalBrand = brand;
		final NewCarSubscribeFragment finalCarSubscribe = newCarSubscribeFragment;
		showLoadDialog("正在加载,请稍后...");

		//有语音先提交语音
		final List recorderFilesTemp = new ArrayList<>();
		for (int i = 0; i < finalCarSubscribe.recorderFiles.size(); i++) {
			//上传的语音是手机录音  http开头的语音文件已经上传过
			if(!finalCarSubscribe.recorderFiles.get(i).file.contains("http")){
				recorderFilesTemp.add(finalCarSubscribe.recorderFiles.get(i));
			}
		}

		if(recorderFilesTemp.size()>0){
			AudioPushUtil.UploadResult uploadResult;
			AudioPushUtil.pushAudio(this,recorderFilesTemp,uploadResult = new AudioPushUtil.UploadResult() {
				@Override
				public void uploadResultSuccess(String urls) {
					// Skipping the just-uploaded local files leaves the earlier remote URLs, which
					// go after the new ones. For example, urls "a" and old files "h1,h2" give
					// "a,h1,h2".
					StringBuffer stringBuffer2 = new StringBuffer();
					for (int i = 0; i < finalCarSubscribe.recorderFiles.size(); i++) {
						if (recorderFilesTemp.contains(finalCarSubscribe.recorderFiles.get(i))) {
							continue;
						}
						stringBuffer2.append(finalCarSubscribe.recorderFiles.get(i).file);
						stringBuffer2.append(",");
					}

					// Drops the trailing comma, so "h1,h2," becomes "h1,h2". An empty buffer gives
					// "".
					final String audioFileOldAll = !StringUtil.isEmpty(stringBuffer2.toString()) ? stringBuffer2.substring(0, stringBuffer2.length() - 1) : "";

					okHttpManage.execRequest(JieCarOrOfferActivity.this, requestManage.postRequest(JieCarOrOfferActivity.this, workbenchUrlManage.serRepair_AddSerRepair(JieCarOrOfferActivity.this, tag, finalCarSubscribe.carModel != null ? finalCarSubscribe.carModel.services_type : "",
							finalCarSubscribe.carModel==null?finalUuid:finalCarSubscribe.carModel.uuid, finalId, finalSererid, finalState, finalCarSubscribe.myCarCode,
							finalCustomerid, finalLinkid, finalLinkname, finalLinkmobie, finalBullet, finalBulletid, finalBulletimg, finalVin,
							finalCustname, finalCustmobile, finalSex, finalEntrymile, finalOilmeter, finalRemark,
							finalCompletedatee, StringUtil.isEmpty(audioFileOldAll) ? urls : urls+","+audioFileOldAll, finalCarSubscribe.ordertime, finalCarSubscribe.orderperiod,
							finalAppcustype, isChina ? "0" : "1", finalBrand,"","")), new ResponseCallback() {
						@Override
						public void onError(Call call, ReturnValue result) {
							dismissLoadDialog();
							isConfirmCarLoading = false;
						}

						@Override
						public void onSuccess(ReturnValue result) {
							MobclickAgent.onEvent(JieCarOrOfferActivity.this, "zxb_joinCar", UmengparameterUtils.setParameter());
							StatService.onEvent(JieCarOrOfferActivity.this, "zxb_joinCar", "zxb_joinCar", 1, UmengparameterUtils.setParameter());
							dismissLoadDialog();
							isConfirmCarLoading = false;
							ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
							// After success the uploaded local entries are removed from the
							// fragment's list, so a later save does not upload them again.
							finalCarSubscribe.recorderFiles.removeAll(recorderFilesTemp);
							// Takes the server's repairid when it returns one. That unlocks the
							// preview and offer tabs, and setFragmentDatas then reloads every page
							// for that order.
							if (!StringUtil.isEmpty(result.getDataFieldValue("repairid"))) {
								repairid = result.getDataFieldValue("repairid");
							}

							setFragmentDatas();
							setSelectColor(3);
							vp.setCurrentItem(2, false);
							setActivityTitle("报价");

						}

						@Override
						public void onFailure(ReturnValue result) {
							dismissLoadDialog();
							isConfirmCarLoading = false;
							if (result != null) {
								ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
							}
						}
					});
				}

				@Override
				public void uploadResultFail(String urls) {
					// A failed upload stops here; the form is never sent, and the flag is cleared
					// so the user can retry.
					dismissLoadDialog();
					isConfirmCarLoading = false;
				}
			});
		}else{
			//没有语音直接调用接口
			StringBuffer stringBuffer2 = new StringBuffer();
			// With no local recordings, every entry is an existing URL, and they are joined as
			// they are with the same trailing-comma trim.
			for (int i = 0; i <finalCarSubscribe.recorderFiles.size(); i++) {
				stringBuffer2.append(finalCarSubscribe.recorderFiles.get(i).file);
				stringBuffer2.append(",");
			}

			final String audioFileOldAll = !StringUtil.isEmpty(stringBuffer2.toString()) ? stringBuffer2.substring(0, stringBuffer2.length() - 1) : "";

			okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerRepair(this, tag, finalCarSubscribe.carModel != null ? finalCarSubscribe.carModel.services_type : "",
					finalCarSubscribe.carModel==null?finalUuid:finalCarSubscribe.carModel.uuid, finalId, finalSererid, finalState, finalCarSubscribe.myCarCode,
					finalCustomerid, finalLinkid, finalLinkname, finalLinkmobie, finalBullet, finalBulletid, finalBulletimg, finalVin,
					finalCustname, finalCustmobile, finalSex, finalEntrymile, finalOilmeter, finalRemark,
					finalCompletedatee, audioFileOldAll, finalCarSubscribe.ordertime, finalCarSubscribe.orderperiod,
					finalAppcustype, isChina ? "0" : "1", finalBrand,"","")), new ResponseCallback() {
				@Override
				public void onError(Call call, ReturnValue result) {
					dismissLoadDialog();
					isConfirmCarLoading = false;
				}

				@Override
				public void onSuccess(ReturnValue result) {
					MobclickAgent.onEvent(JieCarOrOfferActivity.this, "zxb_joinCar", UmengparameterUtils.setParameter());
					StatService.onEvent(JieCarOrOfferActivity.this, "zxb_joinCar", "zxb_joinCar", 1, UmengparameterUtils.setParameter());
					dismissLoadDialog();
					isConfirmCarLoading = false;
					ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
					if (!StringUtil.isEmpty(result.getDataFieldValue("repairid"))) {
						repairid = result.getDataFieldValue("repairid");
					}

					setFragmentDatas();
					setSelectColor(3);
					vp.setCurrentItem(2, false);
					setActivityTitle("报价");

				}

				@Override
				public void onFailure(ReturnValue result) {
					dismissLoadDialog();
					isConfirmCarLoading = false;
					if (result != null) {
						ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
					}
				}
			});
		}

	}



	/**
	 * 预检界面的确认预检
	 */
	public void affirmPreviewing() {
		// Needs an existing repair order and a plate in the reception fragment; each early return
		// clears isPreviewLoading.
		final NewCarSubscribeFragment newCarSubscribeFragment = (NewCarSubscribeFragment) fragments.get(0);
		final PreviewingFragment previewingFragment = (PreviewingFragment) fragments.get(1);

		//判断是否先创建维修单
		if (StringUtil.isEmpty(repairid)) {
			ToastUtil.showLongToast(this, "请先创建维修单");
			isPreviewLoading = false;
			return;
		}

		//判断是否有车牌信息
		if (StringUtil.isEmpty(newCarSubscribeFragment.myCarCode)) {
			ToastUtil.showLongToast(this, "没有车牌信息");
			isPreviewLoading = false;
			return;
		}

		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < ((PreviewingFragment) fragments.get(1)).mList.size(); i++) {
			Worbench_PreviewModle previewModle = (Worbench_PreviewModle) previewingFragment.mList.get(i);
			// Each item becomes id^flag^name^remark, with flag "0" when tag is 0 and "1" for any
			// other tag. Items are joined by commas, so id 5, tag 2, name X and an empty remark
			// give "5^1^X^".
			String tag = previewModle.tag == 0 ? "0" : "1";
			stringBuffer.append(previewModle.id + "^" + tag + "^" + previewModle.name + "^" + previewModle.remark);
			stringBuffer.append(",");
		}

		final String checkItemStr = !StringUtil.isEmpty(stringBuffer.toString()) ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";

		showLoadDialog("正在加载,请稍后...");
		// Sends the preview mileage and advice along with the logged-in user's name and id taken
		// from the application's userBean.
		okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerPreview(this, newCarSubscribeFragment.myCarCode,
				repairid, previewingFragment.et_mileage.getText().toString(), previewingFragment.et_suggest.getText().toString(),
				BaseApplication.getInstance().userBean.name, BaseApplication.getInstance().userBean.userid, checkItemStr)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
				isPreviewLoading = false;
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				isPreviewLoading = false;
				ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);

				// On success the screen moves straight to the offer tab; the fragments are not
				// reloaded here.
				setSelectColor(3);
				vp.setCurrentItem(2, false);
				setActivityTitle("报价");
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				isPreviewLoading = false;
				if (result != null) {
					ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
				}
			}
		});
}


	//接收返回码刷新结算界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//保存的时候，如果在报价界面，那么刷新报价界面 100
		if (requestCode == 100&&resultCode == RESULT_OK) {
			((OfferFragment)fragments.get(2)).onActivityResult(requestCode, resultCode, data);
		}else if (requestCode == JIECARACCOUNT&&resultCode == RESULT_OK) {
			((OfferFragment)fragments.get(2)).onActivityResult(requestCode, resultCode, data);
		}else if (requestCode == 14&&resultCode == RESULT_OK) {
			((NewCarSubscribeFragment)fragments.get(0)).onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// A relaunch onto this instance does not read the new intent's extras; it only asks the
		// offer fragment to refresh.
		super.onNewIntent(intent);
		((OfferFragment)fragments.get(2)).onVisible();
	}


	/**
	 * 获取询价链接地址
	 */
	public void getEnquiryUrl() {
		showLoadDialog("正在加载，请稍后...");
		// Requests the enquiry link with the user's data-center id, the repairid and the login
		// token. On success it opens the web view with the CloudUrl data field and tag 1.
		okHttpManage.execRequest(this, requestManage.postRequest(this,workbenchUrlManage.serRepair_GetVistPriceUrl(this, BaseApplication.getInstance().userBean.dateCenterId, repairid,BaseApplication.getInstance().userBean.loginToken)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
				String url = "";
				if (result != null) {
					url = result.getDataFieldValue("CloudUrl");
				}

				Intent intent = new Intent(JieCarOrOfferActivity.this, YCGWebViewActivity.class);
				intent.putExtra("carCode", myCarCode);
				intent.putExtra("url", url);
				intent.putExtra("tag", 1);
				startActivity(intent);
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				if (result != null) {
					ToastUtil.showToast(JieCarOrOfferActivity.this, result.Message);
				}
			}
		});
	}

}
