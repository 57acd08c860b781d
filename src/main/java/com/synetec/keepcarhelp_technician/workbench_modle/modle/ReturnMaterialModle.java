/*
 * Holds one material drawn for a job, with its product, warehouse and quantity details. All
 * values, quantities and price included, are Strings, so any arithmetic on them has to parse them
 * first.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.modle;

import java.io.Serializable;

/** A material taken for a job, which can be returned. */
public class ReturnMaterialModle implements Serializable {
    public String id;
    public String mid;
    public String refid;
    public String refdocno;
    public String prodid;
    public String prodcode;
    public String prodname;
    public String drowingno;
    public String fitcar;
    public String prodarea;
    public String spec;
    public String featurecodes;
    public String defaultimage;
    public String storename;
    public String whid;
    public String price;
    public String qty;
    public String tqty;
    public String returnQty;
    /**
     * A plain boolean marking the line as selected, false on every new instance.
     */
    public boolean isSelect;
}
