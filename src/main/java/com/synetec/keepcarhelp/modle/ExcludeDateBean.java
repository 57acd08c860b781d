/*
 * Serializable holder of an id, a refid and start and end times, all strings.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ExcludeDateBean implements Serializable {
    public String id, refid, starttime, endtime;
}
