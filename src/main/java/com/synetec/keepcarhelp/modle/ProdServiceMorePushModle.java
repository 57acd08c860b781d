/*
 * Every field name except id begins with a capital, SupplieRrentId included; if the object is
 * serialized by field name, these exact spellings become the keys, so renaming a field changes the
 * key that is produced.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

/** A part of a repair item as sent to the server. */
public class ProdServiceMorePushModle implements Serializable {
    public String id;
    public String Pid;
    public String Pcode;
    public String Pname;
    public String Price;
    public String Qty;
    public String Spec;
    public String Brandname;
    public String Drowingno;
    public String Fitcar;
    public String Prodarea;
    public String Unitname;
    public String Whid;
    public String Whname;
    public String SupplieRrentId;
    public String SupplierChainId;
}
