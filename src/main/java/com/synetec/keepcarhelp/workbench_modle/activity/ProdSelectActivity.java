/*
 * Lets the user pick a part from a paged, searchable list fetched from the server, in one of two
 * modes set by the "type" intent extra. With type 0, tapping a row opens an in-warehouse or
 * return-material screen with that part and closes this and related screens. Otherwise a tap
 * toggles a single selection, and the commit button posts that part for the repair id and returns
 * RESULT_OK. Searching, scanning and pull-to-refresh all reset page to 1 and call
 * serRepair_GetSerProducts, whose callbacks fill the shared mList and step page back when a later
 * page fails.
 */
package com.synetec.keepcarhelp.workbench_modle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.common.activity.MipcaActivityCapture;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ProdSearchReqModle;
import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.util.FinishSelectActivity;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.ProdSelectAdapter;
import com.synetec.keepcarhelp.workbench_modle.repair.bean.BindPartBean;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProdSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener ,XListView.IXListViewListener, View.OnClickListener{
	/**
	 * Intent extra key for the mode: 0, the default when the extra is absent, means pick-and-open;
	 * any other value enables single selection and the commit button.
	 */
	public static final String TYPE_KEY = "type";
	/**
	 * Intent extra key for a RepairInfoDetailsBean whose qty and id are copied into the bound part
	 * on commit.
	 */
	public static final String REPAIR_PART_KEY= "part";
	private int type;
	private OkHttpManage okHttpManage;
    private RequestManage requestManage;
    private WorkbenchUrlManage workbenchUrlManage;

    EditText et;
    ImageView img_scan;
    XListView xLv;
    Button btnCommit;
    /**
     * Backing list shared by the adapter and the load callbacks, holding ProdSelectModle items;
     * list position p maps to index p-1, so tapping position 3 reads mList.get(2).
     */
    List<Object> mList = new ArrayList<Object>();
    /**
     * Page number sent with each request for 10 items; onRefresh resets it to 1 and onLoadMore
     * raises it.
     */
    public int page = 1;
    /**
     * Search keyword sent with every request; it changes only through the keyboard search action
     * or a scan result.
     */
    String keyword="";
    ProdSearchReqModle prodSearchReqModle;
    ProdSelectAdapter prodSelectAdapter;
    /**
     * Cleared when a search is sent and set again by every load callback, so a repeated search for
     * the same keyword while a load runs only shows the dialog.
     */
    private boolean isButtonClick=true;
    RepairInfoDetailsBean partBean;
    
    /**
     * Set when a commit starts and cleared when it fails or errors, so a second tap on commit
     * shows the dialog instead of posting the part twice.
     */
    boolean isLoading=false;
    String repairId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so BaseActivity's onCreate runs with this
		// layout already in place.
		setContentView(R.layout.activity_prod_select);
		super.onCreate(savedInstanceState);
		// Search filters come from the caller; when absent, an empty ProdSearchReqModle is used so
		// the request builder can read its fields without null checks.
		prodSearchReqModle=(ProdSearchReqModle) getIntent().getSerializableExtra("prodSearchReqModle");
		type=getIntent().getIntExtra(TYPE_KEY, 0);
		// Repair id later passed to bindParts on commit, read from the "epairId" extra.
		repairId=StringUtil.parseEmpty(getIntent().getStringExtra("epairId"));
		partBean=(RepairInfoDetailsBean) getIntent().getSerializableExtra(REPAIR_PART_KEY);
		if (prodSearchReqModle==null) {
			prodSearchReqModle=new ProdSearchReqModle();
		}
		initView();
	}
	public void initView(){
		setActivityTitle("配件选择");
		xLv=(XListView) findViewById(R.id.xLv);
		et=(EditText) findViewById(R.id.et);
		img_scan=(ImageView) findViewById(R.id.img_scan);
		btnCommit=(Button) findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(this);
		// The commit button is made visible only in selection mode.
		if (type!=0) {
			btnCommit.setVisibility(View.VISIBLE);
		}
		img_scan.setOnClickListener(this);
		xLv.setOnItemClickListener(this);
		xLv.setPullRefreshEnable(true);
		xLv.setPullLoadEnable(true);
		xLv.setXListViewListener(this);
		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		prodSelectAdapter=new ProdSelectAdapter(this, mList);
		xLv.setAdapter(prodSelectAdapter);
		
		// The first page loads here, after the adapter is attached, so the callbacks can notify
		// it.
		onRefresh();
		KeyboardMonitorUtil.editSearchKey(this, et, new KeyboardMonitorResult() {
			// Sends a new search when no load is pending or the keyword changed; pressing search
			// twice with the same text while the first request runs only shows the dialog again.
			@Override
			public void sucess(String keyStr) {
				//点击搜索的时候触发的事件
				if (isButtonClick || !StringUtil.isSame(keyStr, keyword)) {
					isButtonClick=false;
					keyword=keyStr;
					onRefresh();
				}else {
					showLoadDialog("正在加载,请稍后...");
				}
			}
			@Override
			public void failue() {
				
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (type==0) {
			ProdSelectModle modle = (ProdSelectModle) mList.get(position-1);
			
			// Any exception while reading the "isInOROut" flag skips the stock check, and the
			// selection goes ahead.
			try {
				// In "out" mode a part whose fqty is the string "0" cannot be picked.
				if (StringUtil.isSame( BaseApplication.getInstance().get("isInOROut").toString(),"out" )) {
					if (StringUtil.isSame(modle.fqty, "0")) {
						ToastUtil.showToast(this, "库存为0!");
						return;
					}
				}
			} catch (Exception e) {
			}
			
			// The selected part goes to InWhidSaveActivity when its active flag is set, and to
			// ReturnMaterialOutWhidInfoActivity otherwise.
			if(InWhidSaveActivity.active){
				Intent intent = new Intent(this,  InWhidSaveActivity.class);
				intent.putExtra("prodSelectModle", modle);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this,  ReturnMaterialOutWhidInfoActivity.class);
				intent.putExtra("prodSelectModle", modle);
				startActivity(intent);
			}
			// Closes the screens held in the static activity fields of ProdSearchActivity,
			// InWhidSaveActivity and ReturnMaterialOutWhidInfoActivity, then this one.
			FinishSelectActivity.getInstance().finishActivity(ProdSearchActivity.activity);
			FinishSelectActivity.getInstance().finishActivity(InWhidSaveActivity.activity);
			FinishSelectActivity.getInstance().finishActivity(ReturnMaterialOutWhidInfoActivity.activity);
			finish();
		}else {
			// Tapping the selected row clears the selection to -1 and tapping another row moves
			// it, so at most one part is selected.
			if (prodSelectAdapter.getSelectPosition()==position-1) {
				prodSelectAdapter.setSelectPosition(-1);
			} else {
				prodSelectAdapter.setSelectPosition(position-1);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_scan:
			Intent openCameraIntent = new Intent(this,MipcaActivityCapture.class);
			openCameraIntent.putExtra("morevalue", 1);
			// Request code 0X2A (42) is matched in onActivityResult to read the scanned
			// "productId".
			startActivityForResult(openCameraIntent, 0X2A);
			break;
		case R.id.btn_commit:
			if (prodSelectAdapter.getSelectPosition()==-1) {
				ToastUtil.showToast(this, "请先选择配件");
			} else {
				if (isLoading) {
					showLoadDialog();
				}else {
					isLoading=true;
					// Only the selected item is sent, wrapped in a one-element list serialized to
					// JSON.
					BindPartBean bindPartBean=new BindPartBean((ProdSelectModle) mList.get(prodSelectAdapter.getSelectPosition()));
					// When a repair part was passed in, its quantity and id are carried over as
					// Qty and RefId.
					if (partBean!=null) {
						bindPartBean.Qty=partBean.qty;
						bindPartBean.RefId=partBean.id;
					}
					List<BindPartBean>beans=new ArrayList<BindPartBean>();
					beans.add(bindPartBean);
					bindParts(repairId, JSON.toJSONString(beans));
				}
				
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		page = 1;
		// The selection is cleared because the list is about to be replaced and the old index
		// would point at a different part.
		prodSelectAdapter.setSelectPosition(-1);
		serRepair_GetSerProducts();
	}
	@Override
	public void onLoadMore() {
		// The page is raised before the request; the failure callback lowers it again so the next
		// load-more asks for the same page.
		page++;
		serRepair_GetSerProducts();
	}
	/**
	 * Stops only the pull-down indicator; each callback stops load-more itself.
	 */
	private void onLoad() {
        xLv.stopRefresh();
    }
	
	/**
	 *  获取送修单配件选择中的配件列表
	 */
	public void serRepair_GetSerProducts(){
		showLoadDialog("正在加载,请稍后...");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
            	isButtonClick=true;
            	dismissLoadDialog();
            	List<ProdSelectModle> beans = result.getPersons("dtProducts", ProdSelectModle.class);
            	onLoad();
            	if (beans != null && beans.size() > 0) {
                    // Page 1 replaces the list and later pages append to it. An empty later page
                    // leaves the list untouched and ends the loading.
                    if (page == 1) {
                        mList.clear();
                    }
                    // setResult receives this page's item count; -1 marks an empty first page and
                    // -2 an empty later page.
                    xLv.setResult(beans.size());
                    xLv.stopLoadMore();
                    mList.addAll(beans);
                    prodSelectAdapter.notifyDataSetChanged();

                } else {
                    if (page == 1) {
                        mList.clear();
                        prodSelectAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(ReturnValue result) {
            	isButtonClick=true;
            	dismissLoadDialog();
            	if (result!=null) {
            		ToastUtil.showToast(ProdSelectActivity.this, result.Message);
				}
            	onLoad();
                if (page == 1) {
                    mList.clear();
                    prodSelectAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    // A failed later page undoes the increment from onLoadMore: page 3 failing
                    // leaves page at 2, so the next load-more requests 3 again.
                    page--;
                }
                xLv.stopLoadMore();
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            	isButtonClick=true;
            	dismissLoadDialog();
            	onLoad();
            	xLv.stopLoadMore();
            	// On a network error the shown list is kept even on page 1, unlike onFailure,
            	// which empties it.
            	if (page > 1) {
            		page--;
            	}
            }
        };
        // Sends the keyword, an empty string, the filter fields from prodSearchReqModle, null, the
        // current page and a page size of 10.
        okHttpManage.execRequest(this, requestManage.postRequest(this, workbenchUrlManage.serRepair_GetSerProducts(ProdSelectActivity.this,keyword,"",prodSearchReqModle.productCode,prodSearchReqModle.drawingNo,prodSearchReqModle.productName,prodSearchReqModle.addressName,prodSearchReqModle.typeid_,prodSearchReqModle.storeId,prodSearchReqModle.vendorId,prodSearchReqModle.fitCarName,null, page, 10)), callback);
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result with a non-empty "productId" becomes the search text and reloads page 1;
        // an empty one only shows a toast.
        if (requestCode == 0x2A) {
            if (data != null) {
                String result = data.getStringExtra("productId");
                if (StringUtil.isEmpty(result)) {
                    ToastUtil.showToast(ProdSelectActivity.this, "未扫到任何的产品信息");
                } else {
                	et.setText(result);
                	// The keyword is read back from the field after setText, so it matches what
                	// the field shows.
                	keyword=et.getText().toString();
                	onRefresh();
                }
            }
        }else if (requestCode == 99 && resultCode==3) {
        	// A result for request code 99 with resultCode 3 and non-null data reloads from page
        	// 1.
        	if (data!=null) {
        		onRefresh();
			}
		}
    }
	
	
	/**
	 * 绑定配件（送修单新增、编辑配件）
	 */
	private void bindParts(String repairid,String updatedetails){
		showLoadDialog("提交中...");
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(ReturnValue result) {
            	dismissLoadDialog();
				setResult(RESULT_OK, getIntent());
            	finish();
            }

            @Override
            public void onFailure(ReturnValue result) {
            	dismissLoadDialog();
            	isLoading=false;
            	if (result!=null&&!StringUtil.isEmpty(result.Message)) {
            		ToastUtil.showToast(ProdSelectActivity.this, result.Message);
				}
            }

            @Override
            public void onError(Call call, ReturnValue result) {
            	dismissLoadDialog();
            	isLoading=false;
            }
        };
        okHttpManage.execRequest(this, requestManage.postRequest(ProdSelectActivity.this, workbenchUrlManage.bindRepairParts(ProdSelectActivity.this,  repairid, updatedetails)), callback);
	}
}
