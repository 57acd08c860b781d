/*
 * Serializable holder of public String fields for a quote being confirmed, with no behaviour;
 * prices, work time and amounts are all text and need parsing before use.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle;

import java.io.Serializable;

/**
 * Description :报价 确认页 实体类
 **/
public class RepairdOfferConfirmModle implements Serializable {

	public String id;
	public String customername;
	public String customerid;
	public String linkphone;
	public String mid;
	public String projectname;
	public String projectid;
	public String worktime;
	public String workprice;
	public String famt;
	public String pamt;
	public String amt;
	public String detail;
	public String platenumber;

}
