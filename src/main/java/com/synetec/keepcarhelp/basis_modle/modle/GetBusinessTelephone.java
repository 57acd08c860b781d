/*
 * A Serializable record of an id, a name and a telephone string.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetBusinessTelephone implements Serializable {
    public String id, name, telephone;
}
