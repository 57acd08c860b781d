/*
 * A Serializable message entry with msgtype, title and createdate strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class Msgdt implements Serializable {
    public String msgtype, title, createdate;
}
