/*
 * Lets the user choose several staff members for repair work items, split a commission between
 * them and submit the assignment. onCreate reads the repair id, plate number, arrange ids and
 * amount, then loads teams and technicians. Tapping a team in the left list reloads the people in
 * the right list, and tapping a person toggles them in a selection that is kept across team
 * switches. The select button opens a dialog where rates are checked and amounts recomputed. OK
 * tests the rate total against the app-wide zXBMaintainRoy value and posts to one of two
 * endpoints. Each person has editable Temp copies of rate and amount, which are reset from the
 * originals on cancel or on a failed submit.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.interface_result.ReqResult;
import com.synetec.keepcarhelp.modle.JobMoreSelectModel;
import com.synetec.keepcarhelp.modle.JobMoreSelectParmtModle;
import com.synetec.keepcarhelp.modle.JobMoreSelectUpdateParmtModle;
import com.synetec.keepcarhelp.util.DoubleUtil;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.UmengparameterUtils;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.JobDialogAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.JobMoreSelectLeftAdapter;
import com.synetec.keepcarhelp.workbench_modle.adapter.JobMoreSelectRightAdapter;
import com.synetec.keepcarhelp_full.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/***
 *  多选人员
 * */
public class JobMoreSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The left list shows team entries and the right list shows the people of the team currently
	 * chosen.
	 */
	ListView lv_left, lv_right;
	/**
	 * Team entries parsed from the "teams" key; cleared only when a load runs with groupid "0".
	 */
	List<Object> list_left = new ArrayList<>();
	JobMoreSelectLeftAdapter jobMoreSelectLeftAdapter;
	/**
	 * People of the current team, parsed from the "table" key; emptied at the start of every load.
	 */
	List<Object> mList=new ArrayList<>();
	JobMoreSelectRightAdapter jobMoreSelectRightAdapter;
	/**
	 * The chosen people across every team viewed. Entries are the model objects taken from mList,
	 * so dialog edits write to them, and their order sets SerialNumber in getCommitSerRepair.
	 */
	public List<JobMoreSelectModel> mUserIdTemp = new ArrayList<>();
	JobDialogAdapter jobDialogAdapter;
	/**
	 * "0" marks the first load and is sent as the group; a tap on the left list replaces it with
	 * the tapped team's id.
	 */
	String groupid = "0";
	String repairid = "";
	public static final String AMT_KEY = "amt";
	/**
	 * The amount read under AMT_KEY; setMoneyOnly splits it between the chosen people.
	 */
	public String str_money;
	String platenumber = "";
	/**
	 * The arrange ids joined with commas for both submit requests; a null list finishes the
	 * activity in onCreate.
	 */
	ArrayList<String> arrageIds;
	
	private WorkbenchUrlManage workbenchUrlManage;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_job_more_select);
		super.onCreate(savedInstanceState);
		// A fresh start reads the intent extras; a recreated activity reads the same keys written
		// by onSaveInstanceState.
		if (savedInstanceState == null) {
			repairid = getIntent().getStringExtra("epairId");
			platenumber = getIntent().getStringExtra("platenumber");
			this.arrageIds = getIntent().getStringArrayListExtra("arrageId");
			str_money = getIntent().getStringExtra(AMT_KEY);
		} else {
			repairid = savedInstanceState.getString("epairId");
			platenumber = savedInstanceState.getString("platenumber");
			this.arrageIds = savedInstanceState.getStringArrayList("arrageId");
			str_money = savedInstanceState.getString(AMT_KEY);
		}
		if (StringUtil.isEmpty(repairid)||this.arrageIds==null) {
            this.finish();
        }
		initView();
	}
	
	public void initView() {
		setActivityTitle("选择");
		lv_left = (ListView) findViewById(R.id.lv_left);
		lv_right = (ListView) findViewById(R.id.lv_right);
		findViewById(R.id.img_more).setOnClickListener(this);
		findViewById(R.id.tv_select).setOnClickListener(this);
		lv_left.setOnItemClickListener(this);
		lv_right.setOnItemClickListener(this);
		// The adapters wrap the same list objects that the load callbacks clear and refill, so
		// notifyDataSetChanged is enough to refresh them.
		jobMoreSelectLeftAdapter = new JobMoreSelectLeftAdapter(this, list_left);
		lv_left.setAdapter(jobMoreSelectLeftAdapter);
		jobMoreSelectRightAdapter = new JobMoreSelectRightAdapter(this, mList);
		lv_right.setAdapter(jobMoreSelectRightAdapter);

		// These helpers must exist before getJobMoreSelectDatas, which uses all three.
		workbenchUrlManage=new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		getJobMoreSelectDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_select:
			// The dialog needs at least one chosen person; otherwise only a toast is shown.
			if (mUserIdTemp != null && mUserIdTemp.size() > 0) {
				initDialog();
			} else {
				ToastUtil.showToast(this, "请先选择员工");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the current groupid with the role "Technician" and fills both lists from the reply.
	 * The loading dialog is closed on every callback path.
	 */
	public void getJobMoreSelectDatas() {
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getJobMoreSelectDatas(this, groupid,"", "Technician")),
				new ResponseCallback() {
					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						// On the first load the team list is rebuilt; on a team switch it is kept,
						// so the highlight set in onItemClick stays, and only the people are
						// replaced.
						if (StringUtil.isSame(groupid, "0")) {
							list_left.clear();
						}
						mList.clear();
						List<JobMoreSelectModel> list1 = result.getPersons("teams", JobMoreSelectModel.class);
						List<JobMoreSelectModel> list2 = result.getPersons("table", JobMoreSelectModel.class);
						
						//commissionrateTemp 保存可编辑的提成比例,commissionrate 保留原值用于还原
						for(int i=0;list2 !=null && i<list2.size();i++)
						{
							list2.get(i).commissionrateTemp=list2.get(i).commissionrate;
						}
						
						if (list1 != null && list1.size() != 0) {
							list_left.addAll(list1);
						}
						if (list2 != null && list2.size() != 0) {
							mList.addAll(list2);
						}
						// On the first load the first team is highlighted, matching the group "0"
						// whose people were just loaded.
						if (list_left != null && list_left.size() != 0) {
							if (StringUtil.isSame(groupid, "0")) {
								JobMoreSelectModel moreSelect = (JobMoreSelectModel) list_left.get(0);
								moreSelect.left_isSelect = true;
							}
						}

						//判断右侧是否有默认选中人员
						isRightSelect();

						jobMoreSelectLeftAdapter.notifyDataSetChanged();
						jobMoreSelectRightAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						if (result != null) {
							ToastUtil.showToast(JobMoreSelectActivity.this, result.Message);
						}
						// On failure the right list is emptied so the previous team's people are
						// not left on screen.
						mList.clear();
						jobMoreSelectLeftAdapter.notifyDataSetChanged();
						jobMoreSelectRightAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Sets right_isSelect on each loaded person by comparing userid against the selection. A
	 * reload creates new objects, so without this pass people chosen earlier would show as
	 * unchosen after returning to their team.
	 */
	public void isRightSelect() {
		for (int i = 0; i < mList.size(); i++) {
			JobMoreSelectModel moreSelect = (JobMoreSelectModel) mList.get(i);
			moreSelect.right_isSelect = false;
			for (int j = 0; j < mUserIdTemp.size(); j++) {
				if (StringUtil.isSame(moreSelect.userid, mUserIdTemp.get(j).userid)) {
					moreSelect.right_isSelect = true;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {

		case R.id.lv_left:
			// Only the tapped team keeps left_isSelect; every other team is cleared.
			for (int i = 0; i < list_left.size(); i++) {
				JobMoreSelectModel moreSelect = (JobMoreSelectModel) list_left.get(i);
				if (i == position) {
					moreSelect.left_isSelect = true;
				} else {
					moreSelect.left_isSelect = false;
				}
			}
			// Reloads people for the tapped team; mUserIdTemp is not cleared, so choices from
			// other teams remain.
			groupid = ((JobMoreSelectModel) list_left.get(position)).id;
			getJobMoreSelectDatas();
			break;
		case R.id.lv_right:
			for (int i = 0; i < mList.size(); i++) {
				if (position == i) {
					JobMoreSelectModel moreSelect = (JobMoreSelectModel) mList.get(position);
					// Removal matches by userid, because the chosen object may come from an
					// earlier load and not be the same instance as the one in mList.
					if (moreSelect.right_isSelect) {
						moreSelect.right_isSelect = false;
						for (int j = 0; j < mUserIdTemp.size(); j++) {
							if (StringUtil.isSame(mUserIdTemp.get(j).userid, moreSelect.userid)) {
								mUserIdTemp.remove(j);
							}
						}
					} else {
						moreSelect.right_isSelect = true;
						// Adds the list object itself, so its rate fields are the ones the dialog
						// later edits.
						mUserIdTemp.add(moreSelect);
					}
				}
			}
			jobMoreSelectRightAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	public void initDialog() {
		// The dialog is not cancelable, so the back key does not close it; only the OK and cancel
		// buttons do.
		final Dialog dialog = new Dialog(this, com.kernal.smartvision.R.style.Theme_Transparent);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_job_more_select, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		// Showing is skipped while the activity is finishing.
		if (!dialog.isShowing()) {
			if (!isFinishing()) {
				dialog.show();
			}
		}

		lisnerItemJob(view, dialog);
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽高
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// For example, a screen 1080 px wide gives a dialog 972 px wide.
		lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Binds the chosen people to the dialog list and wires amount recalculation, cancel and the OK
	 * checks.
	 */
	public void lisnerItemJob(View view, final Dialog dialog) {
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("请核对以下提成比例");
		ListView listView = view.findViewById(R.id.lv);
		TextView tv_ok = view.findViewById(com.kernal.smartvision.R.id.tv_ok);
		TextView tv_cancle = view.findViewById(com.kernal.smartvision.R.id.tv_cancle);
		// A single selected person is given the whole commission, "100", whatever rate the server
		// sent. Amounts are computed by the call just below, after this override.
		if (mUserIdTemp != null && mUserIdTemp.size() == 1) {
			mUserIdTemp.get(0).commissionrateTemp = "100";
		}
		// Amounts are filled before the adapter first draws the rows; the callback below
		// recomputes them after each edit.
		setMoneyOnly();
		jobDialogAdapter = new JobDialogAdapter(this, mUserIdTemp);
		listView.setAdapter(jobDialogAdapter);
		jobDialogAdapter.setMoneyOnlyResult(new ReqResult() {
			@Override
			public void sucess(List<Object> result, Object o) {
				setMoneyOnly();
			}

			@Override
			public void failue() {
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Cancel throws away dialog edits by copying the original rate and amount back
				// into the Temp fields.
				for (int i = 0; i < mUserIdTemp.size(); i++) {
					mUserIdTemp.get(i).commissionrate_moneyTemp = mUserIdTemp.get(i).commissionrate_money;
					mUserIdTemp.get(i).commissionrateTemp = mUserIdTemp.get(i).commissionrate;
				}
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//按 zXBMaintainRoy 的取值校验提成比例合计:"1" 不校验,"2" 须等于100%,其余不可超过100%
				if(StringUtil.isSame(KeepCarHelpApplication.getInstance().get("zXBMaintainRoy")!=null?KeepCarHelpApplication.getInstance()
						.get("zXBMaintainRoy").toString():"", "1")){
					dialog.dismiss();
					// The isProfessionaJoinCar extra only needs to be present to select
					// getZxbRepairActionAddRepairWorks; its value is not read.
					if(getIntent().hasExtra("isProfessionaJoinCar"))
					{
						getZxbRepairActionAddRepairWorks();
					}
					else
					{
						getCommitSerRepair();
					}
				}
				else if(StringUtil.isSame(KeepCarHelpApplication.getInstance().get("zXBMaintainRoy")!=null?KeepCarHelpApplication.getInstance()
						.get("zXBMaintainRoy").toString():"", "2")){
					
					// Each Temp rate is parsed and summed as a BigDecimal, so the total is
					// compared without float rounding on the sum.
					BigDecimal percent=BigDecimal.ZERO;
					for (int i = 0; i < mUserIdTemp.size(); i++) {
						percent=percent.add(BigDecimal.valueOf(MyDoubleUtil.parseDouble(StringUtil.parseEmpty(mUserIdTemp.get(i).commissionrateTemp))));
						
					}
					// The exact compare passes only when the rates add up to exactly 100. For
					// example, "50" and "50" give 50 + 50 = 100.
					if(percent.compareTo(BigDecimal.valueOf(100))==0){
						dialog.dismiss();
						if(getIntent().hasExtra("isProfessionaJoinCar"))
						{
							getZxbRepairActionAddRepairWorks();
						}
						else
						{
							getCommitSerRepair();
						}
					}
					else {
						ToastUtil.showToast(JobMoreSelectActivity.this, "提成比例分配不为100%,请确认!");
					}
				}
				else
				{
					
					// Here only a total above 100 is rejected. For example, 30 and 80 give 110, so
					// a toast is shown and the dialog stays open, while 30 and 30 give 60, which
					// is submitted.
					BigDecimal percent=BigDecimal.ZERO;
					for (int i = 0; i < mUserIdTemp.size(); i++) {
						percent=percent.add(BigDecimal.valueOf(MyDoubleUtil.parseDouble(StringUtil.parseEmpty(mUserIdTemp.get(i).commissionrateTemp))));
						
					}
					if(percent.compareTo(BigDecimal.valueOf(100))>0){
						ToastUtil.showToast(JobMoreSelectActivity.this, "提成比例分配不可超过100%,请确认!");
					}
					else
					{
						dialog.dismiss();
						if(getIntent().hasExtra("isProfessionaJoinCar"))
						{
							getZxbRepairActionAddRepairWorks();
						}
						else
						{
							getCommitSerRepair();
						}
					}
				}
			}
		});
	}

	/**
	 * For each chosen person, passes str_money and the Temp rate to DoubleUtil.mul, floors the
	 * result with Math.floor, and passes that with "100" to DoubleUtil.Div to get the Temp amount.
	 * An empty rate goes through StringUtil.parseEmpty first.
	 */
	public void setMoneyOnly() {
		for (int i = 0; i < mUserIdTemp.size(); i++) {
			String doubleToString = DoubleUtil.doubleToString(
					Math.floor(DoubleUtil.exactDoubleValue(DoubleUtil.mul(str_money, StringUtil.parseEmpty(mUserIdTemp.get(i).commissionrateTemp)))));
			mUserIdTemp.get(i).commissionrate_moneyTemp = DoubleUtil.Div(doubleToString, "100");
		}
	}

	/**
	 * Posts one entry per chosen person for the repair id; success returns RESULT_OK and closes
	 * the activity.
	 */
	public void getCommitSerRepair() {
		showLoadDialog("正在加载,请稍后...");

		String json = "";
		List<JobMoreSelectParmtModle> parmtModleList = new ArrayList<>();
		StringBuilder builder = new StringBuilder();
		// Joins the ids with commas and drops the trailing one, so ["a", "b"] becomes "a,b", and
		// an empty list gives "".
		for (int i = 0; i < arrageIds.size(); i++) {
			builder.append(arrageIds.get(i) + ",");
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		String arrageId = builder.toString();
		for (int i = 0; i < mUserIdTemp.size(); i++) {
			JobMoreSelectParmtModle moreSelectParmtModle = new JobMoreSelectParmtModle();
			// Serial numbers start at 1 and follow the order in which people were chosen.
			moreSelectParmtModle.SerialNumber = i + 1 + "";
			moreSelectParmtModle.ArrageId = arrageId;
			moreSelectParmtModle.UserId = mUserIdTemp.get(i).userid;
			moreSelectParmtModle.UserName = mUserIdTemp.get(i).username;
			// An empty rate is sent as "0".
			moreSelectParmtModle.Commission = StringUtil.isEmpty(mUserIdTemp.get(i).commissionrateTemp) ? "0" : mUserIdTemp.get(i).commissionrateTemp;
			parmtModleList.add(moreSelectParmtModle);
		}
		json = JSON.toJSON(parmtModleList).toString();
		okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.getCommitSerRepair(this, repairid, json)),
				

				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						if (result != null) {
							ToastUtil.showToast(JobMoreSelectActivity.this, result.Message);
						}
						// The starting intent is passed back as the result data.
						setResult(Activity.RESULT_OK, getIntent());
						finish();
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						if (result != null) {
							ToastUtil.showToast(JobMoreSelectActivity.this, result.Message);
						}
						// After a failed submit the Temp values are reset to the originals,
						// because the dialog was already dismissed when OK was pressed.
						for (int i = 0; i < mUserIdTemp.size(); i++) {
							mUserIdTemp.get(i).commissionrate_moneyTemp = mUserIdTemp.get(i).commissionrate_money;
							mUserIdTemp.get(i).commissionrateTemp = mUserIdTemp.get(i).commissionrate;
						}
					}
					
				});
	}
	
	/**
	 * Posts the comma-joined arrange ids, repair id, plate number and one entry per chosen person,
	 * each with userid and rate.
	 */
	public void getZxbRepairActionAddRepairWorks() {
		showLoadDialog("正在加载,请稍后...");

		String json = "";
		List<JobMoreSelectUpdateParmtModle> parmtModleList = new ArrayList<>();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < arrageIds.size(); i++) {
			builder.append(arrageIds.get(i) + ",");
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		for (int i = 0; i < mUserIdTemp.size(); i++) {
			JobMoreSelectUpdateParmtModle moreSelectParmtModle = new JobMoreSelectUpdateParmtModle();
			moreSelectParmtModle.userid = mUserIdTemp.get(i).userid;
			// Only the rate carries the split here; the amount field is always sent empty.
			moreSelectParmtModle.amt = "";
			moreSelectParmtModle.rate =StringUtil.isEmpty(mUserIdTemp.get(i).commissionrateTemp) ? "0" : mUserIdTemp.get(i).commissionrateTemp;
			parmtModleList.add(moreSelectParmtModle);
		}
		json = JSON.toJSON(parmtModleList).toString();
		okHttpManage.execRequest(this, requestManage.postRequest(this, 
							workbenchUrlManage.getZxbRepairActionAddRepairWorks(
									this,
									builder.toString(), 
									repairid, 
									platenumber, 
									json)),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						// A successful submit records the "jobOfficeAffirm" event in both
						// analytics libraries before closing.
						MobclickAgent.onEvent(JobMoreSelectActivity.this, "jobOfficeAffirm", UmengparameterUtils.setParameter());
						StatService.onEvent(JobMoreSelectActivity.this, "jobOfficeAffirm", "jobOfficeAffirm", 1, UmengparameterUtils.setParameter());
						if (result != null) {
							ToastUtil.showToast(JobMoreSelectActivity.this, result.Message);
						}
						setResult(Activity.RESULT_OK, getIntent());
						finish();
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						if (result != null) {
							ToastUtil.showToast(JobMoreSelectActivity.this, result.Message);
						}
						for (int i = 0; i < mUserIdTemp.size(); i++) {
							mUserIdTemp.get(i).commissionrate_moneyTemp = mUserIdTemp.get(i).commissionrate_money;
							mUserIdTemp.get(i).commissionrateTemp = mUserIdTemp.get(i).commissionrate;
						}
					}
				});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the same keys that onCreate reads back on recreation.
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("arrageId", arrageIds);
		outState.putString("epairId", repairid);
		outState.putString("platenumber", platenumber);
		outState.putString(AMT_KEY, str_money);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		// Writes the same keys in the persistable-bundle form of the callback.
		super.onSaveInstanceState(outState, outPersistentState);
		outState.putStringArrayList("arrageId", arrageIds);
		outState.putString("epairId", repairid);
		outState.putString("platenumber", platenumber);
		outState.putString(AMT_KEY, str_money);
	}
}
