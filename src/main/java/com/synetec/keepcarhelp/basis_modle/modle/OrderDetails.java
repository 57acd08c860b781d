/*
 * One order line: orderDetailId, productId, productName, productPrice, productQty, productImages
 * and whid as strings, plus enquiryOrderDetailId and isOutStock as ints.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class OrderDetails implements Serializable {
    public String orderDetailId, productId, productName, productPrice, productQty, productImages, whid;
    public int enquiryOrderDetailId, isOutStock;
}
