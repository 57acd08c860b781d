/*
 * Holds a repair order's header as public string fields, plus a second group of fields ending in
 * _bottm and a list of product selections. It has no behaviour, so whoever fills it decides which
 * fields get set.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A repair order whose picked parts can be returned, with the return bill's header. */
public class ReturnMaterialInWhidInfoModle implements Serializable {
    public String id;
    public String docno;
    public String platenumber;
    public String creatorname;
    public String createdate;
    public String entrydate;
    public String dts;
    public String customerid;
    public String customername;
    public String linkmanid;
    public String linkmanname;
    public String empid;
    public String empname;
    public String p;
    public String d;
    public String q;
    public String rc;
    public String rq;
    public String reparid_rc;
    public String reparid_rq;
    public String qty;
    public String pname;
    public String prodname;
    /**
     * The _bottm fields are separate from the unsuffixed ones with the same stem, such as docno
     * and docno_bottm, and nothing here keeps the two in step.
     */
    public String docno_bottm;
    public String dates_bottm;
    public String empid_bottm;
    public String empname_bottm;
    public String customerid_bottm;
    public String customername_bottm;
    public String repaircode_bottm;
    public String repairid_bottm;
    /**
     * Defaults to false when the server or caller never sets it.
     */
    public boolean isErpProd;
    /**
     * Starts as an empty list rather than null, so callers can add to it at once, unless something
     * reassigns the field.
     */
    public List<ProdSelectModle> prodSelectModles = new ArrayList<ProdSelectModle>();
}
