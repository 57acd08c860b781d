/*
 * A serializable record of string fields only. remark and remarks are separate fields, and
 * voicefiles is held as a single string.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * 回访：列表行（repairid 为维修单）与回访报告头
 */
public class VisitListBean implements Serializable {
    public String id;
    public String repairid;
    public String docno;
    public String visitdate;
    public String empname;
    public String entrydate;
    public String linkmanname;
    public String mobileno;
    public String entrymile;
    public String remark;
    public String remarks;
    public String voicefiles;
}
