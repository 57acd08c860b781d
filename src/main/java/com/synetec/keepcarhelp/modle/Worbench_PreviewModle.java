/*
 * A serializable preview record of string fields plus an int tag, which is 0 when unset.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class Worbench_PreviewModle implements Serializable {
    public String createname;
    public String entrymile;
    public String id;
    public String name;
    public String previewreport;
    public String remark;
    public String state;
    public int tag;
}
