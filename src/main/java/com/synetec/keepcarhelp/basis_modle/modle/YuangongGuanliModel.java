package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

/**
 * A Serializable staff record: userid, username, code, name, mobile and mobileno, chainid and
 * chainname, state, flag and createtime, plus an int tag.
 */
public class YuangongGuanliModel implements Serializable {
    public String chainid;
    public String chainname;
    public String code;
    public String createtime;
    public String flag;
    public String mobile;
    public String mobileno;
    public String name;
    public String state;
    public int tag;
    public String userid;
    public String username;
}
