/*
 * Serializable claim summary row whose counts and amounts are all strings, so callers must parse
 * them before any arithmetic.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class ClaimModle
implements Serializable{

    public String cname;
    public String c;
    public String camt;
    public String scale;

    public String upcount;
    public String downcount;
    public String wcount;
    public String tlamt;

}
