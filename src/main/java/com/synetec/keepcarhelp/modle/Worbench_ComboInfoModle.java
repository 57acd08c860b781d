package com.synetec.keepcarhelp.modle;

/** An item of a service combo. */
public class Worbench_ComboInfoModle {
    public String id;
    public String refname;
    public String worktime;
}
