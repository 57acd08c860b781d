package com.synetec.keepcarhelp.modle;

/** A detail line of a voucher (type 1 parts, 2 labour, 3 other). */
public class RemenberDetaisBean {
    public int type;
    public String projectname;
    public String amt;

    public RemenberDetaisBean() {
    }

    public RemenberDetaisBean(int type) {
        this.type = type;
    }
}
