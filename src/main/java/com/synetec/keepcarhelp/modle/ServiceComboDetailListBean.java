package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * One line of a service combo: a project (tp "M") or a part (tp "P").
 */
public class ServiceComboDetailListBean implements Serializable {
    public String refid, refname, worktime, workprice, tp;

    public ServiceComboDetailListBean() {
    }

    public ServiceComboDetailListBean(String refid, String refname, String worktime, String workprice, String tp) {
        this.refid = refid;
        this.refname = refname;
        this.worktime = worktime;
        this.workprice = workprice;
        this.tp = tp;
    }
}
