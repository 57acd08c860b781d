/*
 * Serializable list entry whose states, quantities and dates all stay strings, so checks on state
 * or whstate are string comparisons.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** A stock-in or stock-out bill in the list. */
public class OutInWhidModle implements Serializable {
    public String id;
    public String docno;
    public String repairid;
    public String billtype;
    public String falgid;
    public String state;
    public String whstate;
    public String whid;
    public String whname;
    public String creatername;
    public String createrdate;
    public String details;
    public String tlqty;
}
