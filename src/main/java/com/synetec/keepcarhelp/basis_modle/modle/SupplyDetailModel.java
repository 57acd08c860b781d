/*
 * A supplier's full record: link and contact strings, address names alongside int province,
 * municipal and countylevel, customer type and payment as both names and int ids, and card image
 * urls.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class SupplyDetailModel implements Serializable {
    public String id, name, linkid, linkname, mobie, address, proname, cityname, disname, customertype, payname, remark, statename, ispass, vbalanceamt, cardfronturl, cardbackurl;
    public int type, province, municipal, countylevel, customertypeid, paymentid;
}
