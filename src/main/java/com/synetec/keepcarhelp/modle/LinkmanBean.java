/*
 * Serializable customer contact; sex and ismain are strings, not booleans, so callers test them by
 * comparing string values. The constructor sets all five fields.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class LinkmanBean implements Serializable {
    public String id;
    public String linkname;
    public String mobileno;
    public String sex;
    public String ismain;

    public LinkmanBean() {
    }

    public LinkmanBean(String id, String linkname, String mobileno, String sex, String ismain) {
        this.id = id;
        this.linkname = linkname;
        this.mobileno = mobileno;
        this.sex = sex;
        this.ismain = ismain;
    }
}
