// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (BarData), which no registry here serves.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The bar data sets of a chart and the width of one bar (in x-axis units). */
public class BarData {

    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public int getEntryCount() {
        int count = 0;
        for (IBarDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The largest value over all sets, or -Float.MAX_VALUE without entries. */
    public float getYMax() {
        return getYMax(null);
    }

    /** The smallest value over all sets, or Float.MAX_VALUE without entries. */
    public float getYMin() {
        return getYMin(null);
    }

    /** The largest value of the sets on {@code axis} (all sets when null). */
    public float getYMax(YAxis.AxisDependency axis) {
        // With no set on the given axis this returns -Float.MAX_VALUE (and getYMin returns
        // Float.MAX_VALUE), whereas the library's ChartData falls back to the other axis's value.
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            if (axis != null && set.getAxisDependency() != axis) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        return max;
    }

    /** The smallest value of the sets on {@code axis} (all sets when null). */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            if (axis != null && set.getAxisDependency() != axis) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getY());
            }
        }
        return min;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
            }
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return max;
    }

    /** Width of one group: every set's bar and bar space, plus the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the bars side by side in groups, the entries with the same index forming a group.
     * Group {@code k} spans [fromX + k * groupWidth, fromX + (k + 1) * groupWidth]; half the group
     * space is left at each end and half a bar space on each side of every bar. The entries'
     * x values are overwritten.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (dataSets.size() <= 1) {
            throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
        }
        int maxEntries = 0;
        for (IBarDataSet set : dataSets) {
            maxEntries = Math.max(maxEntries, set.getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int k = 0; k < maxEntries; k++) {
            float x = fromX + k * groupWidth + groupSpace / 2f;
            for (IBarDataSet set : dataSets) {
                x += barSpace / 2f + barWidth / 2f;
                if (k < set.getEntryCount()) {
                    set.getEntryForIndex(k).setX(x);
                }
                x += barWidth / 2f + barSpace / 2f;
            }
        }
    }
}
