/*
 * Lists vehicles in a paged pull-to-refresh list filtered by a keyword and routes a tapped vehicle
 * to the next screen. onBindView wires the list and network helpers and loads page 1. onRefresh,
 * onLoadMore and setSearch all lead into getSelectCarList, whose callbacks replace or extend
 * mList. The host, SelectVehicleActivity or SelectVehicleUpdateActivity, is kept in a field: its
 * intent extras steer taps, and every list callback sets its isButtonClick back to true. Vehicles
 * with a positive y or c count first fetch their service order through
 * serRepair_GetSerOrderByServerId, and that callback picks the screen.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.MyDoubleUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.SelectVehicleActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.SelectCarAdapter;
import com.synetec.keepcarhelp_full.R;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.JionCarActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.activity.SelectVehicleUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.RepairOrderUpdateActivity;
import com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.SettleUpdateActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CarNumFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private WorkbenchUrlManage workbenchUrlManage;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;

	XListView xListView;
	/**
	 * Holds Workbench_CarListModle rows shared with the adapter; click positions are one above the
	 * index here, hence the position-1 lookups.
	 */
	List<Object> mList = new ArrayList<Object>();
	SelectCarAdapter selectCarAdapter;
	SelectVehicleActivity selectVehicleActivity;
	SelectVehicleUpdateActivity selectVehicleUpdateActivity;
	/**
	 * Current 1-based page; each request asks for 10 rows of that page.
	 */
	public int page = 1;
	public String keyword = "";
	@Override
	protected View onInflaterLayout(LayoutInflater mInflater, ViewGroup mGroup, Bundle mBundle) {
		return mInflater.inflate(R.layout.fragment_car_num, null);
	}

	/**
	 * At most one host field is set; if the host is neither type, both stay null and taps fall
	 * through to the count-based branches.
	 */
	@Override
	protected void onBindView(View mView) {
		if(getActivity() instanceof SelectVehicleActivity){
			selectVehicleActivity=(SelectVehicleActivity) getActivity();
		}else
		if(getActivity() instanceof SelectVehicleUpdateActivity){
			selectVehicleUpdateActivity=(SelectVehicleUpdateActivity) getActivity();
		}
		xListView=(XListView) mView.findViewById(R.id.xListView);
		selectCarAdapter=new SelectCarAdapter(getActivity(), mList);
		xListView.setAdapter(selectCarAdapter);
		xListView.setOnItemClickListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		workbenchUrlManage=new WorkbenchUrlManage();
		okHttpManage=OkHttpManage.getInstance();
		requestManage=RequestManage.getInstance();
		// Loads page 1 right after binding; onResume refreshes again, so the list reloads each
		// time the screen resumes.
		onRefresh();
	}
	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Workbench_CarListModle carListModle = (Workbench_CarListModle) mList.get(position-1);
		Intent intent = null;
		// Branch order matters: the join-car flag wins over the repair-offer flag, which returns
		// the chosen car to the caller as RESULT_OK and finishes it instead of starting a screen.
		if(selectVehicleActivity!=null&&selectVehicleActivity.getIntent().hasExtra("isProfessionaJoinCar")){
			intent=new Intent(getActivity(), JionCarActivity.class);
			intent.putExtra("myCarCode",carListModle.platenumber);
		}else 
			if(selectVehicleUpdateActivity!=null&&selectVehicleUpdateActivity.getIntent().hasExtra("isProfessionaJoinCar")){
				intent=new Intent(getActivity(), JionCarActivity.class);
				intent.putExtra("myCarCode",carListModle.platenumber);
		}else if(selectVehicleUpdateActivity!=null&&selectVehicleUpdateActivity.getIntent().hasExtra("isRepairdOffer")){
			intent=new Intent();
			intent.putExtra("workbench_carListModle",carListModle);
			selectVehicleUpdateActivity.setResult(Activity.RESULT_OK,intent);
			selectVehicleUpdateActivity.finish();
		}else if(MyDoubleUtil.parseInt(carListModle.y)>0||MyDoubleUtil.parseInt(carListModle.c)>0){
			if(MyDoubleUtil.parseInt(carListModle.y)>0)
				serRepair_GetSerOrderByServerId(-1,carListModle.id,position);
			else if(MyDoubleUtil.parseInt(carListModle.c)>0) {
				serRepair_GetSerOrderByServerId(1,carListModle.id,position);
			}
			return;
		}else{
			intent=new Intent(getActivity(), JieCarOrOfferNewActivity.class);
			intent.putExtra("myCarCode",carListModle.platenumber);
		}
		// Skipped in the repair-offer case, where the intent only carries result data.
		if(intent!=null&&(selectVehicleUpdateActivity==null||!selectVehicleUpdateActivity.getIntent().hasExtra("isRepairdOffer")))
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the success callback clear mList before adding, instead of appending.
		page=1;
		getSelectCarList();
	}
	@Override
	public void onLoadMore() {
		// Raised before the request; the error and failure callbacks lower it again, so a retry
		// asks for the same page.
		page++;
		getSelectCarList();
	}
	/**
	 * The keyword is kept for every later request, including load-more, and the list reloads from
	 * page 1.
	 */
	public void setSearch(String keyword){
		this.keyword=keyword;
		onRefresh();
	}

	private void onLoad() {
		xListView.stopRefresh();
	}

	/**
	 * 获取选车列表
	 */
	public void getSelectCarList() {
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(getActivity(), requestManage.postRequest(ctx, workbenchUrlManage.getSelectCarListUpdate(getActivity(), keyword, "", page, 10)), new ResponseCallback() {
		@Override
		public void onError(Call call, ReturnValue result) {
			// Each outcome re-enables the host's button and dismisses the loading dialog before
			// touching the list.
			if(selectVehicleUpdateActivity!=null)
			selectVehicleUpdateActivity.isButtonClick=true;
			else if(selectVehicleActivity!=null)
			selectVehicleActivity.isButtonClick=true;
			dismissLoadDialog();
			if(page > 1){
				page--;
			}
			onLoad();
			xListView.stopLoadMore();
		}

		@Override
		public void onSuccess(ReturnValue result) {
			if(selectVehicleUpdateActivity!=null)
			selectVehicleUpdateActivity.isButtonClick=true;
			else if(selectVehicleActivity!=null)
			selectVehicleActivity.isButtonClick=true;
			dismissLoadDialog();
			List<Workbench_CarListModle> carList = result.getPersons("table", Workbench_CarListModle.class);
			String recordCount = result.getDataFieldValue("recordCount");
			// The total is passed only to SelectVehicleActivity and only when it is non-empty and
			// not "0".
			if(selectVehicleActivity!=null&&!StringUtil.isSame(recordCount, "0")&&!StringUtil.isEmpty(recordCount)){
				selectVehicleActivity.getCarNums(recordCount);
			}
			onLoad();
			// A non-empty page 1 replaces the list and later pages append; an empty page 1 clears
			// it and reports -1, while an empty later page reports -2 and keeps the rows already
			// shown.
			if(carList != null && carList.size() > 0){
				if(page == 1){
					mList.clear();
				}
				xListView.setResult(carList.size());
				xListView.stopLoadMore();
				mList.addAll(carList);
				selectCarAdapter.notifyDataSetChanged();
			}else{
				if(page == 1){
					mList.clear();
					selectCarAdapter.notifyDataSetChanged();
					xListView.setResult(-1);
					xListView.stopLoadMore();
				}else{
					xListView.setResult(-2);
					xListView.stopLoadMore();
				}
			}
		}

		@Override
		public void onFailure(ReturnValue result) {
			if (selectVehicleUpdateActivity!=null) {
				selectVehicleUpdateActivity.isButtonClick=true;
			}else if (selectVehicleActivity!=null) {
				selectVehicleActivity.isButtonClick=true;
			}
			dismissLoadDialog();
			// The server message is shown only while this fragment is visible to the user.
			if(result != null && getUserVisibleHint()){
				ToastUtil.showToast(getActivity(), result.Message);
			}

			onLoad();

			// A failed first page empties the list; a failed later page is rolled back by one so
			// the next load-more retries it.
			if(page == 1){
				mList.clear();
				selectCarAdapter.notifyDataSetChanged();
				xListView.setResult(-1);
			}
			if(page > 1){
				page--;
			}
			xListView.stopLoadMore();
		}
	});
	}

	/**
	 * The clicked row is read from mList into a final local so the asynchronous callback can use
	 * it; tag goes to the server as a string with serverid.
	 */
	public void serRepair_GetSerOrderByServerId(final int tag,String serverid, final int position){
		Workbench_CarListModle selectedCar = null;
		if(mList != null && mList.size() != 0 ){
			selectedCar = (Workbench_CarListModle) mList.get(position-1);
		}
		final Workbench_CarListModle clickedCar = selectedCar;
		showLoadDialog("正在加载,请稍后...");
		okHttpManage.execRequest(getActivity(), requestManage.postRequest(getActivity(), workbenchUrlManage.serRepair_GetSerOrderByServerId(getActivity(), "" + tag, serverid)), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
			}

			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				if (result != null) {
					List<?> list = result.getDataTableFieldValue("table");
					Workbench_CarListModle carListModle = clickedCar;
					Intent intent = null;
					// With tag -1, only a non-empty table leads anywhere: the order screen, with
					// the first row's id as repairid_order.
					if(tag == -1){
						if(list != null && list.size() != 0 ){
							//查到维修单，跳转到接单界面
							intent = new Intent(getActivity(), JieCarOrOfferNewActivity.class);
							intent.putExtra("myCarCode", carListModle.platenumber);
							intent.putExtra("repairid_order", ((Map<?,?>)list.get(0)).get("id").toString());
						}
					}else if(list != null && list.size() != 0 ){
						// With tag 1, the first row's state picks the screen: "0", empty, "1" or
						// "2" open the order screen as a subscription, "3" opens settlement and
						// "4" opens the repair order.
						if(StringUtil.isSame(((Map<?,?>)list.get(0)).get("state").toString(), "0") || StringUtil.isEmpty(((Map<?,?>)list.get(0)).get("state").toString()) || StringUtil.isSame(((Map<?,?>)list.get(0)).get("state").toString(), "1") || StringUtil.isSame(((Map<?,?>)list.get(0)).get("state").toString(), "2")){
							intent = new Intent(getActivity(), JieCarOrOfferNewActivity.class);
							intent.putExtra("isSubscribe", true);
							intent.putExtra("repairid",((Map<?,?>)list.get(0)).get("id").toString());
							intent.putExtra("myCarCode", carListModle.platenumber);
						}else if(StringUtil.isSame(((Map<?,?>)list.get(0)).get("state").toString(), "3") || StringUtil.isSame(((Map<?,?>)list.get(0)).get("state").toString(), "1")){
							intent = new Intent(getActivity(), SettleUpdateActivity.class);
							intent.putExtra("platenumber", carListModle.platenumber);
							intent.putExtra("repairid", ((Map<?,?>)list.get(0)).get("id").toString());
							intent.putExtra("serverid", carListModle.serverid);
						}else if(StringUtil.isSame(((Map<?,?>)list.get(0)).get("state").toString(), "4")){
							intent = new Intent(getActivity(), RepairOrderUpdateActivity.class);
							intent.putExtra("TITLE_KEY", carListModle.platenumber);
							intent.putExtra("repairid", ((Map<?,?>)list.get(0)).get("id").toString());
						}
					}
					// An empty table or any other state leaves intent null, and nothing opens.
					if(intent != null)
					getActivity().startActivity(intent);
				}
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				if (result != null) {
					ToastUtil.showToast(getActivity(), result.Message);
				}
			}
		});
	}
}
