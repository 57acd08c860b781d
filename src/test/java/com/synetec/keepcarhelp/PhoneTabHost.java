package com.synetec.keepcarhelp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The phone's TabHost and its tab specs, as Android has them (registered in robolectric.properties):
 * Robolectric's own shadows put each tab's indicator on the TabHost itself, one over the other in the
 * middle of the screen and outside its TabWidget, and keep a current tab that switches nothing. These let
 * Android's TabHost run: the indicators stand side by side in the TabWidget, and a tap switches the tab.
 */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {

    /** A tab's spec as Android builds it (its indicator and content strategies). */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
