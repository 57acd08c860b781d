package com.synetec.keepcarhelp.modle;

/** A bookkeeping subject (SerRepair.GetCWSubject). */
public class AccountingSubjectBean {
    public String id;
    public String name;
    public String flag;
}
