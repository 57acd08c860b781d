package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

/**
 * One price of a product: the price's name and its value.
 */
public class GetProductPriceInfoByProdId implements Serializable {
    public String name, price;

    public GetProductPriceInfoByProdId(String name, String price) {
        this.name = name;
        this.price = price;
    }
}
