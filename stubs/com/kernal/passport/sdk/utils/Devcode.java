// Stand-in for the recognition SDKs' Devcode (not the real SDK): the developer code handed to the
// recognition engine. The stand-in engine needs none, and no code is made up for it.
package com.kernal.passport.sdk.utils;

public class Devcode {
    public static final String devcode = "";
}
