/*
 * Serializable holder of a key and a message tag, together with an order's id, type and source.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class SafeKeyModel implements Serializable {
    public String key;
    public String msgTag;
    public String orderType;
    public String orderid;
    public String source;
}
