/*
 * Two string key constants, for language type and language message.
 */
package com.synetec.keepcarhelp.util.keys;

public class SPKeys {
    public static final String LANGUAGE_TYPE="language_type";
    public static final String LANGUAGE_MESSAGE="language_message";
}
