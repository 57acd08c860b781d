/*
 * A Serializable customer or supplier record holding id, name, linkname, mobileno, custypename,
 * balanceamt and returnnums as strings, and salenums, leaguereation and xpartsid as ints.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class CustomerOrSupplierModel implements Serializable {
    public String balanceamt;
    public String custypename;
    public String id;
    public int leaguereation;
    public String linkname;
    public String mobileno;
    public String name;
    public String returnnums;
    public int salenums;
    public int xpartsid;
}
