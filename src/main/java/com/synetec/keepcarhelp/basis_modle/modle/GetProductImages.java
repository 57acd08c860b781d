/*
 * A Serializable image entry that holds its url and image_style strings.
 */
package com.synetec.keepcarhelp.basis_modle.modle;

import java.io.Serializable;

public class GetProductImages implements Serializable {
    public String url, image_style;
}
