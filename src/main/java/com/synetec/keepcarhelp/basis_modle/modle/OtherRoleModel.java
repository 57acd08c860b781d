/*
 * A Serializable role entry: chainid, roleid and rolename, plus an int tag.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class OtherRoleModel implements Serializable {
    public String chainid, roleid, rolename;
    public int tag;
}
