/*
 * A received message: title, content, sendcompanyname, createdate and updatedate, plus an int
 * isreader.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetReceiverMessage implements Serializable {
    public String id, title, content, sendcompanyname, createdate, updatedate;
    public int isreader;
}
