/*
 * One order message: id, title, content, createtime, imgurl and mobileurl strings, plus an int
 * state.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetOrderMsgList implements Serializable {
    public String id, title, content, createtime, imgurl, mobileurl;
    public int state;
}
