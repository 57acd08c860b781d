/*
 * A Serializable holder of an id, a name and a pycode string.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class ChildrenClassfic implements Serializable {
    public String id, name, pycode;
}
