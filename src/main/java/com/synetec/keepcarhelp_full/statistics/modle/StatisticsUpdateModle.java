/*
 * Serializable per-user figures for stock movement, receivables by age band, billing, returns and
 * claims, all kept as strings, so callers must parse them before summing or comparing.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class StatisticsUpdateModle
implements Serializable{

    public String username;
    public String workid;
    public String vendorCount;

    public String infqty;            //入库量
    public String infamt;            //入库额
    public String outfqty;           //出库量
    public String outfamt;           //出库额

    /**
     * Being strings, the three age band values are never checked to add up to this total.
     */
    public String totalEndAmt;       //总应收
    public String totalEndAmt_30;    //30天内
    public String totalEndAmt_90;    //31-90天
    public String totalEndAmt_MT90;  //90天以上

    public String tlamt;           //开单金额
    public String tlpayamt;        //应收金额

    public String fqty;            //回厂量
    public String famt;            //回厂额

    public String claimCount;    //索赔单数
    public String c;
    public String cc;
    public String amt;             //索赔额

}
