// Stand-in for MPAndroidChart's Easing (not the real library): the names of the easing curves.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
