/*
 * A Serializable sale order with saleid, amt and quoteamt strings, plus an int docstatus.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class TableSalOrder implements Serializable {
    public String saleid, amt, quoteamt;
    public int docstatus;
}
