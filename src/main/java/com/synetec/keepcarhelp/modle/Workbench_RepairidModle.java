/*
 * Every field is a public string with no behaviour, so callers compare state and parse dates and
 * amounts themselves. Being Serializable, the whole header can go through Java serialization.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** The header of a repair order with its car and customer. */
public class Workbench_RepairidModle implements Serializable {
    public String id;
    public String uuid;
    public String docno;
    public String dates;
    public String dts;
    /**
     * state and statename are separate fields; setting one leaves the other as it was.
     */
    public String state;
    public String statename;
    public String preview;
    public String platenumber;
    public String framecode;
    public String bullet;
    public String bulletid;
    public String bulletimg;
    public String entrymile;
    public String oilmeter;
    public String orderperiod;
    public String ordertime;
    public String remark;
    public String voicefiles;
    public String isspecial;
    public String receiveamt;
    public String serverid;
    public String customerid;
    public String customername;
    public String name;
    public String sex;
    public String tel;
    public String mobie;
    public String mobileno;
    public String linkmanid;
    public String linkmanname;
    /**
     * linkmanname and linkname are distinct fields, and both are kept as given.
     */
    public String linkname;
    public String appcustype;
}
