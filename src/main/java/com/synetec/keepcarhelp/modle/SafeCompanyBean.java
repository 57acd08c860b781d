/*
 * A serializable id and name pair, with no behaviour.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class SafeCompanyBean implements Serializable {
    public String id;
    public String name;
}
