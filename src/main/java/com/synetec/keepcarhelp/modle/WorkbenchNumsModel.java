package com.synetec.keepcarhelp.modle;

/** How many repair orders wait at each step of the workbench. */
public class WorkbenchNumsModel {
    public String reservation;
    public String serpreview;
    public String serquote;
    public String serdispatching;
    public String repairing;
    public String serquality;
    public String sersettlement;
    public String servisit;
}
