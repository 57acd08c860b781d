/*
 * Serializable record of twenty public string fields: a customer id, a name, sixteen fields whose
 * names end in amt, a flag and a type name. Nothing is parsed or checked here.
 */
package com.synetec.keepcarhelp_full.first.modle;

import java.io.Serializable;

public class TodayBusinessUpdateModle implements Serializable {

    public String customerid;
    public String name;
    public String rctlamt;
    public String rc3tlamt;
    public String rc4tlamt;
    public String wxtlamt;
    public String sltlamt;
    public String otlamt;
    public String pamt;
    public String mamt;
    public String vamt;
    public String amt;
    public String sstlamt;
    public String balanceamt;
    public String beginamt;
    public String endamt;
    public String inamt;
    public String outamt;
    public String flag;
    public String typename;
}
