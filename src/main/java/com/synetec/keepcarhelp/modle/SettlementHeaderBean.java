/*
 * A serializable settlement header with its customer, car, cashier and amount fields. Every value
 * is kept as a string exactly as given, so any arithmetic has to parse it first.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class SettlementHeaderBean implements Serializable {
    public String accountid;
    public String accountname;
    public String alreadyamt;
    public String bullet;
    public String bulletimg;
    public String cashierdatae;
    public String cashiername;
    public String custmobile;
    public String customerid;
    public String customername;
    public String dates;
    public String docno;
    /**
     * Amounts such as dueamt, alreadyamt and receiveamt stay as text, and nothing here parses them
     * or checks that they agree.
     */
    public String dueamt;
    public String entrydate;
    public String entrymile;
    public String faultdescription;
    public String flag;
    public String id;
    public String linkmanname;
    public String maintainamt;
    public String mobileno;
    public String payment;
    public String platenumber;
    public String productamt;
    public String receiveamt;
    public String receivername;
    public String remark;
    public String serverid;
    /**
     * state and flag are separate fields, and neither is derived from the other here.
     */
    public String state;
}
