/*
 * A Serializable triple of id, name and py strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class PlaceUnit implements Serializable {
    public String id, name, py;
}
