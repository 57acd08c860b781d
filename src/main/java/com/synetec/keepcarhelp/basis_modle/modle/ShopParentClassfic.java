/*
 * A Serializable category entry with cid and categoryname strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class ShopParentClassfic implements Serializable {
    public String cid, categoryname;
}
