/*
 * Shows a paged, keyword-searchable list of orders and opens the order screen for a tapped row.
 * onBindView, every onResume and setSearch reload page 1, while load-more advances page.
 * SerRepair_GetSerRepairList requests 10 rows per page, and its callbacks update the list, pass
 * the server's recordCount to the host activity and set the host's isButtonClick flag. The
 * callbacks reach the host through selectVehicleActivity, which is only set when the host is a
 * SelectVehicleActivity.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.modle.Workbench_CarListModle;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.activity.JieCarOrOfferNewActivity;
import com.synetec.keepcarhelp.workbench_modle.activity.SelectVehicleActivity;
import com.synetec.keepcarhelp.workbench_modle.adapter.SubscribeAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 预约单列表
 */
public class OrderFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	/** 
	 * 声明控件
	 */
	XListView xListView;
	
	/**
	 * Set in onBindView only when the host activity is a SelectVehicleActivity; every request
	 * callback writes to it.
	 */
	SelectVehicleActivity selectVehicleActivity;
	SubscribeAdapter subscribeAdapter;
	ArrayList<Object> mList = new ArrayList<Object>();
	String keyword = "";// 输入框输入的关键字
	public int page = 1;

	private WorkbenchUrlManage workbenchUrlManage;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	
	@Override
	protected View onInflaterLayout(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.fragment_order, null);
	}

	@Override
	protected void onBindView(View rootView) {
		if (getActivity() instanceof SelectVehicleActivity) {
			selectVehicleActivity = (SelectVehicleActivity) getActivity();
		}
		
		xListView = (XListView) rootView.findViewById(R.id.xListView);

		subscribeAdapter = new SubscribeAdapter(getActivity(),mList);
		xListView.setAdapter(subscribeAdapter);
		xListView.setOnItemClickListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();

		onRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 each time the fragment resumes, in addition to the load started in
		// onBindView.
		onRefresh();
	}
	//搜索
	public void setSearch(String keyword){
		this.keyword = keyword;
		onRefresh();
	}

	/*当listView子项被点击时调用*/
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Row position runs one ahead of the mList index; the plate number and record id are
		// passed as extras to the order screen.
		Workbench_CarListModle modle = (Workbench_CarListModle) mList.get(i-1);
		Intent intent = new Intent(getActivity(), JieCarOrOfferNewActivity.class);
		intent.putExtra("myCarCode", modle.platenumber);
		intent.putExtra("repairid_order", modle.id);
		startActivity(intent);
	}


	@Override
	public void onRefresh() {
		page = 1;
		SerRepair_GetSerRepairList();
	}

	@Override
	public void onLoadMore() {
		page++;
		SerRepair_GetSerRepairList();
	}
	
	//结束刷新操作
	private void onLoad(){
		xListView.stopRefresh();
	}
	//获取列表数据
	public void SerRepair_GetSerRepairList(){
		showLoadDialog("\u6b63\u5728\u52a0\u8f7d,\u8bf7\u7a0d\u540e...");
		okHttpManage.execRequest(getActivity(),requestManage.postRequest(ctx,
				workbenchUrlManage.serRepair_GetSerRepairList(getActivity(),"","","10", keyword,page,10)),
				new ResponseCallback() {
					@Override
					public void onSuccess(ReturnValue result) {
						// Set on success, error and failure alike.
						selectVehicleActivity.isButtonClick = true;
						dismissLoadDialog();

						List<Workbench_CarListModle> worbench_appointModleList = result.getPersons("table", Workbench_CarListModle.class);
						String record = result.getDataFieldValue("recordCount");
						// recordCount is passed on as the raw string from the response.
						selectVehicleActivity.getNums(record);

						onLoad();
						// Rows replace the list on page 1 and are appended on later pages.
						if (worbench_appointModleList != null && worbench_appointModleList.size() > 0) {
							if (page == 1) {
								mList.clear();
							}
							xListView.setResult(worbench_appointModleList.size());
							xListView.stopLoadMore();
							mList.addAll(worbench_appointModleList);
							subscribeAdapter.notifyDataSetChanged();
						} else {//当没有数据时,若是第一页,清空原先的数据,并设置listview为空
							if (page == 1) {
								mList.clear();
								subscribeAdapter.notifyDataSetChanged();
								xListView.setResult(-1);
								xListView.stopLoadMore();
							} else {
								// Example: a load-more for page 3 that returns no rows steps page
								// back to 2, so the next load-more asks for page 3 again.
								page--;
								xListView.setResult(-2);
								xListView.stopLoadMore();
							}
						}
					}

					@Override
					public void onError(Call call, ReturnValue result) {
						selectVehicleActivity.isButtonClick = true;
						dismissLoadDialog();
						onLoad();
						xListView.stopLoadMore();
						if (page > 1) {
							page--;
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						selectVehicleActivity.isButtonClick = true;
						dismissLoadDialog();
						// The toast only shows while the fragment is visible to the user.
						if (result!=null&& getUserVisibleHint()){
							ToastUtil.showToast(getActivity(),result.Message);
						}
						onLoad();
						if (page == 1) {
							mList.clear();
							subscribeAdapter.notifyDataSetChanged();
							xListView.setResult(-1);
						}
						xListView.stopLoadMore();
						// Undoes the load-more increment; page never drops below 1.
						if (page > 1) {
							page--;
						}
					}
				});
	}
	
}
