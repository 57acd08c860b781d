/*
 * Serializable holder whose every field is a String, including entrymile, entrydate and dates, so
 * any numeric or date use needs parsing first.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * 检测（预检）报告：列表行与报告头
 */
public class PreviewBean implements Serializable {
    public String id;
    public String docno;
    public String dates;
    public String err;
    public String createname;
    public String entrydate;
    public String linkmanname;
    public String mobileno;
    public String entrymile;
    public String remark;
    public String previewreport;
    public String voicefiles;
}
