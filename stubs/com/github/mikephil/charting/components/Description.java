// Stand-in for MPAndroidChart's Description (not the real library): whether the chart's description
// is shown; the stand-in chart has no description text to show.
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
