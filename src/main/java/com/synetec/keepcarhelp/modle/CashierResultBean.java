package com.synetec.keepcarhelp.modle;

/** The header of a repair order at the cashier. */
public class CashierResultBean {
    public String id;
    public String docno;
    public String dates;
    public String empname;
    public String amt;
    public String flag;
    public String pay_channel;
    public String pos_channel;
}
