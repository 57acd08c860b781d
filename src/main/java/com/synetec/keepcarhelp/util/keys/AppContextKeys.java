/*
 * Holds one string constant naming the language message map entry.
 */
package com.synetec.keepcarhelp.util.keys;

public class AppContextKeys {
    public static final String  LANGUAGE_MESSAGE_MAP="language_message_map";
}
