/*
 * Serializable order item to send; Products starts as an empty list, so parts can be appended
 * without a null check, and quantity and prices stay strings.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReparidAddModle implements Serializable {
    public String ArrageId;
    public String Drowingno;
    public String Pid;
    public String Pname;
    public String Price;
    public List<ProdServiceMorePushModle> Products = new ArrayList<ProdServiceMorePushModle>();
    public String Qty;
    public String SalePrice;
    public String Type;
    public String id;
}
