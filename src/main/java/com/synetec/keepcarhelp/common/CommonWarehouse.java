/*
 * Sends the app's shared lookup and stock requests to the server, each built as a POST and handed
 * to OkHttpManage.execRequest along with the caller's ResponseCallback. Requests are built in one
 * of two ways: some come ready-made from CommonUrlManage, while the others create a Param naming a
 * server action, add the user's identity via addUserInformation, set a keyword and paging, and
 * post it. The context and the three helpers are fixed at construction and shared by every call.
 * No method returns a value, so results reach the caller only through the callback.
 */
package com.synetec.keepcarhelp.common;

import android.content.Context;

import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;
import com.synetec.keepcarhelp.util.okhttp.ResponseCallback;

import java.util.Map;

public class CommonWarehouse {
	Context context;
	private OkHttpManage okHttpManage;
	private RequestManage requestManage;
	private CommonUrlManage urlManage;

	public CommonWarehouse(Context context){
		super();
		this.context = context;
		// Both request helpers come from getInstance rather than being created here; only the URL
		// manager is built per instance and bound to this context.
		okHttpManage = OkHttpManage.getInstance();
		requestManage = RequestManage.getInstance();
		urlManage = new CommonUrlManage(context);
	}

	//采购拾取
	public void pickUpToPurchase(Map<String, Object> map,int ignore_repickup, ResponseCallback callBack){
		// Five values are read out of the map by key through StringUtil.getMapValue and passed
		// with ignore_repickup to CommonUrlManage, which builds the request; the map itself is not
		// posted.
		okHttpManage.execRequest(context, requestManage.postRequest(context, urlManage.pickUpToPurchase(
				StringUtil.getMapValue(map,"supplier_rentid"),
				StringUtil.getMapValue(map,"supplier_chainid"),
				StringUtil.getMapValue(map,"supplier_xid"),
				StringUtil.getMapValue(map,"store_id"),
				StringUtil.getMapValue(map,"sale_id"), ignore_repickup)), callBack);
	}

	//审核
	public void auditStkCheck(int pag, String docnoStr,String mid, ResponseCallback callBack){
		okHttpManage.execRequest(context, requestManage.postRequest(context,urlManage.auditStkCheck(pag,docnoStr,mid)),callBack);
	}

	//修改盘点明细仓库
	public void editStkCheckDetailStk(int pag_in, String id,String mid,String stkidStr, ResponseCallback callBack){
		// Only pag_in 3 sends anything; for any other value the method returns without a request,
		// so callBack is never invoked.
		if(pag_in==3){
			// stkidStr is passed first here, ahead of id and mid, unlike the argument order of
			// this method.
			okHttpManage.execRequest(context, requestManage.postRequest(context,urlManage.editStkCheckDetailStk(stkidStr,id,mid)),callBack);
		}
	}


	//获取接单状态
	public void getGongState(ResponseCallback callBack){
		okHttpManage.execRequest(context, requestManage.postRequest(context, urlManage.getGongState()), callBack);
	}

	//供应商
	public void getVendorsList(int type,String serachKeyWord, ResponseCallback callBack){
		okHttpManage.execRequest(context, requestManage.postRequest(context, urlManage.getVendorsList(type,serachKeyWord)), callBack);
	}
	//销售员名字
	public void getXiaoShouYuanNameList(String serachKeyWord,String data_source, ResponseCallback callBack){
		okHttpManage.execRequest(context, requestManage.postRequest(context, urlManage.getXiaoShouYuanNameList(serachKeyWord,data_source)), callBack);
	}

	//客户
	public void getNewTradeList(int type,String serachKeyWord,ResponseCallback callBack){
		// Param-built requests follow one sequence: name the action, add the user's identity, then
		// set keyword, sort and pager; this one asks only for page 1 with 50 rows.
		Param param = new Param("CustomerAction.GetCustomerInfoList");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",serachKeyWord);
		param.setParameter("orderby", "");
		param.setPager(1, 50);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//全部搜索
	public void getAllSearchHistory(int type,String serachKeyWord,ResponseCallback callBack){
		Param param = new Param("ReportsAction.GetSuggestData");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",serachKeyWord);
		// The data source is fixed to "supplier" here whatever the arguments are.
		param.setParameter("data_source", "supplier");
		param.setPager(1, 50);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//买家卖家
	public void getCustomersList(int type,String serachKeyWord,ResponseCallback callBack){
		Param param = new Param("GetCustomersList");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",serachKeyWord);
		// Unlike the customer list above, this lookup sends type to the server and asks for 30
		// rows.
		param.setParameter("type",type);
		param.setParameter("orderby","");
		param.setPager(1,30);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//保险或来源列表
	public void getSerRepairGetSafeOrSourceList(int type,String keyword,ResponseCallback callback){
		Param param = new Param("SerRepair.GetSafeOrSourceList");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword", keyword);
		param.setParameter("type",type);
		// No pager is set on this request, only keyword and type.
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callback);
	}

	//配件名称列表
	public void getProductNameList(String serachKeyWord,ResponseCallback callBack){
		Param param = new Param("GetProductNameList");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",serachKeyWord);
		param.setParameter("orderby","");
		param.setPager(1,30);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//车型
	public void getCarTypeList(String serachKeyWord,ResponseCallback callBack){
		Param param = new Param("GetCarTypeList");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",serachKeyWord);
		param.setParameter("orderby","");
		param.setPager(1,30);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//物流
	public void getLogistics(String keyStr,ResponseCallback callBack){
		Param param = new Param("GetLogistics");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",keyStr);
		param.setPager(1,30);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//账目列表
	public void getAccountTradeList(String serachKeyWord, ResponseCallback callBack){
		Param param = new Param("GetAccountTradeList");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",serachKeyWord);
		param.setParameter("orderby","");
		param.setPager(1,50);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//配件品类
	public void getClassifyList(String serachKeyWord,ResponseCallback callBack){
		Param param = new Param("ProductsAction.ClassifyList");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",serachKeyWord);
		param.setParameter("orderby","");
		param.setParameter("py","");
		param.setParameter("menuid","");
		// parentid is fixed to "0" while py and menuid are sent empty.
		param.setParameter("parentid", "0");
		param.setPager(1,50);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//地址列表
	public void getAddressNameList(String serachKeyWord, ResponseCallback callBack){
		Param param = new Param("CommonAction.GetAddressNameList");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",serachKeyWord);
		param.setPager(1,50);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

	//联盟商家
	public void getLianMengNameList(String keyStr, ResponseCallback callBack){
		Param param = new Param("LeagueAction.GetRelationVendorInfo");
		urlManage.addUserInformation(param,context);
		// state is fixed to "1", and this is the one request in the class posted through
		// postDataRequest instead of postRequest.
		param.setParameter("state","1");
		param.setParameter("keyword",keyStr);
		param.setPager(1,50);
		okHttpManage.execRequest(context, requestManage.postDataRequest(context, param), callBack);
	}

	//员工
	public void getUsers(int page,int pageSize,String keyStr, ResponseCallback callBack){
		Param param = new Param("UserAction.GetUsers");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",keyStr);
		// The only lookup whose page and page size come from the caller; every other Param lookup
		// here either asks for page 1 or sets no pager at all.
		param.setPager(page,pageSize);
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}
	//部门
	public void getDepartments(String keyStr, ResponseCallback callBack){
		Param param = new Param("CommonAction.GetDepartments");
		urlManage.addUserInformation(param,context);
		param.setParameter("keyword",keyStr);
		// Departments are requested with a keyword only and no pager.
		okHttpManage.execRequest(context, requestManage.postRequest(context, param), callBack);
	}

}
