/*
 * A Serializable holder of companyname, micrologo and telephone strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class ShopCompanyInfo implements Serializable {
    public String companyname, micrologo, telephone;
}
