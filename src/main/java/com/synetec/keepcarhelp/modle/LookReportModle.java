/*
 * Serializable report row type that nests rows of its own type in msgList.
 */
package com.synetec.keepcarhelp.modle;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/** A row of the pre-check report (also its header and its messages). */
public class LookReportModle implements Serializable {
    public String checkid;
    public String checkname;
    public String standards;
    public String bullet;
    public String bulletimg;
    public String platenumber;
    public String entrymile;
    public String entrydate;
    public String remark;
    public String c;
    public String yichang;
    public String dates;
    public String mile;
    public boolean istop;
    /**
     * Starts as an empty list, so adding messages needs no null check; each message is itself a
     * LookReportModle, which forms a tree of rows.
     */
    public List<LookReportModle> msgList = new ArrayList<>();
}
