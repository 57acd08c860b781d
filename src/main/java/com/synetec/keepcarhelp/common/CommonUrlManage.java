/*
 * Builds Params for shared server actions: delivery and payment types, stock-check and
 * sales-return audits, stock adjustments, league pickups, vendor and salesperson suggestions, and
 * products. Each Param is stamped with user details through the inherited addUserInformation,
 * using the Context given at construction. The no-argument constructor leaves ctx null, so those
 * builders then pass null to addUserInformation. errorOrSlowHttp is the only method that sends a
 * request itself: it posts an error-log entry with no callback.
 */
package com.synetec.keepcarhelp.common;

import android.content.Context;

import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.okhttp.OkHttpManage;
import com.synetec.keepcarhelp.util.okhttp.Param;
import com.synetec.keepcarhelp.util.okhttp.RequestManage;

/**
 * 公共的接口类
 */

public class CommonUrlManage extends BaseUrlManage {
    /**
     * Passed to addUserInformation by every instance builder; null when the no-argument
     * constructor was used.
     */
    private Context ctx;

    public CommonUrlManage() {

    }

    public CommonUrlManage(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * 获取接货方式
     */
    public Param getDeliverTypeList(int flag, int id) {
        Param rv = new Param("GetDeliverTypeList");
        addUserInformation(rv, ctx);
        rv.setParameter("typeid", flag);
        rv.setParameter("module", id);
        return rv;
    }

    /**
     * 获取支付方式
     */
    public Param getPayTypeList(int flag) {
        Param rv = new Param("GetPayTypeList");
        addUserInformation(rv, ctx);
        rv.setParameter("flag", flag);
        rv.setParameter("id", "");
        return rv;
    }

    /**
     * 盘点状态
     */
    public Param auditStkCheck(int flag, String docno, String id) {
        // flag chooses the action: 3 audits a stock check, and 4 audits a sales return and also
        // sends docno.
        Param rv = null;
        if (flag == 3) {
            rv = new Param("StockCheckAction.AuditStkCheck");
        } else if (flag == 4) {
            rv = new Param("SalesReturnAction.AuditSalReturnDoc");
            rv.setParameter("docno", docno);
        }
        addUserInformation(rv, ctx);
        rv.setParameter("id", id);
        return rv;
    }

    /**
     * 人工调整数量
     */
    public Param editStkCheckDetailStk(String detailId, String mstId, String subQty) {
        Param rv = new Param("StockCheckAction.EditStkCheckDetailStk");
        addUserInformation(rv, ctx);
        // Server keys differ from the argument names: detailId becomes stkid, mstId becomes id and
        // subQty becomes mid.
        rv.setParameter("stkid", detailId);
        rv.setParameter("id", mstId);
        rv.setParameter("mid", subQty);
        return rv;
    }


    //    联盟提货转采购
    public Param pickUpToPurchase(String xrent, String xchain, String xpartsmodelid, String xacceptstoreid, String xrepairteamid, int followtype) {
        Param rv = new Param("LeagueAction.PickUpToPurchase");
        addUserInformation(rv, ctx);
        rv.setParameter("supplier_rentid", xrent);
        rv.setParameter("supplier_chainid", xchain);
        rv.setParameter("supplier_xid", xpartsmodelid);
        rv.setParameter("store_id", xacceptstoreid);
        rv.setParameter("sale_id", xrepairteamid);
        rv.setParameter("ignore_repickup", followtype);
        return rv;
    }

    /**
     * 获取工时号
     */
    public Param getGongState() {
        Param rv = new Param("CustomerAction.GetCustomerBaseInfo");
        addUserInformation(rv, ctx);
        rv.setParameter("flag", 1);
        return rv;
    }

    //    以下是 供应商，厂家列表  （3供应商，4厂家,7修车厂，8钣金厂）
    public Param getVendorsList(int flag, String keyword) {
        Param rv = new Param("GetVendorsList");
        addUserInformation(rv, ctx);
        rv.setParameter("keyword", keyword);
        rv.setParameter("type", flag);
        rv.setParameter("orderby", "");
        // Sends an empty orderby and pager arguments (1, 30).
        rv.setPager(1, 30);
        return rv;
    }

    /**
     * 获取业务员
     */
    public Param getXiaoShouYuanNameList(String keyword, String data_source) {
        Param rv = new Param("ReportsAction.GetSuggestData");
        addUserInformation(rv, ctx);
        rv.setParameter("keyword", keyword);
        // data_source may carry a customer id after the marker. For example, "listAcustomerId=12"
        // splits into "listA" and "12", which are sent as data_source and customerId. Without the
        // marker the split yields one element, so only data_source is sent.
        String[] split = data_source.split("customerId=");
        if (split != null && split.length != 0) {
            rv.setParameter("data_source", split[0]);
        }
        if (split != null && split.length == 2) {
            rv.setParameter("customerId", split[1]);
        }

        rv.setPager(1, 50);
        return rv;
    }


    /**
     * 获取常用商品
     */
    public Param getProducts(String cus_id) {
        Param rv = new Param("GetProducts");
        addUserInformation(rv, ctx);
        rv.setParameter("id", cus_id);
        return rv;
    }

    /**
     * 错误与慢日志上传
     */
    public static void errorOrSlowHttp(Context ctx, String action, String actionName, String errorMessage) {
        Param rv = new Param("LogManageAction.AddLogMsg");
        // The version code from CommonUtil is appended to the platform label and is also sent as
        // logThread.
        rv.setParameter("platform", "汽配云助手ANDROID" + CommonUtil.getVersionCode(ctx));
        rv.setParameter("source", "APP");
        rv.setParameter("logLevel", "ERROR");
        rv.setParameter("logLogger", "汽配云助手ANDROID");
        rv.setParameter("actionName", action);
        rv.setParameter("logThread", CommonUtil.getVersionCode(ctx));
        rv.setParameter("logMessage", actionName);
        rv.setParameter("logException", errorMessage);

        // Static, so it needs no instance or stored ctx. It is posted with postEPCRequest and a
        // null callback, and its outcome is not reported to the caller.
        OkHttpManage.getInstance().execRequest(ctx, RequestManage.getInstance().postEPCRequest(rv), null);
    }


}
