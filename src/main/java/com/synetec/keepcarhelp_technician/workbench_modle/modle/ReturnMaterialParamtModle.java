/*
 * Holds the fields of one returned material, all as Strings, with no logic.
 */
package com.synetec.keepcarhelp_technician.workbench_modle.modle;

import java.io.Serializable;

/** One returned material as posted. */
public class ReturnMaterialParamtModle implements Serializable {
    public String id;
    public String mid;
    public String refid;
    public String docno;
    public String prodid;
    public String price;
    public String whid;
    public String qty;
}
