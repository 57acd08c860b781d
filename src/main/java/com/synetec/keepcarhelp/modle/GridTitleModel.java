/*
 * Serializable grid label: a message plus a selection flag that is false by default.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class GridTitleModel implements Serializable {
    public boolean isSelect;
    public String message;
}
