/*
 * A Serializable detail record with name, chainaddress, chaintel, chaintypeid, contactman,
 * contactmanmobile, flag and ismain strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class LiansuoDetailModel implements Serializable {
    public String name, chainaddress, chaintel, chaintypeid, contactman, contactmanmobile, flag, ismain;
}
