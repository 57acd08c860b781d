/*
 * Holds five int fields, one for each message kind; Serializable.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetMsgInfo implements Serializable {
    public int enquiryordermsg, ordermsg, platformmsg, shopmsg, staffmsg;
}
