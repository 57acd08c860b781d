/*
 * Builds request descriptors for the server actions used by the workbench screens: service and
 * repair orders, pre-check sheets, estimates, stock documents, vouchers, EPC parts lookup,
 * printing, expenses, claims and payment links. Each method creates a new Param from a dotted
 * action name, or from a name the caller supplies, runs the inherited addUserInformation on it
 * with the Context, and sets named keys. List requests also set a page index and size through
 * setPager. Nothing is sent here; the filled Param is returned to the caller. The class has no
 * fields and the methods share no state, except that a few read the application user bean at build
 * time. Several methods choose the action or the id key from an int tag, or from whether an id
 * string is empty, so one builder can cover an add and an edit, or a reservation and a repair
 * order.
 */
package com.synetec.keepcarhelp.workbench_modle;

import android.content.Context;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp.util.MyTimeUtils;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;

public class WorkbenchUrlManage extends BaseUrlManage {


    /******************************************************************作业相关************************************************************/

    /**
     * 获取预约维修列表/接车单/进厂维修单列表
     */
    public Param getSelectCarList(Context context, String keyword, String platenumber, int PageIndex, int PageSize) {
        // The selection list is requested from SerRepair.GetServerList with both a free keyword
        // and a plate number. getCarInformation targets the same action but sends only carnumber,
        // so the two builders produce different key sets for one endpoint. The page index and size
        // go through setPager rather than being set as plain keys.
        Param params = new Param("SerRepair.GetServerList");
        addUserInformation(params, context);
        params.setParameter("keyword", keyword);

        params.setParameter("platenumber", platenumber);

        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 获取事故单信息----进行维修
     */
    public Param getSelectCarListUpdate(Context context, String keyword, String platenumber, int PageIndex, int PageSize) {
        // Takes the same four inputs as getSelectCarList and sets the same key names, but
        // addresses ZxbRepairAction.GetWaitServerList. A screen can switch between the two
        // builders without reshaping its arguments.
        Param params = new Param("ZxbRepairAction.GetWaitServerList");
        addUserInformation(params, context);
        params.setParameter("keyword", keyword);

        params.setParameter("platenumber", platenumber);

        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 获预约接车单接车单
     */
    public Param serRepair_GetSerOrderByServerId(Context context, String type, String serverid) {

        // type and serverid are handed to setParameter as given. No check is made here that
        // serverid is non-empty.
        Param params = new Param("SerRepair.GetSerOrderByServerId");
        addUserInformation(params, context);

        params.setParameter("type", type);
        params.setParameter("serverid", serverid);

        return params;
    }

    /**
     * 获取维修或退货单列表
     *
     * @param state 状态, -1 退货单， 0 全部的维修单，
     */
    public Param serRepair_GetSerRepairList(Context context, String start, String endt, String state, String keyword, int PageIndex, int PageSize) {

        // The date range is sent under the keys start and endt, not end, and the same spelling is
        // used by the other range builders in this class. keyword and state are set even when
        // empty.
        Param params = new Param("SerRepair.GetSerRepairList");
        addUserInformation(params, context);
        params.setParameter("start", start);
        params.setParameter("endt", endt);

        params.setParameter("state", state);//状态, -1 退货单， 0 全部的维修单，
        params.setParameter("keyword", keyword);

        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 获取预检单数据
     */
    public Param serRepair_GetBasPreviewInfo(Context context, String repairid) {

        // Only repairid is added on top of the user information.
        Param params = new Param("SerRepair.GetBasPreviewInfo");
        addUserInformation(params, context);

        params.setParameter("repairid", repairid);
        return params;
    }

    /**
     * 添加预检单 SerRepair.AddSerPreview
     */
    public Param serRepair_AddSerPreview(Context context, String platenumber, String repairid, String entrymile, String previewreport, String username, String userId, String details) {
        // Every argument becomes a key of the same name, including both username and userId. The
        // pre-check is attributed to whatever user the caller passes, not to the application user
        // bean that some other builders here read. details travels as one string.
        Param params = new Param("SerRepair.AddSerPreview");
        addUserInformation(params, context);
        params.setParameter("platenumber", platenumber);
        params.setParameter("repairid", repairid);
        params.setParameter("entrymile", entrymile);
        params.setParameter("previewreport", previewreport);
        params.setParameter("username", username);
        params.setParameter("userId", userId);
        params.setParameter("details", details);
        return params;
    }

    /**
     * 获取项目数据源
     */
    public Param serRepair_GetSerProjectList(Context context, String keyword, String typeid, int PageIndex, int PageSize) {

        // keyword is always set, but typeid is added only when StringUtil.isEmpty reports it
        // non-empty. An unfiltered request therefore has no typeid key at all rather than an empty
        // one.
        Param params = new Param("SerRepair.GetSerProjectList");
        addUserInformation(params, context);
        params.setParameter("keyword", keyword);
        if (!StringUtil.isEmpty(typeid)) params.setParameter("typeid", typeid);
        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 估价单添加工作安排
     */
    public Param getSerQuoteActionAddQuoteArrage(Context ctx, String mid, String projectId) {

        // Here addUserInformation runs after the two keys are set instead of first. mid and
        // projectId are passed through unchecked.
        Param param = new Param("SerQuoteAction.AddQuoteArrage");
        param.setParameter("mid", mid);
        param.setParameter("projectId", projectId);
        addUserInformation(param, ctx);
        return param;
    }

    /**
     * 获取项目套餐数据源
     */
    public Param serRepair_GetSerPackageList(Context context, String keyword, int PageIndex, int PageSize) {

        // A plain keyword search with paging; no type filter exists for packages, unlike
        // serRepair_GetSerProjectList.
        Param params = new Param("SerRepair.GetSerPackageList");
        addUserInformation(params, context);
        params.setParameter("keyword", keyword);
        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 根据套餐ID获取项目/配件数据
     */
    public Param serRepair_GetSerPackageInfoById(Context context, String mid) {

        // Only mid is sent; the action returns the projects and parts of one package by that id.
        Param params = new Param("SerRepair.GetSerPackageInfoById");
        addUserInformation(params, context);
        params.setParameter("mid", mid);
        return params;
    }

    /**
     * 获取配件分类
     */
    public Param epcSearchAction_GetCategoryLists(Context context, String id, String services_type) {

        // id is always set, even when empty, and the inline note says an absent series id means
        // the top level. For serviceType, an empty services_type falls back to the literal
        // base_structure_cyc and any other value is sent unchanged. Example: null gives
        // base_structure_cyc, and "services" gives services.
        Param params = new Param("EPCSearchAction.GetCategoryLists");
        addUserInformation(params, context);
        params.setParameter("id", id);//车系ID，如果没有传入车系id，则查询最上层分类
        if (StringUtil.isEmpty(services_type)) params.setParameter("serviceType", "base_structure_cyc");//base_structure_cyc结构分类
        else params.setParameter("serviceType", services_type);//等于base_structure_cyc：结构分类，等于services：售后服务分类

        return params;
    }

    /**
     * 获取零件清单列表
     */
    public Param epcSearchAction_GetCategoryListDetail(Context context, String id, String services_type, String bomTable, String mainKeyUUID) {

        // bomTable and mainKeyUUID are each added only when non-empty, so a first-level request
        // with neither sends just id and serviceType. serviceType gets the same base_structure_cyc
        // fallback as epcSearchAction_GetCategoryLists. The keys here are camelCase, whereas
        // ePCSearchAction_GetJYEpcProducPrice sends the same kind of values as bom_table_suffix
        // and bom_main_key_uuid.
        Param params = new Param("EPCSearchAction.GetCategoryListDetail");
        addUserInformation(params, context);
        params.setParameter("id", id);
        if (!StringUtil.isEmpty(bomTable)) params.setParameter("bomTable", bomTable);//请求零配件清单列表的bom_table_suffix
        if (!StringUtil.isEmpty(mainKeyUUID)) params.setParameter("mainKeyUUID", mainKeyUUID);//请求零配件清单列表的bom_main_key_uuid

        if (StringUtil.isEmpty(services_type)) params.setParameter("serviceType", "base_structure_cyc");//base_structure_cyc结构分类
        else params.setParameter("serviceType", services_type);//等于base_structure_cyc：结构分类，等于services：售后服务分类

        return params;
    }

    /**
     * 获取服务分类，供加项目时分类使用
     */
    public Param epcSearchAction_GetCategoryListsBottm(Context context, String services_type) {

        // Uses the same action as epcSearchAction_GetCategoryLists, but id is fixed to "0" and the
        // fallback differs: an empty services_type becomes services here, not base_structure_cyc.
        // Example: calling both builders with null gives serviceType services here and
        // base_structure_cyc there.
        Param params = new Param("EPCSearchAction.GetCategoryLists");
        addUserInformation(params, context);
        params.setParameter("id", "0");//车系ID，如果没有传入车系id，则查询最上层分类
        if (StringUtil.isEmpty(services_type)) params.setParameter("serviceType", "services");//services售后服务分类
        else params.setParameter("serviceType", services_type);//等于base_structure_cyc：结构分类，等于services：售后服务分类

        return params;
    }

    /**
     * 添加维修明细 AddSerRepairDetail
     */
    public Param serRepair_AddSerRepairDetail(Context context, String repairid, String projects, String products, String packages) {

        // projects, products and packages are set even when empty. Unlike
        // repairSettlementOrCashier, nothing is filtered through StringUtil.isEmpty.
        Param params = new Param("SerRepair.AddSerRepairDetail");
        addUserInformation(params, context);

        params.setParameter("repairid", repairid);
        params.setParameter("projects", projects);
        params.setParameter("products", products);
        params.setParameter("packages", packages);

        return params;
    }

    /**
     * 添加维修单/预约单 SerRepair.AddSerRepair
     */
    public Param serRepair_AddSerRepair(Context context, int tag, String services_type, String uuid, String repairid, String serverid,
                                        String state, String platenumber, String customerid, String linkid, String linkname,
                                        String linkmobie, String bullet, String bulletid, String bulletimg, String vin,
                                        String custname, String custmobile, String sex, String entrymile, String oilmeter,
                                        String remark, String completedate, String voicefiles, String ordertime, String orderperiod,
                                        String appcustype, String isSpecial,String brand,String typeid,String typename) {
        Param params;
        // tag picks both the action and the key that carries the id. With 1 it is
        // SerRepair.AddSerReservation with the id under rid. With 2 it is SerRepair.AddSerRepair
        // with the id under repairid, plus typeid and typename. Any other value gives
        // SerRepair.AddSerRepair with the id under rid. brand is set in every branch. Example: tag
        // 0 with repairid "" sends rid "" and no typeid.
        if (tag == 1) {
            params = new Param("SerRepair.AddSerReservation");
            params.setParameter("rid", repairid);
            params.setParameter("brand", brand);
        } else if (tag == 2) {
            params = new Param("SerRepair.AddSerRepair");
            params.setParameter("repairid", repairid);
            params.setParameter("brand", brand);
            params.setParameter("typeid", typeid);
            params.setParameter("typename", typename);
        } else {
            params = new Param("SerRepair.AddSerRepair");
            params.setParameter("rid", repairid);
            params.setParameter("brand", brand);
        }

        // The shared keys come after the branch, so all three variants carry them. typeid and
        // typename are set only in the tag 2 branch; for any other tag those two arguments are
        // ignored.
        addUserInformation(params, context);
        params.setParameter("services_type", services_type);
        params.setParameter("uuid", uuid);
        params.setParameter("serverid", serverid);
        params.setParameter("state", state);
        params.setParameter("platenumber", platenumber);
        params.setParameter("customerid", customerid);
        params.setParameter("linkid", linkid);
        params.setParameter("linkname", linkname);
        // The key literal is linkmobie. The request carries exactly this string, so editing the
        // spelling changes what the server receives.
        params.setParameter("linkmobie", linkmobie);
        params.setParameter("bullet", bullet);
        params.setParameter("bulletid", bulletid);
        params.setParameter("bulletimg", bulletimg);
        params.setParameter("vin", vin);
        params.setParameter("custname", custname);
        params.setParameter("custmobile", custmobile);
        params.setParameter("sex", sex);
        params.setParameter("entrymile", entrymile);

        params.setParameter("oilmeter", oilmeter);
        params.setParameter("remark", remark);
        params.setParameter("completedate", completedate);
        params.setParameter("voicefiles", voicefiles);

        params.setParameter("ordertime", ordertime);
        params.setParameter("orderperiod", orderperiod);
        params.setParameter("appcustype", appcustype);
        // isSpecial is passed through as a string; the inline note lists both boolean words and
        // Chinese yes or no as accepted forms, and no conversion is done here.
        params.setParameter("isSpecial", isSpecial); //是否有特殊命令true/false/是/否

        return params;
    }

    /**
     * 根据维修单id获取详情 SerRepair.GetSerRepairById
     */
    public Param serRepair_GetSerRepairById(Context context, int tag, String repairid) {

        Param params;
        // tag 1 reads a reservation from SerRepair.GetSerReservationById with the id under rid.
        // Any other tag reads a repair order from SerRepair.GetSerRepairById with the id under
        // repairid. addUserInformation is called inside each branch because params is only
        // assigned there.
        if (tag == 1) {
            params = new Param("SerRepair.GetSerReservationById");
            addUserInformation(params, context);

            params.setParameter("rid", repairid);//预约单id
        } else {
            params = new Param("SerRepair.GetSerRepairById");
            addUserInformation(params, context);

            params.setParameter("repairid", repairid);//维修单id
        }
        return params;
    }

    /**
     * 拒绝接单/取消预约  ZXBRepairAction.RepairUnSettlement
     *
     * @param state 拒绝接单原因界面传-2
     *              取消预约传-3
     */

    public Param serRepair_RefuseSerRepairReceive(Context context, String repairid, String state, String remark) {
        // state carries the reason code chosen by the caller, and the builder does not check it.
        // The action prefix is written ZXBRepairAction in upper case, as in
        // getZxbRepairActionSerRepairSettlementOrCashier, while most other calls here use
        // ZxbRepairAction.
        Param params = new Param("ZXBRepairAction.RepairUnSettlement");
        addUserInformation(params, context);

        params.setParameter("repairid", repairid);//维修单id
        params.setParameter("state", state);//状态
        params.setParameter("remark", remark);//原因

        return params;
    }

    /**
     * 删除接车单  SerRepair.DeleteSerRepair
     */
    public Param serRepair_DeleteSerRepair(Context context, String repairid) {
        // The id is sent under repairid, whereas the reservation delete below uses rid.
        Param params = new Param("SerRepair.DeleteSerRepair");
        addUserInformation(params, context);

        params.setParameter("repairid", repairid);//接车单id

        return params;
    }


    /**
     * 删除预约单 SerRepair.DeleteSerReservation
     */
    public Param carOwnerAction_DeleteSerReservation(Context context, String repairid) {
        // Although the argument is named repairid, it is sent under the key rid. This matches the
        // reservation branches (tag 1) of serRepair_GetSerRepairById and serRepair_AddSerRepair.
        Param params = new Param("SerRepair.DeleteSerReservation");
        addUserInformation(params, context);

        params.setParameter("rid", repairid);//预约单id

        return params;
    }

    /**
     * 获取维修单各种状态 SerRepair.GetRepairViews
     */
    public Param serRepair_GetRepairViews(Context context, String t) {

        // t is passed as given; the builder attaches no meaning to it.
        Param params = new Param("SerRepair.GetRepairViews");
        addUserInformation(params, context);

        params.setParameter("t", t);
        return params;
    }

    /**
     * 获取营业额 GetSerTurnover
     */
    public Param getZxbRepairActionGetSerTurnover(Context context, String startTime, String endTime) {
        // startTime and endTime are renamed on the wire to begintime and endtime, so the key names
        // differ from those in the other date-range builders here.
        Param params = new Param("ZxbRepairAction.GetSerTurnover");
        addUserInformation(params, context);

        params.setParameter("begintime", startTime);
        params.setParameter("endtime", endTime);

        return params;
    }

    /**
     * 根据id获取维修单/预约单详情 SerRepair.GetSerRepairInfoById
     */
    public Param serRepair_GetSerRepairInfoById(Context context, String type, String repairid) {

        // type uses the convention in the inline comment. serRepair_GetSerRepairInfoByIdUpdate
        // sends the identical keys and only swaps the action, so callers can switch between the
        // two without changing the arguments.
        Param params = new Param("SerRepair.GetSerRepairInfoById");
        addUserInformation(params, context);

        params.setParameter("type", type);//预约单传1，其他维修单传0
        params.setParameter("repairid", repairid);
        return params;
    }

    /**
     * 根据id获取维修单/预约单详情 ZxbRepairAction.GetRepairInfo
     */
    public Param serRepair_GetSerRepairInfoByIdUpdate(Context context, String type, String repairid) {

        // Same two keys as serRepair_GetSerRepairInfoById, addressed to
        // ZxbRepairAction.GetRepairInfo.
        Param params = new Param("ZxbRepairAction.GetRepairInfo");
        addUserInformation(params, context);

        params.setParameter("type", type);//预约单传1，其他维修单传0
        params.setParameter("repairid", repairid);
        return params;
    }

    /**
     * 查询配件数据源
     */
    public Param serRepair_GetSerStkBalances(Context context, String keyword, String isQpyunBarcode, String barCode, int PageIndex, int PageSize) {

        // keyword, isQpyunBarcode and barCode are all set without any emptiness check. Whether the
        // scan path applies depends entirely on the values the caller passes.
        Param params = new Param("SerRepair.GetSerStkBalances");
        addUserInformation(params, context);
        params.setParameter("keyword", keyword);

        params.setParameter("isQpyunBarcode", isQpyunBarcode);//true为扫码添加此参数，扫码传一串码，其他不传

        params.setParameter("barCode", barCode);//扫描条码

        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 根据产品id获取指定产品信息 ProductsAction.GetProductInfo
     */
    public Param productsAction_GetProductInfo(Context context, String id) {
        // The id argument is sent under the key pid.
        Param params = new Param("ProductsAction.GetProductInfo");
        addUserInformation(params, context);

        params.setParameter("pid", id);
        return params;
    }

    /**
     * 根据产品id仓库id获取指定产品数据  SerRepair.GetSerProductInfo
     */
    public Param serRepair_GetSerProductInfo(Context context, String proid, String whid) {
        // proid and whid identify the product and the warehouse together, and both are always set.
        Param params = new Param("SerRepair.GetSerProductInfo");
        addUserInformation(params, context);

        params.setParameter("proid", proid);
        params.setParameter("whid", whid);
        return params;
    }

    /**
     * 待结算数据提交 SerRepair.SerRepairSettlementOrCashier
     *
     * @param opt opt=1，结算不收款，其他，结算后收款（包括收款金额0的）
     */
    public Param repairSettlementOrCashier(Context context, String repairid, String amt, String opt, String accountid,
                                           String paymentid, String projects, String products, String packages) {

        // This is the first of two overloads with this name. Java selects it by its nine
        // parameters; the other overload takes no accountid. repairid, amt, opt and paymentid
        // always appear, each passed first through StringUtil.parseEmpty. The three detail groups
        // and accountid appear only when non-empty. Example: accountid "" leaves out the accountid
        // key, while paymentid "" still produces a paymentid key holding what parseEmpty returns.
        Param param = new Param("SerRepair.SerRepairSettlementOrCashier");
        addUserInformation(param, context);
        param.setParameter("repairid", StringUtil.parseEmpty(repairid));
        param.setParameter("amt", StringUtil.parseEmpty(amt));
        param.setParameter("opt", StringUtil.parseEmpty(opt));
        param.setParameter("paymentid", StringUtil.parseEmpty(paymentid));
        if (!StringUtil.isEmpty(projects)) param.setParameter("projects", projects);
        if (!StringUtil.isEmpty(products)) param.setParameter("products", products);
        if (!StringUtil.isEmpty(packages)) param.setParameter("packages", packages);
        // accountid is the only key that separates this overload from the eight-argument one
        // further down.
        if (!StringUtil.isEmpty(accountid)) param.setParameter("accountid", accountid);
        return param;
    }

    /****************************************************************销售职位的**************************************************************************/

    /**
     * 获取销售tabhost条目数量
     */
    public Param posReportTabData(Context context, String pos_chanel, String from_app, String sn_no) {

        // date is not an argument. It is taken from MyTimeUtils.getTime1() when the Param is
        // built, so a Param that is built once and reused keeps the value from its build time.
        Param params = new Param("PosAction.GetIndexSummary");
        addUserInformation(params, context);
        // The argument pos_chanel is sent under the key pos_channel. posFastCashierList and
        // paymentReturnServer rename it the same way.
        params.setParameter("pos_channel", pos_chanel);//设备别名
        params.setParameter("date", MyTimeUtils.getTime1());//日期
        params.setParameter("from_app", from_app);//来源
        params.setParameter("sn_no", sn_no);//设备id
        return params;
    }

    /**
     * 获取收银开单list  PosAction.GetCashierQuicklyList
     *
     * @param pos_chanel 设备别名
     */
    public Param posFastCashierList(Context context, String search, int pageIndex, int pageSize, String pos_chanel, String from_app, String sn_no) {

        // The search text is sent as key_word, together with the same device fields as
        // posReportTabData and a page.
        Param params = new Param("PosAction.GetCashierQuicklyList");
        addUserInformation(params, context);
        params.setParameter("key_word", search);//搜索内容
        params.setParameter("pos_channel", pos_chanel);//设备别名
        params.setParameter("from_app", from_app);//来源
        params.setParameter("sn_no", sn_no);//设备id
        params.setPager(pageIndex, pageSize);
        return params;
    }


    /**
     * 获取待结算---结算不收款的  SerRepair.SerRepairCashierCheck
     */
    public Param checkRepairCashier(Context context, String repairid, String amt, String accountid, String paymentid) {

        // All four values are set as given, with no parseEmpty and no emptiness checks, unlike
        // repairSettlementOrCashier.
        Param params = new Param("SerRepair.SerRepairCashierCheck");
        addUserInformation(params, context);

        params.setParameter("repairid", repairid);
        params.setParameter("amt", amt);
        params.setParameter("accountid", accountid);
        params.setParameter("paymentid", paymentid);

        return params;
    }

    /**
     * 结算或开单提交
     *
     * @param pos_chanel 设备别名
     */
    public Param paymentReturnServer(Context context, String original_money, String money, String discount_money, String paid,
                                     String change, String cust_id, String pay_channel, String user_id, String receipt_type,
                                     String bill_ids, String trade_no, String voucher_no, String pos_chanel, String from_app, String sn_no) {

        // Each argument is forwarded one to one, and only pos_chanel is renamed. The money fields
        // original_money, money, discount_money, paid and change are strings. The builder does no
        // arithmetic and no consistency check between them.
        Param params = new Param("PosAction.AfterReceived");
        addUserInformation(params, context);
        params.setParameter("original_money", original_money);
        params.setParameter("money", money);
        params.setParameter("discount_money", discount_money);
        params.setParameter("paid", paid);
        params.setParameter("change", change);
        params.setParameter("cust_id", cust_id);
        params.setParameter("pay_channel", pay_channel);
        params.setParameter("user_id", user_id);
        params.setParameter("receipt_type", receipt_type);
        params.setParameter("bill_ids", bill_ids);//收银单据id
        params.setParameter("trade_no", trade_no);//订单号
        params.setParameter("voucher_no", voucher_no);//原单号
        params.setParameter("pos_channel", pos_chanel);//设备别名
        params.setParameter("from_app", from_app);//来源
        params.setParameter("sn_no", sn_no);//设备id

        return params;
    }


    /*****************************************************************************************************************/

    /**
     * 获取所有的历史记录
     *
     * @param data_source 历史记录来源
     */
    public Param getAllSearchHistory(Context context, String data_source, String serachKeyWord, int PageIndex, int PageSize) {
        // serachKeyWord is sent as keyword, and data_source tells the action which history to
        // search.
        Param params = new Param("ReportsAction.GetSuggestData");
        addUserInformation(params, context);
        params.setParameter("keyword", serachKeyWord);
        params.setParameter("data_source", data_source);
        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 获取查询配件
     */
    public Param serRepair_GetSerProducts(Context context, String keyword, String barcode, String productCode, String drawingNo, String productName, String addressName, String typeid_, String storeId, String vendorId, String fitCarName, String customerId, int PageIndex, int PageSize) {

        // Most filters are set unconditionally, but customerId is added only when it is not null.
        // This is a null test, not StringUtil.isEmpty, so an empty string still produces a
        // customerId key. Example: null leaves the key out, and "" sends it.
        Param params = new Param("SerRepair.GetSerProducts");
        addUserInformation(params, context);

        params.setParameter("keyword", keyword);
        params.setParameter("barcode", barcode);
        params.setParameter("productCode", productCode);
        params.setParameter("drawingNo", drawingNo);

        params.setParameter("productName", productName);
        params.setParameter("addressName", addressName);
        params.setParameter("typeid_", typeid_);
        params.setParameter("storeId", storeId);

        params.setParameter("vendorId", vendorId);
        params.setParameter("fitCarName", fitCarName);

        if (customerId != null) params.setParameter("customerId", customerId);
        params.setPager(PageIndex, PageSize);
        return params;
    }


    /**
     * 添加调/盘/退货单，接口名由调用方传入
     *
     * @param state 0盘点单 1调拨单 3,6报损/报废单
     * @param flag  正负1
     */
    public Param serRepair_AddSerStkOtherInOut(Context context, String method, String state, String mid, String flag, String whname, String whid, String empname, String empid, String cdate, String details, String suppliername, String supplierid) {

        // The action name comes from the caller, so this one builder serves several kinds of stock
        // document. mid is added only when non-empty. Example: mid "" sends state, flag and the
        // remaining fields with no mid key.
        Param params = new Param(method);
        addUserInformation(params, context);

        params.setParameter("state", state);
        params.setParameter("flag", flag);

        if (!StringUtil.isEmpty(mid)) params.setParameter("mid", mid);
        params.setParameter("whname", whname);
        params.setParameter("whid", whid);
        params.setParameter("empname", empname);
        params.setParameter("empid", empid);
        params.setParameter("cdate", cdate);
        params.setParameter("details", details);
        params.setParameter("suppliername", suppliername);
        params.setParameter("supplierid", supplierid);
        return params;
    }

    /**
     * 获取调/盘/退货单信息
     *
     * @param state 0盘点单 1调拨单 3,6报损/报废单
     */
    public Param serRepair_GetSerStkOtherInOuts(Context context, String state, String keyword, String whid, String isrepair, int PageIndex, int PageSize) {

        // All four filters are set even when empty. isrepair is passed through as a string.
        Param params = new Param("SerRepair.GetSerStkOtherInOuts");
        addUserInformation(params, context);

        params.setParameter("state", state);
        params.setParameter("keyword", keyword);
        params.setParameter("whid", whid);
        params.setParameter("isrepair", isrepair);
        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 根据id获取调/盘/退货单 SerRepair.GetSerStkOtherInOut
     */
    public Param serRepair_GetSerStkOtherInOut(Context context, String mid) {
        // Only mid is sent to read one stock document.
        Param params = new Param("SerRepair.GetSerStkOtherInOut");
        addUserInformation(params, context);

        params.setParameter("mid", mid);
        return params;
    }

    /**
     * 盘点列表  SerRepair.GetSerCheckList
     */
    public Param serRepair_GetSerCheckList(Context context, String keyword, String state, int PageIndex, int PageSize) {
        // keyword and state are always set, along with the page.
        Param params = new Param("SerRepair.GetSerCheckList");
        addUserInformation(params, context);

        params.setParameter("keyword", keyword);
        params.setParameter("state", state);

        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 获取无库存配件加入  SerRepair.GetSerRepairsForProduct
     */
    public Param serRepair_GetSerRepairsForProduct(Context context, String ordertype, String keyword, int PageIndex, int PageSize) {
        // ordertype and keyword are both sent as given, with paging.
        Param params = new Param("SerRepair.GetSerRepairsForProduct");
        addUserInformation(params, context);
        params.setParameter("ordertype", ordertype);
        params.setParameter("keyword", keyword);
        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 退货单各个对应详情
     *
     * @param tag 1 SerRepair.GetSerRepairrpById
     *            2 SerRepair.GetSerReproductById
     *            其他 SerRepair.GetSerReturnProductById
     */
    public Param serRepair_GetSerRepairrpById(Context context, int tag, String repairid, String mid) {
        Param params;
        // tag 1 sends only repairid to GetSerRepairrpById. tag 2 sends only mid to
        // GetSerReproductById. Any other tag sends both mid and repairid to
        // GetSerReturnProductById. An id argument that the chosen branch does not use is dropped.
        if (tag == 1) {
            params = new Param("SerRepair.GetSerRepairrpById");
            params.setParameter("repairid", repairid);
        } else if (tag == 2) {
            params = new Param("SerRepair.GetSerReproductById");
            params.setParameter("mid", mid);
        } else {
            params = new Param("SerRepair.GetSerReturnProductById");
            params.setParameter("mid", mid);
            params.setParameter("repairid", repairid);
        }

        // addUserInformation runs after the branch, so it applies to whichever of the three
        // actions was chosen.
        addUserInformation(params, context);

        return params;
    }


    /**
     * 添加退货单  SerRepair.AddSerReturnProduct
     *
     * @param state 1维修单 8调拨单 5出库单
     */

    public Param serRepair_AddSerReturnProduct(Context context, String state, String repairid, String receiveid, String repaircode, String receivecode, String empid, String empname, String dates, String details) {
        // All nine fields are set unconditionally. state selects the source document kind, and
        // receiveid and receivecode travel alongside repairid and repaircode.
        Param params = new Param("SerRepair.AddSerReturnProduct");
        addUserInformation(params, context);

        params.setParameter("state", state);
        params.setParameter("repairid", repairid);
        params.setParameter("receiveid", receiveid);
        params.setParameter("repaircode", repaircode);

        params.setParameter("receivecode", receivecode);
        params.setParameter("empid", empid);
        params.setParameter("empname", empname);
        params.setParameter("dates", dates);

        params.setParameter("details", details);
        return params;
    }

    /**
     * 审核/退货/拒绝 SerRepair.UpdateSerReturnProduct
     *
     * @param state 0待审核 1审核 其他拒绝/退货
     */
    public Param serRepair_UpdateSerReturnProduct(Context context, String state, String mid, String details) {
        // state, mid and details are forwarded as given. The meaning of state follows the javadoc
        // codes, and the builder does not validate them.
        Param params = new Param("SerRepair.UpdateSerReturnProduct");
        addUserInformation(params, context);

        params.setParameter("state", state);
        params.setParameter("mid", mid);
        params.setParameter("details", details);
        return params;
    }

    /**
     * 调拨界面配件出入库
     */
    public Param serRepair_GetSerProductStkInOutList(Context context, String start, String endt, String whid, String productid, int PageIndex, int PageSize) {
        // The date range uses start and endt like the other range builders, combined with one
        // warehouse and one product.
        Param params = new Param("SerRepair.GetSerProductStkInOutList");
        addUserInformation(params, context);

        params.setParameter("start", start);
        params.setParameter("endt", endt);
        params.setParameter("whid", whid);
        params.setParameter("productid", productid);
        params.setPager(PageIndex, PageSize);
        return params;
    }

    /**
     * 调拨界面的选择往来单位 SerRepair.UpdateSerStkOtherStkid
     */
    public Param serRepair_UpdateSerStkOtherStkid(Context context, String proid, String whid, String vendorid, String stkid) {
        // All four ids are sent as given; stkid names the stock row whose supplier is being set.
        Param params = new Param("SerRepair.UpdateSerStkOtherStkid");
        addUserInformation(params, context);
        params.setParameter("proid", proid);
        params.setParameter("whid", whid);
        params.setParameter("vendorid", vendorid);
        params.setParameter("stkid", stkid);
        return params;
    }

    /**
     * 盘点界面添加配件入库
     *
     * @param stkid 不填为正，不为空为负
     */
    public Param serRepair_AddStkCheck(Context context, String proid, String whid, String fqty, String fprice, String qty, String stkid, String money) {
        // fqty and qty are the book and counted quantities, per the inline comments. Their
        // difference is not computed here, so the server receives both. The money argument goes
        // out under the key price, while fprice keeps its own name. Example: fqty "10", qty "8"
        // sends both values unchanged.
        Param params = new Param("SerRepair.AddStkCheck");
        addUserInformation(params, context);
        params.setParameter("proid", proid);
        params.setParameter("whid", whid);

        params.setParameter("fqty", fqty);//账面数
        params.setParameter("fprice", fprice);
        params.setParameter("qty", qty);//盘点数

        params.setParameter("stkid", stkid);
        params.setParameter("price", money);
        return params;
    }


    /**
     * 添加退货单 SerRepair.AddSerReproduct
     */
    public Param serRepair_AddSerReproduct(Context context, String state, String repairid, String repaircode, String empid, String empname, String dates, String details) {
        // The inline comments record what each key means. No key is made optional, so empty values
        // are still set.
        Param params = new Param("SerRepair.AddSerReproduct");
        addUserInformation(params, context);

        params.setParameter("state", state);//退货单0，1，2拒绝退货
        params.setParameter("repairid", repairid);//对应出库单id

        params.setParameter("repaircode", repaircode);//对应出库单code
        params.setParameter("empid", empid);//申请人id
        params.setParameter("empname", empname);//申请人名称

        params.setParameter("dates", dates);//申请时间
        params.setParameter("details", details);//明细
        return params;
    }

    /**
     * 根据id修改退货单 SerRepair.UpdateSerReproductById
     */
    public Param serRepair_UpdateSerReproductById(Context context, String state, String mid, String details) {
        // mid, details and state are set, in that order; state uses the same codes as in
        // serRepair_AddSerReproduct.
        Param params = new Param("SerRepair.UpdateSerReproductById");
        addUserInformation(params, context);
        params.setParameter("mid", mid);
        params.setParameter("details", details);
        params.setParameter("state", state);
        return params;
    }

    /*******************************以下为凭证相关*****************************************************************************************/

    /**
     * 获取凭证主页
     * SerRepair.GetCWViewPage
     */
    public Param getCWViewPage(Context context) {
        // No keys are set beyond what addUserInformation contributes.
        Param param = new Param("SerRepair.GetCWViewPage");
        addUserInformation(param, context);
        return param;
    }

    /**
     * 根据条件搜索凭证
     * SerRepair.GetCWVoucherList
     */
    public Param getCWVoucherList(Context context, String start, String endt, String keyword, String t, int page, int pageSize) {
        // Each filter goes through StringUtil.parseEmpty before setParameter instead of being
        // passed directly. The same is done for the first four keys of repairSettlementOrCashier.
        Param param = new Param("SerRepair.GetCWVoucherList");
        addUserInformation(param, context);
        param.setParameter("start", StringUtil.parseEmpty(start));
        param.setParameter("endt", StringUtil.parseEmpty(endt));
        param.setParameter("keyword", StringUtil.parseEmpty(keyword));
        param.setParameter("t", StringUtil.parseEmpty(t));
        param.setPager(page, pageSize);
        return param;
    }

    /**
     * 凭证科目增加 SerRepair.AddCWSubject
     *
     * @param flag 1借 2贷
     */
    public Param addCWSubject(Context context, String flag, String cwname) {
        // flag follows the javadoc codes and is not validated here; cwname is the subject name.
        Param param = new Param("SerRepair.AddCWSubject");
        addUserInformation(param, context);

        param.setParameter("flag", flag);
        param.setParameter("cwname", cwname);
        return param;
    }

    /**
     * 凭证科目修改 SerRepair.UpdateCWSubject
     */
    public Param updateCWSubject(Context context, String flag, String cwname, String id) {
        // Same as addCWSubject, plus the id of the subject to change.
        Param param = new Param("SerRepair.UpdateCWSubject");
        addUserInformation(param, context);

        param.setParameter("flag", flag);
        param.setParameter("cwname", cwname);
        param.setParameter("id", id);
        return param;
    }

    /**
     * 凭证科目删除 SerRepair.DeleteCWSubject
     */
    public Param deleteCWSubject(Context context, String id) {
        // Only the subject id is sent.
        Param param = new Param("SerRepair.DeleteCWSubject");
        addUserInformation(param, context);
        param.setParameter("id", id);
        return param;
    }

    /**
     * 批量删除维修项目/配件明细 SerRepair.DeleteSerRepairDetailById
     */

    public Param serRepair_DeleteSerRepairDetailById(Context context, String repairid, String deletes) {
        // deletes is one string that carries every detail to remove in a single request.
        Param params = new Param("SerRepair.DeleteSerRepairDetailById");
        addUserInformation(params, context);
        params.setParameter("repairid", repairid);
        params.setParameter("deletes", deletes);
        return params;
    }

    /**
     * 修改单个维修明细 SerRepair.UpdateSerRepairDetailById
     *
     * @param type 0：项目 1：产品
     */
    public Param serRepair_UpdateSerRepairDetailById(Context context, String repairid, String id, String type, String qty, String price, String amt, String wamt, String maincommission, String balancetypeid, String ClaimName, String ClaimObjId) {
        // All eleven values are forwarded. ClaimName and ClaimObjId keep their capitalised key
        // names, whereas serRepair_AddSerRepairDetailList sends claimName and claimObjid.
        Param params = new Param("SerRepair.UpdateSerRepairDetailById");
        addUserInformation(params, context);
        params.setParameter("repairid", repairid);
        params.setParameter("id", id);
        params.setParameter("type", type);
        params.setParameter("qty", qty);
        params.setParameter("price", price);
        params.setParameter("amt", amt);
        params.setParameter("wamt", wamt);
        params.setParameter("maincommission", maincommission);
        params.setParameter("balancetypeid", balancetypeid);
        params.setParameter("ClaimName", ClaimName);
        params.setParameter("ClaimObjId", ClaimObjId);
        return params;
    }

    /**
     * Builds ZxbRepairAction.EditRepairSettlementProduct. claimName and ClaimObjId are sent under
     * companyname and companyid, so the key names do not follow the parameter names. repairId and
     * mid are both sent alongside the line id.
     */
    public Param getZxbRepairActionEditRepairSettlementProduct(Context context, String repairId, String mid, String id,
                                                               String claimName, String ClaimObjId,String balancetypeid,String price) {
        Param params = new Param("ZxbRepairAction.EditRepairSettlementProduct");
        addUserInformation(params, context);
        params.setParameter("repairId", repairId);
        params.setParameter("mid", mid);
        params.setParameter("id", id);
        params.setParameter("companyname", claimName);
        params.setParameter("companyid", ClaimObjId);
        params.setParameter("balancetypeid", balancetypeid);
        params.setParameter("price", price);

        return params;
    }


    /**
     * 批量添加维修项目/配件明细 RepairArragesAdd / AddSerRepairDetailList
     */

    public Param serRepair_AddSerRepairDetailList(Context context, int tag, String repairid, String details,String balancetypeid,String claimName,String claimObjId) {
        // The conditional picks ZxbRepairAction.RepairArragesAdd for tag 1 and
        // SerRepair.AddSerRepairDetailList for any other tag. Both carry repairid and details.
        Param params = new Param((tag == 1) ? "ZxbRepairAction.RepairArragesAdd" : "SerRepair.AddSerRepairDetailList");

        addUserInformation(params, context);
        params.setParameter("repairid", repairid);
        params.setParameter("details", details);
        // Only tag 1 sends the three claim fields, with claimObjId under the key claimObjid. For
        // other tags those three arguments are ignored.
        if(tag == 1){
            params.setParameter("balancetypeid", balancetypeid);
            params.setParameter("claimName", claimName);
            params.setParameter("claimObjid", claimObjId);
        }
        return params;
    }

    /**
     * 退货入库或调拨审核 UpdateSerReproduct UpdateStkOtherInOut
     */
    public Param serRepair_UpdateSerReproduct(Context context, int tag, String state, String flag, String mid, String docno) {

        Param params;
        // tag 1 targets SerRepair.UpdateSerReproduct and any other value targets
        // SerRepair.UpdateStkOtherInOut. After the branch both get the same five keys.
        if (tag == 1) params = new Param("SerRepair.UpdateSerReproduct");
        else
            params = new Param("SerRepair.UpdateStkOtherInOut");
        addUserInformation(params, context);

        params.setParameter("state", state);
        params.setParameter("flag", flag);
        params.setParameter("mid", mid);
        params.setParameter("docno", docno);
        // username is read from BaseApplication's userBean at build time rather than passed in.
        // The bean must be populated before this method is called, because its name field is read
        // directly.
        params.setParameter("username", BaseApplication.getInstance().userBean.name);
        return params;
    }

    /**
     * 删除调/盘/退货单   SerRepair.DeleteSerStkOtherInOutById
     */
    public Param serRepair_DeleteSerStkOtherInOutById(Context context, String flag, String mid) {
        // flag and mid are sent, matching the pair used by getTypeState.
        Param params = new Param("SerRepair.DeleteSerStkOtherInOutById");
        addUserInformation(params, context);
        params.setParameter("flag", flag);
        params.setParameter("mid", mid);
        return params;
    }

    /**
     * 删除退货单 DeleteSerReturnProduct DeleteSerReproductById
     */
    public Param serRepair_DeleteSerReturnProduct(Context context, int tag, String repairid, String mid) {
        Param params;

        // tag only chooses the delete action. Both repairid and mid are sent whichever action is
        // chosen.
        if (tag == 1) params = new Param("SerRepair.DeleteSerReturnProduct");
        else
            params = new Param("SerRepair.DeleteSerReproductById");
        addUserInformation(params, context);

        params.setParameter("repairid", repairid);
        params.setParameter("mid", mid);
        return params;
    }

    /**
     * 获取科目下拉框选项 SerRepair.GetCWSubject
     */

    public Param getCWSubject(Context context, String t) {
        // t is passed through as given.
        Param param = new Param("SerRepair.GetCWSubject");
        addUserInformation(param, context);
        param.setParameter("t", t);
        return param;
    }

    /**
     * 根据id 获取凭证信息 SerRepair.GetCWViewInfoById
     */

    public Param getCWViewInfoById(Context context, String id) {
        // Only the voucher id is sent.
        Param param = new Param("SerRepair.GetCWViewInfoById");
        addUserInformation(param, context);
        param.setParameter("id", id);
        return param;
    }

    /**
     * 保存/增加凭证  AddCWVoucher
     */
    public Param saveCWVoucher(Context context, String id, String t, String subs, String subjectid, String subjectname, String customerId, String customername, String platenumber, String serverId, String creater, String creatname, String imgurl, String amt, String remark) {
        // All fourteen values are forwarded without checks. id is always set, whatever its value.
        Param param = new Param("SerRepair.AddCWVoucher");
        addUserInformation(param, context);
        param.setParameter("id", id);
        param.setParameter("t", t);//1收入 2支出 3收款 4付款
        param.setParameter("subs", subs);
        param.setParameter("subjectid", subjectid);
        param.setParameter("subjectname", subjectname);
        param.setParameter("customerId", customerId);
        param.setParameter("customername", customername);
        param.setParameter("platenumber", platenumber);
        param.setParameter("serverId", serverId);
        param.setParameter("creater", creater);
        param.setParameter("creatname", creatname);
        param.setParameter("imgurl", imgurl);
        param.setParameter("amt", amt);
        param.setParameter("remark", remark);
        return param;
    }


    /**
     * Takes no company argument. CompanyId comes from the xpartscompanyid of BaseApplication's
     * userBean, which must be populated before this is called.
     */
    public Param getCompanyInfoById(Context context) {
        Param param = new Param("CompanyAction.GetCompanyInfoById");
        addUserInformation(param, context);
        param.setParameter("CompanyId", BaseApplication.getInstance().userBean.xpartscompanyid);
        return param;
    }

    /**
     * 车牌号模糊查询
     */
    public Param carOwnerAction_GetSerPlateNumber(Context context, String code) {
        // code is the partial plate text; it is sent as given.
        Param param = new Param("CarOwnerAction.GetSerPlateNumber");
        addUserInformation(param, context);
        param.setParameter("code", code);
        return param;
    }

    /**
     * 根据车牌模糊查询车辆信息
     */
    public Param getCarInformation(Context ctx, String carnumber, int pageIndex, int pageSize) {
        // Uses SerRepair.GetServerList, like getSelectCarList, but sends the plate under carnumber
        // instead of keyword and platenumber.
        Param param = new Param("SerRepair.GetServerList");
        addUserInformation(param, ctx);
        param.setParameter("carnumber", carnumber);
        param.setPager(pageIndex, pageSize);
        return param;
    }

    /**
     * 检测应用版本信息 StatisticsAction.CheckAppInfo
     */
    public Param checkAppInfo(Context ctx) {
        // appCode and appFrom are fixed literals. appVersion comes from
        // CommonUtil.getVersionCode(ctx), so the Context serves both this call and
        // addUserInformation.
        Param param = new Param("StatisticsAction.CheckAppInfo");
        addUserInformation(param, ctx);
        param.setParameter("appCode", "zxb_standard_app");
        param.setParameter("appFrom", "android");
        param.setParameter("appVersion", CommonUtil.getVersionCode(ctx));
        return param;
    }

    /**
     * 获取轮播图片 AppImageAction.GetSerAppImgInfo
     */
    public Param getBanner(Context ctx, String companyId) {
        // companyId is taken from the caller, not from the user bean.
        Param param = new Param("AppImageAction.GetSerAppImgInfo");
        addUserInformation(param, ctx);
        param.setParameter("companyId", companyId);
        return param;
    }


    /**
     * 获取首页数字
     */
    public Param getFirstNums(Context ctx, String dcsUserId, String companyId) {
        // Both ids come from the caller, with no fallback to the user bean.
        Param param = new Param("SerRepair.GetSerIndexNumber");
        addUserInformation(param, ctx);
        param.setParameter("dcsUserId", dcsUserId);
        param.setParameter("companyId", companyId);
        return param;
    }

    /**
     * 获取EPC模块的配件查询
     */
    public Param serRepair_GetProductsByEPC(Context ctx, String customerXpartsId, String supplierChainId, String supplierRentId,
                                            String vendorXpartsId, String proName, String fitcarName, String drawingNo) {
        // All seven EPC lookup fields are forwarded as given, including empty ones.
        Param param = new Param("SerRepair.GetProductsByEPC");
        addUserInformation(param, ctx);
        param.setParameter("customerXpartsId", customerXpartsId);
        param.setParameter("supplierChainId", supplierChainId);
        param.setParameter("supplierRentId", supplierRentId);
        param.setParameter("vendorXpartsId", vendorXpartsId);
        param.setParameter("proName", proName);
        param.setParameter("fitcarName", fitcarName);
        param.setParameter("drawingNo", drawingNo);
        return param;
    }

    /**
     * 获取配件报价地址 SerRepair.GetVistPriceUrl
     */
    public Param serRepair_GetVistPriceUrl(Context ctx, String dcsuserid, String repaird, String token) {
        // The repaird argument is sent under the key id, and the token is passed in explicitly.
        Param param = new Param("SerRepair.GetVistPriceUrl");
        addUserInformation(param, ctx);
        param.setParameter("dcsuserid", dcsuserid);
        param.setParameter("id", repaird);
        param.setParameter("token", token);
        return param;
    }

    /**
     * 供应商详情
     */
    public Param serRepair_GetSupplierInfo(Context ctx, String customerXpartsId, String supplierChainId, String supplierRentId,
                                           String supplierXpartsId, String vendoriserp, String token) {
        // All six supplier fields and the token are forwarded without checks.
        Param param = new Param("SerRepair.GetSupplierInfo");
        addUserInformation(param, ctx);
        param.setParameter("customerXpartsId", customerXpartsId);
        param.setParameter("supplierChainId", supplierChainId);
        param.setParameter("supplierRentId", supplierRentId);
        param.setParameter("supplierXpartsId", supplierXpartsId);
        param.setParameter("vendoriserp", vendoriserp);
        param.setParameter("token", token);
        return param;
    }

    /**
     * 获取基础数据
     */
    public Param ePCSearchAction_GetCategoryForSerRepair(Context ctx, String id, String serviceType, String vehicleId, String vin, String isEnd, String IsJYEPCData) {
        // All six keys are set unconditionally, and IsJYEPCData keeps its capitalised key.
        Param param = new Param("EPCSearchAction.GetCategoryForSerRepair");
        addUserInformation(param, ctx);
        param.setParameter("id", id);
        param.setParameter("serviceType", serviceType);
        param.setParameter("vehicleId", vehicleId);
        param.setParameter("vin", vin);
        param.setParameter("isEnd", isEnd);
        param.setParameter("IsJYEPCData", IsJYEPCData);
        return param;
    }

    /**
     * 获取零配件数据
     */
    public Param ePCSearchAction_GetJYEasyEPCProductInfo(Context ctx, String vehicleId, String brandCode, String partGroupId) {
        // vehicleId, brandCode and partGroupId identify the part group and are sent as given.
        Param param = new Param("EPCSearchAction.GetJYEasyEPCProductInfo");
        addUserInformation(param, ctx);
        param.setParameter("vehicleId", vehicleId);
        param.setParameter("brandCode", brandCode);
        param.setParameter("partGroupId", partGroupId);
        return param;
    }

    /**
     * 重新请求零配件价格数据
     */
    public Param ePCSearchAction_GetJYEpcProducPrice(Context ctx, String oeId, String brandId, String vehicleId, String bom_table_suffix
            , String bom_main_key_uuid, String category_code, String category_name, String IsJYEPCData) {
        // The snake_case keys bom_table_suffix and bom_main_key_uuid are used here, unlike
        // bomTable and mainKeyUUID in epcSearchAction_GetCategoryListDetail.
        Param param = new Param("EPCSearchAction.GetJYEpcProducPrice");
        addUserInformation(param, ctx);
        param.setParameter("oeId", oeId);
        param.setParameter("brandId", brandId);
        param.setParameter("vehicleId", vehicleId);
        param.setParameter("bom_table_suffix", bom_table_suffix);
        param.setParameter("bom_main_key_uuid", bom_main_key_uuid);
        param.setParameter("category_code", category_code);
        param.setParameter("category_name", category_name);
        param.setParameter("IsJYEPCData", IsJYEPCData);
        return param;
    }


    /**
     * 获取配件列表
     */
    public Param ePCSearchAction_GetJYEPCProductsInfo(Context ctx, String vehicleUUID, String partName) {
        // vehicleUUID and partName are both set even when empty.
        Param param = new Param("EPCSearchAction.GetJYEPCProductsInfo");
        addUserInformation(param, ctx);
        param.setParameter("vehicleUUID", vehicleUUID);
        param.setParameter("partName", partName);
        return param;
    }

    /**
     * 搜索获取零配件清单列表
     */
    public Param epcSearchAction_GetCategoryListDetail_Search(Context ctx, String keyword, String searchType, String bomTable, String mainKeyUUID, String serviceType) {
        // Uses the same action as epcSearchAction_GetCategoryListDetail, but sets all five keys
        // unconditionally and has no default. An empty serviceType is therefore sent as given
        // rather than replaced by base_structure_cyc.
        Param param = new Param("EPCSearchAction.GetCategoryListDetail");
        addUserInformation(param, ctx);
        param.setParameter("keyword", keyword);
        param.setParameter("searchType", searchType);
        param.setParameter("bomTable", bomTable);
        param.setParameter("mainKeyUUID", mainKeyUUID);
        param.setParameter("serviceType", serviceType);
        return param;
    }

    /**
     * 获取历史搜索记录
     */
    public Param ePCSearchAction_GetSearchHisList(Context ctx, int tag, String vehicleId, int pageIndex, int pageSize) {
        Param param = new Param("EPCSearchAction.GetSearchHisList");
        addUserInformation(param, ctx);

        // tag 1 sends opt "1", built by tag + "", and no pager or vehicleId. Any other tag sends
        // the pager and vehicleId and no opt. Example: tag 2 with page 1 and size 20 gives pager
        // (1, 20) and vehicleId.
        if (tag == 1) {
            param.setParameter("opt", tag + "");
        } else {
            param.setPager(pageIndex, pageSize);
            param.setParameter("vehicleId", vehicleId);
        }
        // xpartsid comes from BaseApplication's userBean in both branches, so that bean must be
        // populated.
        param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        return param;
    }

    /**
     * 添加搜索记录
     */
    public Param ePCSearchAction_AddSearchHisList(Context ctx, String id, String uuid, String vehicleId) {
        Param param = new Param("EPCSearchAction.AddSearchHisList");
        addUserInformation(param, ctx);
        param.setParameter("id", id);
        param.setParameter("uuid", uuid);
        param.setParameter("vehicleId", vehicleId);
        // As in ePCSearchAction_GetSearchHisList, the company id comes from the user bean, not
        // from an argument.
        param.setParameter("xpartsid", BaseApplication.getInstance().userBean.xpartscompanyid);
        return param;
    }

    /**
     * 搜索获取车型
     */
    public Param mainKeyAction_GetCarModelsForMobile(Context ctx, String keyword, String key, int type, String orderByType) {
        Param param = new Param("MainKeyAction.GetCarModelsForMobile");
        addUserInformation(param, ctx);
        param.setParameter("keyword", keyword);
        param.setParameter("key", key);
        // type is an int and is handed straight to setParameter, so this call site depends on
        // Param accepting a non-string value.
        param.setParameter("type", type);
        param.setParameter("orderByType", orderByType);
        return param;
    }

    /**
     * Builds SerRepair.GetWorkers. groupid, keyword and station are all set even when empty.
     */
    public Param getJobMoreSelectDatas(Context ctx,String groupid,String keyword,String station){
        Param param=new Param("SerRepair.GetWorkers");
        addUserInformation(param,ctx);
        param.setParameter("groupid",groupid);
        param.setParameter("keyword",keyword);
        param.setParameter("station", station);
        return param;
    }

    /**
     * workers is one string sent with the repair id to SerRepair.SetRepairWorker.
     */
    public Param getCommitSerRepair(Context ctx,String repairid,String workers){
        Param param=new Param("SerRepair.SetRepairWorker");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("workers",workers);
        return param;
    }


    /**
     * Lists the demands of one repair order, filtered by keyword, with paging through setPager.
     */
    public Param getSerRepair_GetRepairDemands(Context ctx,String repairid,String keyword,int page,int pageSize){
        Param param=new Param("SerRepair.GetRepairDemands");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("keyword",keyword);
        param.setPager(page,pageSize);
        return param;
    }

    /**
     * 增加工作安排图片
     */
    public Param saveRepairProjectImage(Context ctx,String arrageid,String imageurls){
        // imageurls is one string that holds every image for the arrangement id.
        Param param=new Param("SerRepair.AddImagesByArrageId");
        addUserInformation(param,ctx);
        param.setParameter("arrageid",arrageid);
        param.setParameter("imageurls",imageurls);
        return param;
    }

    /**
     * Sends repairid and arrageId to SerRepair.UpdateRepairArrageState. The key arrageId is
     * camelCase here, while other builders use arrageid.
     */
    public Param serRepair_UpdateRepairArrageState(Context context,String repairid,String arrageId){
        Param param=new Param("SerRepair.UpdateRepairArrageState");
        addUserInformation(param,context);
        param.setParameter("repairid",repairid);
        param.setParameter("arrageId",arrageId);
        return param;
    }

    /**
     * 维修状态更新
     */
    public Param serRepair_RepairConfirmOfQuot(Context context,String repairid,String amt,String discount,String preamt,String paymentid,String dates){
        // The six values, including amt, discount and preamt, are strings. The builder does not
        // relate them arithmetically.
        Param param=new Param("SerRepair.RepairConfirmOfQuot");
        addUserInformation(param,context);
        param.setParameter("repairid",repairid);
        param.setParameter("amt",amt);
        param.setParameter("discount",discount);
        param.setParameter("preamt",preamt);
        param.setParameter("paymentid",paymentid);
        param.setParameter("dates",dates);
        return param;
    }

    /**
     * 接口名由调用方传入
     */
    public Param getTypeState(Context context,String actionMethod,String flag,String id){
        // The action name comes from the caller, so this builder serves any action that takes flag
        // and id.
        Param param=new Param(actionMethod);
        addUserInformation(param,context);
        param.setParameter("flag",flag);
        param.setParameter("id",id);
        return param;
    }

    /**
     * state为0时按11查询
     */
    public Param getRepairOrder(Context context,String keyword,int state,int pageIndex,int pageSize){
        Param param=new Param("ZxbRepairAction.GetSerRepairForIn");
        addUserInformation(param,context);
        param.setParameter("keyword",keyword);
        // A state of 0 is replaced by 11 and any other value is sent unchanged. Example: 0 becomes
        // 11, 3 stays 3, and both 0 and 11 end up sending 11.
        param.setParameter("state",state==0?11:state);
        param.setPager(pageIndex,pageSize);
        return param;
    }

    /**
     * Builds ZxbRepairAction.AddProductForArrage with only repairid and details; no arrangement id
     * key is set.
     */
    public Param serRepair_AddProductByArrageId(Context context,String repairid,String details){
        Param param=new Param("ZxbRepairAction.AddProductForArrage");
        addUserInformation(param,context);
        param.setParameter("repairid",repairid);
        param.setParameter("details",details);
        return param;
    }

    /**
     * No keys are set beyond what addUserInformation contributes.
     */
    public Param serRepair_GetSerRepairCount(Context context){
        Param param=new Param("SerRepair.GetSerRepairCount");
        addUserInformation(param,context);
        return param;
    }

    /**
     * arrages is one string covering the arrangements that state applies to.
     */
    public Param updateRepairState(Context ctx,String repairid,String state,String arrages){
        Param param=new Param("SerRepair.SetRepairArrageState");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("state",state);
        param.setParameter("arrages",arrages);
        return param;
    }

    /**
     * The parts are sent under the key updatedetails, not details.
     */
    public Param bindRepairParts(Context ctx,String repairid,String updatedetails){
        Param param=new Param("SerRepair.AddSerRefProductsFor");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("updatedetails",updatedetails);
        return param;
    }

    /**
     * No keys are set beyond what addUserInformation contributes.
     */
    public Param zxbRepairAction_GetReceptionist(Context ctx){
        Param param=new Param("ZxbRepairAction.GetReceptionist");
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * Filters the product history by server, bullet, project name and type, with paging; all four
     * filters are always set.
     */
    public Param serRepairGetSerProductHis(Context ctx,String serverid,String bullet,String projectName,String type,int pageIndex,int pageSize){
        Param param=new Param("ZxbRepairAction.GetSerProductHis");
        addUserInformation(param,ctx);
        param.setParameter("serverid",serverid);
        param.setParameter("bullet",bullet);
        param.setParameter("projectName",projectName);
        param.setParameter("type",type);
        param.setPager(pageIndex,pageSize);
        return param;
    }

    /**
     * Seven values are forwarded. repairId, arrageId, prodId and whId are camelCase here, whereas
     * other builders use lowercase keys.
     */
    public Param serRepairAddRepairDemandByHis(Context context,String qty,String price,String prodId,String whId,String repairId,String arrageId,String projectName){
        Param param=new Param("SerRepair.AddRepairDemandByHis");
        addUserInformation(param,context);
        param.setParameter("qty",qty);
        param.setParameter("price",price);
        param.setParameter("prodId",prodId);
        param.setParameter("whId",whId);
        param.setParameter("repairId",repairId);
        param.setParameter("arrageId",arrageId);
        param.setParameter("projectName",projectName);
        return param;
    }

    /**
     * detail is singular here and carries the work entries as one string.
     */
    public Param getZxbRepairActionAddRepairWorks(Context ctx,String arrageId,String repairId,String platenumber,String detail){
        Param param=new Param("ZxbRepairAction.AddRepairWorks");
        addUserInformation(param,ctx);
        param.setParameter("arrageId",arrageId);
        param.setParameter("repairId",repairId);
        param.setParameter("platenumber",platenumber);
        param.setParameter("detail",detail);
        return param;
    }

    /**
     * The repair id is sent under the camelCase key repairId.
     */
    public Param getZxbRepairActionRepairCompletion(Context ctx,String repairId){
        Param param=new Param("ZxbRepairAction.RepairCompletion");
        addUserInformation(param,ctx);
        param.setParameter("repairId",repairId);
        return param;
    }


    /**
     * No keys are set beyond what addUserInformation contributes.
     */
    public Param getZxbRepairActionGetServiceInfo(Context ctx){
        Param param=new Param("ZxbRepairAction.GetServiceInfo");
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * Only repairid is sent.
     */
    public Param getZxbRepairActionRepairingInfo(Context ctx,String repairid){
        Param param=new Param("ZxbRepairAction.RepairingInfo");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        return param;
    }

    /**
     * Reads the pre-check plan of one repair order, using repairid only.
     */
    public Param getZxbRepairActionGetRepairPrecheckPlan(Context ctx,String repairid){
        Param param=new Param("ZxbRepairAction.GetRepairPrecheckPlan");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        return param;
    }

    /**
     * repairid and checkid together select one pre-check entry.
     */
    public Param getZxbRepairActionGetRepairPrecheckDetail(Context ctx,String repairid,String checkid){
        Param param=new Param("ZxbRepairAction.GetRepairPrecheckDetail");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("checkid",checkid);
        return param;
    }

    /**
     * isExc is passed as a string flag with the two ids; it is not converted here.
     */
    public Param getZxbRepairActionUpdateRepairPrecheck(Context ctx,String repairid,String checkid,String isExc){
        Param param=new Param("ZxbRepairAction.UpdateRepairPrecheck");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("checkid",checkid);
        param.setParameter("isExc",isExc);
        return param;
    }

    /**
     * checkType and planId narrow the pre-check lookup for the repair order.
     */
    public Param getZxbRepairActionGetRepairPrecheckFor(Context ctx,String repairid,String checkType,String planId){
        Param param=new Param("ZxbRepairAction.GetRepairPrecheckFor");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("checkType",checkType);
        param.setParameter("planId",planId);
        return param;
    }

    /**
     * urls and types are each one string and are expected to line up with each other.
     */
    public Param getDataCoreActionAddSerPreviewRes(Context ctx,String repairid,String urls,String types){
        Param param=new Param("DataCoreAction.AddSerPreviewRes");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("urls",urls);
        param.setParameter("types",types);
        return param;
    }

    /**
     * detailid and types narrow the resources returned for the repair order.
     */
    public Param getDataCoreActionGetSerPreviewRes(Context ctx,String repairid,String detailid,String types){
        Param param=new Param("DataCoreAction.GetSerPreviewRes");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("detailid",detailid);
        param.setParameter("types",types);
        return param;
    }

    /**
     * repairid, checkid and detailid together select the project data of one pre-check detail.
     */
    public Param getZxbRepairActionGetRepairPrecheckProject(Context ctx,String repairid,String checkid,String detailid){
        Param param=new Param("ZxbRepairAction.GetRepairPrecheckProject");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("checkid",checkid);
        param.setParameter("detailid",detailid);
        return param;
    }

    /**
     * The notes, standard and projects are forwarded as given.
     */
    public Param getZxbRepairActionAddRepairPrecheck(Context ctx,String repairid,String checkid,String detailid,String urls,String standard,String projects,String notices){
        Param param=new Param("ZxbRepairAction.AddRepairPrecheck");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("checkid",checkid);
        param.setParameter("detailid",detailid);
        param.setParameter("urls",urls);
        param.setParameter("standard",standard);
        param.setParameter("projects",projects);
        param.setParameter("notices",notices);
        // userId is read from KeepCarHelpApplication's userBean at build time, so that bean must
        // be populated.
        param.setParameter("userId", KeepCarHelpApplication.getInstance().userBean.userid);
        return param;
    }

    /**
     * Requests the report of one repair order's pre-check.
     */
    public Param getZxbRepairActionGetRepairPrecheckReport(Context ctx,String repairid){
        Param param=new Param("ZxbRepairAction.GetRepairPrecheckReport");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        return param;
    }

    /**
     * state filters which pre-check reports are returned.
     */
    public Param getZxbRepairActionGetRepairPrecheckReports(Context ctx,String repairid,String state){
        Param param=new Param("ZxbRepairAction.GetRepairPrecheckReports");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("state",state);
        return param;
    }

    /**
     * repairid and checkid select one report's details.
     */
    public Param getZxbRepairActionGetRepairPrecheckReportDt(Context ctx,String repairid,String checkid){
        Param param=new Param("ZxbRepairAction.GetRepairPrecheckReportDt");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("checkid",checkid);
        return param;
    }

    /**
     * 待结算数据提交 SerRepair.SerRepairSettlementOrCashier
     *
     * @param opt opt=1，结算不收款，其他，结算后收款（包括收款金额0的）
     */
    public Param repairSettlementOrCashier(Context context, String repairid, String amt, String opt,
                                           String paymentid, String projects, String products, String packages) {

        // This is the eight-parameter overload. It matches the first one without accountid, so it
        // never sends an accountid key. The same parseEmpty handling and non-empty filtering
        // apply.
        Param param = new Param("SerRepair.SerRepairSettlementOrCashier");
        addUserInformation(param, context);
        param.setParameter("repairid", StringUtil.parseEmpty(repairid));
        param.setParameter("amt", StringUtil.parseEmpty(amt));
        param.setParameter("opt", StringUtil.parseEmpty(opt));
        param.setParameter("paymentid", StringUtil.parseEmpty(paymentid));
        if (!StringUtil.isEmpty(projects)) param.setParameter("projects", projects);
        if (!StringUtil.isEmpty(products)) param.setParameter("products", products);
        if (!StringUtil.isEmpty(packages)) param.setParameter("packages", packages);
        return param;
    }

    /**
     * No keys are set beyond what addUserInformation contributes.
     */
    public Param getZxbRepairActionGetWorkerIndex(Context ctx){
        Param param=new Param("ZxbRepairAction.GetWorkerIndex");
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 获取预检对象
     */
    public Param getZxbRepairActionGetQuestArrages(Context ctx,int pageIndex,int pageSize){
        // Only paging is set.
        Param param=new Param("ZxbRepairAction.GetQuestArrages");
        addUserInformation(param,ctx);
        param.setPager(pageIndex,pageSize);
        return param;

    }

    /**
     * setPager is called before start and endt are set here, the reverse of most builders.
     */
    public Param getZxbRepairActionGetFineDetails(Context ctx,String start,String endt,int pageIndex,int pageSize){
        Param param=new Param("ZxbRepairAction.GetFineDetails");
        addUserInformation(param,ctx);
        param.setPager(pageIndex,pageSize);
        param.setParameter("start",start);
        param.setParameter("endt",endt);
        return param;
    }

    public Param getZxbRepairActionGetRepairAchievement(Context ctx,String workid,String beginTime,String endTime,int pageIndex,int pageSize){
        // workid and the time range go under beginTime and endTime, camelCase unlike begintime in
        // getZxbRepairActionGetSerTurnover.
        Param param=new Param("ZxbRepairAction.GetRepairAchievement");
        addUserInformation(param,ctx);
        param.setPager(pageIndex,pageSize);
        param.setParameter("workid",workid);
        param.setParameter("beginTime",beginTime);
        param.setParameter("endTime",endTime);
        return param;
    }

    public Param getZxbRepairActionGetRepairPerformanceShare(Context ctx,String workid,String beginTime,String endTime,int pageIndex,int pageSize){
        // Takes the same keys as getZxbRepairActionGetRepairAchievement and only swaps the action.
        Param param=new Param("ZxbRepairAction.GetRepairPerformanceShare");
        addUserInformation(param,ctx);
        param.setPager(pageIndex,pageSize);
        param.setParameter("workid",workid);
        param.setParameter("beginTime",beginTime);
        param.setParameter("endTime",endTime);
        return param;
    }

    public Param getSerRepairGetRepairDemandsFor(Context ctx,String repairid,String arrageid,String keyword,int page,int pageSize){
        // Addresses ZxbRepairAction.GetRepairProductsFor, not SerRepair. It adds arrageid to the
        // keys of getSerRepair_GetRepairDemands.
        Param param=new Param("ZxbRepairAction.GetRepairProductsFor");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("arrageid",arrageid);
        param.setParameter("keyword",keyword);
        param.setPager(page,pageSize);
        return param;
    }

    public Param getZxbRepairActionRepairArrageInfo(Context ctx,String repairid,String arrageid){
        // repairid and arrageid together pick one arrangement.
        Param param=new Param("ZxbRepairAction.RepairArrageInfo");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("arrageid",arrageid);
        return param;
    }

    public Param getZxbRepairActionRepairArrageComplete(Context ctx,String repairid,String arrageid,String remark,String notices){
        // remark and notices are sent with the two ids, even when empty.
        Param param=new Param("ZxbRepairAction.RepairArrageComplete");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("arrageid",arrageid);
        param.setParameter("remark",remark);
        param.setParameter("notices",notices);
        return param;
    }

    /**
     * 获取门店列表 GetStoresList
     */
    public Param getGetStoresList(Context ctx){
        // The action literal GetStoresList has no dotted prefix, unlike the other actions in this
        // class, and no keys are set beyond what addUserInformation contributes.
        Param param=new Param("GetStoresList");
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * ZxbRepairAction.ScanProductForOrder
     */
    public Param getZxbRepairActionScanProductForOrder(Context ctx,String repairId,String customerId,String barCode,String whId,String arrageId,String balancetypeId){
        // All six scan fields are set unconditionally. The key balancetypeId is camelCase here,
        // while other builders use balancetypeid.
        Param param=new Param("ZxbRepairAction.ScanProductForOrder");
        addUserInformation(param,ctx);
        param.setParameter("repairId",repairId);
        param.setParameter("customerId",customerId);
        param.setParameter("barCode",barCode);
        param.setParameter("whId",whId);
        param.setParameter("arrageId",arrageId);
        param.setParameter("balancetypeId",balancetypeId);
        return param;
    }

    /**
     * ZxbRepairAction.GetRepairProductFor
     */
    public Param getZxbRepairActionGetRepairProductFor(Context ctx,String repairid,String arrageid){
        // repairid and arrageid are sent, both lowercase.
        Param param=new Param("ZxbRepairAction.GetRepairProductFor");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("arrageid",arrageid);
        return param;
    }

    /**
     * ZxbRepairAction.AddSerReturnProduct
     */
    public Param getZxbRepairActionAddSerReturnProduct(Context ctx,String repairid,String repaircode,String details){
        // repairid, repaircode and details are all set even when empty.
        Param param=new Param("ZxbRepairAction.AddSerReturnProduct");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        param.setParameter("repaircode",repaircode);
        param.setParameter("details",details);
        return param;
    }

    /**
     * GetPrintDataSource
     */
    public Param getPrintActionGetPrintDataSource(Context ctx,String module_flag,String id){
        // module_flag and id select the document whose print data is returned.
        Param param=new Param("PrintAction.GetPrintDataSource");
        addUserInformation(param,ctx);
        param.setParameter("module_flag",module_flag);
        param.setParameter("id",id);
        return param;
    }

    /**
     * pids is one string that can name several products; type and whid are set alongside it.
     */
    public Param getPrintActionGetBarCodePrintDataSource(Context ctx,String pids,String type,String whid){
        Param param=new Param("PrintAction.GetBarCodePrintDataSource");
        addUserInformation(param,ctx);
        param.setParameter("pids",pids);
        param.setParameter("type",type);
        param.setParameter("whid",whid);
        return param;
    }

    public Param getPrintStyleActionGetStyles(Context ctx,String module_flag){
        // The method name says PrintStyleAction, but the action literal used is
        // PrintAction.GetStyles.
        Param param=new Param("PrintAction.GetStyles");
        addUserInformation(param,ctx);
        param.setParameter("module_flag",module_flag);
        return param;
    }

    public Param getPrintStyleActionGetStyleDetail(Context ctx,String id){
        // Again the action is PrintAction, with a single style id.
        Param param=new Param("PrintAction.GetStyleDetail");
        addUserInformation(param,ctx);
        param.setParameter("id",id);
        return param;
    }

    public Param getPlatformConfigActionGetSystemPrintStringStyles(Context ctx){
        // No keys are set beyond what addUserInformation contributes.
        Param param=new Param("PlatformConfigAction.GetSystemPrintStringStyles");
        addUserInformation(param,ctx);
        return param;
    }

    public Param getZxbRepairActionGetRepairIndexFor(Context ctx){
        // No keys are set beyond what addUserInformation contributes.
        Param param=new Param("ZxbRepairAction.GetRepairIndexFor");
        addUserInformation(param,ctx);
        return param;
    }

    public Param getZxbRepairActionGetUserParameter(Context ctx){
        Param param=new Param("ZxbRepairAction.GetUserParameter");
        // The key literal is fixed to AutoPrecheck and set before addUserInformation.
        // getZxbRepairActionGetUserParameters takes caller-supplied keys instead.
        param.setParameter("key","AutoPrecheck");
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * ZxbRepairAction.GetClaimGroupBy
     */
    public Param getZxbRepairActionGetClaimGroupBy(Context ctx,String type,String begin,String end,int page,int pageSize){
        // type and the begin and end range are sent together with paging.
        Param param=new Param("ZxbRepairAction.GetClaimGroupBy");
        addUserInformation(param,ctx);
        param.setParameter("type",type);
        param.setParameter("begin",begin);
        param.setParameter("end",end);
        param.setPager(page,pageSize);
        return param;
    }

    public Param getZxbRepairActionGetRepairWorkers(Context ctx,String repairid){
        // Only repairid is sent.
        Param param=new Param("ZxbRepairAction.GetRepairWorkers");
        addUserInformation(param,ctx);
        param.setParameter("repairid",repairid);
        return param;
    }

    public Param getVendorActionGetSubsidiaryStocks(Context ctx, String drawingNo, String prodName, String companyId, String stock_code) {
        // All four lookup fields are set even when empty.
        Param param = new Param("VendorAction.GetSubsidiaryStocks");
        addUserInformation(param, ctx);
        param.setParameter("drawingNo", drawingNo);
        param.setParameter("prodName", prodName);
        param.setParameter("companyId", companyId);
        param.setParameter("stock_code", stock_code);
        return param;
    }
    /**
     * 获取我所属的子公司信息
     * 备注：若公司存在上下级关系，则从下级找上级，返回一条数据，否则返回0条。
     */
    public Param getCompanyActionGetMyBelongSubsidiary(Context ctx,String companyId){
        // companyId comes from the caller.
        Param param=new Param("CompanyAction.GetMyBelongSubsidiary");
        addUserInformation(param, ctx);
        param.setParameter("companyId",companyId);
        return param;
    }

    /**
     * 获取企业组织机构简表
     */
    public Param getCompanyActionGetSimpleComOrg(Context ctx,String companyId){
        // companyId comes from the caller, as in getCompanyActionGetMyBelongSubsidiary.
        Param param=new Param("CompanyAction.GetSimpleComOrg");
        addUserInformation(param, ctx);
        param.setParameter("companyId", companyId);
        return param;
    }

    public Param getDmsEpcActionGetEbsSubStockCodes(Context ctx) {
        // No keys are set beyond what addUserInformation contributes.
        Param param = new Param("DmsEpcAction.GetEbsSubStockCodes");
        addUserInformation(param, ctx);
        return param;
    }

    public Param getZxbRepairActionGetAccReceivForCustomer(Context ctx,String customerid) {
        // customerid is the only key.
        Param params = new Param("ZxbRepairAction.GetAccReceivForCustomer");
        addUserInformation(params, ctx);
        params.setParameter("customerid", customerid);
        return params;
    }

    /**
     * AccGatheringAction.AccGatherings
     */
    public Param getAccGatheringAction_AccGatherings(Context ctx, String customerid,int page, int pageSize) {
        // customerid is sent along with the page.
        Param params = new Param("AccGatheringAction.AccGatherings");
        addUserInformation(params, ctx);
        params.setParameter("customerid", customerid);
        params.setPager(page, pageSize);
        return params;
    }

    /**
     * AccReceivableAction.GetAccReceivableList
     */
    public Param getAccReceivableAction_GetAccReceivableList(Context ctx, String type, String customerid,int page, int pageSize) {
        Param params = new Param("AccReceivableAction.GetAccReceivableList");
        addUserInformation(params, ctx);
        params.setParameter("customerid", customerid);
        // type is added only when StringUtil.isSame matches it against "1". Any other value,
        // including empty, leaves the key out. Example: "1" sends type=1, and "0" sends no type.
        if (StringUtil.isSame(type, "1")) {
            params.setParameter("type", type);
        }
        params.setPager(page, pageSize);
        return params;
    }
    /**
     * AccExpenses.GetAccExpensesList
     */
    public Param getAccExpensesGetAccExpensesList(Context ctx,String state, String quickSearch, String deparmentId, int page, int pageSize){
        // addUserInformation runs last in this expenses group, after the three filters and the
        // pager.
        Param params = new Param("AccExpenses.GetAccExpensesList");
        params.setParameter("state", state);
        params.setParameter("quickSearch", quickSearch);
        params.setParameter("deparmentId", deparmentId);
        params.setPager(page, pageSize);
        addUserInformation(params, ctx);
        return  params;
    }
    public Param getAccExpensesGetAccExpensesByUser(Context ctx,String empId, int page, int pageSize){
        // empId and the page are set before the user information.
        Param params = new Param("AccExpenses.GetAccExpensesByUser");
        params.setParameter("empId", empId);
        params.setPager(page, pageSize);
        addUserInformation(params, ctx);
        return  params;
    }
    public Param getAccExpensesGetAccExpensesInfo(Context ctx, String mid){
        // Only mid is set before the user information.
        Param params = new Param("AccExpenses.GetAccExpensesInfo");
        params.setParameter("mid", mid);
        addUserInformation(params, ctx);
        return  params;
    }
    public Param getAccExpensesRefuseAccExpenses(Context ctx, String mid, String content){
        // Unlike its neighbours, this one calls addUserInformation first, then sets mid and
        // content.
        Param params = new Param("AccExpenses.RefuseAccExpenses");
        addUserInformation(params, ctx);
        params.setParameter("mid", mid);
        params.setParameter("content", content);
        return  params;
    }
    public Param getAccExpensesCancelAccExpenses(Context ctx,int tag, String mid){
        Param params = null;
        // tag 1 builds AccExpenses.AuditAccExpenses and tag 2 builds
        // AccExpenses.CancelAccExpenses. mid and the user information are then applied to
        // whichever was chosen.
        if(tag == 1){
            params = new Param("AccExpenses.AuditAccExpenses");
        } else if(tag == 2){
            params = new Param("AccExpenses.CancelAccExpenses");
        }
        params.setParameter("mid", mid);
        addUserInformation(params, ctx);
        return  params;
    }
    public Param AccExpensesGetUser(Context ctx){
        // No keys are set beyond what addUserInformation contributes.
        Param params = new Param("AccExpenses.GetUser");
        addUserInformation(params, ctx);
        return  params;
    }
    public Param getAccExpensesSaveAccExpensesInfo(Context ctx, String accExpenses,String detailItem,String auditors,String readers,String readerCount,String auditorCount,String mid){
        Param params;
        // A non-empty mid selects AccExpenses.EditAccExpensesInfo and sends mid. An empty mid
        // selects AccExpenses.SaveAccExpensesInfo with no mid. Example: mid "" saves a new record,
        // and mid "5" edits record 5.
        if(!StringUtil.isEmpty(mid)){
            params = new Param("AccExpenses.EditAccExpensesInfo");
            params.setParameter("mid", mid);
        } else {
            params = new Param("AccExpenses.SaveAccExpensesInfo");
        }
        addUserInformation(params, ctx);
        // These six keys are set in both cases. readerCount and auditorCount are strings the
        // caller supplies; they are not computed from readers or auditors.
        params.setParameter("accExpenses", accExpenses);
        params.setParameter("detailItem", detailItem);
        params.setParameter("auditors", auditors);
        params.setParameter("readers", readers);
        params.setParameter("readerCount", readerCount);
        params.setParameter("auditorCount", auditorCount);
        return  params;
    }

    public Param getAccReceivableGetReceivableReport(Context ctx,String beginTime,String endTime){
        // The range keys are beginTime and endTime.
        Param param=new Param("AccReceivable.GetReceivableReport");
        addUserInformation(param, ctx);
        param.setParameter("beginTime",beginTime);
        param.setParameter("endTime",endTime);
        return param;
    }

    public Param getAccReceivableGetReceivableReportDtl(Context ctx,String beginTime,String endTime,String types){
        // types narrows the report detail within the same range keys.
        Param param = new Param("AccReceivable.GetReceivableReportDtl");
        addUserInformation(param, ctx);
        param.setParameter("beginTime", beginTime);
        param.setParameter("endTime", endTime);
        param.setParameter("types", types);
        return param;
    }

    public Param getSerClaimActionGetClaimList(Context ctx,String state,String company,String auditname,String begin,String end,int page,int pageSize){
        // All five filters are set even when empty, with paging.
        Param param = new Param("SerClaimAction.GetClaimList");
        addUserInformation(param, ctx);
        param.setParameter("state",state);
        param.setParameter("company",company);
        param.setParameter("auditname",auditname);
        param.setParameter("begin",begin);
        param.setParameter("end",end);
        param.setPager(page,pageSize);
        return param;
    }

    public Param getSerClaimActionGetClaimInfo(Context ctx,String mid){
        // Only mid is sent.
        Param param = new Param("SerClaimAction.GetClaimInfo");
        addUserInformation(param, ctx);
        param.setParameter("mid",mid);
        return param;
    }

    public Param getSerClaimActionGetClaimProjects(Context ctx,String mid){
        // mid selects the claim whose projects are listed.
        Param param = new Param("SerClaimAction.GetClaimProjects");
        addUserInformation(param, ctx);
        param.setParameter("mid",mid);
        return param;
    }

    public Param getSerClaimActionGetClaimProducts(Context ctx,String mid){
        // mid selects the claim whose products are listed.
        Param param = new Param("SerClaimAction.GetClaimProducts");
        addUserInformation(param, ctx);
        param.setParameter("mid",mid);
        return param;
    }

    public Param getMsgManageActionZxbGetMessage(Context ctx,int page,int pageSize){
        // Only paging is set, before the user information.
        Param param=new Param("MsgManageAction.ZxbGetMessage");
        param.setPager(page,pageSize);
        addUserInformation(param, ctx);
        return param;
    }

    public Param getMsgManageActionZxbDeleteMessage(Context ctx){
        // No keys are set beyond what addUserInformation contributes.
        Param param=new Param("MsgManageAction.ZxbDeleteMessage");
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * ZxbRepairAction.GetRepairHead
     */
    public Param getZxbRepairActionGetRepairHead(Context context, String repairid) {
        Param param = new Param("ZxbRepairAction.GetRepairHead");
        // Only repairid is sent.
        addUserInformation(param, context);
        param.setParameter("repairid", repairid);
        return param;
    }



    /**
     * Builds the action written ZXBRepairAction.SerRepairSettlement, whose name differs from the
     * method's. All eleven values are strings forwarded as given, and no totals, discounts or tax
     * are derived here.
     */
    public Param getZxbRepairActionSerRepairSettlementOrCashier(Context context, String repairId, String receiveAmt,
                                                                String manageAmt, String manageAmtRatio, String cmaintainAmtDiscount,
                                                                String cproductAmtDiscount, String invoiceTypes, String tax,
                                                                String invoiceNum, String tlAmt, String dueAmt) {
        Param param = new Param("ZXBRepairAction.SerRepairSettlement");
        addUserInformation(param, context);
        param.setParameter("repairId", repairId);
        param.setParameter("receiveAmt", receiveAmt);

        param.setParameter("manageAmt", manageAmt);
        param.setParameter("manageAmtRatio", manageAmtRatio);
        param.setParameter("cmaintainAmtDiscount", cmaintainAmtDiscount);
        param.setParameter("cproductAmtDiscount", cproductAmtDiscount);

        param.setParameter("invoiceTypes", invoiceTypes);
        param.setParameter("tax", tax);
        param.setParameter("invoiceNum", invoiceNum);
        param.setParameter("tlAmt", tlAmt);

        param.setParameter("dueAmt", dueAmt);
        return param;
    }

    /**
     * 估价单保存
     */
    public Param getSerQuoteActionSaveQuoteInfo(Context ctx,String serverid,String platenumber,String customerid,String bullet,String bulletimg,String custname,String custmobile,String remark,String ordertime){
        // The estimate fields are set first and addUserInformation comes last. This ordering is
        // shared by the other SerQuoteAction builders below.
        Param param = new Param("SerQuoteAction.SaveQuoteInfo");
        param.setParameter("serverid",serverid);
        param.setParameter("platenumber",platenumber);
        param.setParameter("customerid",customerid);
        param.setParameter("bullet",bullet);
        param.setParameter("bulletimg",bulletimg);
        param.setParameter("custname",custname);
        param.setParameter("custmobile",custmobile);
        param.setParameter("ordertime",ordertime);
        param.setParameter("remark",remark);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单列表
     */
    public Param getSerQuoteActionGetQuoteInfoList(Context ctx,String keyword,int page,int pageSize){
        // keyword and paging are the only filters.
        Param param = new Param("SerQuoteAction.GetQuoteInfoList");
        param.setParameter("keyword",keyword);
        param.setPager(page,pageSize);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单工作安排列表
     */
    public Param getSerQuoteActionGetQuoteArrageList(Context ctx,String mid,int page,int pageSize){
        // mid selects the estimate whose arrangements are paged.
        Param param = new Param("SerQuoteAction.GetQuoteArrageList");
        param.setParameter("mid",mid);
        param.setPager(page,pageSize);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单自由点单配件添加
     */
    public Param getSerQuoteActionAddQuoteProduct(Context ctx,String mid,String arrageId,String prodId,String qty,String price,String whid){
        // mid, arrageId, prodId, qty, price and whid are all forwarded as given.
        Param param = new Param("SerQuoteAction.AddQuoteProduct");
        param.setParameter("mid",mid);
        param.setParameter("arrageId",arrageId);
        param.setParameter("prodId",prodId);
        param.setParameter("qty",qty);
        param.setParameter("price",price);
        param.setParameter("whid",whid);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单配件列表
     */
    public Param getSerQuoteActionGetQuoteProductList(Context ctx,String arrageid,int page,int pageSize){
        // arrageid selects the arrangement whose parts are paged.
        Param param = new Param("SerQuoteAction.GetQuoteProductList");
        param.setParameter("arrageid",arrageid);
        param.setPager(page,pageSize);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单配件修改
     */
    public Param getSerQuoteActionEditQuoteProduct(Context ctx,String mid,String arrageId,String id,String qty,String price){
        // id names the part line, and qty and price are its new values.
        Param param = new Param("SerQuoteAction.EditQuoteProduct");
        param.setParameter("mid",mid);
        param.setParameter("arrageId",arrageId);
        param.setParameter("id",id);
        param.setParameter("qty",qty);
        param.setParameter("price",price);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单配件工时价格修改
     */
    public Param getSerQuoteActionEditQuoteArrage(Context ctx,String mid,String arrageid,String worktime,String workprice){
        // worktime and workprice are strings. No price is computed from them here.
        Param param = new Param("SerQuoteAction.EditQuoteArrage");
        param.setParameter("mid",mid);
        param.setParameter("arrageid",arrageid);
        param.setParameter("worktime",worktime);
        param.setParameter("workprice",workprice);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单删除
     */
    public Param getSerQuoteActionDeleteQuoteInfo(Context ctx,String mid){
        // Only mid is sent.
        Param param = new Param("SerQuoteAction.DeleteQuoteInfo");
        param.setParameter("mid",mid);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单工作安排删除
     */
    public Param getSerQuoteActionDeleteQuoteArrage(Context ctx,String mid,String arrageid){
        // mid and arrageid together pick the arrangement to delete.
        Param param = new Param("SerQuoteAction.DeleteQuoteArrage");
        param.setParameter("mid",mid);
        param.setParameter("arrageid",arrageid);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 估价单配件删除
     */
    public Param getSerQuoteActionDeleteQuoteProduct(Context ctx,String mid,String arrageid,String id){
        // mid, arrageid and id identify the part line to delete.
        Param param = new Param("SerQuoteAction.DeleteQuoteProduct");
        param.setParameter("mid",mid);
        param.setParameter("arrageid",arrageid);
        param.setParameter("id",id);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 生成报价单
     */
    public Param getSerQuoteActionAuditQuoteInfo(Context ctx,String mid){
        // Only mid is sent, to turn the estimate into a quotation.
        Param param = new Param("SerQuoteAction.AuditQuoteInfo");
        param.setParameter("mid",mid);
        addUserInformation(param,ctx);
        return param;
    }

    public Param getSerRepairCheckRepairCashier(Context ctx,String repairid){
        // Only repairid is sent.
        Param param = new Param("SerRepair.CheckRepairCashier");
        param.setParameter("repairid",repairid);
        addUserInformation(param,ctx);
        return param;
    }

    public Param gatPaymentActionGetPaymentUrlForZXB(Context ctx, String repairId, String amt, String from_app) {
        Param param = new Param("PaymentAction.GetPaymentUrlForZXB");
        // xid is read from KeepCarHelpApplication's userBean at build time; repairId, amt and
        // from_app come from the caller.
        param.setParameter("xid", KeepCarHelpApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("repairId", repairId);
        param.setParameter("from_app", from_app);
        param.setParameter("amt", amt);
        addUserInformation(param, ctx);
        return param;
    }

    public Param getSystemActionGetKfWorkOrderUrl(Context ctx, String url) {
        Param param = new Param("SystemAction.GetKfWorkOrderUrl");
        // companyid comes from the user bean, and redirectUrl is the caller's url passed through
        // unchanged.
        param.setParameter("companyid", KeepCarHelpApplication.getInstance().userBean.xpartscompanyid);
        param.setParameter("redirectUrl", url);
        addUserInformation(param, ctx);
        return param;
    }

    public Param getZxbRepairActionGetUserParameters(Context ctx, String keys){
        Param param = new Param("ZxbRepairAction.GetUserParameters");
        // keys is one string that may name several parameters, in contrast to the fixed key in
        // getZxbRepairActionGetUserParameter.
        param.setParameter("keys",keys);
        addUserInformation(param,ctx);
        return param;
    }

    /**
     * 获取语言包
     */
    public Param getUICultureActionGetCultureResources(Context context, String languageid){
        Param params = new Param("UICultureAction.GetCultureResources");
        addUserInformation(params,context);
        // owner is fixed to the literal "1", and languageid selects the resource set.
        params.setParameter("owner","1");
        params.setParameter("languageid",languageid);
        return params;
    }

    public Param getZxbRepairActionGetRepairParameter(Context context){
        Param params = new Param("ZxbRepairAction.GetRepairParameter");
        //IsMileageRequired	出厂里程[0:非必填，1：必填]
        params.setParameter("key","IsMileageRequired");
        // The fixed key is set before addUserInformation, as in
        // getZxbRepairActionGetUserParameter.
        addUserInformation(params,context);
        return params;
    }

}
