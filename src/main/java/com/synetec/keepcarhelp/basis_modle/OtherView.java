package com.synetec.keepcarhelp.basis_modle;

import com.synetec.keepcarhelp.basis_modle.modle.TableEnquiryOrderDetail;

/**
 * The row after an enquiry detail's products in the offer list: it belongs to that detail.
 */
public class OtherView {
    public TableEnquiryOrderDetail tableEnquiryOrderDetail;

    public OtherView(TableEnquiryOrderDetail tableEnquiryOrderDetail) {
        this.tableEnquiryOrderDetail = tableEnquiryOrderDetail;
    }
}
