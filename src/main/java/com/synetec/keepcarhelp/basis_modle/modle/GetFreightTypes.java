/*
 * A Serializable freight type with string id and name fields.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetFreightTypes implements Serializable {
    public String id;
    public String name;
}
