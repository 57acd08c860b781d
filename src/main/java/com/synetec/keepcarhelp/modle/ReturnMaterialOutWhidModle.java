/*
 * A serializable repair-order row for returning material out of a warehouse: order, customer, car
 * and warehouse fields as strings, with no behaviour.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ReturnMaterialOutWhidModle implements Serializable {
    public String arrageid;
    public String balancetypeid;
    public String bullet;
    public String c;
    public String customerid;
    public String customername;
    public String d;
    public String docno;
    public String dts;
    public String id;
    /**
     * Defaults to false until a caller sets it.
     */
    public boolean isSelcctCar;
    public String p;
    public String platenumber;
    public String projectname;
    public String q;
    public String rc;
    public String rq;
    public String serverid;
    public String whid;
    public String whidName;
}
