/*
 * Carries the identifiers of a repair order together with a selected position, an EPC parameter
 * object and a list of project entries; both object fields start non-null, so callers can fill
 * them without null checks.
 */
package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import com.synetec.keepcarhelp.modle.MyEPCParmtModel;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/** The quote of a repair order: its projects and their materials. */
public class ClientRecordProjectParamtModle implements Serializable {
    public String repairid;
    public String serverid;
    public String carNums;
    public String customerid;
    public String services_type;
    public String uuid;
    public String bullet;
    public int selectPosition;
    public MyEPCParmtModel myEPCParmtModel = new MyEPCParmtModel();
    public List<Object> mListWorbench_Projects = new ArrayList<>();
}
