/*
 * Carries product details plus three quantity fields, paperqty, realqty and qty, all held as
 * strings, so callers must parse them before computing any difference between them.
 */
package com.synetec.keepcarhelp.modle;

/** A stock-check line. */
public class CheckDocnoModle {
    public String prodid;
    public String code;
    public String name;
    public String drawingno;
    public String fitcarname;
    public String addressname;
    public String spec;
    public String featurecodes;
    public String defaultimage;
    public String docno;
    public String dates;
    public String empname;
    public String paperqty;
    public String realqty;
    public String qty;
    public String whname;
    public String stkid;
}
