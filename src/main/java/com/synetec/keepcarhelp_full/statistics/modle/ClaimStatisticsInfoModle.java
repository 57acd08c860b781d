/*
 * Flat holder for one claim detail line, carrying ids, vehicle and customer data, dates, and
 * project, product and payment amounts, all as strings except one int field.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

public class ClaimStatisticsInfoModle {

    public String id;
    public String mid;
    /**
     * Unlike the string fields, which default to null when unset, this int defaults to 0, so an
     * unset value cannot be told apart from an explicit 0.
     */
    public int tagProjectOrMaterials;

          public String projectname;
    public String prodname;
    public String descs;
    public String platecode;
    public String statename;
    public String amt;
    public String rmark;
    public String paydate;
    public String customername;
    public String docno;
    public String dates;
    public String rentid;
    public String totalamt;
    public String claimObj;
    public String projectid;
    public String chainid;
    public String price;
    public String prodcode;
    public String reason;
    public String qty;
    public String totalprojectatm;
    public String totalproductamt;
    public String payprojectamt;
    public String workername;
    public String payproductamt;
    public String worktime;
    public String payamt;
    public String totalpayamt;
    public String customerpayamt;
    public String refdetailid;

}
