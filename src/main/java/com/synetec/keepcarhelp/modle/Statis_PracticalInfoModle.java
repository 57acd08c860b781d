/*
 * A serializable row of document numbers, dates, amounts (amt, famt), payment name, plate number
 * and creator, all held as strings.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class Statis_PracticalInfoModle implements Serializable {
    public String accdocno;
    public String amt;
    public String bulletimg;
    public String creatername;
    public String dates;
    public String docno;
    public String famt;
    public String paymentname;
    public String platenumber;
    public String refbillcode;
}
