/*
 * Declares an empty public class that has no fields or methods.
 */
package com.synetec.language;

public class LanguageMarker {
}
