/*
 * A serializable id and name pair of strings, with no behaviour.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class TypeModel implements Serializable {
    public String id;
    public String name;
}
