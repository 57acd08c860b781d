/*
 * Serializable holder whose every field is a String, amounts and dates included, so callers must
 * parse amt and dates themselves before any arithmetic or comparison, and handle null or empty
 * values first.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** A bookkeeping voucher (SerRepair.GetCWVoucherList / GetCWViewInfoById). */
public class AccountBean implements Serializable {
    public String id;
    public String docno;
    public String dates;
    public String t;
    public String direction;
    public String subjectid;
    public String subjectname;
    public String customerid;
    public String customername;
    public String platenumber;
    public String serverId;
    public String userid;
    public String username;
    public String imgurl;
    public String amt;
    public String remark;
}
