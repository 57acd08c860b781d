package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** A maintenance reminder: after dates days or mile kilometres; warnStr is its text. */
public class WarnListModle implements Serializable {
    public String warnStr;
    public String dates;
    public String mile;
}
