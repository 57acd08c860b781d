/*
 * Serializable part-detail record; the field is spelled drowingno here, unlike drawingno in
 * PartsBean, so code that copies between the two types must map it by hand.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ProdServiceDetailModle implements Serializable {
    public String brandname;
    public String drowingno;
    public String fitcar;
    public String id;
    public String mid;
    public String price;
    public String prodarea;
    public String prodcode;
    public String prodid;
    public String prodname;
    public String spec;
    public String supplierchainid;
    public String supplierrentid;
    public String unitname;
    public String whid;
    public String whname;
}
