/*
 * One enquiry line: the requested name, drawingNo, partsTypeName, qty and imageUrls; the quoted
 * product's id, name, price and images; and int id and flag fields.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class TableEnquiryOrderDetail implements Serializable {
    public String name, drawingNo, partsTypeName, qty, remark, imageUrls, productId, productName, productPrice, productImages, relateProducts, salquotedetailid;
    public int id, isOutStock, isuncheck, show, showButton;
}
