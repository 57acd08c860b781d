/*
 * A Serializable record of public strings: id, name, kind, kindname, flag and remark.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class CangkuModel implements Serializable {
    public String flag;
    public String id;
    public String kind;
    public String kindname;
    public String name;
    public String remark;
}
