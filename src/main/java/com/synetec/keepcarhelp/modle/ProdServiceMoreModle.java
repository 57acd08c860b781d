/*
 * Serializable part offer row; it_supply is its only int and isCheck its only boolean. prodId and
 * prodid, and the capitalised Whid and Whname, are separate fields.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ProdServiceMoreModle implements Serializable {
    public String Whid;
    public String Whname;
    public String addressname;
    public String brandname;
    public String code;
    public String drawingno;
    public String featurecodes;
    public String fitcarname;
    public String fqty;
    public String id;
    public boolean isCheck;
    public int it_supply;
    public String name;
    public String prodId;
    public String prodid;
    public String retailprice;
    public String spec;
    public String unitname;
}
