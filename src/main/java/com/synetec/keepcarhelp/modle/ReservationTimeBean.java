/*
 * Serializable time slot with starttime, endtime, maxcount and state strings, plus a selection
 * flag.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ReservationTimeBean implements Serializable {
    public String endtime;
    public String id;
    public boolean isSelect;
    public String maxcount;
    public String starttime;
    public String state;
}
