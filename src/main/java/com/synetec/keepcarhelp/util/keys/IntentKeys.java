/*
 * An empty class that declares no constants, fields or methods.
 */
package com.synetec.keepcarhelp.util.keys;

public class IntentKeys {
}
