/*
 * Searches parts by the keyword and name passed in the launch intent and lists them ten per page
 * with pull-to-refresh and load-more. onRefresh and onLoadMore wait 2 seconds, set the page and
 * call getSearchMateriels, whose callbacks replace or extend mList and tell the list view how the
 * load ended. Tapping a row returns that ProduceInfo as the activity result and closes the screen.
 */
package com.synetec.keepcarhelp.basis_modle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.adapter.SelectProduceAdapt;
import com.synetec.keepcarhelp.basis_modle.modle.ProduceInfo;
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
 * 选择商品页面
 * 继承基类Activity
 */
public class SelectProduceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Overlay shown until the first response; rlLoad and rlClick sit inside it as loading and
     * retry views.
     */
    RelativeLayout rlFirstLoad;
	RelativeLayout rlClick;
	RelativeLayout rlLoad;
	//配件编号字符串
	String drawNoStr;
	//配件名称字符串
	String pronameStr;
	//分页
	int page = 1;
	XListView lvProduce;
	List<ProduceInfo> mList;
	SelectProduceAdapt mSelectProduceAdapt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_produce);
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null){
			//获取上个页面传来的值
			drawNoStr = intent.getStringExtra("keyword");
			pronameStr = intent.getStringExtra("proname");
		}
	}

	private void initView() {
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("选择页面");
		lvProduce = (XListView) findViewById(R.id.lv_produce);
		// The adapter keeps this list instance, so later loads change it in place and call
		// notifyDataSetChanged rather than replacing it.
		if (mList == null){
			mList = new ArrayList<>();
		}
		mSelectProduceAdapt = new SelectProduceAdapt(this, mList);
		lvProduce.setAdapter(mSelectProduceAdapt);
		findViewById(R.id.rl_back).setOnClickListener(this);
		lvProduce.setOnItemClickListener(this);
		lvProduce.setPullRefreshEnable(true);
		lvProduce.setPullLoadEnable(true);
		lvProduce.setXListViewListener(this);
		// Starts the first load as soon as the view is built.
		onRefresh();
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.rl_back) {
			finish();
		} else if (i == R.id.rl_click) {
			// Swaps the retry view for the loading view and reloads from page 1.
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The clicked position runs one ahead of mList, so position 1 returns mList index 0.
		intent.putExtra("produceInfo", mList.get(position - 1));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	protected void getSearchMateriels() {
		Param params = new Param("MaterielAction.GetSearchMateriels");
		new BaseUrlManage().addUserInformation(params, this);
		params.setParameter("keyword", drawNoStr);
		params.setParameter("proname", pronameStr);
		// Requests the current page with 10 rows per page.
		params.setPager(page,10);
		okHttpManage.execRequest(this, requestManage.postEPCRequest(params), new ResponseCallback() {
			@Override
			public void onError(Call call, ReturnValue result) {
				rlFirstLoad.setVisibility(View.GONE);
				if (page == 1){
					mList.clear();
					mSelectProduceAdapt.notifyDataSetChanged();
					lvProduce.setResult(-1);
				} else {
					// Stepping back lets the next load-more request the same page again: page 3
					// failing leaves page at 2, and the next onLoadMore asks for 3.
					page--;
				}
				lvProduce.stopLoadMore();
			}

			@Override
			public void onSuccess(ReturnValue returnValue) {
				// Any response hides the first-load overlay, even an empty one.
				rlFirstLoad.setVisibility(View.GONE);
				List<ProduceInfo> produceInfos = returnValue.getPersons("table", ProduceInfo.class);
				if (produceInfos != null && produceInfos.size() > 0) {
					// Only the first page clears the list; later pages are appended. An empty
					// first page, an error or a failure on page 1 clears the list and calls
					// setResult(-1). An empty later page leaves the list as it is and ends the loading;
					// an error or a failure on a later page steps its page back.
					if (page == 1){
						mList.clear();
					}
					lvProduce.setResult(produceInfos.size());
					lvProduce.stopLoadMore();
					mList.addAll(produceInfos);
					mSelectProduceAdapt.notifyDataSetChanged();
				} else {
					if (page == 1){
						mList.clear();
						mSelectProduceAdapt.notifyDataSetChanged();
						lvProduce.setResult(-1);
						lvProduce.stopLoadMore();
					} else {
						lvProduce.setResult(-2);
						lvProduce.stopLoadMore();
					}
				}
			}

			@Override
			public void onFailure(ReturnValue returnValue) {
				rlFirstLoad.setVisibility(View.GONE);
				// returnValue is checked before its message is shown; the later steps run either
				// way.
				if (returnValue != null) {
					ToastUtil.showToast(SelectProduceActivity.this, returnValue.Message);
				}
				if (page == 1){
					mList.clear();
					mSelectProduceAdapt.notifyDataSetChanged();
					lvProduce.setResult(-1);
				} else {
					page--;
				}
				lvProduce.stopLoadMore();
			}
		});
	}

	private void onLoad() {
		// Called right after the request is sent, so the refresh indicator stops without waiting
		// for the response.
		lvProduce.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// The 2-second delay runs before page is reset, so page 1 is set only when the request
		// actually starts.
		lvProduce.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				getSearchMateriels();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		lvProduce.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is raised just before the request; the error and failure callbacks
				// lower it again.
				page++;
				getSearchMateriels();
				onLoad();
			}
		}, 2000);
	}
}
