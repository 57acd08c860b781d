package com.synetec.keepcarhelp.modle;

/** A stock movement of a part (flagid 1 warehouse-in, -1 warehouse-out, 2 stock check, 3 picked out, 4 returned in). */
public class StockFlowModle {
    public String id;
    public String docno;
    public String dates;
    public String flagid;
    public String qty;
    public String lastqty;
    public String lastamt;
}
