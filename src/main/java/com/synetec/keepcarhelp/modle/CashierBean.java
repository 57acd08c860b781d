package com.synetec.keepcarhelp.modle;

/** The day's takings of one pay channel (summary_by_channel). */
public class CashierBean {
    public String pay_channel;
    public String sum_money;
}
