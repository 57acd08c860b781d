/*
 * A serializable printer entry: name, ip and port as strings, plus a selection flag that defaults
 * to false.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class WifiPrintModle implements Serializable {
    public String ip;
    public boolean isSelect;
    public String name;
    public String port;
}
