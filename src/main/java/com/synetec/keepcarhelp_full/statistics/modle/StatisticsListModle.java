/*
 * Serializable list entry pairing an int drawable value with its message text.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class StatisticsListModle
implements Serializable{

    public int drawable;
    public String message;

}
