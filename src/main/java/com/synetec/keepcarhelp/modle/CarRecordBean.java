/*
 * Serializable reminder row; every field, including dates, stays a raw String.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/**
 * 到期提醒（车辆档案的提醒行：标题、到期日、剩余天数 d）
 */
public class CarRecordBean implements Serializable {
    public String title;
    public String dates;
    public String d;
}
