/*
 * Holder whose money field is a string, so it needs parsing before any arithmetic.
 */
package com.synetec.keepcarhelp.modle;

/** A quick-cashier receipt. */
public class FastCashierBean {
    public String id;
    public String docno;
    public String dates;
    public String username;
    public String pay_channel_name;
    public String money;
}
