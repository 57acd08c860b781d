package com.synetec.keepcarhelp.modle;

/** A stock movement of a part (flagid 1 in, 2 out, 3 check, -1 return, 4 transfer). */
public class StockFlowModle {
    public String id;
    public String docno;
    public String dates;
    public String flagid;
    public String qty;
    public String lastqty;
    public String lastamt;
}
