/*
 * Shows one repair order's settlement detail and lets staff edit the hours, unit price, amount and
 * billing account of its work items and materials. On start the repair id from the intent drives a
 * detail request. Its success fills the work-item list, attaches materials to their work items and
 * fills the header, then chains a second request that appends technician names. Edits open a
 * full-screen dialog whose editors, account type and claim object live in activity fields shared
 * by the dialog, the text watcher and the save requests, so one open dialog at a time is expected.
 * A save posts the dialog values, copies the returned row back into the bean and refreshes the
 * order totals.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.basis_modle.SelectPicPopupWindow04;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.common.activity.SelectPicPopupWindow03;
import com.synetec.keepcarhelp.interface_result.PopupSelectPositionResult;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.SafeCompanyBean;
import com.synetec.keepcarhelp.modle.SettlementHeaderBean;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.ImageLoaderUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.CollectInfoAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.ProjectAndProdAdapter;
import com.synetec.keepcarhelp_professiona.workbench_modle.adapter.ProjectAndProdAdapter.OnclickProd;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.CollectInfoModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SettleInfoUpdateActivity extends BaseActivity implements OnClickListener,OnclickProd{
	ListView lv_projectAndProd;
	TextView tv_carNums,tv_carInfo,tv_cusName,tv_sendPeople,tv_reception,tv_mileage,tv_time,tv_faultRemark,tv_remark,tv_receivable,tv_prod,tv_hour,tv_collectMoney;
	ImageView img_head;
	ProjectAndProdAdapter projectAndProdAdapter;
	/**
	 * Holds only RepairInfoDetailsBean work items, which are the detail rows with type_ "1"; the
	 * workers callback casts every element to that type, so nothing else may be added.
	 */
	List<Object> mListProjectAndProd=new ArrayList<Object>();//施工  材料
	WorkbenchUrlManage workbenchUrlManage;
	LinearLayout lr_cusInfo,lr_collect;
	ImageView img_joinCarInfo,img_collectMoney;//联系人箭头
	ListView lv_collectMoney;
	CollectInfoAdapter collectInfoAdapter;
	/**
	 * Six CollectInfoModle rows built by setHeadDatas for the payment summary list.
	 */
	List<Object> mListCollect=new ArrayList<Object>();
	/**
	 * The phones come from the header and are read by the call buttons; repairid is replaced by
	 * the intent extra in onCreate and is sent with every request.
	 */
	String sendPeoplePhone,cusPhone,repairid="";
	ClientUrlManage urlManage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when BaseActivity's
		// own onCreate runs.
		setContentView(R.layout.activity_settle_info_update);
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, which replaces the empty default.
		repairid=getIntent().getStringExtra("repairid");
		initView();
	}
	public void initView(){
		setActivityTitle("维修详情");
		workbenchUrlManage=new WorkbenchUrlManage();
		urlManage=new ClientUrlManage(this);
		img_head=(ImageView) findViewById(R.id.img_head);
		tv_carNums=(TextView) findViewById(R.id.tv_carNums);
		tv_carInfo=(TextView) findViewById(R.id.tv_carInfo);
		tv_cusName=(TextView) findViewById(R.id.tv_cusName);
		tv_sendPeople=(TextView) findViewById(R.id.tv_sendPeople);
		tv_reception=(TextView) findViewById(R.id.tv_reception);
		tv_mileage=(TextView) findViewById(R.id.tv_mileage);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_faultRemark=(TextView) findViewById(R.id.tv_faultRemark);
		tv_remark=(TextView) findViewById(R.id.tv_remark);
		tv_receivable=(TextView) findViewById(R.id.tv_receivable);
		tv_prod=(TextView) findViewById(R.id.tv_prod);
		tv_hour=(TextView) findViewById(R.id.tv_hour);
		tv_collectMoney=(TextView) findViewById(R.id.tv_collectMoney);
		lr_collect=(LinearLayout) findViewById(R.id.lr_collect);
		lr_cusInfo=(LinearLayout) findViewById(R.id.lr_cusInfo);
		// The customer block and the payment list start collapsed; the lr_joinCarInfo row and the
		// collect rows toggle them.
		lr_cusInfo.setVisibility(View.GONE);
		img_joinCarInfo=(ImageView) findViewById(R.id.img_joinCarInfo);
		img_collectMoney=(ImageView) findViewById(R.id.img_collectMoney);
		
		lv_projectAndProd=(ListView) findViewById(R.id.lv_projectAndProd);
		projectAndProdAdapter=new ProjectAndProdAdapter(this, mListProjectAndProd);
		lv_projectAndProd.setAdapter(projectAndProdAdapter);
		projectAndProdAdapter.setOnclickProd(this);
		
		lv_collectMoney=(ListView) findViewById(R.id.lv_collectMoney);
		collectInfoAdapter=new CollectInfoAdapter(this, mListCollect,1);
		lv_collectMoney.setAdapter(collectInfoAdapter);
		findViewById(R.id.lr_joinCarInfo).setOnClickListener(this);
		findViewById(R.id.img_share).setOnClickListener(this);
		findViewById(R.id.img_cusPhone).setOnClickListener(this);
		findViewById(R.id.img_sendPeople).setOnClickListener(this);
		findViewById(R.id.tv_testingRemark).setOnClickListener(this);
		findViewById(R.id.lr_testingRemark).setOnClickListener(this);
		findViewById(R.id.lr_collectMoney).setOnClickListener(this);
		lr_collect.setOnClickListener(this);
		findViewById(R.id.img_share).setVisibility(View.GONE);
		lv_collectMoney.setVisibility(View.GONE);
		 // The load starts only from here, so the header and the collect rows are built once per
		 // screen.
		 serRepair_GetSerRepairInfoById();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lr_testingRemark://质检报告
			case R.id.tv_testingRemark://质检报告
				ToastUtil.showToast(this,"敬请期待!");
				break;
			case R.id.lr_collect://应收金额集合
			case R.id.lr_collectMoney://应收金额集合
				// Toggles the payment list; the collapsed state shows shangladan_hui and the
				// expanded one xialadan_hui, the same pair used for the customer block below.
				if(lv_collectMoney.getVisibility()==View.VISIBLE){
					lv_collectMoney.setVisibility(View.GONE);
					img_collectMoney.setImageResource(R.mipmap.shangladan_hui);
				}else{
					lv_collectMoney.setVisibility(View.VISIBLE);
					img_collectMoney.setImageResource(R.mipmap.xialadan_hui);
				}
				break;
			case R.id.img_sendPeople://送修人
				// ACTION_CALL places the call directly rather than opening the dialer; an empty or
				// not yet loaded number shows a toast instead.
				if(!StringUtil.isEmpty(sendPeoplePhone))
					startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+sendPeoplePhone)));
				else
					ToastUtil.showToast(this, "未查找到号码!");
				break;
			case R.id.img_cusPhone://客户电话  
				if(!StringUtil.isEmpty(cusPhone))
					startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+cusPhone)));
				else
					ToastUtil.showToast(this, "未查找到号码!");
				break;
			case R.id.lr_joinCarInfo:
				if(lr_cusInfo.getVisibility()==View.VISIBLE){
					lr_cusInfo.setVisibility(View.GONE);
					img_joinCarInfo.setImageResource(R.mipmap.shangladan_hui);
				}else{
					lr_cusInfo.setVisibility(View.VISIBLE);
					img_joinCarInfo.setImageResource(R.mipmap.xialadan_hui);
				}
				break;
		}
	}
	/**
	 * 维修详情
	 */
	public void serRepair_GetSerRepairInfoById() {
		// Loads the header, detail rows and materials for repairid; on success the workers request
		// is chained so technician names land on the freshly built list.
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(this,requestManage.postRequest(this,
		workbenchUrlManage.serRepair_GetSerRepairInfoByIdUpdate(this,"",repairid)),new ResponseCallback() {
			@Override
			public void onError(Call arg0, ReturnValue returnValue) {
				// A transport error only closes the loader, with no message and no list change.
				dismissLoadDialog();
			}
			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				// Cleared first so a reload replaces the rows instead of appending to them.
				mListProjectAndProd.clear();
				List<SettlementHeaderBean> mListHead=returnValue.getPersons("header",SettlementHeaderBean.class);//设置Top
				List<RepairInfoDetailsBean> mList = returnValue.getPersons("detail",RepairInfoDetailsBean.class);
				List<RepairInfoDetailsBean> mListMaterial=returnValue.getPersons("repairProducts",RepairInfoDetailsBean.class);
				if(mList!=null&&mList.size()!=0){	//施工数据
					for (int i = 0; i < mList.size(); i++) {
						// Only detail rows whose type_ is "1" are listed as work items; other rows
						// stay in mList, can still receive materials, but are not shown.
						if(StringUtil.isSame(mList.get(i).type_,"1")){
							mListProjectAndProd.add(mList.get(i));
						}
					}
				}
				if(mListMaterial!=null&&mListMaterial.size()!=0){	//材料
					for (int i = 0; i < mListMaterial.size(); i++) {
						// Each material is relabelled with type_ "30" and pname from prodname,
						// then added to every detail row whose id equals its arrageid; a material
						// matching no row is dropped, and one matching several rows is added to
						// each.
						mListMaterial.get(i).type_="30";
						mListMaterial.get(i).pname=mListMaterial.get(i).prodname;
						for (int j = 0; mList!=null&&j < mList.size(); j++) {
							if(StringUtil.isSame(mListMaterial.get(i).arrageid,mList.get(j).id)){
								mList.get(j).add(mListMaterial.get(i));
							}
						}
					}
				}
				// Only the first header row is used; an empty header leaves the top section as
				// laid out.
				if(mListHead!=null&&mListHead.size()!=0)
					setHeadDatas(mListHead.get(0));
				projectAndProdAdapter.notifyDataSetChanged();
				// Runs after the list is filled so workers can be matched against it.
				getZxbRepairActionGetRepairWorkers();
			}
			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				mListProjectAndProd.clear();
				if(returnValue!=null)
					ToastUtil.showToast(SettleInfoUpdateActivity.this,returnValue.Message);
				// setHeadDatas ignores null, so a failure leaves the header fields untouched.
				setHeadDatas(null);
				projectAndProdAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * 获取技师
	 */
	public void getZxbRepairActionGetRepairWorkers() {
		// Fetches the technicians assigned to the repair and joins their names onto the matching
		// work items.
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(this,requestManage.postRequest(this,
				workbenchUrlManage.getZxbRepairActionGetRepairWorkers(this,repairid)),new ResponseCallback() {
			@Override
			public void onError(Call arg0, ReturnValue returnValue) {
				dismissLoadDialog();
			}
			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				if(returnValue!=null){
					List<Map<String, Object>> dataTable = returnValue.getDataTableFieldValue("repairWorkers");
					if(dataTable!=null&&dataTable.size()!=0){
						for (int i = 0; i < dataTable.size(); i++) {
							for (int j = 0; j < mListProjectAndProd.size(); j++) {
								RepairInfoDetailsBean bean=(RepairInfoDetailsBean) mListProjectAndProd.get(j);
								// Each worker row is matched by arrageid to a work item's id, and
								// names accumulate comma-separated: two rows for one item named A
								// and B give worker "A,B" when worker started as an empty string.
								if(StringUtil.isSame(bean.id,dataTable.get(i).get("arrageid").toString())){
									bean.worker=!StringUtil.isEmpty(bean.worker)?bean.worker+","+dataTable.get(i).get("username"):bean.worker+dataTable.get(i).get("username");
								}
							}	
						}
					}
					projectAndProdAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				// On failure every work item's technician text is blanked.
				for (int j = 0; j < mListProjectAndProd.size(); j++) {
					RepairInfoDetailsBean bean=(RepairInfoDetailsBean) mListProjectAndProd.get(j);
					bean.worker="";
				}
				projectAndProdAdapter.notifyDataSetChanged();
			}
		});
	}
	public void setHeadDatas(SettlementHeaderBean settlementHeaderBean){
		// A null header does nothing, which leaves the phones unset so the call buttons show the
		// not-found toast.
		if(settlementHeaderBean!=null){
			sendPeoplePhone=settlementHeaderBean.mobileno;
			cusPhone=settlementHeaderBean.custmobile;
			ImageLoaderUtil.loadListImage(settlementHeaderBean.bulletimg, img_head);
			tv_carNums.setText(settlementHeaderBean.platenumber);
			tv_carInfo.setText(settlementHeaderBean.bullet);
			// An empty vehicle model replaces the model line with a prompt to complete it.
			if(StringUtil.isEmpty(settlementHeaderBean.bullet))
				tv_carInfo.setText("请完善车型信息");
			tv_cusName.setText(settlementHeaderBean.customername+" "+settlementHeaderBean.custmobile);
			tv_sendPeople.setText(settlementHeaderBean.linkmanname+" "+settlementHeaderBean.mobileno);
			tv_reception.setText(StringUtil.parseEmpty(settlementHeaderBean.receivername));
			tv_mileage.setText(settlementHeaderBean.entrymile);
			tv_time.setText(settlementHeaderBean.entrydate);
			tv_faultRemark.setText(settlementHeaderBean.faultdescription);
			tv_remark.setText(settlementHeaderBean.remark);
			// Amounts are shown exactly as received from the server with a ¥ prefix; no formatting
			// is applied here.
			tv_receivable.setText("¥"+settlementHeaderBean.receiveamt);
			tv_prod.setText("¥"+settlementHeaderBean.productamt);
			tv_hour.setText("¥"+settlementHeaderBean.maintainamt);
			// state is compared as a number, so "4" or higher shows the cashiered label and lower
			// values show not cashiered.
			if(MyDoubleUtil.parseDouble(settlementHeaderBean.state)>=4){
				tv_collectMoney.setText("已收银");
			}else{
				tv_collectMoney.setText("未收银");
			}
			// Builds the payment summary in a fixed order: settlement method, account, receivable,
			// received, cashier and cashier time. Each index 0 to 5 hits one case, so no null
			// model is added. Rows are appended without clearing mListCollect, relying on this
			// running once per screen.
			for (int i = 0; i < 6; i++) {
				CollectInfoModle model = null;
				switch (i) {
					case 0:
						model = new CollectInfoModle();
						model.leftName = "结算方式";
						model.rightMessage = settlementHeaderBean.payment;
						break;
					case 1:
						model = new CollectInfoModle();
						model.leftName = "结算账户";
						model.rightMessage = settlementHeaderBean.accountname;
						break;
					case 2:
						model = new CollectInfoModle();
						model.leftName = "应收金额";
						model.rightMessage = settlementHeaderBean.receiveamt;
						break;
					case 3:
						model = new CollectInfoModle();
						model.leftName = "已收金额";
						model.rightMessage = settlementHeaderBean.alreadyamt;
						break;
					case 4:
						model = new CollectInfoModle();
						model.leftName = "收银人员";
						model.rightMessage = settlementHeaderBean.cashiername;
						break;
					case 5:
						model = new CollectInfoModle();
						model.leftName = "收银时间";
						model.rightMessage = settlementHeaderBean.cashierdatae;
						break;
				}
				mListCollect.add(model);
			}
			collectInfoAdapter.notifyDataSetChanged();
			// The payment header row only appears once cashiered; the list itself always starts
			// collapsed.
			if(MyDoubleUtil.parseDouble(settlementHeaderBean.state)>=4){
				lr_collect.setVisibility(View.VISIBLE);
				lv_collectMoney.setVisibility(View.GONE);
			}else{
				lr_collect.setVisibility(View.GONE);
				lv_collectMoney.setVisibility(View.GONE);
			}
			// Passes the order state on to the list adapter.
			projectAndProdAdapter.getTopParamt(settlementHeaderBean.state);
			
		}
	}
	/***************************项目材料显隐******************************/
	@Override
	public void materialVisible(RepairInfoDetailsBean bean) {
		// Flips whether the item's material sub-list is expanded, then redraws.
		if(bean.isMaterialVisible){//显示
			bean.isMaterialVisible=false;
		}else{
			bean.isMaterialVisible=true;
		}
		projectAndProdAdapter.notifyDataSetChanged();
	}
	/***************************编辑项目材料弹框******************************/
	@Override
	public void editProject(RepairInfoDetailsBean bean) {
		// Type 1 marks a work-item edit; materials use type 2 and also pass their nested adapter
		// so only that list is refreshed after saving.
		editProjectOrMaterials(1,bean,null);
	}
	/**
	 * These dialog views and selections are fields so the account popup, the claim lookup and the
	 * save requests of the open dialog all read the same values; opening another dialog rebinds
	 * them.
	 */
	TextView tv_claimType;
	LinearLayout lr_claimType;
	EditText et_chang01, et_chang02, et_chang03;
	/**
	 * Account type sent with saves; it is written both by the account popup and from the bean's
	 * stored type when the dialog opens.
	 */
	public String balancetypeid="1";//1客户帐2内部帐3原厂帐4保险帐
	/**
	 * Name and id of the chosen claim object; cleared whenever the account changes to one without
	 * a claim.
	 */
	public String claimName,claimObjId;
	@Override
	public void editMaterials(RepairInfoDetailsBean bean,ProjectAndProdAdapter.MyProdAdapter myProdAdapter) {
		editProjectOrMaterials(2,bean,myProdAdapter);
	}
	@SuppressWarnings("deprecation")
	public void editProjectOrMaterials(int type,RepairInfoDetailsBean bean,ProjectAndProdAdapter.MyProdAdapter myProdAdapter) {
		// Built fresh for each edit; back cannot dismiss it, so only cancel or a successful save
		// closes it.
		final Dialog dialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_project, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);// 是否可以按返回键取消
		dialog.setContentView(view);
		if (!dialog.isShowing()) {
			if(!this.isFinishing()){		   //防止apk崩溃
				dialog.show();
			}
		}
		// Views are wired after show; the size is applied last, scaling the display size by 1.0 so
		// the dialog covers the whole screen.
		lisnerItemEidtProject(type,view,dialog,bean,myProdAdapter);
		Display display = getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
		p.height = (int) (display.getHeight() * 1.0);
		p.width = (int) (display.getWidth() * 1.0);
		dialog.getWindow().setAttributes(p);
	}
	@SuppressWarnings("deprecation")
	public void lisnerItemEidtProject(final int type,View view,final Dialog dialog,final RepairInfoDetailsBean bean,final ProjectAndProdAdapter.MyProdAdapter myProdAdapter) {
		// Both the hours and amount rows are shown for either type, but hours are read-only for
		// materials (type 2), whose save sends only the unit price.
		TextView tv_chang01 = (TextView) view.findViewById(R.id.tv_chang01);
		TextView tv_chang02 = (TextView) view.findViewById(R.id.tv_chang02);
		TextView tv_chang03 = (TextView) view.findViewById(R.id.tv_chang03);
		et_chang01 = (EditText) view.findViewById(R.id.et_chang01);
		et_chang02 = (EditText) view.findViewById(R.id.et_chang02);
		et_chang03 = (EditText) view.findViewById(R.id.et_chang03);
		// Only hours and unit price are watched; the amount editor is written by the watcher and
		// can also be typed into directly.
		et_chang01.addTextChangedListener(textWatcherProject);
		et_chang02.addTextChangedListener(textWatcherProject);
		if(type==1){
			view.findViewById(R.id.lr_chang01).setVisibility(View.VISIBLE);
			view.findViewById(R.id.lr_chang03).setVisibility(View.VISIBLE);
			et_chang01.setEnabled(true);
			et_chang01.setBackgroundResource(com.synetec.common.R.color.white);
		}else{
			view.findViewById(R.id.lr_chang01).setVisibility(View.VISIBLE);
			view.findViewById(R.id.lr_chang03).setVisibility(View.VISIBLE);
			et_chang01.setEnabled(false);
			et_chang01.setBackgroundResource(R.color.color_kuandivider);
		}
		final TextView tv_accountType = (TextView) view.findViewById(R.id.tv_accountType);
		tv_claimType = (TextView) view.findViewById(R.id.tv_claimType);
		final View v_claimType = view.findViewById(R.id.v_claimType);
		LinearLayout lr_accountType = (LinearLayout) view.findViewById(R.id.lr_accountType);
		lr_claimType = (LinearLayout) view.findViewById(R.id.lr_claimType);
		view.findViewById(com.kernal.smartvision.R.id.tv_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The claim object is required only while its row is visible, that is for
				// original-factory or insurance accounts on work items.
				String claimtypeStr = tv_claimType.getText().toString();
				if (lr_claimType.getVisibility() == View.VISIBLE && StringUtil.isEmpty(claimtypeStr)) {
					ToastUtil.showToast(SettleInfoUpdateActivity.this, "索赔对象不能为空哦!");
					return;
				}
				if (type == 2) {
					editMaterials(dialog, bean, myProdAdapter);
				} else {
					editProjectOrProd(dialog, bean);
				}
			}
		});
		view.findViewById(com.kernal.smartvision.R.id.tv_cancle).setOnClickListener(new OnClickListener() {//取消
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Popup indexes map to account ids as 0 to "1" customer, 1 to "2" internal, 2 to "4"
		// insurance and 3 to "3" original factory.
		lr_accountType.setOnClickListener(new OnClickListener() {//选择账户类型
			@Override
			public void onClick(View view) {
				new SelectPicPopupWindow04(SettleInfoUpdateActivity.this, 5, new PopupSelectPositionResult() {
					@Override
					public void sucess(int i) {
						switch (i) {
							case 0:
								tv_accountType.setText("客户账");
								// Customer and internal accounts have no claim object, so the row
								// hides and the claim is cleared.
								lr_claimType.setVisibility(View.GONE);
								v_claimType.setVisibility(View.GONE);
								balancetypeid="1";
								tv_claimType.setText("");
								claimName = "";
								claimObjId = "";
								break;
							case 1:
								tv_accountType.setText("内部账");
								lr_claimType.setVisibility(View.GONE);
								v_claimType.setVisibility(View.GONE);
								balancetypeid="2";
								tv_claimType.setText("");
								claimName = "";
								claimObjId = "";
								break;
							case 2:
								// Re-picking the same account keeps the chosen claim; switching to
								// insurance from another type clears it.
								if(!StringUtil.isSame(tv_accountType.getText().toString(), "保险账")){
									tv_claimType.setText("");
									claimName = "";
									claimObjId = "";
								}
								tv_accountType.setText("保险账");
								if (type == 2){
									lr_claimType.setVisibility(View.GONE);
									v_claimType.setVisibility(View.GONE);
								}else {
									// For work items the insurance claim row appears only when the
									// app-wide setting ZXBCreateInsuranceAuto equals "1";
									// otherwise the claim stays hidden and is not required.
									String ZXBCreateInsuranceAuto = "";
									if (KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto") != null && !StringUtil.isEmpty(KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto").toString())) {
										ZXBCreateInsuranceAuto = KeepCarHelpApplication.getInstance().get("ZXBCreateInsuranceAuto").toString();	
									}
									if (StringUtil.isSame(ZXBCreateInsuranceAuto, "1")){
										lr_claimType.setVisibility(View.VISIBLE);
										v_claimType.setVisibility(View.VISIBLE);
									}
									else{
										lr_claimType.setVisibility(View.GONE);
										v_claimType.setVisibility(View.GONE);
									}
								}
								balancetypeid="4";
								break;
							case 3:
								if(!StringUtil.isSame(tv_accountType.getText().toString(), "原厂账")){
									tv_claimType.setText("");
									claimName = "";
									claimObjId = "";
								}
								tv_accountType.setText("原厂账");
								if (type == 2){
									lr_claimType.setVisibility(View.GONE);
									v_claimType.setVisibility(View.GONE);
								}else {
									// Original-factory work items always show the claim row and so
									// require a claim; materials never show it.
									lr_claimType.setVisibility(View.VISIBLE);
									v_claimType.setVisibility(View.VISIBLE);
								}
								balancetypeid="3";
								break;
						}
					}
					@Override
					public void failue() {
					}
				}).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		lr_claimType.setOnClickListener(new OnClickListener() {//索赔对象
			@Override
			public void onClick(View v) {
				// Claim lists are fetched per account: original factory asks for server type "1"
				// and insurance for type "2"; other accounts do nothing since the row is hidden
				// for them.
				if (StringUtil.isSame(balancetypeid,"3")) {
					getSafeCompany("1");
				}else if (StringUtil.isSame(balancetypeid,"4")) {
					getSafeCompany("2");
				}
			}
		});
		tv_chang01.setText("工时");
		tv_chang02.setText("单价");
		tv_chang03.setText("金额");
		et_chang01.setHint("请输入工时");
		et_chang02.setHint("请输入单价");
		et_chang03.setHint("请输入金额");
		// Prefilling fires the text watcher, but it only rewrites the amount while one of the
		// inputs holds focus, so the stored amount survives opening the dialog.
		if(bean!=null){
			et_chang01.setText(bean.qty);
			et_chang02.setText(bean.price);
			et_chang03.setText(bean.amt);
		}
		// The item's stored account seeds the dialog, restoring the saved claim from the
		// source-company fields for "3" and the safe-company fields for "4"; any other value falls
		// back to the customer account.
		String tempBalanceTypeId = bean.balancetypeid;//账户类型，1为客户账，2：内部账，3—原厂账
		switch (tempBalanceTypeId) {
		case "1":
			tv_accountType.setText("客户账");
			lr_claimType.setVisibility(View.GONE);
			v_claimType.setVisibility(View.GONE);
			balancetypeid="1";
			tv_claimType.setText("");
			claimName = "";
			claimObjId = "";
			break;
		case "2":
			tv_accountType.setText("内部账");
			lr_claimType.setVisibility(View.GONE);
			v_claimType.setVisibility(View.GONE);
			balancetypeid="2";
			tv_claimType.setText("");
			claimName = "";
			claimObjId = "";
			break;
		case "3":
			tv_accountType.setText("原厂账");
			balancetypeid="3";
			if (type == 2){
				lr_claimType.setVisibility(View.GONE);
				v_claimType.setVisibility(View.GONE);
			}else {
				lr_claimType.setVisibility(View.VISIBLE);
				v_claimType.setVisibility(View.VISIBLE);
			}
			tv_claimType.setText(bean.sourcecompanyname);
			claimName = bean.sourcecompanyname;
			claimObjId = bean.sourcecompanyid;
			break;
		case "4":
			tv_accountType.setText("保险账");
			balancetypeid="4";
			if (type == 2){
				lr_claimType.setVisibility(View.GONE);
				v_claimType.setVisibility(View.GONE);
			}else {
				// Unlike the popup, an insurance work item reopened here shows its claim row
				// regardless of ZXBCreateInsuranceAuto.
				lr_claimType.setVisibility(View.VISIBLE);
				v_claimType.setVisibility(View.VISIBLE);
			}
			tv_claimType.setText(bean.safecompanyname);
			claimName = bean.safecompanyname;
			claimObjId = bean.safecompanyid;
			break;
		default:
			tv_accountType.setText("客户账");
			lr_claimType.setVisibility(View.GONE);
			v_claimType.setVisibility(View.GONE);
			balancetypeid="1";
			tv_claimType.setText("");
			claimName = "";
			claimObjId = "";
			break;
		}
	}
	/**
	 * Looks up the claim objects for a server type and shows them in a bottom picker anchored on
	 * the claim row.
	 */
	private void getSafeCompany(String servrtype) {
		showLoadDialog("请稍后");
		okHttpManage.execRequest(this, requestManage.postRequest(this, urlManage.getSafeCompany(servrtype)), new ResponseCallback() {
			@Override
			public void onError(Call arg0, ReturnValue returnValue) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				final List<SafeCompanyBean> mListTemp_ = returnValue.getPersons("table", SafeCompanyBean.class);
				// listTemp is cleared and refilled on each lookup; a null table leaves it empty
				// and opens no picker.
				listTemp.clear();
				if (mListTemp_ != null) {
					listTemp.addAll(mListTemp_);
					SelectPicPopupWindow03 selectPic = new SelectPicPopupWindow03(SettleInfoUpdateActivity.this, 68, listTemp, new SelectPicPopupWindow03.ClickInemListener() {
						@Override
						public void result(Object i) {
							// The picker returns an index, read from mListTemp_, which holds the
							// same items in the same order as listTemp.
							SafeCompanyBean bean=mListTemp_.get((int)i);
							tv_claimType.setText(bean.name);
							claimName = bean.name;
							claimObjId = bean.id;
						}
					});
					selectPic.showAtLocation(lr_claimType, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				ToastUtil.showToast(SettleInfoUpdateActivity.this, returnValue.Message);
			}
		});
	}
	/**
	 * Backing list handed to the claim picker.
	 */
	List<Object> listTemp = new ArrayList<>();//索赔对象查询集合

	public TextWatcher textWatcherProject = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Corrections go to the unit-price editor when it has focus, otherwise to the hours
			// editor.
			EditText et_focus = et_chang02.hasFocus() ? et_chang02 : et_chang01;
			//保证小数点后两位
			if (s.toString().contains(".")) {
				// Limits input to two decimals: "12.345" has its dot at index 2 and 6-1-2 = 3
				// digits after it, so it is cut to "12.34"; the setText re-enters this watcher
				// with the shorter text.
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
					if (et_focus.hasFocus()) {
						et_focus.setText(s);
						et_focus.setSelection(s.length()); //光标移到最后
					}
				}
			}
			//第一位是.则补0
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				if (et_focus.hasFocus()) {
					et_focus.setText(s);
					et_focus.setSelection(2);
				}
			}
			//第一位是0，第二位不是点
			if (s.toString().startsWith("0")
					&& s.toString().trim().length() > 1 && !s.toString()
					.substring(1, 2).equals(".")) {
				// A leading zero before a digit is dropped, so "05" becomes "5"; the method
				// returns because the nested setText already re-ran the watcher on the new text.
				if (et_focus.hasFocus()) {
					et_focus.setText(s.subSequence(1, s.toString().length()));
					et_focus.setSelection(1);
				}
				return;
			}
			//自动计算金额 = 工时 * 单价
			String hours= et_chang01.getText().toString();
			String unitPrice= et_chang02.getText().toString();
			// The amount is DoubleUtil.mul of hours and price, so 2 and 150 give their product,
			// 300, in whatever form mul returns. It is written only while an input has focus, so
			// programmatic setText calls do not overwrite it.
			String amount= DoubleUtil.mul(hours,unitPrice);
			if(et_chang01.hasFocus()||et_chang02.hasFocus()){
				et_chang03.setText(amount);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Saves a work-item edit with the dialog's hours, price and amount, the bean's wamt and
	 * maincommission, and the chosen account and claim.
	 */
	public void editProjectOrProd(final Dialog dialog,final RepairInfoDetailsBean bean){//type:1编辑项目
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(this,requestManage.postRequest(this,workbenchUrlManage.serRepair_UpdateSerRepairDetailById(this, repairid, bean.id, bean.type_,
		et_chang01.getText().toString(), et_chang02.getText().toString(), et_chang03.getText().toString(),bean.wamt,bean.maincommission,balancetypeid,claimName,claimObjId)),new ResponseCallback() {
			@Override
			public void onError(Call arg0, ReturnValue returnValue) {
				dismissLoadDialog();
			}
			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				if(returnValue!=null){
					ToastUtil.showToast(SettleInfoUpdateActivity.this, returnValue.Message);
					List<Map<String, Object>> mListDetail = returnValue.getDataTableFieldValue("detail");
					if(mListDetail!=null&&mListDetail.size()!=0){
						Map<String, Object> mapDetail=mListDetail.get(0);
						// The first returned detail row overwrites the bean, with absent fields
						// becoming empty strings; the same row also supplies the order totals.
						bean.qty= mapDetail.get("qty")!=null?mapDetail.get("qty").toString():"";
						bean.price= mapDetail.get("price")!=null?mapDetail.get("price").toString():"";
						bean.amt= mapDetail.get("amt")!=null?mapDetail.get("amt").toString():"";
						bean.balancetypeid= mapDetail.get("balancetypeid")!=null?mapDetail.get("balancetypeid").toString():"";
						bean.safecompanyid= mapDetail.get("safecompanyid")!=null?mapDetail.get("safecompanyid").toString():"";
						bean.safecompanyname= mapDetail.get("safecompanyname")!=null?mapDetail.get("safecompanyname").toString():"";
						bean.sourcecompanyid= mapDetail.get("sourcecompanyid")!=null?mapDetail.get("sourcecompanyid").toString():"";
						bean.sourcecompanyname= mapDetail.get("sourcecompanyname")!=null?mapDetail.get("sourcecompanyname").toString():"";
						tv_receivable.setText("¥"+(mapDetail.get("receiveamt")!=null?mapDetail.get("receiveamt").toString():""));
						tv_prod.setText("¥"+(mapDetail.get("productamt")!=null?mapDetail.get("productamt").toString():""));
						tv_hour.setText("¥"+(mapDetail.get("maintainamt")!=null?mapDetail.get("maintainamt").toString():""));
					}
				}
				// The dialog closes only on success; on failure it stays open so the values can be
				// sent again.
				dialog.dismiss();
				projectAndProdAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				if(returnValue!=null)
					ToastUtil.showToast(SettleInfoUpdateActivity.this, returnValue.Message);
			}
		});
	}
	/**
	 * Saves a material edit identified by bean.mid and bean.id together with the material's
	 * company; only the unit price is taken from the editors.
	 */
	public void editMaterials(final Dialog dialog,final RepairInfoDetailsBean bean,final ProjectAndProdAdapter.MyProdAdapter myProdAdapter){//编辑材料
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(this,requestManage.postRequest(this,workbenchUrlManage.getZxbRepairActionEditRepairSettlementProduct(this, repairid, bean.mid, bean.id,
		bean.companyname,bean.companyid,balancetypeid,et_chang02.getText().toString())),new ResponseCallback() {
			@Override
			public void onError(Call arg0, ReturnValue returnValue) {
				dismissLoadDialog();
			}
			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				if(returnValue!=null){
					ToastUtil.showToast(SettleInfoUpdateActivity.this, returnValue.Message);
					List<Map<String, Object>> mListDetail = returnValue.getDataTableFieldValue("detail");
					// Unlike work items, the totals here come from a separate header table.
					List<Map<String, Object>> headerValues = returnValue.getDataTableFieldValue("header");
					if(mListDetail!=null&&mListDetail.size()!=0){
						Map<String, Object> mapDetail=mListDetail.get(0);
						bean.qty= mapDetail.get("qty")!=null?mapDetail.get("qty").toString():"";
						bean.price= mapDetail.get("price")!=null?mapDetail.get("price").toString():"";
						bean.amt= mapDetail.get("amt")!=null?mapDetail.get("amt").toString():"";
						bean.balancetypeid= mapDetail.get("balancetypeid")!=null?mapDetail.get("balancetypeid").toString():"";
						bean.safecompanyid= mapDetail.get("safecompanyid")!=null?mapDetail.get("safecompanyid").toString():"";
						bean.safecompanyname= mapDetail.get("safecompanyname")!=null?mapDetail.get("safecompanyname").toString():"";
						bean.sourcecompanyid= mapDetail.get("sourcecompanyid")!=null?mapDetail.get("sourcecompanyid").toString():"";
						bean.sourcecompanyname= mapDetail.get("sourcecompanyname")!=null?mapDetail.get("sourcecompanyname").toString():"";
						bean.companyname= mapDetail.get("companyname")!=null?mapDetail.get("companyname").toString():"";
						bean.companyid= mapDetail.get("companyid")!=null?mapDetail.get("companyid").toString():"";
					}
					if(headerValues!=null&&headerValues.size()!=0){
						Map<String, Object> mapHead=headerValues.get(0);
						tv_receivable.setText("¥"+(mapHead.get("receiveamt")!=null?mapHead.get("receiveamt").toString():""));
						tv_prod.setText("¥"+(mapHead.get("productamt")!=null?mapHead.get("productamt").toString():""));
						tv_hour.setText("¥"+(mapHead.get("maintainamt")!=null?mapHead.get("maintainamt").toString():""));
					}
				}
				dialog.dismiss();
				// Refreshes the nested material adapter passed in by the row, not the outer list.
				myProdAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(ReturnValue returnValue) {
				dismissLoadDialog();
				if(returnValue!=null)
					ToastUtil.showToast(SettleInfoUpdateActivity.this, returnValue.Message);
			}
		});
	}
}
