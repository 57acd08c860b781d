/*
 * Serializable holder of public String fields for one selected item, with no behaviour; its price,
 * quantity and amount are kept as unparsed text.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle;

import java.io.Serializable;

/**
 * Description :已选商品(配件/服务)实体类
 **/
public class RepairdOfferYetProdModle implements Serializable {

	public String id;
	public String price;
	public String defaultimage;
	public String prodcode;
	public String prodname;
	public String drowingno;
	public String whname;
	public String qty;
	public String amt;

}
