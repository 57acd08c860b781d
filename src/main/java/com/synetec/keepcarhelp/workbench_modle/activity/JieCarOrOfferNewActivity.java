/*
 * Runs the screen for taking in a car, or for saving an existing reception or appointment record.
 * The screen hosts one NewCarSubscribeFragment in a pager and passes the record button's callbacks
 * to that fragment. When the confirm/save label is tapped, confirmCar reads the fragment's fields
 * and merges them with any matched repair record, car record or chosen client. It then validates
 * the result, uploads local recordings first if there are any, and posts the record to the server.
 * On success it opens either a preview screen or a quote screen, depending on an app-level
 * setting, and finishes. The two intent ids, repairid and repairid_order, together decide the
 * button label, the state value and the request tag sent.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseViewPagerAdapter;
import com.synetec.keepcarhelp.interface_result.RecordStrategy;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.modle.Workbench_RepairidModle;
import com.synetec.keepcarhelp.util.AudioPushUtil;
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
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.AddJoinProjectQuoteActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.modle.ClientRecordParamtModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新接车/创建报价单界面
 */
public class JieCarOrOfferNewActivity extends BaseActivity implements View.OnClickListener {
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	private WorkbenchUrlManage workbenchUrlManage;
	/**
	 * Taken from the intent. It is used in the title and in the navigation extras after success,
	 * while the request itself sends the fragment's own myCarCode.
	 */
	public String myCarCode = "";//车牌号
	public boolean isChina = true;
	/**
	 * Once a request succeeds, this is replaced by any non-empty repairid the server returns, so
	 * the next screen gets the server's id.
	 */
	public String repairid = "";//repairid不为空,代表是编辑
	/**
	 * Holds the intent's repairid_order. When it is non-empty it also overrides repairid, so the
	 * two are equal exactly when an order id was passed in.
	 */
	public String repairid_order = "";
	ArrayList<Fragment> fragments;
	RecordButton btn_record;
	LinearLayout lr_music;
	TextView tv_jieCarOrClose;
	private MyViewPager vp;
	/**
	 * Guards against a second submission. It is set before confirmCar runs, and every validation
	 * return and every network or upload callback clears it again.
	 */
	boolean isConfirmCarLoading = false;

	/**
	 * Points to the live instance. onDestroy clears it only when it still points to this object,
	 * so destroying an older instance cannot wipe a newer one.
	 */
	static JieCarOrOfferNewActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jie_car_or_offer_new);
		super.onCreate(savedInstanceState);
		activity = this;
		// parseEmpty turns a missing extra into a string, so the later isEmpty checks work the
		// same whether or not the extra was passed.
		myCarCode = StringUtil.parseEmpty(getIntent().getStringExtra("myCarCode"));//车牌号
		isChina = getIntent().getBooleanExtra("IS_CHINA", true);
		repairid = StringUtil.parseEmpty(getIntent().getStringExtra("repairid"));
		// The assignment inside the condition stores the order id before the test. For example,
		// repairid "A" with repairid_order "B" leaves repairid as "B", which later gives the
		// "确认接车" label and tag 3.
		if (!StringUtil.isEmpty(repairid_order = StringUtil.parseEmpty(getIntent().getStringExtra("repairid_order")))){//有预约单的repairid时,以它为准
			repairid = repairid_order;
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputes the button label every time the screen comes back to the front.
		// setSelectColor only acts for the value 1.
		setSelectColor(1);
	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	public void initView() {
		// Stores false under "isSave_out" in the shared application map each time the view is
		// built.
		BaseApplication.getInstance().put("isSave_out", false);
		setActivityTitle("接车");
		if (!StringUtil.isEmpty(myCarCode)) {
			// The title shows the plate only when the intent carried one, for example
			// "接车[粤B12345]".
			setActivityTitle("接车[" + myCarCode + "]");
		}
		btn_record = (RecordButton) findViewById(R.id.btn_record);
		lr_music = (LinearLayout) findViewById(R.id.lr_music);
		tv_jieCarOrClose = (TextView) findViewById(R.id.tv_jieCarOrClose);
		vp = (MyViewPager) findViewById(R.id.vp);
		fragments = new ArrayList<>();
		// Only one fragment is ever added. confirmCar, setRecord and onActivityResult all cast or
		// index position 0 and rely on that.
		fragments.add(new NewCarSubscribeFragment());
		// The fragment must be in the list before this call, otherwise nothing is passed on. The
		// values given are the plate, the resolved repairid and the region flag.
		setFragmentDatas();
		BaseViewPagerAdapter defaultViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
		vp.setAdapter(defaultViewPagerAdapter);
		findViewById(R.id.rl_back).setOnClickListener(this);
		tv_jieCarOrClose.setOnClickListener(this);
		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		setSelectColor(1);
		setRecord();
	}

	/**
	 * 传值给fragment
	 */
	public void setFragmentDatas(){
		// An empty or null list makes this a no-op rather than an index error.
		if (fragments != null && fragments.size() != 0){
			((NewCarSubscribeFragment)fragments.get(0)).getActivityDatas(myCarCode, repairid, isChina);
		}
	}

	/**
	 * 设置录音的
	 */
	public void setRecord(){
		// Looks up the fragment once and copies it into a final variable, so that the anonymous
		// strategy can capture it.
		NewCarSubscribeFragment finalNewCarSubscribeFragment = null;
		if (fragments != null && fragments.size() != 0){
			finalNewCarSubscribeFragment = (NewCarSubscribeFragment) fragments.get(0);
		}
		final NewCarSubscribeFragment finalNewCarSubscribeFragment1 = finalNewCarSubscribeFragment;
		// Each RecordButton callback (ready, start, stop, deleteOldFile, amplitude, file path) is
		// forwarded unchanged to the fragment, which owns the recording.
		btn_record.setAudioRecord(new RecordStrategy() {
			@Override
			public void ready() {
				finalNewCarSubscribeFragment1.ready();
			}

			@Override
			public void start() {
				finalNewCarSubscribeFragment1.start();
			}

			@Override
			public void stop() {
				finalNewCarSubscribeFragment1.stop();
			}

			@Override
			public void deleteOldFile() {
				finalNewCarSubscribeFragment1.deleteOldFile();
			}

			@Override
			public double getAmplitude() {
				return finalNewCarSubscribeFragment1.getAmplitude();
			}

			@Override
			public String getFilePath() {
				return finalNewCarSubscribeFragment1.getFilePath();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.rl_back:
				finish();
				break;
			//确认接车
			case R.id.tv_jieCarOrClose:
				// A tap while a submission is still pending only shows the loading dialog again;
				// it does not start a second request.
				if (isConfirmCarLoading){
					showLoadDialog();
					return;
				}
				isConfirmCarLoading = true;
				confirmCar();
				break;
		}
	}

	public void setSelectColor(int i) {//设置选中颜色
		if (i == 1) {
			tv_jieCarOrClose.setVisibility(View.VISIBLE);
			// The label is "确认接车" for a new reception (empty repairid) or when the id came from
			// repairid_order. Otherwise it is "保存". For example, repairid "R1" with no order id
			// shows "保存", and the success path then skips the preview screen.
			if (StringUtil.isEmpty(repairid) || StringUtil.isSame(repairid, repairid_order)){//新增或者是历史解绑的预约单
				tv_jieCarOrClose.setText(languagePresenter.getTextLanguageMessage("确认接车"));
			}else {
				tv_jieCarOrClose.setText(languagePresenter.getTextLanguageMessage("保存"));
			}
		}
	}

	/**
	 * 确认接车
	 */
	public void confirmCar(){
		String id;
		String serverid;
		String customerid;
		String linkmanid;
		String linkmanname;
		String mobileno;
		String carType ;
		String bulletid ;
		String bulletimg ;
		String vin ;
		String customername ;
		String mobileno1 ;
		String sex ;
		String uuid;

		// The values typed on screen (car type, bulletid, VIN) are only starting values; matched
		// repair or car records below may replace them.
		NewCarSubscribeFragment newCarSubscribeFragment = ((NewCarSubscribeFragment)fragments.get(0));
		List<Workbench_CarListModle> workbench_carListModles;
		List<Workbench_RepairidModle> workbench_repairidModles;
		workbench_carListModles = newCarSubscribeFragment.workbench_carListModles;
		workbench_repairidModles = newCarSubscribeFragment.workbench_repairidModles;
		carType = newCarSubscribeFragment.et_carType.getText().toString();
		bulletid = newCarSubscribeFragment.bulletid;
		String brand = newCarSubscribeFragment.brand;
		// VIN is optional, but if one is entered it must be exactly 17 characters. "ABC" is
		// rejected, while an empty field passes.
		if (!StringUtil.isEmpty(newCarSubscribeFragment.et_VIN.getText().toString())){
			if (newCarSubscribeFragment.et_VIN.getText().toString().length() != 17){
				ToastUtil.showToast(this, "VIN格式错误  请输入17位");
				isConfirmCarLoading = false;
				return;
			}
		}
		// For non-China plates (the fragment's switch), the fragment reads the plate into its
		// myCarCode here, before the empty check below.
		isChina = newCarSubscribeFragment.isChina;
		if (!isChina){//国外识别车牌
			newCarSubscribeFragment.getPlate();
		}
		if (StringUtil.isEmpty(newCarSubscribeFragment.myCarCode)) {
			ToastUtil.showToast(this, "车牌不能为空");
			isConfirmCarLoading = false;
			return;
		}
		vin = newCarSubscribeFragment.et_VIN.getText().toString();
		String finalEntrymile = newCarSubscribeFragment.et_mileage.getText().toString();//行驶里面
		String finalOilmeter = newCarSubscribeFragment.tv_oil.getText().toString();//油量
		String finalRemark = newCarSubscribeFragment.et_fault.getText().toString();//原车故障描述
		String finalCompletedatee = newCarSubscribeFragment.tv_time.getText().toString(); //交车时间
		// Sets defaults when no repair record matched: ids are "0" and the contact fields are
		// empty. Otherwise the first repair record supplies every field, including id, which only
		// this branch ever sets.
		if (workbench_repairidModles == null || workbench_repairidModles.size() == 0){
			id = "0";
			serverid = "0";
			customerid = "0";
			uuid = "";
			sex = "";
			linkmanid = "";
			linkmanname = "";
			mobileno = "";
			bulletimg = "";
			customername = "";
			mobileno1 = "";
		}else {
			id = workbench_repairidModles.get(0).id;
			serverid = workbench_repairidModles.get(0).serverid;
			customerid = workbench_repairidModles.get(0).customerid;
			linkmanid = workbench_repairidModles.get(0).linkmanid;
			linkmanname = workbench_repairidModles.get(0).linkmanname;
			mobileno = workbench_repairidModles.get(0).mobileno;
			carType = workbench_repairidModles.get(0).bullet;
			bulletid = workbench_repairidModles.get(0).bulletid;
			bulletimg = workbench_repairidModles.get(0).bulletimg;
			vin = workbench_repairidModles.get(0).framecode;
			customername = workbench_repairidModles.get(0).customername;
			mobileno1 = workbench_repairidModles.get(0).mobileno;
			sex = workbench_repairidModles.get(0).sex;
			uuid = workbench_repairidModles.get(0).uuid;
		}


		// A matched car record is applied last, so it overrides the repair-record values for
		// everything except id. Its own id becomes serverid.
		if (workbench_carListModles != null && workbench_carListModles.size() != 0){
			serverid = workbench_carListModles.get(0).id;
			customerid = workbench_carListModles.get(0).customerid;
			linkmanid = workbench_carListModles.get(0).linkmanid;
			linkmanname = workbench_carListModles.get(0).linkname;
			mobileno = workbench_carListModles.get(0).mobileno;
			carType = workbench_carListModles.get(0).bullet;
			bulletid = workbench_carListModles.get(0).bulletid;
			bulletimg = workbench_carListModles.get(0).bulletimg;
			vin = workbench_carListModles.get(0).framecode;
			customername = workbench_carListModles.get(0).name;
			mobileno1 = workbench_carListModles.get(0).mobileno;
			sex = workbench_carListModles.get(0).sex;
			uuid = workbench_carListModles.get(0).uuid;
		}
		String custType = "";
		// A client chosen in the fragment (clientBean) wins over manual entry. Its appcustype is
		// sent as the customer type, and its fields override both record sources.
		if (newCarSubscribeFragment.clientBean == null){
			// With no chosen client, the type toggle decides the type: checked sends "0" (company)
			// and unchecked sends "1" (personal).
			if (newCarSubscribeFragment.tbtn_type.isChecked()){//公司
				custType = "0";
			}else {//个人
				custType = "1";
			}

			if (newCarSubscribeFragment.tbtn_type.isChecked()){//自定义的公司
				// Manual fields are validated and used only when both record lists are null. An
				// empty but non-null list skips both the checks and the manual values.
				if (workbench_carListModles == null && workbench_repairidModles == null){
					if (StringUtil.isEmpty(newCarSubscribeFragment.et_company_name.getText().toString())){
						ToastUtil.showToast(this, "公司名称不能为空");
						isConfirmCarLoading = false;
						return;
					}else if (StringUtil.isEmpty(newCarSubscribeFragment.et_company_phone.getText().toString())){
						ToastUtil.showToast(this, "公司电话不能为空");
						isConfirmCarLoading = false;
						return;
					}
				}
				if (workbench_carListModles == null && workbench_repairidModles == null){
					linkmanname = newCarSubscribeFragment.et_company_staff_name.getText().toString();
					mobileno = newCarSubscribeFragment.et_company_staff_phone.getText().toString();
					customername = newCarSubscribeFragment.et_company_name.getText().toString();
					mobileno1 = newCarSubscribeFragment.et_company_phone.getText().toString();
					// Sex is encoded as "0" when the male button is checked and "1" for anything
					// else, including no selection.
					if (newCarSubscribeFragment.rg_staff_sex.getCheckedRadioButtonId() == R.id.rbtn_company_staff_man) {//男
						sex = "0";
					} else {//女
						sex = "1";
					}
				}
			}else {//自定义的个人
				// For a person, the name and mobile are required before any field is copied.
				if (workbench_carListModles == null && workbench_repairidModles == null){
					if (StringUtil.isEmpty(newCarSubscribeFragment.et_personal_name.getText().toString())){
						ToastUtil.showToast(this, "客户名称不能为空");
						isConfirmCarLoading = false;
						return;
					}else if (StringUtil.isEmpty(newCarSubscribeFragment.et_personal_phone.getText().toString())){
						ToastUtil.showToast(this, "手机不能为空");
						isConfirmCarLoading = false;
						return;
					}
				}
				if (workbench_carListModles == null && workbench_repairidModles == null){
					customername = newCarSubscribeFragment.et_personal_name.getText().toString();
					mobileno1 = newCarSubscribeFragment.et_personal_phone.getText().toString();
					if (newCarSubscribeFragment.rg_sex.getCheckedRadioButtonId() == R.id.rbtn_man) {//男
						sex = "0";
					} else {//女
						sex = "1";
					}
				}
			}
		}else {
			customerid = newCarSubscribeFragment.clientBean.id;
			linkmanid = newCarSubscribeFragment.clientBean.linkid;
			linkmanname = newCarSubscribeFragment.clientBean.linkname;
			mobileno = newCarSubscribeFragment.clientBean.mobileno;
			customername = newCarSubscribeFragment.clientBean.name;
			mobileno1 = newCarSubscribeFragment.clientBean.tel;
			sex = newCarSubscribeFragment.clientBean.sex;
			custType = newCarSubscribeFragment.clientBean.appcustype;
		}//type=0公司客户，=1个人客户
		String finalState = "0";
		// State "-1" is sent only when editing through a plain repairid with no order id. New
		// receptions and order-based ones send "0".
		if (!StringUtil.isEmpty(repairid) && StringUtil.isEmpty(repairid_order)) {
			finalState = "-1";
		} else {
			finalState = "0";
		}
		int tag = 2;//2:预约单新增 3:预约单编辑
		String finalRepairid = id;
		// Tag 3 (edit an appointment) requires a non-empty repairid equal to repairid_order, and
		// then that order id is sent as the repair id. Otherwise tag 2 sends id, which is "0" when
		// no repair record matched.
		if (StringUtil.isSame(repairid, repairid_order) && !StringUtil.isEmpty(repairid)){//编辑
			finalRepairid = repairid_order;
			tag = 3;
		}else {//新增
			tag = 2;
		}
		// The dialog stays open until one of the callbacks below dismisses it.
		showLoadDialog("正在加载,请稍后...");
		List recorderFilesTemp = new ArrayList<>();
		// Recordings whose path does not contain "http" count as local and must be uploaded before
		// the record is posted.
		for (int i = 0; i < newCarSubscribeFragment.recorderFiles.size(); i++) {
			if (!newCarSubscribeFragment.recorderFiles.get(i).file.contains("http")) {
				recorderFilesTemp.add(newCarSubscribeFragment.recorderFiles.get(i));
			}
		}
		// The upload path copies every value into a final local, because the upload and network
		// callbacks run later inside anonymous classes.
		if (recorderFilesTemp.size() > 0){//先上传本地录音
			final NewCarSubscribeFragment finalNewCarSubscribeFragment = newCarSubscribeFragment;
			final String finalBrand = brand;
			final int finalTag = tag;
			final String finalUuid = uuid;
			final String finalFinalRepairid = finalRepairid;
			final String finalFinalServerid = serverid;
			final String finalState1 = finalState;
			final String finalCustomerid1 = customerid;
			final String finalLinkid1 = linkmanid;
			final String finalLinkname1 = linkmanname;
			final String finalLinkmobie1 = mobileno;
			final String finalBullet1 = carType;
			final String finalBulletid1 = bulletid;
			final String finalBulletimg1 = bulletimg;
			final String finalVin1 = vin;
			final String finalCustname1 = customername;
			final String finalCustmobile1 = mobileno1;
			final String finalSex1 = sex;
			final String finalAppcustype1 = custType;
			AudioPushUtil.pushAudio(this, recorderFilesTemp, new AudioPushUtil.UploadResult() {
				@Override
				public void uploadResultSuccess(String filePathOut) {
					// Skip the just-uploaded local files so only entries that were already remote
					// are joined. Their new paths come back in filePathOut and are put in
					// front, e.g. upload result "u1" with remote "r1","r2" is sent as "u1,r1,r2".
					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < finalNewCarSubscribeFragment.recorderFiles.size(); i++) {
						if (recorderFilesTemp.contains(finalNewCarSubscribeFragment.recorderFiles.get(i))) {
							continue;
						}
						stringBuffer.append(finalNewCarSubscribeFragment.recorderFiles.get(i).file);
						stringBuffer.append(",");
					}
					// Drops the trailing comma, so "r1,r2," becomes "r1,r2". An empty buffer
					// leaves the string empty.
					String recorderFilePaths = "";
					if (!StringUtil.isEmpty(stringBuffer.toString())){
						recorderFilePaths = stringBuffer.substring(0, stringBuffer.length() - 1);
					}
					//调用接口
					okHttpManage.execRequest(JieCarOrOfferNewActivity.this, requestManage.postRequest(JieCarOrOfferNewActivity.this, workbenchUrlManage.serRepair_AddSerRepair(JieCarOrOfferNewActivity.this, finalTag, finalNewCarSubscribeFragment.carModel != null ? finalNewCarSubscribeFragment.carModel.services_type : "", finalNewCarSubscribeFragment.carModel == null ? finalUuid : finalNewCarSubscribeFragment.carModel.uuid, finalFinalRepairid, finalFinalServerid, finalState1, finalNewCarSubscribeFragment.myCarCode, finalCustomerid1, finalLinkid1, finalLinkname1, finalLinkmobie1, finalBullet1, finalBulletid1, finalBulletimg1, finalVin1,
							finalCustname1, finalCustmobile1, finalSex1, finalEntrymile, finalOilmeter, finalRemark, finalCompletedatee, StringUtil.isEmpty(recorderFilePaths) ? filePathOut : filePathOut + "," + recorderFilePaths, finalNewCarSubscribeFragment.ordertime, finalNewCarSubscribeFragment.orderperiod, finalAppcustype1, isChina ? "0" : "1", finalBrand, "", "")), new ResponseCallback() {
						@Override
						public void onError(Call call, ReturnValue returnValue) {
							// Every failure branch dismisses the dialog and clears the guard flag,
							// so the user can tap again.
							dismissLoadDialog();
							isConfirmCarLoading = false;
						}

						@Override
						public void onSuccess(ReturnValue returnValue) {
							dismissLoadDialog();
							// The same "zxb_joinCar" event is sent to both analytics services
							// before the result is handled.
							MobclickAgent.onEvent(JieCarOrOfferNewActivity.this, "zxb_joinCar", UmengparameterUtils.setParameter());
							StatService.onEvent(JieCarOrOfferNewActivity.this, "zxb_joinCar", "zxb_joinCar", 1, UmengparameterUtils.setParameter());
							isConfirmCarLoading = false;
							ToastUtil.showToast(JieCarOrOfferNewActivity.this, returnValue.Message);
							if (!StringUtil.isEmpty(returnValue.getDataFieldValue("repairid"))){
								repairid = returnValue.getDataFieldValue("repairid");
							}
							// The app-level flag is turned into a string before the comparison, so
							// a missing value ("null") falls through to the quote screen.
							String isZxbRepairActionGetUser = KeepCarHelpApplication.getInstance().get("isZxbRepairActionGetUser") + "";
							if (StringUtil.isSame(isZxbRepairActionGetUser, "1")){//配置预览或者创建维修单
								// In save mode (label "保存"), no preview screen is opened and the
								// activity simply finishes.
								if (!StringUtil.isSame(tv_jieCarOrClose.getText().toString(), languagePresenter.getTextLanguageMessage("保存"))){//创建预览或者创建维修单
									Intent intent = new Intent(JieCarOrOfferNewActivity.this, JieCarOrOfferNewPreviewingActivity.class);
									intent.putExtra("repairid", repairid);
									intent.putExtra("myCarCode", myCarCode);
									startActivity(intent);
								}
							}else {//配置报价
								// The quote screen gets a model carrying the possibly updated
								// repairid, the intent's plate and the serverid that was sent.
								Intent intent = new Intent(JieCarOrOfferNewActivity.this, AddJoinProjectQuoteActivity.class);
								ClientRecordParamtModle clientRecordParamtModle = new ClientRecordParamtModle();
								clientRecordParamtModle.repairid = repairid;
								clientRecordParamtModle.carNums = myCarCode;
								clientRecordParamtModle.serverid = finalFinalServerid;
								intent.putExtra("clientRecordParamtModle", clientRecordParamtModle);
								startActivity(intent);
							}
							// Success always closes this screen, whichever branch ran.
							finish();
						}

						@Override
						public void onFailure(ReturnValue returnValue) {
							dismissLoadDialog();
							isConfirmCarLoading = false;
							// Shows the server message only when a return value exists.
							if (returnValue != null){
								ToastUtil.showToast(JieCarOrOfferNewActivity.this, returnValue.Message);
							}
						}
					});
				}

				@Override
				public void uploadResultFail(String requierString) {
					// A failed upload dismisses the dialog and clears the guard without posting
					// the record, and shows nothing to the user.
					dismissLoadDialog();
					isConfirmCarLoading = false;
				}
			});
		} else {//不用上传录音
			// All recordings are already remote here, so every path is joined in list order. A
			// list with no recordings sends an empty string.
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < newCarSubscribeFragment.recorderFiles.size(); i++) {
				stringBuffer.append(newCarSubscribeFragment.recorderFiles.get(i).file);
				stringBuffer.append(",");
			}
			String recorderFilePaths = "";
			if (!StringUtil.isEmpty(stringBuffer.toString())){
				recorderFilePaths = stringBuffer.substring(0, stringBuffer.length() - 1);
			}
			final String finalServerid1 = serverid;
			// Same request as the upload branch, but built from the local variables directly and
			// with the joined remote paths as the recording field.
			okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_AddSerRepair(this, tag,  newCarSubscribeFragment.carModel == null ? "" : newCarSubscribeFragment.carModel.services_type, newCarSubscribeFragment.carModel != null ? newCarSubscribeFragment.carModel.uuid : uuid, finalRepairid, serverid, finalState, newCarSubscribeFragment.myCarCode, customerid, linkmanid, linkmanname, mobileno, carType, bulletid, bulletimg, vin,
					customername, mobileno1, sex, finalEntrymile, finalOilmeter, finalRemark, finalCompletedatee, recorderFilePaths, newCarSubscribeFragment.ordertime, newCarSubscribeFragment.orderperiod, custType, isChina ? "0" : "1", brand, "", "")), new ResponseCallback() {
				@Override
				public void onError(Call call, ReturnValue returnValue) {
					dismissLoadDialog();
					isConfirmCarLoading = false;
				}

				@Override
				public void onSuccess(ReturnValue returnValue) {
					// Success here mirrors the upload branch: it records analytics, may update
					// repairid, navigates and finishes.
					MobclickAgent.onEvent(JieCarOrOfferNewActivity.this, "zxb_joinCar", UmengparameterUtils.setParameter());
					StatService.onEvent(JieCarOrOfferNewActivity.this, "zxb_joinCar", "zxb_joinCar", 1, UmengparameterUtils.setParameter());
					dismissLoadDialog();
					isConfirmCarLoading = false;
					ToastUtil.showToast(JieCarOrOfferNewActivity.this, returnValue.Message);
					if (!StringUtil.isEmpty(returnValue.getDataFieldValue("repairid"))){
						repairid = returnValue.getDataFieldValue("repairid");
					}
					String isZxbRepairActionGetUser = KeepCarHelpApplication.getInstance().get("isZxbRepairActionGetUser") + "";
					if (StringUtil.isSame(isZxbRepairActionGetUser, "1")){//配置预览或者创建维修单
						if (!StringUtil.isSame(tv_jieCarOrClose.getText().toString(), languagePresenter.getTextLanguageMessage("保存"))){//创建预览或者创建维修单
							Intent intent = new Intent(JieCarOrOfferNewActivity.this, JieCarOrOfferNewPreviewingActivity.class);
							intent.putExtra("repairid", repairid);
							intent.putExtra("myCarCode", myCarCode);
							startActivity(intent);
						}
					}else {//配置报价
						Intent intent = new Intent(JieCarOrOfferNewActivity.this, AddJoinProjectQuoteActivity.class);
						ClientRecordParamtModle clientRecordParamtModle = new ClientRecordParamtModle();
						clientRecordParamtModle.repairid = repairid;
						clientRecordParamtModle.carNums = myCarCode;
						// Uses the serverid that was sent with the request, copied to a final
						// variable because it is read inside the callback.
						clientRecordParamtModle.serverid = finalServerid1;
						intent.putExtra("clientRecordParamtModle", clientRecordParamtModle);
						startActivity(intent);
					}
					finish();
				}

				@Override
				public void onFailure(ReturnValue returnValue) {
					dismissLoadDialog();
					isConfirmCarLoading = false;
					if (returnValue != null){
						ToastUtil.showToast(JieCarOrOfferNewActivity.this, returnValue.Message);
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 14 with RESULT_OK is passed on to the fragment. Other results go no
		// further than the base class.
		if (requestCode == 14 && resultCode == Activity.RESULT_OK){
			fragments.get(0).onActivityResult(requestCode, resultCode, data);
		}
	}

}
