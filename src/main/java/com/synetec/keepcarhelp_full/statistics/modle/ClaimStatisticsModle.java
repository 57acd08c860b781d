/*
 * Serializable summary of one claim document: number, plate, date, state, claim object and totals,
 * all held as text.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class ClaimStatisticsModle
implements Serializable{

    public String id;
    public String docno;
    public String platecode;
    public String cdates;
    public String state;
    public String totalamt;
    public String totalpayamt;
    public String claimobj;

}
