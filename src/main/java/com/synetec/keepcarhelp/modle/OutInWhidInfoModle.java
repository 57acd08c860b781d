/*
 * Serializable bill header where every field, prices, quantities and dates included, is a String;
 * fprice and price, and num and qty, are separate fields, so a value set in one never appears in
 * the other.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** The header of a stock-in or stock-out bill. */
public class OutInWhidInfoModle implements Serializable {
    public String id;
    public String docno;
    public String title;
    public String title_inOrOut;
    public String title_time;
    public String whid;
    public String whname;
    public String createrid;
    public String creatername;
    public String createrdate;
    public String fprice;
    public String price;
    public String num;
    public String qty;
    public String supplierid;
    public String suppliername;
}
