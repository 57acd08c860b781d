/*
 * A serializable car-list row of customer, contact, car, order-time and state fields, all held as
 * strings as received, with no behaviour.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class Workbench_CarListModle implements Serializable {
    public String appcustype;
    public String bullet;
    public String bulletid;
    public String bulletimg;
    public String c;
    public String customerid;
    public String framecode;
    public String id;
    public String isspecial;
    public String linkmanid;
    public String linkname;
    public String linktel;
    /**
     * mobie, mobileno, tel and linktel are four separate fields, and nothing here chooses one over
     * the others.
     */
    public String mobie;
    public String mobileno;
    public String name;
    public String orderperiod;
    public String ordertime;
    public String platenumber;
    public String preview;
    public String reason;
    public String receiveamt;
    public String remark;
    public String serverid;
    public String sex;
    /**
     * state and statename are independent strings; changing one does not update the other.
     */
    public String state;
    public String statename;
    public String tel;
    public String uuid;
    public String visit;
    public String voicefiles;
    public String y;
}
