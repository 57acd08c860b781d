/*
 * Lists repair orders in pages of 15 inside a pull-to-refresh list, filtered by a keyword and by a
 * type code read from the arguments or from saved state. The type also decides which screen opens
 * when a row is tapped. The first load waits until the view is bound and the fragment is visible,
 * whichever comes last. loadData builds one POST request from keyword, type, page index and size,
 * and its callbacks adjust the page index, the shared list and the list footer state. A child
 * screen that returns RESULT_OK with data triggers a fresh reload.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.AllocatingTaskActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.CompleteStateActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.activity.QualityInspectionActivity;
import com.synetec.keepcarhelp.workbench_modle.repair.adapter.RepairOrderAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.bean.RepairOrderBean;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

/**施工中fragment*/
public class RepairingFragment extends BaseFragment implements XListView.IXListViewListener
, AdapterView.OnItemClickListener{
	private XListView xlv;
	private ArrayList<RepairOrderBean> mData;
	private RepairOrderAdapter mAdapter;
	/**
	 * One-based page number; onRefresh and reLoad reset it to 1, onLoadMore advances it before
	 * requesting, and the error callbacks roll it back.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	String keyword;
	int type;
	private RefreshUtil refreshUtil;
	private WorkbenchUrlManage workbenchUrlManage;
	/**
	 * Set only by setKeywordLoad and cleared by every callback, so it marks a keyword search in
	 * flight.
	 */
	boolean isLoading = false;
	/**
	 * Makes the lazy first load run once; setKeyword sets it again so the next time the fragment
	 * becomes visible it reloads.
	 */
	boolean isFirst = true;
	boolean isVisibleToUser = false;
	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container,
									Bundle savedInstanceState) {
		// Saved state wins over arguments, so a recreated fragment keeps the type stored by
		// onSaveInstanceState; with neither, type stays 0.
		if(savedInstanceState != null){
			type = savedInstanceState.getInt("TYPE_KEY",0);
		}else{
			Bundle bundle = this.getArguments();
			if(bundle != null){
				type = bundle.getInt("TYPE_KEY",0);
			}
		}
		return inflater.inflate(R.layout.fragment_repairing, container, false);
	}
		@Override
	protected void onBindView(View contentView) {
		workbenchUrlManage = new WorkbenchUrlManage();
		xlv = (XListView) contentView.findViewById(R.id.xlv);
		mData = new ArrayList<RepairOrderBean>();
		mAdapter = new RepairOrderAdapter(ctx, mData);
		xlv.setAdapter(mAdapter);
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
		xlv.setOnItemClickListener(this);
		refreshUtil = new RefreshUtil(ctx, contentView, "请稍候...");
		// Covers the case where the fragment was already visible before its view existed;
		// otherwise setUserVisibleHint starts the first load.
		if(isFirst && isVisibleToUser){
			isFirst = false;
			reLoad();
		}
	}
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
			this.isVisibleToUser = isVisibleToUser;
			if(isVisibleToUser){
			// mData is created in onBindView, so a non-null list means the view and refreshUtil
			// exist and loadData will not return early.
			if(mData != null && isFirst){
				isFirst = false;
				reLoad();
			}
		  }
		}
		@Override
		public void onRefresh() {
			pageIndex = 1;
			loadData(false,false);
		}

		@Override
		public void onLoadMore() {
			pageIndex++;
			loadData(true,false);
		}
		/**
		 * Unlike onRefresh, this shows the loading dialog, and a failure then empties the list.
		 */
		public void reLoad(){
			pageIndex = 1;
			loadData(false,true);
		}
		private void onLoad(){
			xlv.stopRefresh();
			xlv.stopLoadMore();
		}
		private void loadData(final boolean isLoadMore,final boolean isNeedDialog){
			// Before onBindView there is nothing to show results in, so the request is skipped.
			if(refreshUtil == null)
				return ;
			if(isNeedDialog)
				refreshUtil.showLoading();
			okHttpManage.execRequest(ctx, requestManage.postRequest(ctx, workbenchUrlManage.getRepairOrder(ctx, StringUtil.parseEmpty(keyword),type, pageIndex, pageSize)), new ResponseCallback() {
				public void onError(Call call,ReturnValue result1) {
					// Undoes the onLoadMore increment; e.g. a failed request for page 3 sets the
					// index back to 2, so the next pull asks for page 3 again.
					if (isLoadMore) pageIndex--;
					dismissLoadDialog();
					refreshUtil.closeLoading();
					onLoad();
					isLoading = false;
				}
				@Override
				public void onSuccess(ReturnValue result) {
					dismissLoadDialog();
					refreshUtil.closeLoading();
					isLoading = false;
					ArrayList<RepairOrderBean> personList = (ArrayList<RepairOrderBean>) result.getPersons("table", RepairOrderBean.class);
					// A first-page load replaces the list; a load-more appends to it.
					if(!isLoadMore)
						mData.clear();
					if(personList!=null){
						mData.addAll(personList);
						// Footer state is -1 when page 1 is empty or the payload has no table, -2
						// when a later page returns no rows, and otherwise the number of rows
						// received, e.g. 15 for a full page.
						if(pageIndex==1&&mData.size()==0){
							xlv.setResult(-1);
						}else if(personList.size() == 0){
							xlv.setResult(-2);
						}else{
							xlv.setResult(personList.size());
						}
					}else{
						xlv.setResult(-1);
					}
					mAdapter.notifyDataSetChanged();
					onLoad();
				}
				@Override
				public void onFailure(ReturnValue result) {
					if (isLoadMore) pageIndex--;
					dismissLoadDialog();
					refreshUtil.closeLoading();
					isLoading = false;
					if(isNeedDialog){
						mData.clear();
						mAdapter.notifyDataSetChanged();
					}
					onLoad();
					ToastUtil.showToast(ctx, result.Message);
				}
			});
		}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
		isFirst = true;
	}
	public void setKeywordLoad(String keyword) {
		// Repeating the keyword of a search still in flight only shows the spinner again instead
		// of sending a second request.
		if(isLoading && this.keyword != null && this.keyword.equals(keyword)){
			refreshUtil.showLoading();
			return;
		}
		isLoading = true;
		this.keyword = keyword;
		reLoad();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("TYPE_KEY",type);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not a data row, so rows map to mData at position-1; position 1 is the
		// first order.
		if(mData != null && position<=mData.size() && position > 0){
			Intent intent = null;
			// Type 0 opens task allocation, 1 opens the completion screen with the document
			// number, and any other value opens quality inspection.
			if(type==0){
				intent = new Intent(ctx,AllocatingTaskActivity.class);
				intent.putExtra("epairId",mData.get(position-1).id);
				intent.putExtra("title",mData.get(position-1).platenumber);
				intent.putExtra("isProfessionaJoinCar",true);
			}else if(type==1){
				intent = new Intent(ctx,CompleteStateActivity.class);
				intent.putExtra("epairId",mData.get(position-1).id);
				intent.putExtra("title",mData.get(position-1).platenumber);
				intent.putExtra("docno",mData.get(position-1).docno);
			}else{
				intent = new Intent(ctx,QualityInspectionActivity.class);
				intent.putExtra("epairId",mData.get(position-1).id);
				intent.putExtra("title",mData.get(position-1).platenumber);
			}
			if(intent!=null){
				startActivityForResult(intent,0);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK; the list reloads only when the child also returned data.
		if(-1 == resultCode && data != null){
			reLoad();
		}
	}
}
