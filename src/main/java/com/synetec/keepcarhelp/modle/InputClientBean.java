/*
 * Serializable customer input holder; the five-argument constructor takes id, name, mobile, remark
 * and linkname in that order, which differs from the field order, so match arguments by position.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class InputClientBean implements Serializable {
    public String mobile;
    public String name;
    public String id;
    public String remark;
    public String linkname;

    public InputClientBean() {
    }

    public InputClientBean(String id, String name, String mobile, String remark, String linkname) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.remark = remark;
        this.linkname = linkname;
    }
}
