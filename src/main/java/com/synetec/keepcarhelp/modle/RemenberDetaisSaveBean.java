package com.synetec.keepcarhelp.modle;

/** A detail line of a voucher as sent to the server. */
public class RemenberDetaisSaveBean {
    public String projectname;
    public String amt;

    public RemenberDetaisSaveBean(String projectname, String amt) {
        this.projectname = projectname;
        this.amt = amt;
    }
}
