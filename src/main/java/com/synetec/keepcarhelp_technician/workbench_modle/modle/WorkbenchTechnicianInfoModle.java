package com.synetec.keepcarhelp_technician.workbench_modle.modle;

import java.io.Serializable;

/** A line of the technician's commission details. */
public class WorkbenchTechnicianInfoModle implements Serializable {
    public String platenumber;
    public String projectname;
    public String dates;
    public String amt;
}
