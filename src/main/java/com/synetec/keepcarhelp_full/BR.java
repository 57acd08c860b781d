/*
 * Declares integer identifiers for binding property names: _all is 0 and presenter is 1.
 */
package com.synetec.keepcarhelp_full;

public class BR {
  public static final int _all = 0;

  public static final int presenter = 1;
}
