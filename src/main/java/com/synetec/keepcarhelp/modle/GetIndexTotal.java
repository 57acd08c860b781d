package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** Income and expense totals of the account index (f, s: the figure shown; n, m, y: day, month, year). */
public class GetIndexTotal implements Serializable {
    public String f;
    public String s;
    public String fn;
    public String fm;
    public String fy;
    public String sn;
    public String sm;
    public String sy;
}
