/*
 * Product details kept as public strings: id, name, code, drawingno, spec, unitname, companyname,
 * fitcarname and more.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetProductlInfoById implements Serializable {
    public String id, name, code, companyname, drawingno, featurecodes, fitcarname, partarea, spec, unitname;
}
