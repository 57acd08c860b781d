package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import java.io.Serializable;

/** The workbench header (counts, post, stars) and a row of the ranking. */
public class WorkbenchUpdateModle implements Serializable {
    public String recordCount;
    public String orderCount;
    public String receiveCount;
    public String issystem;
    public String posttype;
    public String posttypename;
    public String starnum;
    public String avgnum;
    public String username;
    public String chainname;
    public String receiver;
    public String rn;
    public String c;
}
