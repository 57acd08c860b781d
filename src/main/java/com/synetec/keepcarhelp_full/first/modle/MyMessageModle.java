/*
 * One message row, filled from the list response's table entry, with every field kept as a string.
 */
package com.synetec.keepcarhelp_full.first.modle;

import java.io.Serializable;

public class MyMessageModle implements Serializable {
    public String content;
    public String count;
    public String createdate;
    public String title;
    public String typename;
}
