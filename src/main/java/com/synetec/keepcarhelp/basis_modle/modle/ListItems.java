/*
 * A Serializable pair of Key and Value strings with capitalised field names.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class ListItems implements Serializable {
    public String Key;
    public String Value;
}
