/*
 * Holds a price's name and field as strings; SendOfferMorePriceAdapt shows only the name.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetProductPriceName implements Serializable {
    public String name, field;
}
