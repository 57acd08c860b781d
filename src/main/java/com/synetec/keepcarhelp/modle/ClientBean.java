/*
 * Serializable customer record; balanceamt and salamt are amounts held as strings, so they must be
 * parsed, with null or empty values handled, before any sum.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ClientBean implements Serializable {
    public String address;
    public String appcustype;
    public String balanceamt;
    public String birthday;
    public String carnum;
    public String customertypeid;
    public String id;
    public String linkid;
    public String linkname;
    public String mobileno;
    public String name;
    public String remark;
    public String salamt;
    public String sex;
    public String source;
    public String tel;
}
