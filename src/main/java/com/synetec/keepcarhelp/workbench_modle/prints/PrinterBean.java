package com.synetec.keepcarhelp.workbench_modle.prints;

import java.io.Serializable;

/** A network (Wi-Fi) printer: its address and port. */
public class PrinterBean implements Serializable {
    public String ip;
    public String port;
}
