/*
 * A serializable holder of one string, alert, with no behaviour.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class SpeechBroadcastModle implements Serializable {
    public String alert;
}
