// Stand-in for MPAndroidChart's PercentFormatter (not the real library): writes a value as a percentage with one decimal.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    /** e.g. 12.345f gives "12.3 %". */
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
