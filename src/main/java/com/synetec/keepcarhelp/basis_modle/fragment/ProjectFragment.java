/*
 * Shows a paged, searchable list of service projects fetched from the server. reLoad,
 * pull-to-refresh and load-more all go through getListData, which posts keywordStr, pageIndex and
 * pageSize, then replaces or appends to mData and notifies mAdapter. pageIndex is shared state:
 * onLoadMore raises it before the request, and a failed load-more lowers it again. Deletes come
 * from the adapter's callback and remove the row locally once the server confirms. Tapping a row
 * opens the editor, and its returned Intent reloads from page 1.
 */
package com.synetec.keepcarhelp.basis_modle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.basis_modle.BasisUrlManage;
import com.synetec.keepcarhelp.basis_modle.activity.ServiceProjectActivity;
import com.synetec.keepcarhelp.basis_modle.activity.UpdateServiceProjectActivity;
import com.synetec.keepcarhelp.basis_modle.adapter.ServiceProjectAdapter;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ServiceProjectBean;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

public class ProjectFragment extends BaseFragment implements View.OnClickListener,  XListView.IXListViewListener, ServiceProjectAdapter.Onclick, AdapterView.OnItemClickListener {

	private EditText	et_search;

	private XListView	xlv;
	/**
	 * 1-based page number; reLoad and onRefresh reset it to 1 before requesting.
	 */
	private int			pageIndex			= 1;
	private int			pageSize			= 10;
	/**
	 * Set false when the keyboard search key starts a reload, and set back to true by every
	 * response callback of getListData, so false means that search has not been answered yet.
	 */
	private boolean		isButtonClick		= true;
	private String		keywordStr			= "";		// 查询关键字
	private OkHttpManage	okHttpManage;
	private RequestManage	requestManage;
	private BasisUrlManage	urlManage;
	private ArrayList<ServiceProjectBean>	mData;
	private ServiceProjectAdapter	mAdapter;
	private RefreshUtil		refreshUtil;

	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_service_project, container, false);
	}

	@Override
	protected void onBindView(View contentView) {
		contentView.findViewById(R.id.img_search).setOnClickListener(this);
		et_search = (EditText) contentView.findViewById(R.id.et);
		xlv = (XListView) contentView.findViewById(R.id.xlv);

		et_search.setHint("项目名称");
		mData = new ArrayList<>();
		mAdapter = new ServiceProjectAdapter(ctx, mData);
		xlv.setAdapter(mAdapter);

		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		urlManage = new BasisUrlManage(ctx);
		refreshUtil = new RefreshUtil(ctx, contentView, "请稍候...");
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
		xlv.setOnItemClickListener(this);
		reLoad();
		mAdapter.setOnclick(this);
		// 监听键盘搜索键
		KeyboardMonitorUtil.editSearchKey(ctx, et_search, new KeyboardMonitorResult() {
			@Override
			public void sucess(String keyStr) {
				// A repeated keyboard search for the same keyword while the previous one is still
				// unanswered only shows the loading view again instead of sending a second
				// request.
				if (!isButtonClick && StringUtil.isSame(keyStr, keywordStr)) {
					refreshUtil.showLoading();
				} else {
					isButtonClick = false;
					keywordStr = et_search.getText().toString();
					reLoad();
				}
			}

			@Override
			public void failue() {

			}
		});
	}

	/**
	 * 得到服务项目列表数据
	 **/
	@SuppressWarnings("unchecked")
	private void getListData(final boolean isLoadMore, boolean isNeedDialog) {
		// onRefresh and onLoadMore pass false here; only reLoad asks for the loading view.
		if (isNeedDialog) {
			refreshUtil.showLoading();
		}

		// A reload takes the current text of the search box as keywordStr; load-more keeps it.
		if (!isLoadMore) {
			keywordStr = et_search.getText().toString();
		}
		okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,urlManage.getServiceProjectList(keywordStr, pageIndex, pageSize)),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						isButtonClick = true;
						// Undoes the increment made by onLoadMore so the next load-more asks for
						// the same page again; page 1 is never lowered.
						if (isLoadMore && pageIndex > 1) {
							pageIndex--;
						}
						refreshUtil.closeLoading();
						onLoad();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						isButtonClick = true;
						refreshUtil.closeLoading();
						// Rows are read from the "table" part of the reply; a null list is
						// reported with the same -1 code as an empty first page.
						ArrayList<ServiceProjectBean> persons = (ArrayList<ServiceProjectBean>) result.getPersons("table", ServiceProjectBean.class);
						if (!isLoadMore) {
							mData.clear();
						}
						if (persons != null) {
							mData.addAll(persons);
							// Result codes for the list are -1 when page 1 holds no rows, -2 when
							// a later page added none, and otherwise the number of rows just
							// added; e.g. a load-more of page 3 returning 4 beans passes 4.
							if (pageIndex == 1 && mData.size() == 0) {
								xlv.setResult(-1);
							} else {
								if (persons.size() == 0) {
									xlv.setResult(-2);
								} else {
									xlv.setResult(persons.size());
								}
							}
						} else {
							xlv.setResult(-1);
						}
						mAdapter.notifyDataSetChanged();
						onLoad();
					}

					@Override
					public void onFailure(ReturnValue result) {
						isButtonClick = true;
						if (isLoadMore && pageIndex > 1) {
							pageIndex--;
						}
						refreshUtil.closeLoading();
						onLoad();
						ToastUtil.showToast(ctx, result.Message);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_search:
			// The button reloads with whatever is typed, without touching isButtonClick.
			reLoad();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getListData(false, false);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getListData(true, false);
	}

	/** 重新加载数据 **/
	private void reLoad() {
		pageIndex = 1;
		getListData(false, true);
	}

	/**
	 * Stops both indicators, because the callbacks don't track whether a refresh or a load-more
	 * started the request.
	 */
	private void onLoad() {
		xlv.stopRefresh();
		xlv.stopLoadMore();
	}
	@Override
	public void delete(final ServiceProjectBean data, final int position) {
		showLoadDialog("请稍后...");
		okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,urlManage.deleteServiceProject(data.id)),
				new ResponseCallback() {

					@Override
					public void onError(Call call, ReturnValue result) {
						dismissLoadDialog();
					}

					@Override
					public void onSuccess(ReturnValue result) {
						dismissLoadDialog();
						// The list may have been reloaded or shortened since the tap, so the
						// position is used only if it still holds the same id; otherwise the first
						// bean with that id is removed, and nothing changes if none matches.
						if (position < mData.size() && data.id.equals(mData.get(position).id)) {
							mData.remove(position);
							mAdapter.notifyDataSetChanged();
						} else {
							for (int i = 0; i < mData.size(); i++) {
								if (data.id.equals(mData.get(i).id)) {
									mData.remove(i);
									mAdapter.notifyDataSetChanged();
									break;
								}
							}
						}
					}

					@Override
					public void onFailure(ReturnValue result) {
						dismissLoadDialog();
						ToastUtil.showToast(ctx, result.Message);
					}
				});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PROJECT_REQUEST_CODE comes from onItemClick. Any returned Intent reloads from page 1, whatever
		// the result code.
		if (requestCode == ServiceProjectActivity.PROJECT_REQUEST_CODE && data != null) {
			reLoad();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ctx, UpdateServiceProjectActivity.class);
		// mData is read at position-1, so list position 1 maps to the first bean.
		intent.putExtra("DATA_KEY", mData.get(position-1));
		startActivityForResult(intent, ServiceProjectActivity.PROJECT_REQUEST_CODE);
	}
}
