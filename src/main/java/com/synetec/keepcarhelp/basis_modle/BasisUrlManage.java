package com.synetec.keepcarhelp.basis_modle;

import android.content.Context;

import com.synetec.keepcarhelp.base.BaseApplication;
import com.synetec.keepcarhelp.base.BaseUrlManage;
import com.synetec.keepcarhelp.util.okhttp.Param;

/**
 * Builds the request parameters for the basis screens (shop information, service phones, service
 * projects and combos, reservation times, suppliers and customers, products). Each method creates a
 * Param naming one server action, adds the user information from BaseUrlManage, sets that action's
 * fields and returns it without sending anything. Field names are those of the beans that the
 * screens read back.
 */
public class BasisUrlManage extends BaseUrlManage {

	private final Context ctx;

	public BasisUrlManage(Context ctx) {
		this.ctx = ctx;
	}

	private Param param(String action) {
		Param param = new Param(action);
		addUserInformation(param, ctx);
		return param;
	}

	/** The shop's information: tables companys (CompanyBean) and imgs (ImageBean). */
	public Param getCompanyInformation() {
		Param param = param("CompanyAction.GetCompanyInformation");
		param.setParameter("companyid", BaseApplication.getInstance().userBean.xpartscompanyid);
		return param;
	}

	/** Saves the shop's information under the CompanyBean field names. */
	public Param updateCompanyInformation(String companyman, String telephone, String servicestel, String productdesc,
			int provideid, String provide, int cityid, String city, String area, int areaid, String address,
			String microsignal, String videourl, String coordinate, String microimg, String doorphotos,
			String repairlicence, String managelicence) {
		Param param = param("CompanyAction.EditCompanyInformation");
		param.setParameter("companyid", BaseApplication.getInstance().userBean.xpartscompanyid);
		param.setParameter("companyman", companyman);
		param.setParameter("telephone", telephone);
		param.setParameter("servicestel", servicestel);
		param.setParameter("productdesc", productdesc);
		param.setParameter("provideid", provideid);
		param.setParameter("provide", provide);
		param.setParameter("cityid", cityid);
		param.setParameter("city", city);
		param.setParameter("area", area);
		param.setParameter("areaid", areaid);
		param.setParameter("address", address);
		param.setParameter("microsignal", microsignal);
		param.setParameter("videourl", videourl);
		param.setParameter("coordinate", coordinate);
		param.setParameter("microimg", microimg);
		param.setParameter("doorphotos", doorphotos);
		param.setParameter("repairlicence", repairlicence);
		param.setParameter("managelicence", managelicence);
		return param;
	}

	/** The shop's service phones: table (GetBusinessTelephone: id, name, telephone). */
	public Param getBusinessTelephone() {
		return param("CompanyAction.GetBusinessTelephone");
	}

	public Param addBusinessTelephone(String name, String telephone) {
		Param param = param("CompanyAction.AddBusinessTelephone");
		param.setParameter("name", name);
		param.setParameter("telephone", telephone);
		return param;
	}

	public Param updateBusinessTelephone(String name, String telephone, String id) {
		Param param = param("CompanyAction.EditBusinessTelephone");
		param.setParameter("id", id);
		param.setParameter("name", name);
		param.setParameter("telephone", telephone);
		return param;
	}

	/** The reservation times (table, ReservationTimeBean) and the excluded dates (table1, ExcludeDateBean). */
	public Param getOrdertimeList() {
		return param("SerRepair.GetOrderTimeList");
	}

	/** The reservation times open on one day ("yyyy-MM-dd"). */
	public Param getOrdertimeList_offer(String specialdate) {
		Param param = param("SerRepair.GetOrderTimeList");
		param.setParameter("specialdate", specialdate);
		return param;
	}

	public Param deleteOrdertimeList(String id) {
		Param param = param("SerRepair.DeleteOrderTime");
		param.setParameter("id", id);
		return param;
	}

	/** Adds or saves (id "0" adds) a reservation time: starttime and endtime "HH:mm", at most maxcount bookings. */
	public Param updateReservationTime(String id, String starttime, String endtime, String maxcount) {
		Param param = param("SerRepair.SaveOrderTime");
		param.setParameter("id", id);
		param.setParameter("starttime", starttime);
		param.setParameter("endtime", endtime);
		param.setParameter("maxcount", maxcount);
		return param;
	}

	/** Closes the reservation times refids (comma separated ids) on the day specialdate ("yyyy-MM-dd"). */
	public Param AddCloseOrdertime(String refids, String specialdate) {
		Param param = param("SerRepair.AddCloseOrderTime");
		param.setParameter("refids", refids);
		param.setParameter("specialdate", specialdate);
		return param;
	}

	/** Saves an excluded date (id "0" adds): starttime and endtime "yyyy-MM-dd HH:mm", of the reservation time refid. */
	public Param updateExcludeDate(String id, String starttime, String endtime, String remark, String refid) {
		Param param = param("SerRepair.SaveCloseOrderTime");
		param.setParameter("id", id);
		param.setParameter("starttime", starttime);
		param.setParameter("endtime", endtime);
		param.setParameter("remark", remark);
		param.setParameter("refid", refid);
		return param;
	}

	/** A page of the service projects matching the keyword: table (ServiceProjectBean). */
	public Param getServiceProjectList(String keyword, int pageIndex, int pageSize) {
		Param param = param("SerProjectAction.GetServiceProjectList");
		param.setParameter("keyword", keyword);
		param.setPager(pageIndex, pageSize);
		return param;
	}

	public Param AddServiceProject(String name, String price, String remark) {
		Param param = param("SerProjectAction.AddServiceProject");
		param.setParameter("name", name);
		param.setParameter("price", price);
		param.setParameter("remark", remark);
		return param;
	}

	public Param updateServiceProject(String id, String name, String price, String remark) {
		Param param = param("SerProjectAction.EditServiceProject");
		param.setParameter("id", id);
		param.setParameter("name", name);
		param.setParameter("price", price);
		param.setParameter("remark", remark);
		return param;
	}

	public Param deleteServiceProject(String id) {
		Param param = param("SerProjectAction.DeleteServiceProject");
		param.setParameter("id", id);
		return param;
	}

	/** A page of the service combos matching the keyword: table (ServiceComboBean). */
	public Param getComboList(String keyword, int pageIndex, int pageSize) {
		Param param = param("SerProjectAction.GetServiceComboList");
		param.setParameter("keyword", keyword);
		param.setPager(pageIndex, pageSize);
		return param;
	}

	/** The lines of one combo: table (ServiceComboDetailListBean). */
	public Param getServiceCombo(String id) {
		Param param = param("SerProjectAction.GetServiceComboDetail");
		param.setParameter("id", id);
		return param;
	}

	/**
	 * Adds a combo (id "0") or saves an existing one. projects and products are JSON lists:
	 * [{id,num,price}] and [{id,num}].
	 */
	public Param AddServiceCombo(String id, String name, String remark, String tlamt, String projects, String products) {
		Param param = param("SerProjectAction.SaveServiceCombo");
		param.setParameter("id", id);
		param.setParameter("name", name);
		param.setParameter("remark", remark);
		param.setParameter("tlamt", tlamt);
		param.setParameter("projects", projects);
		param.setParameter("products", products);
		return param;
	}

	public Param deleteServiceCombo(String id) {
		Param param = param("SerProjectAction.DeleteServiceCombo");
		param.setParameter("id", id);
		return param;
	}

	/** A page of the suppliers and customers matching the filters: table (CustomerOrSupplierModel). */
	public Param getCustomOrSupplyInfo(String keyword, String custname, String linkname, String phone, String custype,
			String payment, String transfid, String leaguereation, int pageIndex, int pageSize) {
		Param param = param("CustomerAction.GetCustomerOrSupplierList");
		param.setParameter("keyword", keyword);
		param.setParameter("custname", custname);
		param.setParameter("linkname", linkname);
		param.setParameter("phone", phone);
		param.setParameter("custype", custype);
		param.setParameter("payment", payment);
		param.setParameter("transfid", transfid);
		param.setParameter("leaguereation", leaguereation);
		param.setPager(pageIndex, pageSize);
		return param;
	}

	/** One supplier or customer: table (SupplyDetailModel). */
	public Param getCustomOrSupplyDetail(String id) {
		Param param = param("CustomerAction.GetCustomerDetail");
		param.setParameter("cid", id);
		return param;
	}

	/** The platform account of a supplier's company: fields pwd, companyid, chainname, usercode, DownloadUrl. */
	public Param getUserInfoByXid(String mobile, String customerid, int xpartsid) {
		Param param = param("CompanyAction.GetUserInfoByXid");
		param.setParameter("mobile", mobile);
		param.setParameter("customerid", customerid);
		param.setParameter("xpartsid", xpartsid);
		return param;
	}

	/** The shop domain (field sld) of a company, for its web shop links. */
	public Param getSld(int xpartsid) {
		Param param = param("CompanyAction.GetSld");
		param.setParameter("orderint", "");
		param.setParameter("company_id", xpartsid);
		return param;
	}

	/** A page of the products matching the keyword and filters: dtProducts (PartsBean). */
	public Param getProductInfoList(String keyword, String drawingno, String name, String spec, String addressname,
			String fitcarname, int pageIndex, int pageSize) {
		Param param = param("ProductsAction.GetProductInfoList");
		param.setParameter("keyword", keyword);
		param.setParameter("drawingno", drawingno);
		param.setParameter("name", name);
		param.setParameter("spec", spec);
		param.setParameter("addressname", addressname);
		param.setParameter("fitcarname", fitcarname);
		param.setPager(pageIndex, pageSize);
		return param;
	}
}
