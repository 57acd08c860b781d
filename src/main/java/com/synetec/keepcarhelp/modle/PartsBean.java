/*
 * Serializable part record whose stock limits, prices and quantities are all held as strings.
 * lowerlimit and upperlimit must be parsed before they are compared with fqty, because strings
 * compare character by character, so "9" sorts above "10".
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class PartsBean implements Serializable {
    public String addressname;
    public String barcode;
    public String brandname;
    public String categoryname;
    public String code;
    public String defaultimage;
    public String drawingno;
    public String featurecodes;
    public String fitcarname;
    public String fprice;
    public String fqty;
    public String lowerlimit;
    public String name;
    public String prodcode;
    public String prodid;
    public String prodname;
    public String remark;
    public String retailprice;
    public String spec;
    public String standardnumber;
    public String supplyname;
    public String typename;
    public String unitname;
    public String upperlimit;
    public String xpartsprice;
}
