/*
 * Holds one customer's outstanding amount as text for a receivables list.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

public class ReceivableActivityModle {

    public String customername;//客户名称
    public String amt;//欠款金额

}
