/*
 * Holds one settlement record as public string fields: plate number, account, invoice details,
 * several amounts and tax. It has no methods, so it does no parsing or checking of the values.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.settle_collect.modle;

public class SettleUpdateModle  {
    public String platenumber;
    public String bulletimg;//缩略图
    public String bullet;
    public String accountname;
    public String accountid;
    public String invoicetypes;
    public String invoicenum;//发票号
    public String productamt;//商品金额
    public String maintainamt;//维修金额
    public String manageamt;//管理费
    public String manageamtratio;
    public String tlamt;//应收金额
    public String receiveamt;//实收金额
    public String customername;//客户名称
    public String tax;

}
