package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** A material used on this car before (repair history), by date. */
public class AddProjectMaterialHistoryModle implements Serializable {
    public String dates;
    public String bullet;
    public String prodid;
    public String prodcode;
    public String prodname;
    public String qty;
    public String price;
    public String whid;
}
