package com.synetec.keepcarhelp.modle;

import java.util.ArrayList;
import java.util.List;

/** An item of a repair order as sent to the server, with its parts. */
public class ReparidAddDispatchingModle {
    public String id;
    public String ArrageId;
    public String Type;
    public String Pid;
    public String Pname;
    public String Price;
    public String SalePrice;
    public String Qty;
    public String UUID;
    public String Whid;
    public String BrandName;
    public String Drowingno;
    public String Fitcar;
    public String Defaultimage;
    public List<ProdServiceMorePushModle> Products = new ArrayList<ProdServiceMorePushModle>();
}
