/*
 * A serializable record of four strings: id, name, tlamt and remark.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ServiceComboBean implements Serializable {
    public String id, name, tlamt, remark;
}
