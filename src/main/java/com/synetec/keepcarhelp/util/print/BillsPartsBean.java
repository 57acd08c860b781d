package com.synetec.keepcarhelp.util.print;

/** A part line printed on a bill. */
public class BillsPartsBean {
    public String code;
    public String name;
    public String number;
    public String price;
}
