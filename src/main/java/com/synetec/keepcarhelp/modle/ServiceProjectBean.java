/*
 * A serializable record of four strings: id, name, price and remark.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class ServiceProjectBean implements Serializable {
    public String id, name, price, remark;
}
