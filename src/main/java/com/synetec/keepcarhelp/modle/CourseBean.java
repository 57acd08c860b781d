package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** A bookkeeping subject in the subject list (SerRepair.GetCWSubject). */
public class CourseBean implements Serializable {
    public String id;
    public String cwname;
    public String flag;
    public boolean isSelect;
}
