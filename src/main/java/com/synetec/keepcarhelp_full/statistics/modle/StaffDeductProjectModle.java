/*
 * Serializable per-project summary of amount, scale and count, held as strings.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class StaffDeductProjectModle
implements Serializable{

    public String projectname;
    public String amt;
    public String scale;
    public String rcount;
    public String c;

}
