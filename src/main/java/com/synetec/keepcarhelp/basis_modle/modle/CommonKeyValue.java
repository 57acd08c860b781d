/*
 * A Serializable pair of key and value strings, both public and mutable.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class CommonKeyValue implements Serializable {
    public String key, value;
}
