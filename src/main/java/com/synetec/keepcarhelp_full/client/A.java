/*
 * Declares an empty public class with no fields or methods.
 */
package com.synetec.keepcarhelp_full.client;

public class A {
}
