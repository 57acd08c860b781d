/*
 * A Serializable chainid and name pair, plus an int tag.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class OtherLiansuoModel implements Serializable {
    public String chainid, name;
    public int tag;
}
