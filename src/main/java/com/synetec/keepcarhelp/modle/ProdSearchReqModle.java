/*
 * Serializable set of product search criteria; every field starts null and stays null unless a
 * caller assigns it.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ProdSearchReqModle implements Serializable {
    public String addressName;
    public String drawingNo;
    public String fitCarName;
    public String productCode;
    public String productName;
    public String productSpec;
    public String storeId;
    public String typeid_;
    public String vendorId;
}
