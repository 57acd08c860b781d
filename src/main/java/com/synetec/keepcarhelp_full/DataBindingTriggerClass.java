/*
 * Empty class with no fields or methods, so it only declares a type.
 */
package com.synetec.keepcarhelp_full;

public class DataBindingTriggerClass {
}
