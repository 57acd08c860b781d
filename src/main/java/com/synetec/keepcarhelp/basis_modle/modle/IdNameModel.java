/*
 * A Serializable pair of an int id and a string name.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class IdNameModel implements Serializable {
    public int id;
    public String name;
}
