package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * One customer row of the received/receivable summary (rows of "table"), and the total row of
 * "ttl" (tss). Amounts are kept as strings, as the server sends them.
 */
public class Statis_PracticalModle implements Serializable {
    public String customerid;
    public String custname;
    public String linkname;
    public String mobileno;
    public String sex;//0 男 1 女 其他 公司
    public String ss;//实收
    public String ys;//应收
    public String tss;//实收总额
}
