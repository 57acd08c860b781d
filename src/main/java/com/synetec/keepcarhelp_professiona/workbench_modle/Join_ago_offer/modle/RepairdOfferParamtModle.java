/*
 * Serializable holder of public String fields for submitting a quote, with no behaviour; the time
 * field is text and is not validated here.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.Join_ago_offer.modle;

import java.io.Serializable;

/**
 * Description :报价提交实体类
 **/
public class RepairdOfferParamtModle implements Serializable {

	public String cusId;
	public String cusName;
	public String cusPhone;
	public String carNums;
	public String carType;
	public String remark;
	public String time;
	public String serverid;
	public String bulletimg;
}
