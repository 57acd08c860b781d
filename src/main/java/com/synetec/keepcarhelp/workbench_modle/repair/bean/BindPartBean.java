package com.synetec.keepcarhelp.workbench_modle.repair.bean;

import com.synetec.keepcarhelp.modle.ProdSelectModle;

/**
 * A part bound to a repair order, as sent to SerRepair.AddSerRefProductsFor (updatedetails).
 * RefId is the repair line that is edited, empty for a new one.
 */
public class BindPartBean {
    public String Pid;
    public String Pcode;
    public String Pname;
    public String Price;
    public String Whid;
    public String Qty = "1";
    public String RefId = "";

    public BindPartBean(ProdSelectModle prod) {
        Pid = prod.prodid;
        Pcode = prod.code;
        Pname = prod.name;
        Price = prod.price;
        Whid = prod.whid;
    }
}
