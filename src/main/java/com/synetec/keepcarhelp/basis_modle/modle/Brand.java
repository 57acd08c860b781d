/*
 * A Serializable holder of a brand's id, name, logo and imepycode strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class Brand implements Serializable {
    public String imepycode, logo, name, id;
}
