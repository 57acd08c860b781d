/*
 * Serializable repair order header where every field is a String, so amounts such as receiveamt
 * and tlamt and dates such as entrydate and factorydate need null or empty checks and parsing
 * before any arithmetic or comparison.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class RepairBean implements Serializable {
    public String balancetypeid;
    public String bullet;
    public String customerid;
    public String docno;
    public String entrydate;
    public String entrymile;
    public String factorydate;
    public String id;
    public String linkname;
    public String linktel;
    public String name;
    public String platenumber;
    public String reason;
    public String receiveamt;
    public String remark;
    public String serverid;
    public String services_type;
    public String state;
    public String statename;
    public String tel;
    public String tlamt;
    public String uuid;
    public String voicefiles;
}
