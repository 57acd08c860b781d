/*
 * An enquiry order header held as strings: companyName, vehicleDesc, vehicleImage, vin,
 * invoiceTypeName and two display times.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class TableEnquiryOrder implements Serializable {
    public String companyName, vehicleDesc, vehicleImage, vin, invoiceTypeName, publishTimeString, arrivetimedisplaystring;
}
