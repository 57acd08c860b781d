/*
 * Shows a repair order's quote in a one-page view pager that hosts an OfferFragment, keyed by the
 * "repairid" and "myCarCode" extras read in onCreate. The fragment loads the quote and reports its
 * item list and total through a ReqResult callback. That callback fills the footer total and
 * caches the amount for the confirmation dialog. From the footer the user can add items in
 * AddProjectActivity, whose results are forwarded back to the fragment, or confirm the quote in a
 * full-screen dialog that posts the amount, discount, prepaid amount, receivable status and
 * delivery date. The overflow menu can fetch an enquiry URL or cancel the service, and each
 * network call shows a loading dialog that every callback dismisses.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow02;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.interface_result.ReqResult;
import com.synetec.keepcarhelp.interface_result.TypeResult;
import com.synetec.keepcarhelp.modle.TypeModel;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.DialogShowUtils;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MorePopuWindowUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow;
import com.synetec.keepcarhelp.util.wheelview.DataPickerPopWindow.PopDataPickerWindow;
import com.synetec.keepcarhelp.view.MyViewPager;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.fragment.OfferFragment;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;
import com.synetec.keepcarhelp_full.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

//接车或报价
public class JieCarOrOfferNewOfferActivity extends BaseActivity implements OnClickListener,PopDataPickerWindow{

	/**
	 * Request code 99, handled in onActivityResult the same way as code 100: a RESULT_OK result is
	 * forwarded to the fragment. It is public and static, so other classes can reach it.
	 */
	public static int JIECARACCOUNT = 99;
	static JieCarOrOfferNewOfferActivity activity;
	private MyViewPager vp;
	private WorkbenchUrlManage workbenchUrlManage;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	ArrayList<Fragment> fragments;
	/**
	 * Both ids start empty, and onCreate replaces them with the parsed intent extras. They are
	 * used in the title, in every request body and in the intents this screen starts.
	 */
	public String myCarCode = "";
	public String repairid = "";
	TextView  tv_allMoney,tv_jieCarOrClose,tv_addProject;//标题栏
	ImageView img_more;
	/**
	 * Overflow menu labels, in the order initView adds them; onClick maps menu positions 0 to 3
	 * onto this order, so reordering the list means changing that switch too.
	 */
	List<Object> btnList = new ArrayList<Object>();

	Dialog dialogHandle;
	TextView tvAllMoneyDialog,tv_receivableState,tv_selectCarTime;
	EditText et_discount,et_receivableMoney;
	double d_money_all = 0;
	/**
	 * Set only by the fragment's success callback and stays null until the fragment reports.
	 * initDialog formats it into the dialog total each time the dialog opens.
	 */
	String amtAll;//总金额

	/**
	 * Null until a status is picked in the popup; the confirm handler then sends an empty
	 * paymentid.
	 */
	TypeModel receivableBean;//应收状态
	DataPickerPopWindow dataPickerPopWindow;//时间选择器
	SelectPicPopupWindow02 menuWindow02_1;//应收状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jie_car_or_offer_new_offer);
		super.onCreate(savedInstanceState);
		// Holds the latest instance in a static field; each new instance overwrites it and it is
		// cleared in onDestroy.
		activity = this;
		myCarCode = StringUtil.parseEmpty(getIntent().getStringExtra("myCarCode"));
		repairid	= StringUtil.parseEmpty(getIntent().getStringExtra("repairid"));
		// Runs after both extras are read, because the title and setFragmentDatas depend on them.
		initView();
	}

	public void initView()
	{

		btnList.add(languagePresenter.getTextLanguageMessage("立即询价"));
		btnList.add(languagePresenter.getTextLanguageMessage("发送报价"));
		btnList.add(languagePresenter.getTextLanguageMessage("打印报价"));
		btnList.add(languagePresenter.getTextLanguageMessage("取消服务"));
		// Resets the "isSave_out" entry in the application-wide store to false each time this
		// screen is set up.
		BaseApplication.getInstance().put("isSave_out", false);

		setActivityTitle(languagePresenter.getTextLanguageMessage("报价"));
		// With a car code the title gets it in brackets, for example code "A123" gives the
		// translated "报价" followed by "[A123]".
		if (!StringUtil.isEmpty(myCarCode)) {
			setActivityTitle(languagePresenter.getTextLanguageMessage("报价") + "[" + myCarCode + "]");
		}
		tv_allMoney = (TextView)findViewById(R.id.tv_allMoney);
		tv_jieCarOrClose = (TextView)findViewById(R.id.tv_jieCarOrClose);
		tv_addProject = (TextView)findViewById(R.id.tv_addProject);
		img_more = (ImageView)findViewById(R.id.img_more);

		vp = (MyViewPager) findViewById(R.id.vp);
		fragments = new ArrayList<Fragment>();
		fragments.add(new OfferFragment());

		// Hands the ids and the result callback to the fragment right after it is constructed and
		// before the pager adapter attaches it.
		setFragmentDatas();
		vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(),
				fragments));

		findViewById(R.id.rl_back).setOnClickListener(this);
		tv_jieCarOrClose.setOnClickListener(this);
		tv_addProject.setOnClickListener(this);
		img_more.setOnClickListener(this);

		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();

		// Case 0 makes the footer total, the confirm button and the more icon visible and sets the
		// button label.
		setSelectColor(0);//默认选中第一个
		languagePresenter.setTextLanguageToTv(tv_addProject);
		languagePresenter.setTextLanguageToTv(tv_jieCarOrClose);
	}

	public void setFragmentDatas()
	{
		if (fragments==null||fragments.size() == 0) {
			return;
		}
		OfferFragment mOfferFragment = (OfferFragment)fragments.get(0);
		mOfferFragment.getActivityDatas(repairid,myCarCode,new ReqResult() {
			@Override
			public void sucess(List<Object> mListAll, Object object) {
				// The total arrives as an Object, so it must be non-null here. Its string form is
				// kept for the dialog, and both values go to getInfoMoney for the footer. On
				// failure nothing changes.
				amtAll = object.toString();
				getInfoMoney(mListAll,object);
			}
			@Override
			public void failue() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jieCarOrClose://报价
			initDialog();
			break;
			case R.id.img_more:
				// The position passed back indexes btnList, so each case below matches one menu
				// label.
				MorePopuWindowUtils.getInstence().morePopuWindow(this,v,btnList,new PopupSelectPositionResult() {
					@Override
					public void sucess(int position) {
						switch (position) {
							case 0://立即询价
								getEnquiryUrl();
								break;
							case 1://发送报价
								ToastUtil.showToast(JieCarOrOfferNewOfferActivity.this,"待开发");
								break;
							case 2://打印报价
								ToastUtil.showToast(JieCarOrOfferNewOfferActivity.this,"待开发");
								break;
							case 3://取消服务
								// A new cancel dialog is inflated on each selection, and
								// lisnerItemCheck wires its buttons.
								View view = LayoutInflater.from(JieCarOrOfferNewOfferActivity.this).inflate(R.layout.dialog_cancle_service,null);
								Dialog dialog = DialogShowUtils.getInstence().showDialog(JieCarOrOfferNewOfferActivity.this,view);
								lisnerItemCheck(view,dialog);
								break;
						}
					}

					@Override
					public void failue() {

					}
				});
				break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_addProject://添加到报价单
			if (fragments==null||fragments.size()==0) {
				return;
			}
			OfferFragment mOfferFragment = (OfferFragment)fragments.get(0);
			// Clears isSelectProject on each Worbench_ProjectModle in the fragment's list before
			// the list is handed over; other item types are left unchanged.
			for (int i = 0; i < mOfferFragment.mList.size(); i++) {
				if (mOfferFragment.mList.get(i) instanceof Worbench_ProjectModle) {
					Worbench_ProjectModle worbench_ProjectModle = (Worbench_ProjectModle)mOfferFragment.mList.get(i);
					worbench_ProjectModle.isSelectProject  = false;//去选择项目
				}
			}
			Intent intentFrag =new Intent(this,AddProjectActivity.class);
			intentFrag.putExtra("repairid", repairid);
			// The cast needs the fragment's list object to implement Serializable, and its
			// elements are serialized along with it when the intent is delivered.
			intentFrag.putExtra("mListAll", (Serializable) mOfferFragment.mList);
			intentFrag.putExtra("services_type", mOfferFragment.services_type);
			intentFrag.putExtra("uuid", mOfferFragment.uuid);
			intentFrag.putExtra("bullet", mOfferFragment.bullet);//加注数
			intentFrag.putExtra("myCarCode", myCarCode);
			intentFrag.putExtra("myEPCParmtModel", mOfferFragment.myEPCParmtModel);
			intentFrag.putExtra("isAddProject",true);//是否从添加接车页面跳转进去

			// Request code 100 matches the first branch of onActivityResult, which passes the
			// result on to the fragment.
			startActivityForResult(intentFrag, 100);
			break;
		default:
			break;
		}
	}


	//取消服务
	public void lisnerItemCheck(View view, final Dialog dialog)
	{
		//添加项目、小票输入
		final EditText et = (EditText) view.findViewById(R.id.et);
		//取消
		view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		//确定
		view.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog closes before the request starts, and whatever was typed, possibly
				// empty, is sent as the remarks.
				cancleService(et.getText().toString());
			}
		});
		languagePresenter.setTextLanguageToTv(et);
		languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_cancel));
		languagePresenter.setTextLanguageToTv(view.findViewById(R.id.tv_ok));
	}


	public void setSelectColor(int result)
	{
		// Only case 0 is handled; any other value leaves the views as they are.
		switch (result) {
		case 0://添加项目或询价
			tv_allMoney.setVisibility(View.VISIBLE);
			tv_jieCarOrClose.setVisibility(View.VISIBLE);
			tv_jieCarOrClose.setText(languagePresenter.getTextLanguageMessage("报价"));
			img_more.setVisibility(View.VISIBLE);
			break;
		}
	}

	/*         进入发送报价dialog界面         */
	public void initDialog()
	{
		// Built once and reused. lisnerItemEidt binds the dialog's fields only on this first
		// creation, so a discount, prepaid amount or date typed earlier is still there the next
		// time it opens.
		if (dialogHandle==null) {
			dialogHandle = new Dialog(this, R.style.Theme_Transparent);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_offer_new_send,null);
			dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogHandle.setCancelable(false);
			dialogHandle.setContentView(view);
			//初始化视图
			lisnerItemEidt(view,dialogHandle);
			Display display = getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
			// A factor of 1.0 makes the dialog exactly the display's width and height.
			params.height = (int)(display.getHeight() * 1.0);
			params.width  = (int) (display.getWidth() * 1.0);
			dialogHandle.getWindow().setAttributes(params);
		}
		// Refreshed on every open, so a total changed by added items shows up even though the
		// dialog is reused.
		tvAllMoneyDialog.setText(DoubleUtil.exactValue(amtAll));


		// Shows the dialog only when it is not already on screen and the activity is not
		// finishing.
		if (dialogHandle!=null&&!dialogHandle.isShowing()&&!isFinishing()) {
			dialogHandle.show();
		}
	}

	public void lisnerItemEidt( final View itemView, final Dialog dialog )
	{	//总金额
		tvAllMoneyDialog = (TextView) itemView.findViewById( R.id.tv_allMoney );
		//优惠
		et_discount = (EditText) itemView.findViewById( R.id.et_discount );

		//应收状态
		tv_receivableState = (TextView) itemView.findViewById( R.id.tv_receivableState );
		//回收金额
		et_receivableMoney = (EditText) itemView.findViewById( R.id.et_receivableMoney );
		//预计交车时间
		tv_selectCarTime = (TextView) itemView.findViewById( R.id.tv_selectCarTime );
		//确认报价
		TextView tv_okOffer = (TextView) itemView.findViewById( R.id.tv_okOffer );
		//取消
		TextView tv_cancle = (TextView) itemView.findViewById( R.id.tv_cancle );

		tv_receivableState.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status popup is created on first use and reused. A selection sets both the
				// label and receivableBean.
				if(menuWindow02_1==null) {
					menuWindow02_1 = new SelectPicPopupWindow02(JieCarOrOfferNewOfferActivity.this, 1, new TypeResult() {
						@Override
						public void sucess(TypeModel bean) {
							tv_receivableState.setText(bean.name);//应收状态
							receivableBean = bean;
						}

						@Override
						public void failue() {

						}
					});
				}
				menuWindow02_1.showAtLocation((View) itemView.findViewById(R.id.tv_receivableState), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		tv_selectCarTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Today's date seeds the picker only when it is first created; later opens reuse
				// that instance. The chosen date comes back through SaveData.
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				if (dataPickerPopWindow==null) {
					dataPickerPopWindow =  new DataPickerPopWindow(JieCarOrOfferNewOfferActivity.this,year,month,day,1900,"选择日期");
					dataPickerPopWindow.setOnBirthdayListener(JieCarOrOfferNewOfferActivity.this);
				}
				// Dims the window to 0.4 alpha while the picker is open; the dismiss listener
				// restores it to 1.
				dataPickerPopWindow.backgroundAlpha(JieCarOrOfferNewOfferActivity.this, 0.4f);
				dataPickerPopWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						dataPickerPopWindow.backgroundAlpha(JieCarOrOfferNewOfferActivity.this, 1f);
					}
				});
				dataPickerPopWindow.showAtLocation(tv_selectCarTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		//确认发送
		tv_okOffer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the delivery date is checked; the discount, prepaid amount and status may
				// be empty.
				if (StringUtil.isEmpty(tv_selectCarTime.getText().toString())) {
					ToastUtil.showToast(JieCarOrOfferNewOfferActivity.this,"预计交车时间必填哦!");
					return;
				}
				// The amount is read back from the dialog label, which holds the formatted amtAll,
				// rather than recomputed.
				String amt = tvAllMoneyDialog.getText().toString();
				String discount = et_discount.getText().toString();
				String preamt = et_receivableMoney.getText().toString();
				String paymentid = receivableBean==null?"":receivableBean.id;
				String dates = tv_selectCarTime.getText().toString();

				sendOffer(amt,discount,preamt,paymentid,dates,dialog);

			}
		});

		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}



	//取消服务
	public void cancleService(String remarks)
	{
		// Posts the refusal for repairid with the fixed value "-4" and the remarks. On success it
		// shows the server message and finishes this screen. On failure it toasts only when a
		// result exists, and on error it only hides the loader.
		showLoadDialog("正在为您取消服务，请稍后...");
		okHttpManage.execRequest(JieCarOrOfferNewOfferActivity.this,requestManage.postRequest(JieCarOrOfferNewOfferActivity.this,
				workbenchUrlManage.serRepair_RefuseSerRepairReceive(JieCarOrOfferNewOfferActivity.this,repairid, "-4",remarks)),new ResponseCallback(){
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				ToastUtil.showToast(JieCarOrOfferNewOfferActivity.this, result.Message);
				finish();
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				if (result!=null) {
					ToastUtil.showToast(JieCarOrOfferNewOfferActivity.this, result.Message);
				}
			}
		});
	}

	//发送报价
	/**amt报价总金额、discount优惠金额、preamt预收金额、paymentid应收主键、dates预计交车时间*/
	public void sendOffer(String amt,String discount,String preamt,String paymentid,String dates,final Dialog dialog)
	{
		// All three outcomes close both the loader and the confirmation dialog. On success
		// AllocatingTaskActivity opens with the repair id under the key "epairId" and the car code
		// as "title", while this screen stays on the stack.
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(JieCarOrOfferNewOfferActivity.this,requestManage.postRequest(JieCarOrOfferNewOfferActivity.this,
				workbenchUrlManage.serRepair_RepairConfirmOfQuot(JieCarOrOfferNewOfferActivity.this,repairid,amt, discount,preamt,paymentid, dates)),new ResponseCallback(){
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
				dialog.dismiss();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				dialog.dismiss();
				Intent intent = new Intent(JieCarOrOfferNewOfferActivity.this,AllocatingTaskActivity.class);
				intent.putExtra("epairId", repairid);
				intent.putExtra("title", myCarCode);
				startActivity(intent);

			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				dialog.dismiss();
				if (result!=null) {
					ToastUtil.showToast(JieCarOrOfferNewOfferActivity.this, result.Message);
				}
			}
		});
	}

	//获取显示的钱
	public void getInfoMoney(List<Object> mListAll,Object object)
	{
		// The string resource takes five arguments: the translated "共", the item count, the
		// translated "项，合计：", the total and the translated "元". The result is rendered as HTML.
		// The count is mListAll.size(), so every entry is counted whatever its type.
		tv_allMoney.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_offer_sum),languagePresenter.getTextLanguageMessage("共"),
				mListAll.size()+"",languagePresenter.getTextLanguageMessage("项，合计："),object+"",languagePresenter.getTextLanguageMessage("元"))));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results for code 100 or JIECARACCOUNT reach the fragment, unchanged;
		// cancelled results and other codes are dropped here.
		if (requestCode == 100&&resultCode == RESULT_OK) {
			fragments.get(0).onActivityResult(requestCode, resultCode, data);
		}else if (requestCode==JIECARACCOUNT&&resultCode==RESULT_OK) {
			fragments.get(0).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// When an existing instance receives a new intent, this only asks the fragment to refresh;
		// the new extras are not read, so the repair id and car code keep their earlier values.
		super.onNewIntent(intent);
		((OfferFragment)fragments.get(0)).onVisible();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only while it still points at this instance, so a newer
		// instance's reference survives this one being destroyed.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	//立即询价
	public void getEnquiryUrl()
	{
		showLoadDialog("正在加载，请稍后...");
    	// Sends the data-center id and login token from the application's user bean together with
    	// repairid.
    	okHttpManage.execRequest(JieCarOrOfferNewOfferActivity.this,requestManage.postRequest(JieCarOrOfferNewOfferActivity.this,
    			workbenchUrlManage.serRepair_GetVistPriceUrl(JieCarOrOfferNewOfferActivity.this,BaseApplication.getInstance().userBean.dateCenterId,repairid,BaseApplication.getInstance().userBean.loginToken)),new ResponseCallback() {
				@Override
				public void onError(Call call, ReturnValue result) {
					dismissLoadDialog();
				}

				@Override
				public void onSuccess(ReturnValue result) {
					dismissLoadDialog();
					ToastUtil.showToast(JieCarOrOfferNewOfferActivity.this,result.Message);
					// If there is no result, the URL stays empty, yet the web view still opens
					// with tag 1 and the car code.
					String CloudUrl = "";
					if (result!=null) {
						CloudUrl = result.getDataFieldValue("CloudUrl");
					}
					Intent intent = new Intent(JieCarOrOfferNewOfferActivity.this, YCGWebViewActivity.class);
					intent.putExtra("carCode",myCarCode);
					intent.putExtra("url",CloudUrl);
					intent.putExtra("tag", 1);
					startActivity(intent);
				}

				@Override
				public void onFailure(ReturnValue result) {
					dismissLoadDialog();
					if (result!=null) {
						ToastUtil.showToast(JieCarOrOfferNewOfferActivity.this, result.Message);
					}
				}
			});
	}

	@Override
	public void SaveData(String birthday) {
		// Picker callback from PopDataPickerWindow. The date string fills the label that the
		// confirm handler requires to be non-empty.
		tv_selectCarTime.setText(birthday);
	}

}
