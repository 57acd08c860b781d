/*
 * Serializable staff deduction detail with project, plate and several amount and count fields, all
 * strings, so no numeric format is enforced.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class StaffDeductInfoModle
implements Serializable{

    public String projectname;
    public String platenumber;
    public String amt;
    public String tlamt;
    public String m;
    public String p;
    public String wamt;
    public String c;
    public String rcount;

}
