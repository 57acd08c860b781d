/*
 * Shows a paged list of car models, either for a set of car id strings held on this screen (type
 * 0) or for the cars fitted to a product (type 1), and lets the user add or delete entries. Launch
 * extras seed the id strings, the delete list and the product, and initView then picks the mode.
 * Each load goes through onRefresh or onLoadMore, which after a two-second delay set pageIndex and
 * call getCarModelByIds or getCarModelByProductid. Their callbacks replace mList on page 1, append
 * on later pages, and notify the shared adapter. Adding goes through
 * SelectApplicableModelsficActivity with request code 99, and deleting either grows deleteCarIdStr
 * locally (type 0) or calls the server (otherwise).
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.ApplicableModelsAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
import com.synetec.keepcarhelp.modle.CarModel;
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

import okhttp3.Call;

/**
 * 适用车型页面
 *
 */
public class ApplicableModelsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener  {
	private BaseUrlManage baseUrlManage;
	List<CarModel> mList;
	XListView lvApplicationCar;
	/**
	 * Page number sent with a fixed page size of 10. onRefresh sets it to 1 and onLoadMore
	 * increments it, and the callbacks read it to choose between replacing and appending rows.
	 */
	int pageIndex = 1;
	ApplicableModelsAdapt applicableModelsAdapt;
	TextView tvNoCar;
	RelativeLayout rlFirstLoad;
	RelativeLayout rlLoad;
	RelativeLayout rlClick;

	/**
	 * Sent as caridsone, caridstwo and caridsthree. In type 0, strings returned by the picker are
	 * appended to them, and in type 1 they replace them. They stay null when the launch intent
	 * lacks these extras.
	 */
	String caridsoneStr="",caridstwoStr="",caridsthreeStr="";
	int type = 0;//0：是从选择适用车型过来的，1：是从选择商品过来的
	/**
	 * onActivityResult sets this to 1 so the next successful load reports back through setResult,
	 * and that load resets it to 0.
	 */
	int isRecord = 0;//0:不操作，1：操作了
	/**
	 * Type 0 deletions accumulate here as ids, each followed by a comma. For example, deleting ids
	 * 5 then 9 gives "5,9,". The list is sent as caridsdelete with each query and published to
	 * BaseApplication on leaving.
	 */
	String deleteCarIdStr = "";//调用删除接口使用
	ProduceInfo produceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicable_models);
		baseUrlManage = new BaseUrlManage();
		// initData must run first because initView branches on type and on the id strings read
		// there.
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		if(intent!=null){
			type = intent.getIntExtra("type", 0);
			deleteCarIdStr = intent.getStringExtra("deleteCarIdStr");
			// Normalised through ifNull before deleteCar appends to it with +=.
			deleteCarIdStr = StringUtil.ifNull(deleteCarIdStr);
			produceInfo = (ProduceInfo) intent.getSerializableExtra("produceInfo");
			// These three may remain null: initView tests them with isEmpty, and onActivityResult
			// normalises them before appending.
			caridsoneStr = intent.getStringExtra("caridsoneStr");
			caridstwoStr = intent.getStringExtra("caridstwoStr");
			caridsthreeStr = intent.getStringExtra("caridsthreeStr");
		}
	}

	private void initView() {
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);	
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		tvNoCar = (TextView) findViewById(R.id.tv_no_car);

		RelativeLayout rl_changeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
		rl_changeContent.setVisibility(View.VISIBLE);
		rl_changeContent.setOnClickListener(this);
		TextView tv_changeContent = (TextView) findViewById(R.id.tv_change_content);
		tv_changeContent.setText(languagePresenter.getTextLanguageMessage("添加"));

		((TextView)findViewById(R.id.tv_title)).setText(languagePresenter.getTextLanguageMessage("适用车型"));
		findViewById(R.id.rl_back).setOnClickListener(this);
		lvApplicationCar = (XListView) findViewById(R.id.lv_application_car);
		mList = new ArrayList<CarModel>();

		if(type==0){
			// Type 0 with no ids has nothing to fetch, so the loading panel is hidden, pulling is
			// disabled and the no-car text stays visible.
			if(StringUtil.isEmpty(caridsoneStr) && StringUtil.isEmpty(caridstwoStr) && StringUtil.isEmpty(caridsthreeStr)){
				rlFirstLoad.setVisibility(View.GONE);
				lvApplicationCar.setPullRefreshEnable(false);
				lvApplicationCar.setPullLoadEnable(false);
			}else{
				tvNoCar.setVisibility(View.GONE);
				lvApplicationCar.setPullRefreshEnable(true);
				lvApplicationCar.setPullLoadEnable(true);
				lvApplicationCar.setXListViewListener(this);
				onRefresh();
			}
		}else if(type==1){
			lvApplicationCar.setPullRefreshEnable(true);
			lvApplicationCar.setPullLoadEnable(true);
			lvApplicationCar.setXListViewListener(this);
			onRefresh();
			tvNoCar.setVisibility(View.GONE);
		}
		// The adapter is created after onRefresh is called. This works because onRefresh sends its
		// request two seconds later, so callbacks that call notifyDataSetChanged find the adapter
		// set.
		applicableModelsAdapt=new ApplicableModelsAdapt(this,mList);
		lvApplicationCar.setAdapter(applicableModelsAdapt);

		languagePresenter.setTextLanguageToTv(tvNoCar);
	}

	@Override
	public void onBackPressed() {
		// Leaving by the back key and by rl_back both publish a non-empty delete list to
		// BaseApplication under "deleteCarIdStr".
		if(!StringUtil.isEmpty(deleteCarIdStr)){
			BaseApplication.getInstance().put("deleteCarIdStr", deleteCarIdStr);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_click:
			// Retry tap on the first-load panel swaps the retry view for the loading view and
			// reloads page 1.
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		case R.id.rl_back:
			if(!StringUtil.isEmpty(deleteCarIdStr)){
				BaseApplication.getInstance().put("deleteCarIdStr", deleteCarIdStr);
			}
			finish();
			break;
		case R.id.rl_change_content:
			Intent intent = new Intent(this,SelectApplicableModelsficActivity.class);
			// Only type 1 passes the product along. The picker's answer arrives in
			// onActivityResult under request code 99.
			if(type==1){
				intent.putExtra("produceInfo", produceInfo);
			}
			intent.putExtra("type", type);
			this.startActivityForResult(intent, 99);
			break;
		}
	}
	/**
	 * 获取已选的适用车型
	 */
	protected void getCarModelByIds() {
		// Without a login the request is skipped: an open loading dialog is closed, a toast is
		// shown, and the list is left as it was.
		if (BaseApplication.getInstance().logined==false) {
			if (loadDialog != null && !this.isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, this.getString(R.string.no_login));
			return;
		}
		Param param = new Param("MainKeyAction.GetCarModelByIds");
		baseUrlManage.addUserInformation(param, this);
		param.setParameter("caridsone", caridsoneStr);
		param.setParameter("caridstwo", caridstwoStr);
		param.setParameter("caridsthree", caridsthreeStr);
		param.setParameter("caridsdelete",deleteCarIdStr);
		param.setPager(pageIndex, 10);
		okHttpManage.execRequest(this,requestManage.postEPCRequest(param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				rlFirstLoad.setVisibility(View.GONE);
				// A failed first page empties the list and sets "cleandata" to "1" in
				// BaseApplication, then passes -1 to the list. A failed later page keeps the shown
				// rows and passes -2.
				if (pageIndex == 1) {
					BaseApplication.getInstance().put("cleandata","1");
					mList.clear();
					applicableModelsAdapt.notifyDataSetChanged();
					lvApplicationCar.setResult(-1);
				} else {
					lvApplicationCar.setResult(-2);
				}
				lvApplicationCar.stopLoadMore();
				onLoad();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				if (loadDialog != null && !ApplicableModelsActivity.this.isFinishing()) {
					loadDialog.dismiss();
				}
				rlFirstLoad.setVisibility(View.GONE);
				List<CarModel> items = null;
				items = result.getPersons("table", CarModel.class);
				// A non-empty page replaces the rows on page 1 and appends them otherwise. Its row
				// count goes to setResult.
				if (items != null&&items.size()>0) {
					if (pageIndex == 1) {
						mList.clear();
					}
					tvNoCar.setVisibility(View.GONE);
					lvApplicationCar.setResult(items.size());
					lvApplicationCar.stopLoadMore();
					mList.addAll(items);
					applicableModelsAdapt.notifyDataSetChanged();	
				} else {
					// An empty first page clears the list and passes -1, as on error. An empty
					// later page keeps the rows and passes 0.
					if (pageIndex == 1) {
						BaseApplication.getInstance().put("cleandata","1");
						mList.clear();
						applicableModelsAdapt.notifyDataSetChanged();
						lvApplicationCar.setResult(-1);
						lvApplicationCar.stopLoadMore();
					} else {
						lvApplicationCar.setResult(0);
						lvApplicationCar.stopLoadMore();
					}
				}
				// After a pick, the current id strings go back to the caller, with the first
				// returned model's name as fitcarname when the page had rows. Clearing isRecord
				// stops later reloads from repeating this.
				if(isRecord ==1){
					Intent data = new Intent();
					data.putExtra("caridsone", caridsoneStr);
					data.putExtra("caridstwo", caridstwoStr);
					data.putExtra("caridsthree", caridsthreeStr);
					if(items!=null && items.size()>0){
						data.putExtra("fitcarname", items.get(0).name);	
					}
					setResult(RESULT_OK, data);
					isRecord = 0;
				}
				onLoad();
			}
			@Override
			public void onFailure(ReturnValue result) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				rlFirstLoad.setVisibility(View.GONE);
				if (pageIndex == 1) {
					BaseApplication.getInstance().put("cleandata","1");
					mList.clear();
					applicableModelsAdapt.notifyDataSetChanged();
					lvApplicationCar.setResult(-1);
				} else {
					lvApplicationCar.setResult(-2);
				}
				onLoad();
				lvApplicationCar.stopLoadMore();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the picker started with code 99 are handled, and only when it returned
		// RESULT_OK with data.
		if(requestCode == 99 && resultCode == RESULT_OK){
			if(data!=null){
				// Pulling may have been disabled in initView when type 0 started with no ids, so
				// it is re-enabled before reloading.
				lvApplicationCar.setPullRefreshEnable(true);
				lvApplicationCar.setPullLoadEnable(true);
				lvApplicationCar.setXListViewListener(this);
				// Type 0 keeps the delete list, so earlier local deletions are still sent. Type 1
				// replaces the ids with the pick, so it starts a fresh delete list.
				deleteCarIdStr = type == 0 ? StringUtil.ifNull(deleteCarIdStr) : "";
				if(type==0){
					// Null strings are normalised first so the concatenation below does not start
					// from null. The picked strings are then joined onto the existing ones as they
					// are.
					caridsoneStr= StringUtil.ifNull(caridsoneStr);
					caridstwoStr= StringUtil.ifNull(caridstwoStr);
					caridsthreeStr= StringUtil.ifNull(caridsthreeStr);
					caridsoneStr = caridsoneStr + data.getStringExtra("caridsone");
					caridstwoStr = caridstwoStr + data.getStringExtra("caridstwo");
					caridsthreeStr = caridsthreeStr + data.getStringExtra("caridsthree");
				}else{
					caridsoneStr = data.getStringExtra("caridsone");
					caridstwoStr = data.getStringExtra("caridstwo");
					caridsthreeStr = data.getStringExtra("caridsthree");
				}
				// The dialog opened here is closed by whichever load callback answers the refresh.
				loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
				if (loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
				isRecord = 1;
				onRefresh();
			}
		}
	}

	/**
	 * stop refresh
	 */
	private void onLoad() {
		lvApplicationCar.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// The reload runs two seconds later on the list view. Because pageIndex is set to 1 inside
		// the runnable, the callbacks replace the rows rather than append them.
		lvApplicationCar.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				if(type == 0){
					getCarModelByIds();	
				}else{
					getCarModelByProductid();
				}
				// stopRefresh is called right after the request is dispatched, and again from the
				// callbacks.
				onLoad();
			}

		}, 2000);
	}

	@Override
	public void onLoadMore() {
		lvApplicationCar.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is advanced before requesting, so the callbacks append rows because
				// pageIndex is above 1.
				pageIndex++;
				if(type == 0){
					getCarModelByIds();	
				}else{
					getCarModelByProductid();
				}
				onLoad();
			}

		}, 2000);
	}

	public void deleteCar(int position) {
		CarModel item = mList.get(position);
		// 选择适用车型 删除
		loadDialog = DialogUtil.createLoadingDialog(this, this.getString(R.string.wait));
		if (loadDialog != null && !this.isFinishing()) {
			loadDialog.show();
		}
		// Type 0 deletes only locally. The id plus a comma joins deleteCarIdStr, and the refresh
		// re-queries page 1 with that list.
		if(type==0 && item!=null){
			deleteCarIdStr+=item.id+",";
			onRefresh();
		}else{
			// Otherwise the server is asked to remove this car from the product, identified by
			// prodid, carname and carid.
			Param param = new Param("ProductsAction.ProFitcarsDelete");
			baseUrlManage.addUserInformation(param, this);
			if(produceInfo!=null){
				param.setParameter("prodid", produceInfo.id);	
			}
			param.setParameter("carname", item.name);
			param.setParameter("carid", item.id);
			okHttpManage.execRequest(this,requestManage.postRequest(this,param), new ResponseCallback() {
				@Override
				public void onError(Call call, ReturnValue result) {
					if (loadDialog != null && !ApplicableModelsActivity.this.isFinishing()) {
						loadDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(ReturnValue result) {
					if (result!=null) {
						ToastUtil.showToast(ApplicableModelsActivity.this.getApplicationContext(), result.Message);
					}
					// A successful delete reloads page 1, and the loading dialog is left for the
					// reload callbacks to close.
					onRefresh();				
				}
				@Override
				public void onFailure(ReturnValue result) {
					if (loadDialog != null && !ApplicableModelsActivity.this.isFinishing()) {
						loadDialog.dismiss();
					}
					ToastUtil.showToast(ApplicableModelsActivity.this.getApplicationContext(), result.Message);
					return;
				}
			});
		}
	}
	/**
	 * 获取商品下的适用车型
	 */
	protected void getCarModelByProductid() {
		// Same login check as getCarModelByIds: no request, dialog closed, and a toast is shown.
		if (BaseApplication.getInstance().logined==false) {
			if (loadDialog != null && !this.isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, this.getString(R.string.no_login));
			return;
		}
		Param param = new Param("ProductsAction.ProFitcarsList");
		baseUrlManage.addUserInformation(param, this);
		param.setParameter("prodid", produceInfo.id);
		// Same paging as the id query: page pageIndex, 10 rows per page.
		param.setPager(pageIndex, 10);
		okHttpManage.execRequest(this,requestManage.postRequest(this,param), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				if (loadDialog != null && !isFinishing()) {
					loadDialog.dismiss();
				}
				rlFirstLoad.setVisibility(View.GONE);
				if (pageIndex == 1) {
					BaseApplication.getInstance().put("cleandata","1");
					mList.clear();
					applicableModelsAdapt.notifyDataSetChanged();
					lvApplicationCar.setResult(-1);
				} else {
					lvApplicationCar.setResult(-2);
				}
				lvApplicationCar.stopLoadMore();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				rlFirstLoad.setVisibility(View.GONE);
				if (loadDialog != null && !ApplicableModelsActivity.this.isFinishing()) {
					loadDialog.dismiss();
				}
				List<CarModel> items = null;
				items = result.getPersons("table", CarModel.class);
				if (items != null&&items.size()>0) {
					if (pageIndex == 1) {
						mList.clear();
					}
					tvNoCar.setVisibility(View.GONE);
					lvApplicationCar.setResult(items.size());
					lvApplicationCar.stopLoadMore();
					mList.addAll(items);
					applicableModelsAdapt.notifyDataSetChanged();	
				} else {
					// Only an empty first page changes the list here. An empty later page leaves
					// the rows and the list footer untouched.
					if (pageIndex == 1) {
						BaseApplication.getInstance().put("cleandata","1");
						mList.clear();
						applicableModelsAdapt.notifyDataSetChanged();
						lvApplicationCar.setResult(-1);
						lvApplicationCar.stopLoadMore();
					}
				}
				// Type 1 reports back with RESULT_OK only, carrying no data, after a pick.
				if(isRecord == 1){
					setResult(RESULT_OK);
					isRecord = 0;
				}
			}
			@Override
			public void onFailure(ReturnValue result) {
				if (loadDialog != null && !ApplicableModelsActivity.this.isFinishing()) {
					loadDialog.dismiss();
				}
				rlFirstLoad.setVisibility(View.GONE);
				// Failure mirrors onError: page 1 is cleared and flagged, and later pages pass -2.
				if (pageIndex == 1) {
					BaseApplication.getInstance().put("cleandata","1");
					mList.clear();
					applicableModelsAdapt.notifyDataSetChanged();
					lvApplicationCar.setResult(-1);
				} else {
					lvApplicationCar.setResult(-2);
				}
				lvApplicationCar.stopLoadMore();
			}
		});
	}
}
