/*
 * Holds one row of technician workbench data, every field a String with no logic.
 * WorkbenchTechnicianGvSelfCarAdapter reads platenumber, projectname and completedate from it.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.modle;

import java.io.Serializable;

public class WorkbenchTechnicianModle implements Serializable {
    public String amt;
    public String balancetypeid;
    public String bullet;
    public String c;
    public String chainname;
    /**
     * An empty value makes the grid cell hide its date view.
     */
    public String completedate;
    public String customerid;
    public String customername;
    public String docno;
    public String id;
    public String platenumber;
    public String posttypename;
    public String projectname;
    public String repairid;
    public String rn;
    public String serverid;
    public String thirday;
    public String today;
    public String userid;
    public String username;
    public String yestoday;
}
