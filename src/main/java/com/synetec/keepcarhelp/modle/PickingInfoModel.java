/*
 * Serializable picked-material line; qty, fqty, uqty, amt and price are strings that must be
 * parsed before use, and isSelect is false on a newly created instance.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class PickingInfoModel implements Serializable {
    public String amt;
    public String defaultimage_;
    public String drawingno_;
    public String featurecodes_;
    public String fitcarname_;
    public String fqty;
    public String id;
    public boolean isSelect;
    public String isepc;
    public String name_;
    public String price;
    public String prodarea_;
    public String prodcode;
    public String prodid;
    public String qty;
    public String spec_;
    public String uqty;
    public String whid;
    public String whname_;
}
