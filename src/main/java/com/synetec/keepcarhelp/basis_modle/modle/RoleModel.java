/*
 * A Serializable role with chainid, roleid and rolename strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class RoleModel implements Serializable {
    public String chainid, roleid, rolename;
}
