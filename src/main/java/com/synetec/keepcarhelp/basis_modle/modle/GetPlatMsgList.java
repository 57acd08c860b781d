/*
 * One platform message: id, title, contents, createdate and updatedate strings, plus an int
 * operation.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetPlatMsgList implements Serializable {
    public String id, title, contents, createdate, updatedate;
    public int operation;
}
