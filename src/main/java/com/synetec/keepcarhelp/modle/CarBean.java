/*
 * Serializable car record whose fields all hold strings as received, including mileage, dates and
 * ids; nothing here parses or validates them, so callers must check for null or empty values
 * before converting.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class CarBean implements Serializable {
    public String appcustype;
    public String begindate;
    public String brand;
    public String bullet;
    public String bulletid;
    public String bulletimg;
    public String buydate;
    public String c;
    public String cartypeyear;
    public String color;
    public String customerid;
    public String enddate;
    public String enginecode;
    public String exhaustnumber;
    public String framecode;
    public String id;
    public String isspecial;
    public String linkmanid;
    public String linkname;
    public String linktel;
    public String mileage;
    /**
     * mobie and mobileno are separate fields, as are bullet and bulletid, so setting one never
     * updates the other.
     */
    public String mobie;
    public String mobileno;
    public String name;
    public String platenumber;
    public String plateregisterdate;
    public String remark;
    public String safecompanyid;
    public String safecompanyname;
    public String sex;
    public String tel;
    public String uuid;
    public String y;
    public String yearaudit;
}
