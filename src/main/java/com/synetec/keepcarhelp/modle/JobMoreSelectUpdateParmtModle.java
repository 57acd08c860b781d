/*
 * Serializable trio of a user id with its rate and amount strings.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class JobMoreSelectUpdateParmtModle implements Serializable {
    public String amt;
    public String rate;
    public String userid;
}
