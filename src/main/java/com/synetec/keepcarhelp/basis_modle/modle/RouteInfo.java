package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

/**
 * One step of a shipment's route, as listed in DeliveryShipping.Traces.
 */
public class RouteInfo implements Serializable {
    public String AcceptTime, AcceptStation, Remark;
}
