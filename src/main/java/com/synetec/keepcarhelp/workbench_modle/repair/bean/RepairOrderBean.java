/*
 * Carries one repair order as ten public String fields with no logic; being Serializable, an
 * instance can be written whole with standard Java serialization.
 */
package com.synetec.keepcarhelp.workbench_modle.repair.bean;

import java.io.Serializable;

public class RepairOrderBean implements Serializable {
    public String bulletimg;
    public String cse;
    public String docno;
    public String id;
    public String platenumber;
    public String projectname;
    public String serverid;
    public String state;
    public String statename;
    public String visit;
}
