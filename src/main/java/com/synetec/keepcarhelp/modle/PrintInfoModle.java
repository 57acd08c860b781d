/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.synetec.keepcarhelp.modle;

import java.io.Serializable;

public class PrintInfoModle implements Serializable {

}
