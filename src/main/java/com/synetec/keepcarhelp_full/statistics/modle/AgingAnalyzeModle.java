/*
 * Plain holder of a name, a scale and an amount, each kept as text.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

public class AgingAnalyzeModle {

    public String name;
    public String scale;
    public String amt;

}
