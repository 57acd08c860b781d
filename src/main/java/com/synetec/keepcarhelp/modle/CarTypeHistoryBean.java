package com.synetec.keepcarhelp.modle;

/** A car type looked up before in the EPC search. */
public class CarTypeHistoryBean {
    public String vehicleuuid;
    public String name;
    public String vin;
}
