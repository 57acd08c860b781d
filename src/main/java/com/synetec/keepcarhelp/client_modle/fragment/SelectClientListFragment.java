/*
 * Shows a paged client list with pull-to-refresh and load-more, and returns the tapped ClientBean
 * to the host activity. loadData sends one request at a time, using isButtonClick as the idle
 * flag. Every callback resets that flag and stops both list indicators. pageIndex is advanced by
 * onLoadMore and rolled back when a load-more fails. The search text et_search and the type
 * appcustype filter the query; setType must be called before the view is bound for the first load
 * to use it.
 */
package com.synetec.keepcarhelp.client_modle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.client_modle.ClientUrlManage;
import com.synetec.keepcarhelp.client_modle.adapter.SelectClientAdapter;
import com.synetec.keepcarhelp.modle.ClientBean;
import com.synetec.keepcarhelp.util.RefreshUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;

import okhttp3.Call;

public class SelectClientListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView xlv;
	private ArrayList<ClientBean> mData;

	/**
	 * The first page is 1; onRefresh and reLoad reset to it.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;// 默认值

	/** 网址管理员 */
	private ClientUrlManage urlManage;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	private SelectClientAdapter mAdapter;
	/** 是否点击事件 */
	private boolean isButtonClick = true;
	private String et_search;
	private String appcustype;
	private RefreshUtil refreshUtil;

	
 
	public void setType(String appcustype) {
		this.appcustype = appcustype;
	}

	@Override
	protected View onInflaterLayout(LayoutInflater inflater,
	        ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_select_client, container,
		        false);
	}

	@Override
	protected void onBindView(View contentView) {
		xlv = (XListView) contentView.findViewById(R.id.xlv);
		mData = new ArrayList<ClientBean>();
		mAdapter = new SelectClientAdapter(ctx, mData);
		xlv.setAdapter(mAdapter);
		xlv.setOnItemClickListener(this);
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);

		// 实例化网址管理员
		urlManage = new ClientUrlManage(ctx);
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		
		refreshUtil = new RefreshUtil(ctx, contentView, "请稍候...");
		
		// The first load uses the current search text, which is null unless reLoad ran earlier.
		reLoad(et_search);
	}

	/**
	 * 功能描述：加载数据从服务器
	 */
	private void loadData(final boolean isLoadMore, boolean isNeedDialog) {
		if (isNeedDialog) {
			refreshUtil.showLoading();
		}
		// While a request is running, no second one is sent; a dialog is shown instead.
		if (isButtonClick) {
			isButtonClick = false;
			// 获取客户列表
			
			okHttpManage.execRequest(ctx, requestManage.postRequest(ctx,
			        urlManage.getClientList(et_search, appcustype, null,
			                pageIndex, pageSize, null)),
			        new ResponseCallback() {

				        @Override
				        public void onSuccess(ReturnValue result) {
					        isButtonClick = true;
					        dismissLoadDialog();
							refreshUtil.closeLoading();

					        ArrayList<ClientBean> list = (ArrayList<ClientBean>) result
					                .getPersons("table", ClientBean.class);

					        // Refresh and reLoad replace the data, and load-more appends to it.
					        if (!isLoadMore) {
						        mData.clear();
					        }

					        if (list != null) {
						        mData.addAll(list);
						        // Result codes: -1 for an empty first page or a null list, -2 for
						        // a later page with no rows, otherwise the row count. For example,
						        // a page returning 4 rows gives 4.
						        if (pageIndex == 1 && mData.size() == 0) {
							        xlv.setResult(-1);
						        } else if (list.size() == 0) {
							        xlv.setResult(-2);
						        } else {
							        xlv.setResult(list.size());
						        }
					        } else {
						        xlv.setResult(-1);
					        }
					        mAdapter.notifyDataSetChanged();
					        onLoad();
				        }

				        @Override
				        public void onError(Call call, ReturnValue result) {
					        isButtonClick = true;
					        // Undoes onLoadMore's increment so a retry asks for the same page
					        // again. For example, a failed page 2 goes back to 1, and the next
					        // load-more requests 2 again.
					        if (isLoadMore) {
						        pageIndex--;
					        }
					        dismissLoadDialog();
							refreshUtil.closeLoading();
					        onLoad();
				        }

				        @Override
				        public void onFailure(ReturnValue result) {
					        isButtonClick = true;
					        if (isLoadMore) {
						        pageIndex--;
					        }
					        dismissLoadDialog();
							refreshUtil.closeLoading();

					        onLoad();
					        // Only onFailure shows the server message; onError closes the
					        // indicators silently.
					        ToastUtil.showToast(ctx, result.Message);
				        }
			        });
		} else {
			showLoadDialog("请稍候...");
		}

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh drops the search text and reloads the unfiltered first page.
		et_search = null;
		pageIndex = 1;
		loadData(false, false);
	}

	@Override
	public void onLoadMore() {
		// The page advances only when idle. If a request is running, loadData sends nothing, so
		// the page must not move.
		if (isButtonClick) {
			pageIndex++;
		}
		loadData(true, false);
	}

	/**
	 * A new search restarts at page 1 and shows the loading overlay.
	 */
	public void reLoad(String et_content) {
		this.pageIndex = 1;
		this.et_search = et_content;
		loadData(false, true);
	}

	/**
	 * 停止加载
	 */
	private void onLoad() {
		xlv.stopRefresh();
		xlv.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		Intent intent = ((Activity) ctx).getIntent();
		// mData is indexed one below the list position, so position 1 maps to the first client.
		intent.putExtra("CLIETN_DATA", mData.get(position - 1));
		((Activity) ctx).setResult(Activity.RESULT_OK, intent);
		((Activity) ctx).finish();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// When a request-101 activity returns RESULT_OK, the list reloads from page 1 with the
		// current search.
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				reLoad(et_search);
			}
			break;
		default:
			break;
		}
	}

}
