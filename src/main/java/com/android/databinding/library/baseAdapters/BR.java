/*
 * Integer constants, one per bindable property name, numbered from zero.
 */
package com.android.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
    public static final int presenter = 1;
}
