/*
 * Serializable stock record for one product at a location and sub-inventory, with its total
 * quantity held as text.
 */
package com.synetec.keepcarhelp_full.statistics.modle;

import java.io.Serializable;

public class StockChildInfoModle
implements Serializable{

    public String drawingNo;
    public String locName;
    public String organizationCode;
    public String prodCode;
    public String prodName;
    public String subInvName;
    public String totalQuantity;
}
