/*
 * Plain data holder for one chain record, with only public String fields and no logic.
 */
package com.synetec.keepcarhelp_full;

public class ChainList {
    public String companyid;
    public String id;
    public String name;
    public String qpychainid;
    /**
     * Flag fields such as this one and isdefault are stored as strings, not booleans.
     */
    public String ismain;
    public String xpartscompanyid;
    public String qpyrentid;
    public String companyname;
    public String isdefault;
    public String rentname;
}
