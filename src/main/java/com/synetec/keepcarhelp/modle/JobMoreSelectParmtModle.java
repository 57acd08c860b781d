package com.synetec.keepcarhelp.modle;

/** One technician of a task as sent to the server. */
public class JobMoreSelectParmtModle {
    public String ArrageId;
    public String SerialNumber;
    public String UserId;
    public String userid;
    public String UserName;
    public String Commission;
    public String rate;
    public String amt;
}
