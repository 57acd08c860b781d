/*
 * Lists spare parts from a paged server search and lets the user toggle them onto whichever repair
 * projects the host has marked as selected. The host hands over its shared item list through
 * getActivityDatas. onItemClick then adds or removes RepairInfoDetailsBean entries on every
 * selected Worbench_ProjectModle and reports each new count through the AddProjectNumsResult
 * callback. Refresh, load-more and the search box all go through serRepair_GetSerProducts, which
 * replaces or extends mList by page and re-marks rows that the selected projects already hold.
 * customerId comes from the arguments or the saved state and is sent with every request.
 */
package com.synetec.keepcarhelp.workbench_modle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseFragment;
import com.synetec.keepcarhelp.interface_result.AddProjectNumsResult;
import com.synetec.keepcarhelp.interface_result.KeyboardMonitorResult;
import com.synetec.keepcarhelp.modle.ProdSelectModle;
import com.synetec.keepcarhelp.modle.RepairInfoDetailsBean;
import com.synetec.keepcarhelp.modle.Worbench_ProjectModle;
import com.synetec.keepcarhelp.util.KeyboardMonitorUtil;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.ToastUtil;
import com.synetec.keepcarhelp.util.XListView;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;
import com.synetec.keepcarhelp.util.okhttp.ReturnValue;
import com.synetec.keepcarhelp.workbench_modle.WorkbenchUrlManage;
import com.synetec.keepcarhelp.workbench_modle.adapter.JoinCarProjectMaterialsAdapter;
import com.synetec.keepcarhelp_full.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 配件维修详情 -- -（维修配件）
 */
public class JoinCarProdMaterialsFragment extends BaseFragment implements AdapterView.OnItemClickListener,XListView.IXListViewListener{

	EditText et;
	ImageView img_search;
	XListView xListView;
	List<Object> mList = new ArrayList<Object>();

	private RequestManage requestManage;
	private WorkbenchUrlManage workbenchUrlManage;
	private OkHttpManage okHttpManage;
	JoinCarProjectMaterialsAdapter joinCarProjectMaterialsAdapter;
	/**
	 * onRefresh resets this to 1 and onLoadMore raises it by one. onError steps it back, so a
	 * failed later page is asked for again next time.
	 */
	public int page = 1;//	整数	接口入参中需要 page 现在传1
	/**
	 * This is the host's own list, held by reference, so beans added or removed here change the
	 * host's projects directly. It stays null until getActivityDatas runs, and onItemClick and
	 * setDatas expect it to be set.
	 */
	ArrayList<Object> mListAll;
	AddProjectNumsResult addProjectNumsResult;
	String customerId;
	
	@Override
	protected View onInflaterLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(savedInstanceState != null) {//异常回收后恢复数据
			// onSaveInstanceState stores the value under this same key.
			customerId = savedInstanceState.getString("customerId");
		} else {
			Bundle bdl = getArguments(); 
			if(bdl != null) {
				customerId = bdl.getString("customerId");
			}
		}
		return inflater.inflate(R.layout.fragment_join_car_project_materials, null);
	}
	
	@Override
	protected void onBindView(View contentView) {
		//搜索
		et = (EditText) contentView.findViewById(R.id.et); //搜索框
		et.setHint("配件名称");
		img_search = (ImageView) contentView.findViewById(R.id.img_search);//搜索按钮
		xListView = (XListView) contentView.findViewById(R.id.xListView);
		joinCarProjectMaterialsAdapter = new JoinCarProjectMaterialsAdapter(ctx, mList);
		xListView.setAdapter(joinCarProjectMaterialsAdapter);
		xListView.setOnItemClickListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		workbenchUrlManage = new WorkbenchUrlManage();
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		// Loads the first page as soon as the views and managers exist. The managers must be
		// assigned before this call because the request uses them.
		onRefresh();
		KeyboardMonitorUtil.editSearchKey(ctx, et, new KeyboardMonitorResult() {
			
			@Override
			public void sucess(String str) {
				// A confirmed keyword replaces the search filter and restarts the list from page
				// 1.
				keyword = str;
				onRefresh();
			}
			
			@Override
			public void failue() {

			}
		});
	}
	
	public void getActivityDatas(ArrayList<Object> mList, AddProjectNumsResult addProjectNumsResult) {
		if(mList != null) {
			this.mListAll = mList;	
			this.addProjectNumsResult = addProjectNumsResult;
			// Only the id and pid of each existing bean are copied into mListProdId, so that
			// setDatas can give a reselected part back its earlier id. The list is appended to on
			// each call and never cleared.
			for (int i = 0; i < mListAll.size(); i++) {
				if (mListAll.get(i) instanceof Worbench_ProjectModle) {
					Worbench_ProjectModle worbench_ProjectModle = (Worbench_ProjectModle)mListAll.get(i);
					if (worbench_ProjectModle.isSelectProject) {
						for(int j = 0; j < worbench_ProjectModle.repairInfoDetailsBeens.size(); j++) {
							RepairInfoDetailsBean repairInfoBean = new RepairInfoDetailsBean();
							repairInfoBean.id = worbench_ProjectModle.repairInfoDetailsBeens.get(j).id;
							repairInfoBean.pid = worbench_ProjectModle.repairInfoDetailsBeens.get(j).pid;
							mListProdId.add(repairInfoBean);//原添加项目
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are read one below the click position, so position 1 maps to mList index 0.
		ProdSelectModle prodSelectModle = (ProdSelectModle) mList.get(position - 1);
		if (prodSelectModle.isSelect) {
			prodSelectModle.isSelect = false;
			// Deselecting removes every bean with this part's pid from every selected project.
			for (int i = 0; i < mListAll.size(); i++) {
				if (mListAll.get(i) instanceof Worbench_ProjectModle) {
					Worbench_ProjectModle worbench_ProjectModle = (Worbench_ProjectModle)mListAll.get(i);
					if (worbench_ProjectModle.isSelectProject) {
						for(int j = 0; j < worbench_ProjectModle.repairInfoDetailsBeens.size(); j++) {
							if (worbench_ProjectModle.repairInfoDetailsBeens.get(j).pid.equals(prodSelectModle.pid)) {
								worbench_ProjectModle.repairInfoDetailsBeens.remove(j);//删除原添加项目
								// Stepping j back stops the bean that slid into slot j from being
								// skipped. For pids [A,B,A] and part A, both A entries are removed
								// and B stays.
								j--;
								// The count is reported after each removal, so the last call
								// carries the final size.
								addProjectNumsResult.sucess(worbench_ProjectModle.repairInfoDetailsBeens.size());
							}
						}
					}
				}
			}
		} else {
			prodSelectModle.isSelect = true;
			setDatas(prodSelectModle);
		}
		// Each toggle sets the application-wide isSave flag.
		BaseApplication.getInstance().put("isSave", true);
		joinCarProjectMaterialsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Holds the id/pid pairs of beans the projects held when getActivityDatas ran.
	 */
	public List<RepairInfoDetailsBean> mListProdId =  new ArrayList<RepairInfoDetailsBean>();
	public void setDatas(ProdSelectModle prodSelectModle) {
		RepairInfoDetailsBean repairInfoBean = new RepairInfoDetailsBean();
		// The loop has no break, so when several saved beans share the pid, the last one's id
		// wins. With no match, id stays unset.
		for (int j = 0; j < mListProdId.size(); j++) {//查出id
			if (StringUtil.isSame(mListProdId.get(j).pid, prodSelectModle.pid)) {
				repairInfoBean.id = mListProdId.get(j).id;
			}
		}
		repairInfoBean.pid = prodSelectModle.pid;
		repairInfoBean.pname = prodSelectModle.name;
		repairInfoBean.code = prodSelectModle.code;//	配件编号
		// Each newly added part starts with quantity 1 and type 30.
		repairInfoBean.qty = "1";//	配件选择的数量
		repairInfoBean.price = prodSelectModle.salePrice;//	配件单价
		repairInfoBean.type_ = "30";//	30配件
		repairInfoBean.repairid = prodSelectModle.repairid;//	服务ID
		repairInfoBean.packageid = "";//	组合套餐包ID id
		repairInfoBean.packagename = "";//	组合套餐ID包名字 name
		repairInfoBean.services_type = "";//	组合套餐服务项目IDS id
		repairInfoBean.uuid = "";//	uuid
		repairInfoBean.bullet = "";//	批注
		repairInfoBean.arrageid = "";
		repairInfoBean.amt = "";
		repairInfoBean.whid = prodSelectModle.whid;//	仓库id
		repairInfoBean.whname = prodSelectModle.storeName;//	仓库名字
		repairInfoBean.spec = prodSelectModle.spec;//	规格
		repairInfoBean.unitname = "";
		repairInfoBean.fitcarname = prodSelectModle.fitcarname;//	适用车型
		repairInfoBean.brandname = "";
		repairInfoBean.addressname = prodSelectModle.addressname;//	配件地址
		repairInfoBean.drawingno = prodSelectModle.drawingno;//	图号
		repairInfoBean.defaultimage = prodSelectModle.defaultimage;//	配件图片url
		repairInfoBean.saleprice = prodSelectModle.saleprice;
		for (int i = 0; i < mListAll.size(); i++) {
			if (mListAll.get(i) instanceof Worbench_ProjectModle) {
				Worbench_ProjectModle worbench_ProjectModle = (Worbench_ProjectModle)mListAll.get(i);
				if (worbench_ProjectModle.isSelectProject) {
					// A single bean object is shared by all selected projects, so a later change
					// to it shows in each one.
					worbench_ProjectModle.repairInfoDetailsBeens.add(repairInfoBean);
					addProjectNumsResult.sucess(worbench_ProjectModle.repairInfoDetailsBeens.size());
				}
			}
		}
	}
	
	@Override
	public void onRefresh() {
		page = 1;//	整数	接口入参中需要 page 现在传1
		serRepair_GetSerProducts();
		// stopRefresh runs as soon as the request is sent, not when the answer arrives. onLoad
		// stops it again in each callback.
		xListView.stopRefresh();
	}
	
	@Override
	public void onLoadMore() {
		page++;
		serRepair_GetSerProducts();
	}
	
	private void onLoad() {
		xListView.stopRefresh();
	}
	
	/**
	 * 获取维修配件
	 */
	String keyword = "";//	配件名称	检索用的	keyword
	public void serRepair_GetSerProducts() {
		showLoadDialog("正在加载,请稍后...");
		// Asks for ten rows per page, filtered by the current keyword and customerId.
		okHttpManage.execRequest(ctx, 
				requestManage.postRequest(ctx, workbenchUrlManage.serRepair_GetSerProducts(ctx, keyword, "", "", "", "", "", "", "", "", "", customerId, page,10)), 
				new ResponseCallback() {
			
			@Override
			public void onError(Call call, ReturnValue result) {
				dismissLoadDialog();
				onLoad();
				if (page > 1) {
					// Page 1 is never decremented, so page stays at least 1.
					page--;
				}
				xListView.stopLoadMore();
			}
			
			@Override
			public void onSuccess(ReturnValue returnValue) {
				dismissLoadDialog();
				List<ProdSelectModle> listReturn = returnValue.getPersons("dtProducts", ProdSelectModle.class);
				for (int i = 0; i < listReturn.size(); i++) {
					// The server's prodid is copied into pid, which selection matching uses. id is
					// blanked so the row carries no saved bean id.
					listReturn.get(i).pid = listReturn.get(i).prodid;
					listReturn.get(i).id = "";
				}
				onLoad();
				if (listReturn!=null&&listReturn.size()!=0) {
					// Page 1 replaces the rows. Later pages are appended after the rows already
					// shown.
					if (page==1) {
						mList.clear();
					}
					xListView.setResult(listReturn.size());
					xListView.stopLoadMore();
					mList.addAll(listReturn);
				} else {
					if (page==1) {
						mList.clear();
						// An empty first page clears the list and reports -1 to the list view. An
						// empty later page leaves the rows as they are and ends the loading.
						xListView.setResult(-1);
						xListView.stopLoadMore();
					} else {
						xListView.setResult(-2);
						xListView.stopLoadMore();
					}
				}
				// A row is marked selected when both its pid and its whid match a bean in a
				// selected project. This keeps parts that were already added ticked after a
				// refresh or a new page. Each selected project's count is reported again.
				for (int i = 0; mListAll != null && i < mListAll.size(); i++) {
					if (mListAll.get(i) instanceof Worbench_ProjectModle) {
						Worbench_ProjectModle worbench_ProjectModle = (Worbench_ProjectModle)mListAll.get(i);
						if (worbench_ProjectModle.isSelectProject) {
							for (int j =0; j < worbench_ProjectModle.repairInfoDetailsBeens.size(); j++) {
								for (int k = 0; k < mList.size(); k++) {
									ProdSelectModle prodSelectModle = (ProdSelectModle) mList.get(k);
									if (prodSelectModle.pid.equals(worbench_ProjectModle.repairInfoDetailsBeens.get(j).pid) && 
											prodSelectModle.whid.equals(worbench_ProjectModle.repairInfoDetailsBeens.get(j).whid)) {
										prodSelectModle.isSelect = true;
									}
								}
							}
							addProjectNumsResult.sucess(worbench_ProjectModle.repairInfoDetailsBeens.size());
						}
					}
				}
				joinCarProjectMaterialsAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(ReturnValue rv) {
				dismissLoadDialog();
				if (rv!=null) {
					ToastUtil.showToast(ctx, rv.Message);
				}
				onLoad();
				if (page==1) {
					mList.clear();
					joinCarProjectMaterialsAdapter.notifyDataSetChanged();
					// A failed first page empties the list and shows the same -1 state as an empty
					// one. A failed later page keeps its rows.
					xListView.setResult(-1);
				}
				xListView.stopLoadMore();
			}
		});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only customerId is saved. The host list and the selections must be supplied again after
		// recreation.
		outState.putString("customerId", customerId);
	}

}
