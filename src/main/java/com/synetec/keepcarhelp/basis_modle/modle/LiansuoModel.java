/*
 * A Serializable record keyed by chainkeyid, with chainname, chaintel, chaintypeid, contact
 * details, flag and xpartscompanyid.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class LiansuoModel implements Serializable {
    public String chainkeyid, chainname, chaintel, chaintypeid, contactman, contactmanmobile, flag, xpartscompanyid;
}
