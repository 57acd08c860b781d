/*
 * Shows a paged, searchable list of server records, loaded ten at a time into mList and displayed
 * through an XListView. The int extra "tag" decides three things: the title, the state filter sent
 * with each request ("0" when tag is 1, otherwise "1"), and which detail screen a tapped row
 * opens. Keyboard searches, scan results, pull-to-refresh and onResume all reset page to 1 and
 * reload, while load-more raises page first. The response callbacks fill mList, set the list
 * footer and lift isButtonClick's block on repeated searches.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.keepcarhelp.Constant;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ReturnMaterialOutWhidModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.ReturnMaterialOutWhidAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReturnMaterialOutWhidActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener,View.OnClickListener{

	XListView xLv;
	List<Object> mList;
	public int page = 1;
	ReturnMaterialOutWhidAdapter returnMaterialOutWhidAdapter;
	ImageView img_scan;
	EditText et;
	public int tag;
	String keyword = "";

	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	private WorkbenchUrlManage workbenchUrlManage;
	/**
	 * Set to false when a keyboard search starts, and set back to true by every response callback
	 * of the list request.
	 */
	private boolean isButtonClick = true;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		setContentView(R.layout.activity_return_material_out_whid);
		super.onCreate(savedInstanceState);
		mList = new ArrayList<>();
		tag = getIntent().getIntExtra("tag", 0);
		initView();
		KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
			@Override
			public void sucess (String keyStr) {
				// A search is sent when the last request has answered or the text differs from the
				// current keyword; the same text sent again while a request is pending only shows
				// the loading dialog.
				if (isButtonClick || !StringUtil.isSame(keyStr, keyword)) {
					isButtonClick = false;
					keyword = keyStr;
					onRefresh();
				}
				else {
					showLoadDialog("正在加载,请稍后...");
				}
			}
			
			@Override
			public void failue () {
				
			}
		});
	}
	@Override
	protected void onResume () {
		super.onResume();
		// Every return to the foreground reloads page 1, replacing what the list held.
		onRefresh();
	}
	public void initView () {
		// Any tag other than 1, including the default 0 when the extra is absent, gets the second
		// title.
		if (tag == 1)
		setActivityTitle(languagePresenter.getTextLanguageMessage("领料出仓"));
		else
			setActivityTitle(languagePresenter.getTextLanguageMessage("退料入仓"));
		et = findViewById(R.id.et);
		img_scan = findViewById(R.id.img_scan);
		xLv = findViewById(R.id.xLv);
		xLv.setOnItemClickListener(this);
		xLv.setPullRefreshEnable(true);
		xLv.setPullLoadEnable(true);
		xLv.setXListViewListener(this);
		img_scan.setOnClickListener(this);
		
		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		
		// The response callbacks change mList in place and then call notifyDataSetChanged on this
		// adapter.
		returnMaterialOutWhidAdapter = new ReturnMaterialOutWhidAdapter(ReturnMaterialOutWhidActivity.this, mList);
		xLv.setAdapter(returnMaterialOutWhidAdapter);
		
		onRefresh();
		
		et.setHint(languagePresenter.getTextLanguageMessage("维修单号") + "、" +
				languagePresenter.getTextLanguageMessage("车牌号") + "、" +
				languagePresenter.getTextLanguageMessage("车主姓名"));
	}
	
	@Override
	public void onClick (View view) {
		switch (view.getId()) {
			case R.id.img_scan:
				Intent intent = new Intent(ReturnMaterialOutWhidActivity.this,MipcaActivityCapture.class);
				intent.putExtra("morevalue", 1);
				startActivityForResult(intent,Constant.SCAN_CODE_STOCK_PICKING_RETURN);
				break;
		}
	}
	
	@Override
	public void onRefresh () {
		page = 1;
		serRepair_GetSerRepairsForProduct();
	}
	
	@Override
	public void onLoadMore () {
		// The page is raised before the request; the failure and error handlers lower it again so
		// the next load-more asks for the same page.
		page++;
		serRepair_GetSerRepairsForProduct();
	}
	/**
	 * Ends only the pull-to-refresh indicator; each callback closes the load-more footer itself
	 * with stopLoadMore.
	 */
	private void onLoad () {
			xLv.stopRefresh();
	}
	
	@Override
	public void onItemClick (AdapterView<?> adapterView,View view,int position,long l) {
		Intent intent;
		// List positions run one ahead of mList, so the first data row arrives as position == 1.
		ReturnMaterialOutWhidModle returnMaterialOutWhidModle = (ReturnMaterialOutWhidModle)mList.get(position - 1);;
		// Tag 1 sends the id, the document number and the customer name and id; any other tag
		// sends only the id and the document number.
		if (tag == 1) {
			intent = new Intent(this, ReturnMaterialOutWhidInfoActivity.class);
			intent.putExtra("repairid", returnMaterialOutWhidModle.id);
			intent.putExtra("repaircode", returnMaterialOutWhidModle.docno);
			intent.putExtra("customername", returnMaterialOutWhidModle.customername);
			intent.putExtra("customerid", returnMaterialOutWhidModle.customerid);
		}else {
			intent = new Intent(this, ReturnMaterialInWhidInfoActivity.class);
			intent.putExtra("repairid", returnMaterialOutWhidModle.id);
			intent.putExtra("repaircode", returnMaterialOutWhidModle.docno);
		}

		startActivity(intent);
	}
	
	public void serRepair_GetSerRepairsForProduct () {
		showLoadDialog("正在加载,请稍后...");
		String stateStr = "1";
		if (tag == 1) {
			stateStr = "0";
		}else {
			stateStr = "1";
		}
		
		// Sends the state filter, the current keyword, the page number and a page size of 10.
		okHttpManage.execRequest(ReturnMaterialOutWhidActivity.this, requestManage.postRequest(ReturnMaterialOutWhidActivity.this, workbenchUrlManage.serRepair_GetSerRepairsForProduct(ReturnMaterialOutWhidActivity.this, stateStr, keyword, page, 10)), new ResponseCallback() {
			@Override
			public void onSuccess (ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				List<ReturnMaterialOutWhidModle> plist = result.getPersons("table", ReturnMaterialOutWhidModle.class);
				onLoad();
				// The footer gets the row count for a non-empty page, -1 when page 1 is empty and
				// -2 when a later page is empty; for example, page 3 with no rows keeps the list
				// and calls setResult(-2).
				if (plist != null && plist.size() > 0) {
					if (page == 1 && mList != null) {
						mList.clear();
					}
					xLv.setResult(plist.size()); // 设置底部分页相关的属性
					xLv.stopLoadMore();
					mList.addAll(plist);
					returnMaterialOutWhidAdapter.notifyDataSetChanged();
				} else {
					if (page == 1 && mList != null) {
						mList.clear();
						returnMaterialOutWhidAdapter.notifyDataSetChanged();
						xLv.setResult(-1); // 设置底部分页相关的属性
						xLv.stopLoadMore();
					} else {
						xLv.setResult(-2); // 设置底部分页相关的属性
						xLv.stopLoadMore();
					}
				}
			}

			@Override
			public void onFailure (ReturnValue result) {
				isButtonClick = true;
				dismissLoadDialog();
				if (result != null) {
					ToastUtil.showToast(ReturnMaterialOutWhidActivity.this, result.Message);
				}
				onLoad();
				// A failed page 1 empties the list; a failed later page steps back, so after page
				// 2 fails, page returns to 1 and the next load-more asks for 2 again.
				if (page == 1 && mList != null) {
					mList.clear();
					returnMaterialOutWhidAdapter.notifyDataSetChanged();
					xLv.setResult(-1); // 设置底部分页相关的属性
				} else {
					page--;
				}
				xLv.stopLoadMore();
			}

			@Override
			public void onError (Call call,ReturnValue result) {
				// A network error ends the loading, a later page stepping back. The list is left unchanged.
				isButtonClick = true;
				dismissLoadDialog();
				if (page > 1) {
					page--;
				}
				onLoad();
				xLv.stopLoadMore();
			}
		});
	}
	
	@Override
	protected void onActivityResult (int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		switch (requestCode) {
			case Constant.SCAN_CODE_STOCK_PICKING_RETURN:
				// Only the scan request code is handled, and only when an Intent came back.
				if (data != null) {
					String productId = data.getStringExtra("productId");
					if (!StringUtil.isEmpty(productId)) {
						et.setText(productId);
						// The keyword is read back from the field just filled, so the search runs
						// on the scanned text.
						keyword = et.getText().toString();
						onRefresh();
					} else {
						ToastUtil.showToast(ReturnMaterialOutWhidActivity.this, "未扫到任何的产品信息");
					}
				}
				break;
		}
	}
}
