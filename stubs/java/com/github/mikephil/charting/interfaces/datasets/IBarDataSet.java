// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (IBarDataSet), which no registry here serves.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

/** A series of bars drawn in one set of colours against one vertical axis. */
public interface IBarDataSet {

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of the bar at {@code index}; the colours repeat when there are fewer. */
    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();
}
