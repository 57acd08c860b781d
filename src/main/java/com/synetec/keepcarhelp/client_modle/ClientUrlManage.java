/*
 * Builds Param request objects, each naming a remote action string and carrying key/value
 * parameters for customers, vehicles, repair visits, reminders, linkmen, reports and the cashier
 * list. Each method creates a fresh Param, lets the inherited addUserInformation add data using
 * the stored Context, sets its own keys, and for list requests calls setPager with the caller's
 * page index and size. Nothing here sends a request; the Param is returned to the caller. Many
 * optional values are added only when StringUtil.isEmpty rejects them, so a blank input leaves its
 * key out instead of sending it. The only instance state is the Context from the constructor, and
 * a few methods also read logged-in user fields from an application singleton.
 */
package com.synetec.keepcarhelp.client_modle;

import android.content.Context;

import com.synetec.keepcarhelp.KeepCarHelpApplication;
import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.util.StringUtil;
import com.synetec.keepcarhelp.util.okhttp.Param;

public class ClientUrlManage extends BaseUrlManage {
    /**
     * Passed to every addUserInformation call in this class; it is set only by the constructor and
     * never reassigned.
     */
    private Context ctx;

    public ClientUrlManage(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * 客户列表
     *
     * @param keyword
     * @param appcustype
     * @param customerid
     * @param pageIndex
     * @param pageSize
     * @param flag
     * @return
     */
    public Param getClientList(String keyword, String appcustype, String customerid, int pageIndex, int pageSize, String flag) {
        // Each of the four filters is optional and is added only if it passes the isEmpty check.
        // If only keyword passes, the request carries user data, keyword and paging alone.
        Param p = new Param("SerRepair.GetSerCustomers");
        // User data is added right after the Param is built and before the method's own keys; most
        // methods here follow this order.
        addUserInformation(p, ctx);
        if (!StringUtil.isEmpty(keyword))
            p.setParameter("keyword", keyword);
        if (!StringUtil.isEmpty(customerid))
            p.setParameter("customerid", customerid);
        if (!StringUtil.isEmpty(appcustype))
            p.setParameter("appcustype", appcustype);
        if (!StringUtil.isEmpty(flag)) {
            p.setParameter("flag", flag);
        }
        // Paging is applied last, with pageIndex and pageSize passed through unchanged; this
        // method does not check their range.
        p.setPager(pageIndex, pageSize);
        return p;
    }

    public Param getZxbRepairActionGetCustomerIndex(String type) {
        Param p = new Param("ZxbRepairAction.GetCustomerIndex");
        addUserInformation(p, ctx);
        // Unlike the optional filters in getClientList, type is set with no emptiness check, so
        // whatever the caller passes is sent.
        p.setParameter("type", type);
        return p;
    }

    /**
     * 客户类型
     *
     * @return
     */
    public Param getCustomerType() {
        // Sends no key of its own beyond the user data.
        Param p = new Param("SerRepair.GetCustomerTypes");
        addUserInformation(p, ctx);
        return p;
    }

    /**
     * 获取联系人列表
     *
     * @param customerid
     * @return
     */
    public Param getLinkmans(String customerid) {
        Param p = new Param("SerRepair.GetLinkmans");
        addUserInformation(p, ctx);
        // The customer id is required here and is set unconditionally.
        p.setParameter("customerid", customerid);
        return p;
    }

    /**
     * 删除联系人
     *
     * @param customerid
     * @param linkid
     * @return
     */
    public Param deleteLinkmans(String customerid, String linkid) {
        // Both ids identify the linkman to remove and are set without checks.
        Param p = new Param("SerRepair.DeleteLinkman");
        addUserInformation(p, ctx);
        p.setParameter("customerid", customerid);
        p.setParameter("linkid", linkid);
        return p;
    }

    /**
     * 车辆列表
     *
     * @param serverid
     * @param keyword
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Param getCarInformation(String serverid, String keyword, int pageIndex, int pageSize) {
        // Both filters are optional, so a call with neither one lists with paging only.
        Param p = new Param("SerRepair.GetServerList");
        addUserInformation(p, ctx);
        if (!StringUtil.isEmpty(serverid)) {
            p.setParameter("serverid", serverid);
        }
        if (!StringUtil.isEmpty(keyword)) {
            p.setParameter("keyword", keyword);
        }
        p.setPager(pageIndex, pageSize);
        return p;
    }

    /**
     * 添加客户
     *
     * @param name
     * @param companymobile
     * @param appcustype
     * @param customertypeid
     * @param sourceid
     * @param linkjson
     * @param sex
     * @param birthday
     * @param remark
     * @return
     */
    public Param addClient(String name, String companymobile, String appcustype, String customertypeid, String sourceid,
                           String linkjson, String sex, String birthday, String remark) {
        Param p = new Param("SerRepair.AddSerCustomer");
        addUserInformation(p, ctx);
        // name, companymobile, appcustype and sex are always set, even when blank. The five fields
        // after them are sent only when non-empty.
        p.setParameter("name", name);
        p.setParameter("companymobile", companymobile);
        p.setParameter("appcustype", appcustype);
        p.setParameter("sex", sex);
        if (!StringUtil.isEmpty(customertypeid)) {
            p.setParameter("customertypeid", customertypeid);
        }
        if (!StringUtil.isEmpty(sourceid)) {
            p.setParameter("sourceid", sourceid);
        }
        if (!StringUtil.isEmpty(linkjson)) {
            p.setParameter("linkjson", linkjson);
        }
        if (!StringUtil.isEmpty(birthday)) {
            p.setParameter("birthday", birthday);
        }
        if (!StringUtil.isEmpty(remark)) {
            p.setParameter("remark", remark);
        }
        return p;
    }

    /**
     * 修改客户
     *
     * @param customerid
     * @param name
     * @param companymobile
     * @param appcustype
     * @param customertypeid
     * @param sourceid
     * @param linkjson
     * @param sex
     * @param birthday
     * @param remark
     * @return
     */
    public Param updateClient(String customerid, String name, String companymobile, String appcustype, String customertypeid, String sourceid,
                              String linkjson, String sex, String birthday, String remark) {
        // Mirrors addClient field for field, except for a different action and the leading
        // customerid key. A field added to one usually needs adding to the other.
        Param p = new Param("SerRepair.EditSerCustomer");
        addUserInformation(p, ctx);
        p.setParameter("customerid", customerid);
        p.setParameter("name", name);
        p.setParameter("companymobile", companymobile);
        p.setParameter("appcustype", appcustype);
        p.setParameter("sex", sex);
        if (!StringUtil.isEmpty(customertypeid)) {
            p.setParameter("customertypeid", customertypeid);
        }
        if (!StringUtil.isEmpty(sourceid)) {
            p.setParameter("sourceid", sourceid);
        }
        if (!StringUtil.isEmpty(linkjson)) {
            p.setParameter("linkjson", linkjson);
        }
        if (!StringUtil.isEmpty(birthday)) {
            p.setParameter("birthday", birthday);
        }
        if (!StringUtil.isEmpty(remark)) {
            p.setParameter("remark", remark);
        }
        return p;
    }

    /**
     * 获取维修回访列表
     *
     * @param serverid
     * @param customerid
     * @param repairid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Param getVisitList(String serverid, String customerid, String repairid, int pageIndex, int pageSize) {
        // serverid, customerid and repairid are independent optional filters. Any combination,
        // including none, is sent along with paging.
        Param p = new Param("SerRepair.GetSerVistList");
        addUserInformation(p, ctx);
        if (!StringUtil.isEmpty(serverid)) {
            p.setParameter("serverid", serverid);
        }
        if (!StringUtil.isEmpty(customerid)) {
            p.setParameter("customerid", customerid);
        }
        if (!StringUtil.isEmpty(repairid)) {
            p.setParameter("repairid", repairid);
        }
        p.setPager(pageIndex, pageSize);
        return p;
    }

    /**
     * 获取维修回访详细信息
     *
     * @return
     */
    public Param getVisitDetails(String rapairid) {
        Param p = new Param("SerRepair.GetSerRepairById");
        addUserInformation(p, ctx);
        // The argument spelled rapairid is sent under the key repairid.
        p.setParameter("repairid", rapairid);
        return p;
    }

    /**
     * 维修回访处理
     *
     * @param rapairid
     * @param empname
     * @param remark
     * @return
     */
    public Param saveVisit(String rapairid, String empname, String remark) {
        // All three values, remark included, are set without checks. In addCarRemind, by contrast,
        // remark is optional.
        Param p = new Param("SerRepair.AddSerRepairVist");
        addUserInformation(p, ctx);
        p.setParameter("repairid", rapairid);
        p.setParameter("empname", empname);
        p.setParameter("remark", remark);
        return p;
    }

    /**
     * 获取维修历史列表
     *
     * @param keyword
     * @param serverid
     * @param customerid
     * @param pageindex
     * @param pagesize
     * @return
     */
    public Param getRepairList(String keyword, String serverid, String customerid, int pageindex, int pagesize) {
        // Same filter pattern as getVisitList, but with keyword in place of repairid and sent to a
        // ZxbRepairAction action.
        Param p = new Param("ZxbRepairAction.GetSerRepairHis");
        addUserInformation(p, ctx);
        if (!StringUtil.isEmpty(keyword)) {
            p.setParameter("keyword", keyword);
        }
        if (!StringUtil.isEmpty(serverid)) {
            p.setParameter("serverid", serverid);
        }
        if (!StringUtil.isEmpty(customerid)) {
            p.setParameter("customerid", customerid);
        }
        p.setPager(pageindex, pagesize);
        return p;
    }

    /**
     * 获取维修历史详细信息
     *
     * @param repairid
     * @param type
     * @return
     */
    public Param getRepairInfo(String repairid, String type) {
        Param p = new Param("SerRepair.GetSerRepairInfoById");
        addUserInformation(p, ctx);
        p.setParameter("repairid", repairid);
        // repairid is always sent, while type is added only when non-empty.
        if (!StringUtil.isEmpty(type)) {
            p.setParameter("type", type);
        }
        return p;
    }

    /**
     * 查询预约接车信息
     *
     * @param serverid
     * @param pageindex
     * @param pagesize
     * @return
     */
    public Param getPreviewList(String serverid, int pageindex, int pagesize) {
        Param p = new Param("SerRepair.GetSerPreviewList");
        addUserInformation(p, ctx);
        // serverid is set unconditionally here, unlike the optional serverid in getCarInformation.
        p.setParameter("serverid", serverid);
        p.setPager(pageindex, pagesize);
        return p;
    }

    /**
     * 车辆提醒添加
     *
     * @param serverid
     * @param platenumber
     * @param dates
     * @param title
     * @param remark
     * @return
     */
    public Param addCarRemind(String serverid, String platenumber, String dates, String title, String remark) {
        // serverid, platenumber, dates and title are required and always set. Only remark is
        // optional.
        Param p = new Param("SerRepair.AddServerRecordMsg");
        addUserInformation(p, ctx);
        p.setParameter("serverid", serverid);
        p.setParameter("platenumber", platenumber);
        p.setParameter("dates", dates);
        p.setParameter("title", title);
        if (!StringUtil.isEmpty(remark)) {
            p.setParameter("remark", remark);
        }
        return p;
    }

    /**
     * 获取车辆提醒列表
     *
     * @param serverid
     * @param keyword
     * @param pageindex
     * @param pagesize
     * @return
     */
    public Param getCarRemindList(String serverid, String keyword, int pageindex, int pagesize) {
        Param p = new Param("SerRepair.GetServerRecordMsgs");
        addUserInformation(p, ctx);
        // serverid and keyword are both set without emptiness checks, so blank values are sent as
        // given.
        p.setParameter("serverid", serverid);
        p.setParameter("keyword", keyword);
        p.setPager(pageindex, pagesize);
        return p;
    }

    /**
     * 预约接车详情
     *
     * @param repairid
     * @return
     */
    public Param getPreviewDetails(String repairid) {
        Param p = new Param("SerRepair.GetBasPreviewInfo");
        addUserInformation(p, ctx);
        p.setParameter("repairid", repairid);
        return p;
    }

    /**
     * 获取车型
     *
     * @param key
     * @param type
     * @return
     */
    public Param getCarModels(String key, String type) {
        // key and type are passed straight through with no checks.
        Param p = new Param("MainKeyAction.GetCarModelsForMobile");
        addUserInformation(p, ctx);
        p.setParameter("key", key);
        p.setParameter("type", type);
        return p;
    }

    /**
     * 添加或者更新车辆信息
     *
     * @param platenumber
     * @param services_type
     * @param uuid
     * @param serverid
     * @param bullet
     * @param bulletid
     * @param bulletimg
     * @param vin
     * @param plateregisterdate
     * @param begindate
     * @param safecompanyid
     * @param safecompanyname
     * @param mileage
     * @param appcustype
     * @param customerid
     * @param linkid
     * @param linkname
     * @param linkmobile
     * @param custname
     * @param custmobile
     * @param sex
     * @param remark
     * @param oldcustomerid
     * @param isSpecial
     * @return
     */
    public Param addOrUpdateCar(String platenumber, String services_type, String uuid, String serverid,
                                String bullet, String bulletid, String bulletimg, String vin, String plateregisterdate,
                                String begindate, String safecompanyid, String safecompanyname, String mileage,
                                String appcustype, String customerid, String linkid, String linkname, String linkmobile,
                                String custname, String custmobile, String sex, String remark, String oldcustomerid,
                                String isSpecial, String brand, int reportType, String enginecode, String color, String enddate, String yearaudit,
                                String buydate, String images) {
        // Assigned in exactly one branch below, depending on whether a plate number was given.
        Param p;
        // A non-empty platenumber selects the add action, which sends platenumber, services_type,
        // uuid and brand but not serverid. An empty one selects the edit action, which sends
        // serverid, uuid and brand but not services_type. For example, platenumber "X" adds a
        // record, while platenumber "" edits the record named by serverid.
        if (!StringUtil.isEmpty(platenumber)) {
            p = new Param("SerRepair.AddServerRecord");
            p.setParameter("platenumber", platenumber);
            p.setParameter("services_type", services_type);
            p.setParameter("uuid", uuid);
            p.setParameter("brand", brand);
            // Only reportType 2 adds these six extra vehicle fields; any other value omits them.
            // The edit branch repeats the same block, so the two must be changed together.
            if (reportType == 2) {
                p.setParameter("enginecode", enginecode);
                p.setParameter("color", color);
                p.setParameter("enddate", enddate);
                p.setParameter("yearaudit", yearaudit);
                p.setParameter("buydate", buydate);
                p.setParameter("images", images);
            }
        } else {
            p = new Param("SerRepair.EditServerRecord");
            p.setParameter("serverid", serverid);
            p.setParameter("uuid", uuid);
            p.setParameter("brand", brand);
            if (reportType == 2) {
                p.setParameter("enginecode", enginecode);
                p.setParameter("color", color);
                p.setParameter("enddate", enddate);
                p.setParameter("yearaudit", yearaudit);
                p.setParameter("buydate", buydate);
                p.setParameter("images", images);
            }
        }
        // User data can only be added after a branch has chosen and created the Param. The keys
        // set after this line are shared by both add and edit.
        addUserInformation(p, ctx);
        if (!StringUtil.isEmpty(bullet)) {
            p.setParameter("bullet", bullet);
        }
        if (!StringUtil.isEmpty(bulletid)) {
            p.setParameter("bulletid", bulletid);
        }
        if (!StringUtil.isEmpty(bulletimg)) {
            p.setParameter("bulletimg", bulletimg);
        }
        if (!StringUtil.isEmpty(vin)) {
            p.setParameter("vin", vin);
        }
        if (!StringUtil.isEmpty(plateregisterdate)) {
            p.setParameter("plateregisterdate", plateregisterdate);
        }
        if (!StringUtil.isEmpty(begindate)) {
            p.setParameter("begindate", begindate);
        }
        if (!StringUtil.isEmpty(safecompanyid)) {
            p.setParameter("safecompanyid", safecompanyid);
        }
        // safecompanyname is always sent, after passing through StringUtil.parseEmpty rather than
        // being omitted when blank. remark below is treated the same way.
        p.setParameter("safecompanyname", StringUtil.parseEmpty(safecompanyname));
        // mileage is always sent as given, with no emptiness check.
        p.setParameter("mileage", mileage);
        if (!StringUtil.isEmpty(appcustype)) {
            p.setParameter("appcustype", appcustype);
        }
        if (!StringUtil.isEmpty(customerid)) {
            p.setParameter("customerid", customerid);
        }
        if (!StringUtil.isEmpty(linkid)) {
            p.setParameter("linkid", linkid);
        }
        if (!StringUtil.isEmpty(linkname)) {
            p.setParameter("linkname", linkname);
        }
        if (!StringUtil.isEmpty(linkmobile)) {
            p.setParameter("linkmobile", linkmobile);
        }
        if (!StringUtil.isEmpty(custname)) {
            p.setParameter("custname", custname);
        }
        if (!StringUtil.isEmpty(custmobile)) {
            p.setParameter("custmobile", custmobile);
        }
        if (!StringUtil.isEmpty(sex)) {
            p.setParameter("sex", sex);
        }
        p.setParameter("remark", StringUtil.parseEmpty(remark));

        if (!StringUtil.isEmpty(oldcustomerid)) {
            p.setParameter("oldcustomerid", oldcustomerid);
        }
        // isSpecial is always sent, even when blank.
        p.setParameter("isSpecial", isSpecial);
        return p;
    }

    /**
     * 获取车辆来源信息
     *
     * @param name
     * @return
     */
    public Param getSafeCompany(String name) {
        Param p = new Param("SerRepair.GetSafeOrSourceList");
        addUserInformation(p, ctx);
        // The argument called name is sent under the key type.
        p.setParameter("type", name);
        return p;
    }

    /**
     * 批量导入客户
     *
     * @param json
     * @return
     */
    public Param addClients(String json, String altertype) {
        Param p = new Param("CustomerAction.ImportCustomersForMobile");
        // altertype is sent as flag and the import payload as importjson, both without checks.
        p.setParameter("flag", altertype);
        p.setParameter("importjson", json);
        // Reads the user's name from the BaseApplication singleton. If userBean is null at call
        // time, this line throws NullPointerException.
        p.setParameter("user_name", BaseApplication.getInstance().userBean.name);
        // User data is added last here, through a newly created BaseUrlManage rather than this
        // instance, but still using the stored Context.
        new BaseUrlManage().addUserInformation(p, ctx);
        return p;
    }

    /**
     * 获取收银台列表
     *
     * @param name
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Param getCustomerCashierList(String name, String type, String from_app, String sn_no, int pageIndex, int pageSize) {
        Param p = new Param("PosAction.GetCustomerCashierList");
        addUserInformation(p, ctx);
        // Argument names differ from wire keys: name becomes key_word and type becomes
        // pos_channel. All four keys are set without emptiness checks.
        p.setParameter("key_word", name);
        p.setParameter("pos_channel", type);
        p.setParameter("from_app", from_app);
        p.setParameter("sn_no", sn_no);

        p.setPager(pageIndex, pageSize);
        return p;
    }

    /**
     * 提交修改推荐码
     *
     * @param companyid
     * @param platenumber
     * @param code
     * @return
     */
    public Param updateSerRepairCode(String companyid, String platenumber, String code) {
        Param p = new Param("CarOwnerAction.UpdateSerRepairCode");
        addUserInformation(p, ctx);
        // rentid and chainid come from the BaseApplication userBean and are sent as rentId and
        // chainId, so userBean must be set before this call. The companyid argument is sent as
        // companyId.
        p.setParameter("rentId", BaseApplication.getInstance().userBean.rentid);
        p.setParameter("chainId", BaseApplication.getInstance().userBean.chainid);
        p.setParameter("companyId", companyid);
        p.setParameter("platenumber", platenumber);
        p.setParameter("code", code);
        return p;
    }

    /**
     * 获取推荐码
     *
     * @return
     */
    public Param getSerRepairCode() {
        Param p = new Param("CarOwnerAction.GetSerRepairCode");
        addUserInformation(p, ctx);
        // Reads the same two userBean fields as updateSerRepairCode, so it has the same
        // requirement that userBean is set.
        p.setParameter("rentId", BaseApplication.getInstance().userBean.rentid);
        p.setParameter("chainId", BaseApplication.getInstance().userBean.chainid);
        return p;
    }

    /**
     * 获取数据字典
     *
     * @param type
     * @return
     */
    public Param getRepairDictionary(String type) {
        Param p = new Param("ZxbRepairAction.GetRepairDictionary");
        addUserInformation(p, ctx);
        // The type argument is sent under the key typeId.
        p.setParameter("typeId", type);
        return p;
    }

    /**
     * 获取服务汇总
     *
     * @return
     */
    public Param zxbRepairActionGetRepairCountDayli() {
        // Takes no arguments and sends only the user data.
        Param p = new Param("ZxbRepairAction.GetRepairCountDayli");
        addUserInformation(p, ctx);
        return p;
    }

    /**
     * 获取银行列表
     *
     * @return
     */
    public Param getCommonActionGetAccAccounts() {
        // Like the daily count request, carries nothing beyond user data.
        Param p = new Param("CommonAction.GetAccAccounts");
        addUserInformation(p, ctx);
        return p;
    }

    /**
     * 添加修改联系人
     *
     * @param type
     * @param linkname
     * @param linkphone
     * @param linkcustom_sex
     * @param customerid
     * @return
     */
    public Param getZxbRepairActionLinkManAddForSer(int type, String linkname, String linkphone, String linkcustom_sex, String customerid, String id) {
        Param p;
        // type 1 adds a linkman under customerId. Any other value edits the linkman named by id,
        // sent as linkmanId. For example, type 2 ignores customerid and type 1 ignores id.
        if (type == 1) {
            p = new Param("ZxbRepairAction.LinkManAddForSer");
            p.setParameter("customerId", customerid);
        } else {
            p = new Param("ZxbRepairAction.LinkManEditForSer");
            p.setParameter("linkmanId", id);
        }
        addUserInformation(p, ctx);
        // name, mobile and sex are set after the branch, so both add and edit send them, even when
        // blank.
        p.setParameter("name", linkname);
        p.setParameter("mobile", linkphone);
        p.setParameter("sex", linkcustom_sex);
        return p;
    }

    /**
     * 获取车辆照片详情
     *
     * @param serverid
     * @return
     */
    public Param getSerRepairGetServerRecordImages(String serverid) {
        Param p = new Param("SerRepair.GetServerRecordImages");
        addUserInformation(p, ctx);
        // A blank serverid leaves the key out, and the request goes out with user data alone.
        if (!StringUtil.isEmpty(serverid)) {
            p.setParameter("serverid", serverid);
        }
        return p;
    }

    public Param getZXBRepairActionCustomerReportIndex() {
        // The action prefix is written with a capital ZXB, unlike the ZxbRepairAction requests
        // above; the string is sent exactly as written.
        Param p = new Param("ZXBRepairAction.CustomerReportIndex");
        addUserInformation(p, ctx);
        return p;
    }

    public Param getZXBRepairActionCustomerAddReport(String beginDate, String endDate, int pageIndex, int pageSize) {
        Param p = new Param("ZXBRepairAction.CustomerAddReport");
        addUserInformation(p, ctx);
        // The date range goes under the keys begin and end.
        p.setParameter("begin", beginDate);
        p.setParameter("end", endDate);
        p.setPager(pageIndex, pageSize);
        return p;
    }

    public Param getZXBRepairActionCustomerLostReport(String days, int pageIndex, int pageSize) {
        Param p = new Param("ZXBRepairAction.CustomerLostReport");
        addUserInformation(p, ctx);
        // days is a String and is sent as given, with no numeric parsing or checks here.
        p.setParameter("days", days);
        p.setPager(pageIndex, pageSize);
        return p;
    }

    public Param getZXBRepairAction_ServerRecordNewReport(String beginDate, String endDate, int pageIndex, int pageSize) {
        Param p = new Param("ZXBRepairAction.ServerRecordNewReport");
        addUserInformation(p, ctx);
        p.setParameter("begin", beginDate);
        // In this request the end date is sent under the key endt, not end as in
        // getZXBRepairActionCustomerAddReport.
        p.setParameter("endt", endDate);
        p.setPager(pageIndex, pageSize);
        return p;
    }

    public Param getZXBRepairAction_ReportRepairPrice(String beginDate, String endDate, int pageIndex, int pageSize) {
        Param p = new Param("ZXBRepairAction.ReportRepairPrice");
        addUserInformation(p, ctx);
        p.setParameter("begin", beginDate);
        // Uses the same begin and endt keys as getZXBRepairAction_ServerRecordNewReport.
        p.setParameter("endt", endDate);
        p.setPager(pageIndex, pageSize);
        return p;
    }

    public Param getSalesPromotionActionGetAccountFans(String beginDate, String endDate, int pageIndex, int pageSize) {
        Param p = new Param("SalesPromotionAction.GetAccountFans");
        addUserInformation(p, ctx);
        // The dates use the keys beginDate and endDate, unlike the begin and end keys of the
        // report requests above.
        p.setParameter("beginDate", beginDate);
        p.setParameter("endDate", endDate);
        // miniType is a fixed constant that does not depend on any argument.
        p.setParameter("miniType", "miniZhiXiuBao");
        p.setPager(pageIndex, pageSize);
        return p;
    }

    public Param getThirdMiniPlatformActionZXBCheckMiniState() {
        Param p = new Param("ThirdMiniPlatformAction.ZXBCheckMiniState");
        addUserInformation(p, ctx);
        // xid is read from the KeepCarHelpApplication singleton's userBean, not the
        // BaseApplication one used elsewhere. That userBean must be set before this call, or
        // reading xpartscompanyid throws NullPointerException.
        p.setParameter("xid",KeepCarHelpApplication.getInstance().userBean.xpartscompanyid);
        return p;
    }
}
