/*
 * Serializable pair of search values; the two-argument constructor takes myCarCode first and
 * clientName second.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ClientParamtModel implements Serializable {
    public String clientName;
    public String myCarCode;

    public ClientParamtModel() {
    }

    public ClientParamtModel(String myCarCode, String clientName) {
        this.myCarCode = myCarCode;
        this.clientName = clientName;
    }
}
