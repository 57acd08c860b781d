/*
 * Serializable contact that carries pinYin and firstPinYin alongside name, plus a selection flag.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class PersonBean implements Serializable {
    public String firstPinYin;
    public String id;
    public boolean isSelect;
    public String name;
    public String pinYin;
    public String tel;
}
