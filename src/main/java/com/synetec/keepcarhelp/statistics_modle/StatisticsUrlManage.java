/*
 * Builds request descriptors for the statistics screens. Each public method creates a Param named
 * after a remote action such as "SerRepair.GetSerReport", adds query fields and paging, calls the
 * inherited addUserInformation with the caller's Context, and returns the Param without sending
 * anything. Callers hand the result to the request layer, as PracticaMoneyInfoActivity does with
 * getStatisIncomeInfo through RequestManage.postRequest and OkHttpManage.execRequest. The class
 * declares no fields of its own. Two methods pick the action from an int tag, and the two
 * receivable methods turn saved search values into extra fields by matching them against dynamic
 * control definitions.
 */
package com.synetec.keepcarhelp.statistics_modle;

import android.content.Context;

import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.basis_modle.modle.DynamicControlModle;
import com.synetec.keepcarhelp.basis_modle.modle.SaveSearchModel;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;

import java.util.ArrayList;
import java.util.Map;

public class StatisticsUrlManage extends BaseUrlManage {
    //获取报表
    public Param getStatisForms(Context context, String startTime, String endTime){
        // Field names "start" and "endt" are sent as written. The time strings are forwarded
        // unchanged, and nothing checks their format or that start comes before end.
        Param param = new Param("SerRepair.GetSerReport");

        addUserInformation(param, context);

        param.setParameter("start",startTime);
        param.setParameter("endt", endTime);
        return param;
    }
    //获取收入详情
    public  Param getStatisIncomeOrExpend(Context context, String keyword, String t, String startTime, String endTime, int PageIndex, int PageSize){
        Param param = new Param("SerRepair.GetSerReportList");

        addUserInformation(param, context);

        param.setParameter("t",t);
        param.setParameter("keyword",keyword);
        param.setParameter("start",startTime);
        param.setParameter("endt",endTime);
        // setPager receives PageIndex and PageSize exactly as passed, and nothing here checks that
        // they are positive.
        param.setPager(PageIndex, PageSize);
        return param;
    }
    //获取收入明细
    public  Param getStatisIncomeInfo(Context context,String customerid,String keyword,String t,String startTime,String endTime,int PageIndex, int PageSize){
        Param param = new Param("SerRepair.GetSerReportDetail");

        addUserInformation(param, context);

        // Sends the same fields as getStatisIncomeOrExpend plus customerid.
        // PracticaMoneyInfoActivity calls this with page size 10 and t set to "0" or "1".
        param.setParameter("customerid",customerid);
        param.setParameter("t",t);
        param.setParameter("keyword",keyword);
        param.setParameter("start",startTime);
        param.setParameter("endt",endTime);
        param.setPager(PageIndex, PageSize);
        return param;
    }
    //获取维修收益账目表
    public Param getZxbRepairActionGetRepairFinanceReports(Context context){
        // Takes no filter fields. getZxbRepairActionGetRepairAllDatas builds the same action name
        // with an added type field.
        Param param = new Param("ZxbRepairAction.GetRepairFinanceReports");

        addUserInformation(param, context);

        return param;
    }
    //获取维修单据报表
    public Param getZxbRepairActionGetRepairReports(Context context){
        Param param = new Param("ZxbRepairAction.GetRepairReports");

        addUserInformation(param, context);

        return param;
    }
    //获取维修各类报表的接口，未知的tag得到null
    public Param getZxbRepairActionGetRepairAllDatas(Context context,int tags,String startTime,String endTime){
        // Tag to request: 1, 2 and 4 give GetRepairFinanceReports with type "0", "2" and "1". Tag
        // 3 gives GetRepairReports with type "1" plus beginTime and endTime. Tag 5 gives
        // GetRepairReports with type "0" and no dates, so startTime and endTime are used only for
        // tag 3.
        Param param = null;
        if(tags == 3 || tags == 5){    //单据报表
            param = new Param("ZxbRepairAction.GetRepairReports");
            if(tags == 3){
                param.setParameter("type","1");
                param.setParameter("beginTime",startTime);
                param.setParameter("endTime",endTime);
            }else if(tags == 5){
                param.setParameter("type","0");
            }
        }else if(tags == 1 || tags == 2 || tags == 4){    //收益账目表
            param = new Param("ZxbRepairAction.GetRepairFinanceReports");
            if(tags == 1){
                param.setParameter("type","0");
            }else if(tags == 2){
                param.setParameter("type","2");
            }else if(tags == 4){
                param.setParameter("type","1");
            }
        }

        addUserInformation(param, context);

        return param;
    }
    //获取订单综合报表
    public Param getAssetsActionGetAssetsForChain(Context context){
        Param param = new Param("AssetsAction.GetAssetsForChain");

        addUserInformation(param, context);

        return param;
    }
    //获取查询报表
    public Param getAssetsActionGetAssetsForCA(Context context,String begin,String end){
        // This action takes its dates as "begin" and "end", while other actions here use
        // "start"/"endt" or "beginTime"/"endTime". Each builder must keep the pair its action
        // uses.
        Param param = new Param("AssetsAction.GetAssetsForCA");

        param.setParameter("begin",begin);
        param.setParameter("end",end);

        addUserInformation(param, context);

        return param;
    }
    //获取应收
    public Param getAccReceivableGetAccReceivable(Context context, String type, String begin, String end, ArrayList<DynamicControlModle> dynamicModles, Map<Integer,SaveSearchModel> map, int PageIndex, int PageSize){
        // Fixed fields come first, then zero or more fields for each saved search value. Only the
        // map's values are read; its Integer keys are never used.
        Param param = new Param("AccReceivable.GetAccReceivable");
        param.setParameter("type",type);
        param.setParameter("beginTime",begin);
        param.setParameter("endTime",end);

        param.setPager(PageIndex, PageSize);

        // A null map sends only type, dates and paging. When the map has entries, dynamicModles
        // and each value's pag are dereferenced for every entry, so they must be non-null.
        if(map!= null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                // Every entry is compared with every control, and a value is sent only for a
                // control whose name equals the entry's pag. If two controls share a name, each
                // one adds its fields for that entry.
                for (int i = 0; i < dynamicModles.size(); i++) {
                    // The control type is compared after passing through StringUtil.subZeroAndDot.
                    // Types 0, 1 and 2 all send the control name with nameStr, and a type outside
                    // 0 to 5 adds nothing.
                    if("1".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    }else if("2".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    }else if("3".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Type 3 sends two fields whose names come from the control's
                            // SuggestModel: the text name carries nameStr and the key name carries
                            // keyStr.
                            param.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            param.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    }else if("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Type 4 prefixes the control name. For example, a control named "x"
                            // yields "begin_x" and "end_x", filled from startimeStr and
                            // endtimeStr.
                            param.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            param.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    }else if("0".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    }else if("5".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Type 5 uses the same begin_/end_ names as type 4 but fills them from
                            // startJianQu and endJianQu.
                            param.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            param.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }

        addUserInformation(param, context);

        return param;
    }
    //获取应收汇总
    public Param getAccReceivableGetAccReceivableSum(Context context,String type, String begin, String end, ArrayList<DynamicControlModle> dynamicModles, Map<Integer,SaveSearchModel> map){
        // Matches getAccReceivableGetAccReceivable field for field, with the same filter loop and
        // null rules, except that no paging is set. Change the two loops together so the list and
        // the sum filter the same way.
        Param param = new Param("AccReceivable.GetAccReceivableSum");
        param.setParameter("type",type);
        param.setParameter("beginTime",begin);
        param.setParameter("endTime",end);

        if(map!= null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if("1".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    }else if("2".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    }else if("3".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            param.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    }else if("4".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            param.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    }else if("0".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    }else if("5".equals(StringUtil.subZeroAndDot(dynamicModles.get(i).getCtrlType()))){
                        if(entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            param.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            param.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }

        addUserInformation(param, context);

        return param;
    }
    //报表公用的接口，未知的tag得到null
    public Param getZXBRepairActionCustomerAnalysis(Context context,int tags){
        // Tag 1 picks CustomerAnalysis and tag 2 picks CarsAnalysis. Neither adds fields beyond
        // those from addUserInformation.
        Param param = null;
        if(tags == 1){
            param = new Param("ZXBRepairAction.CustomerAnalysis");
        }else if(tags == 2){
            param = new Param("ZXBRepairAction.CarsAnalysis");
        }
        addUserInformation(param, context);

        return param;
    }
    //报表公用的接口
    public Param getZXBRepairActionAccountsAgeAnalysis(Context context){
        Param param = new Param("ZXBRepairAction.AccountsAgeAnalysis");

        addUserInformation(param, context);

        return param;
    }
    //报表公用的接口
    public Param getZXBRepairActionSalesBackAnalysis(Context context,String begin,String end){
        Param param = new Param("ZXBRepairAction.SalesBackAnalysis");

        param.setParameter("begin",begin);
        param.setParameter("end",end);

        addUserInformation(param, context);

        return param;
    }
    //报表公用的接口
    public Param getZXBRepairActionAccreciveClaims(Context context,String flag,String objid,int PageIndex,int PageSize){
        // flag and objid are sent as strings along with paging. This is the only ZXBRepairAction
        // builder here that sets a pager.
        Param param = new Param("ZXBRepairAction.AccreciveClaims");

        param.setParameter("flag",flag);
        param.setParameter("objid",objid);

        param.setPager(PageIndex, PageSize);

        addUserInformation(param, context);

        return param;
    }
    //报表公用的接口
    public Param getZXBRepairActionRecBusinessAnalysis(Context context){
        // This builder and the two after it differ only in the action name.
        Param param = new Param("ZXBRepairAction.RecBusinessAnalysis");

        addUserInformation(param, context);

        return param;
    }
    //报表公用的接口
    public Param getZXBRepairActionPayBusinessAnalysis(Context context){
        Param param = new Param("ZXBRepairAction.PayBusinessAnalysis");

        addUserInformation(param, context);

        return param;
    }
    //报表公用的接口
    public Param getZXBRepairActionOtherBusinessAnalysis(Context context){
        Param param = new Param("ZXBRepairAction.OtherBusinessAnalysis");

        addUserInformation(param, context);

        return param;
    }
}
