// Stand-in for MPAndroidChart's IPieDataSet (not the real library): the slices of a pie.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {

    /** Gap between slices, in dp. */
    float getSliceSpace();

    /** How far a highlighted slice moves out, in dp. */
    float getSelectionShift();
}
