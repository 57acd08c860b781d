/*
 * One store's stock row held as strings: whid, storename, stkid, fqty, fprice, cansale, onlineqty
 * and usedforsell.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class TableStore implements Serializable {
    public String whid, storename, stkid, fqty, fprice, cansale, onlineqty, usedforsell;
}
