/*
 * Serializable row for a user and work id with left and right message text; the int tag defaults
 * to 0 when unset.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class StatisticsUpdateInfoModle
implements Serializable{

    public String username;
    public String workid;
    public String leftMessage;
    public String rightMessage;
    public String rightMessageOther;

    public int tag;

}
