/*
 * A Serializable triple of key, name and value strings. The two-argument constructor leaves name
 * null, and the empty constructor leaves all three null.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class OtherPrice implements Serializable {
    public String key;
    public String name;
    public String value;

    public OtherPrice() {
    }

    public OtherPrice(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
