/*
 * Serializable holder of public String fields for one order list row, with no behaviour; the state
 * and creation date are kept as plain text.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle;

import java.io.Serializable;

/**
 * Description :开单 管理 实体类
 **/
public class RepairdOfferListModle implements Serializable {

	public String id;
	public String docno;
	public String state;
	public String createdate;
	public String customername;
	public String linkphone;
	public String platenumber;
	public String linkmanname;
	public String creatorname;
	public String customerid;
	public String remark;

}
