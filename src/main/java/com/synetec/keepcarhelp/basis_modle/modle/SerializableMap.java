/*
 * Serialising succeeds only if the map and every value in it are Serializable. getMap returns the
 * stored map itself, and it is null until setMap has been called.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map through an Intent extra.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
