package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

/**
 * One option of a key/label map from the server: key goes to the request, value is shown.
 */
public class KeyModel implements Serializable {
    public Object key, value;

    public KeyModel(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
