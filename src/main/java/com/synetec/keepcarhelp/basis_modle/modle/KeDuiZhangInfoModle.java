/*
 * A Serializable holder of seven strings, each read through a getter that returns the field
 * unchanged. There are no setters, so values are assigned to the fields directly, and a field that
 * is never set reads as null.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

/**
 * One bill of a customer's or supplier's statement of account.
 */
public class KeDuiZhangInfoModle implements Serializable {
    /**
     * amt and paidamt are kept as text, not as numbers.
     */
    public String billcode, name, dates, amt, paidamt, paymentname, creatername;

    public String getBillcode() { return billcode; }
    public String getName() { return name; }
    public String getDates() { return dates; }
    public String getAmt() { return amt; }
    public String getPaidamt() { return paidamt; }
    public String getPaymentname() { return paymentname; }
    public String getCreatername() { return creatername; }
}
