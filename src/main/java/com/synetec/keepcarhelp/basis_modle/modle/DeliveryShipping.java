/*
 * Holds a shipment's State and Traces as two public strings; Serializable.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class DeliveryShipping implements Serializable {
    public String State, Traces;
}
