/*
 * A serializable stock row of a part: codes, names, warehouse (whid, whname_), stock id, fprice
 * and fqty, all kept as strings.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class Workbench_StockModle implements Serializable {
    public String addressname;
    public String code;
    public String defaultimage;
    public String drawingno;
    public String featurecodes;
    public String fitcarname;
    public String fprice;
    public String fqty;
    public String name;
    public String prodid;
    public String spec;
    public String stkid;
    public String whid;
    public String whname_;
}
