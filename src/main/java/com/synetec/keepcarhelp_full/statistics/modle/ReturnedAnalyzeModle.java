/*
 * Serializable row holding a name, money and two scale strings, each paired with its own boolean
 * flag that starts false.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class ReturnedAnalyzeModle
implements Serializable{

    public String name;
    public String money;
    public String hScale;
    public String tScale;

    public boolean isHTag= false;
    public boolean isTTag = false;

}
