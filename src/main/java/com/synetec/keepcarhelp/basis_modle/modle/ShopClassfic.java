/*
 * A Serializable shop menu entry with menuid and menuname strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class ShopClassfic implements Serializable {
    public String menuid, menuname;
}
