package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** One reminder as posted with the finished job. */
public class WarnListParamtModle implements Serializable {
    public String dates;
    public String mile;
}
