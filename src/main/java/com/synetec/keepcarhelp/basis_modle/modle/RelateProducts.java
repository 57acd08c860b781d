/*
 * A related product: productId, productName, xpartsPrice, whid and fqty strings, plus an int
 * enquiryOrderId.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class RelateProducts implements Serializable {
    public String productId, productName, xpartsPrice, whid, fqty;
    public int enquiryOrderId;
}
