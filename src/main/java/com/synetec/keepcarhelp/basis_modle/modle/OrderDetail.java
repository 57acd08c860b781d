/*
 * A Serializable holder of docno, autamt, decamt, tlamt, tlqty and submitremark strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class OrderDetail implements Serializable {
    public String docno, autamt, decamt, tlamt, tlqty, submitremark;
}
