/*
 * Serializable dictionary entry; PullDownCommonAdapt shows its dicname in each row.
 */
package com.synetec.keepcarhelp.login.bean;

import java.io.Serializable;

public class Place implements Serializable {
    public int dicid;
    public String dicname;
}
