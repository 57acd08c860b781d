package com.synetec.keepcarhelp_technician.workbench_modle.modle;

import java.io.Serializable;

/** A job waiting to be taken by a technician. */
public class WorkbenchTechnicianReceiveModle implements Serializable {
    public String id;
    public String repairid;
    public String platenumber;
    public String projectname;
    public String completedate;
    public boolean isCheck;
}
