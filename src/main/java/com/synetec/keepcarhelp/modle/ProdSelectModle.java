/*
 * Serializable product selection row with two boolean flags, isCheck and isSelect, both false when
 * created; every other field is a String.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ProdSelectModle implements Serializable {
    public String addressname;
    public String cansale;
    public String code;
    public String defaultimage;
    public String defaultimage_;
    public String drawingno;
    public String featurecodes;
    public String fitcarname;
    public String fprice;
    public String fqty;
    public String id;
    public boolean isCheck;
    public boolean isSelect;
    public String name;
    public String num;
    public String pid;
    public String price;
    public String prodcode;
    public String prodid;
    public String prodname;
    public String qty;
    public String refid;
    public String repairid;
    public String returns;
    public String rqty;
    public String rt;
    /**
     * salePrice and saleprice are unrelated fields that differ only in case, as are storeName and
     * storename, and defaultimage and defaultimage_, so writing one leaves the other unchanged.
     */
    public String salePrice;
    public String saleprice;
    public String spec;
    public String stkid;
    public String storeName;
    public String storename;
    public String whid;
    public String whname;
}
