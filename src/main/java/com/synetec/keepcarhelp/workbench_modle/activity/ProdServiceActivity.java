/*
 * Loads supplier information for the logged-in user in one request and shows it in a
 * pull-to-refresh list. The request is built from ids and the login token held in
 * BaseApplication's userBean. The success callback stores the "table" and "phones" lists and
 * several string fields from the response, sets the title from the first table row's company name,
 * and notifies the adapter. Refresh and load-more both re-run the same request.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.os.Bundle;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.modle.ProdServiceModle;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.ProdServiceAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProdServiceActivity extends BaseActivity implements
			XListView.IXListViewListener {

    ProdServiceAdapter prodServiceAdapter;
    private WorkbenchUrlManage workbenchUrlManage;
    private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    
    public int page =1;
    List<Object> mList = new ArrayList<Object>();
    XListView xlv;
    /**
     * Lists parsed from the "table" and "phones" arrays of each successful response; each load
     * replaces them rather than merging.
     */
    public List<ProdServiceModle> table;
	public List<ProdServiceModle> phones;
	
	/**
	 * Filled from the response's data fields; eShopUrl comes from "EShopUrl" and unconfirmedOrders
	 * from "UnconfirmedOrders", while the other fields use their own names.
	 */
	public String eShopUrl = "";
	public String CloudUrlOrders = "";
	public String CloudOrderAddUrl = "";
	public String ordertrack = "";
	public String uncheckCount = "";
	public String unconfirmedOrders = "";
	public String endAmt = "";
	public String tlAmt = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_prod_service);
		// The content view is set before super.onCreate, so BaseActivity's onCreate runs with this
		// layout in place.
		super.onCreate(savedInstanceState);
		initView();
	}
	
	
	public void initView(){
		xlv = (XListView) findViewById(R.id.xlv);

		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(true);
		xlv.setXListViewListener(this);
		
        workbenchUrlManage = new WorkbenchUrlManage();
        okHttpManage = OkHttpManage.getInstance();
        requestManage = RequestManage.getInstance();
        
        prodServiceAdapter = new ProdServiceAdapter(this,mList);
        xlv.setAdapter(prodServiceAdapter);

		// First load, run once the adapter is attached.
		serRepair_GetSupplierInfo();
	}

	@Override
	public void onRefresh() {
		page=1;
		serRepair_GetSupplierInfo();
	}
	@Override
	public void onLoadMore() {
		page++;
		serRepair_GetSupplierInfo();
	}	
	 /**
	  * Stops only the pull-down indicator; each callback also stops load-more.
	  */
	 private void onLoad() {
	        xlv.stopRefresh();
	        
	    }
	/**
	 *  获取供应商信息
	 */
	public void serRepair_GetSupplierInfo(){

		showLoadDialog("正在加载，请稍后...");
	    ResponseCallback callback = new ResponseCallback() {
			@Override
			public void onSuccess(ReturnValue result) {
				dismissLoadDialog();
				// With a null result only the dialog is dismissed, because the list indicators are
				// stopped only inside this branch.
				if (result != null) {
					// The server message is shown as a toast even when the request succeeds.
					ToastUtil.showToast(ProdServiceActivity.this, result.Message);
					table = result.getPersons("table", ProdServiceModle.class);
					phones = result.getPersons("phones", ProdServiceModle.class);
					
					
					eShopUrl = result.getDataFieldValue("EShopUrl");
					CloudUrlOrders = result.getDataFieldValue( "CloudUrlOrders");
					CloudOrderAddUrl = result.getDataFieldValue("CloudOrderAddUrl");
					ordertrack = result.getDataFieldValue("ordertrack");
					uncheckCount = result.getDataFieldValue("uncheckCount");
					unconfirmedOrders = result.getDataFieldValue("UnconfirmedOrders");
					
					endAmt = result.getDataFieldValue("endAmt");
					tlAmt = result.getDataFieldValue("tlAmt");
					// The title uses the companyname of the first "table" row; an absent or empty
					// table leaves the title unchanged.
					if (table!=null) {
						if (table.size()!=0) {
							setActivityTitle(table.get(0).companyname);
						}
					}
					prodServiceAdapter.notifyDataSetChanged();
					xlv.stopLoadMore();
					onLoad();
				}
				
			}

			@Override
			public void onFailure(ReturnValue result) {
				dismissLoadDialog();
				xlv.stopLoadMore();
				onLoad();
				if (result != null) {
					ToastUtil.showToast(ProdServiceActivity.this, result.Message);
				}
			}

			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
				xlv.stopLoadMore();
				onLoad();
			}
		};
		// Every call sends the same xpartscompanyid, vendorchainid, vendorrentid, vendorxpartsid,
		// vendoriserp and loginToken from userBean, whatever the page value is.
		okHttpManage.execRequest(this,
				requestManage
						.postRequest(
								ProdServiceActivity.this,
								workbenchUrlManage.serRepair_GetSupplierInfo(
										ProdServiceActivity.this, BaseApplication.getInstance().userBean.xpartscompanyid, BaseApplication.getInstance().userBean.vendorchainid, BaseApplication.getInstance().userBean.vendorrentid, BaseApplication.getInstance().userBean.vendorxpartsid, BaseApplication.getInstance().userBean.vendoriserp, BaseApplication.getInstance().userBean.loginToken)),
				callback);
	}
}
