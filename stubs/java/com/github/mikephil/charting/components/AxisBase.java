// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (AxisBase), which no registry here serves.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings shared by the axes: range, label count and spacing, formatter and what to draw.
 *
 * <p>The app writes the label count through the obfuscated field name {@code J} and sets the
 * label offset through the obfuscated method {@code i(float)}; both are provided.
 */
public abstract class AxisBase extends ComponentBase {

    /** The number of labels aimed at (obfuscated name of the label-count field). */
    public int J = 6;

    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;

    public IAxisValueFormatter getValueFormatter() {
        // This stub returns a new formatter on every call that prints whole values without
        // decimals and others with one decimal; the library creates and keeps a
        // DefaultAxisValueFormatter whose decimal count follows the label step.
        if (mAxisValueFormatter == null) {
            return (value, axis) -> defaultFormat(value);
        }
        return mAxisValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** Sets the smallest step between labels; also turns granularity on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /** Sets the number of labels aimed at, kept between 2 and 25. */
    public void setLabelCount(int count) {
        J = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return J;
    }

    /** Sets the vertical distance (dp) between the axis and its labels (obfuscated name). */
    public void i(float offset) {
        setYOffset(offset);
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Fixes the lower end of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Fixes the upper end of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    /**
     * Sets the axis range from the data's range: each end that was not fixed with
     * setAxisMinimum / setAxisMaximum is taken from the data.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
        // Only the end that was not fixed moves here, so data 5..5 gives 5..6, and a reversed
        // range is corrected too; the library widens both ends by 1 only when the range is zero,
        // and pads unfixed ends with its space margins.
        if (mAxisMaximum <= mAxisMinimum) {
            if (!mCustomAxisMax) {
                mAxisMaximum = mAxisMinimum + 1f;
            } else if (!mCustomAxisMin) {
                mAxisMinimum = mAxisMaximum - 1f;
            }
        }
    }

    /**
     * The label values between {@code min} and {@code max}: a step of (max - min) / label count
     * rounded up to 1, 2 or 5 times a power of ten, at least the granularity when that is
     * enabled, starting at the first multiple of the step.
     */
    public float[] computeAxisValues(float min, float max) {
        double range = (double) max - min;
        if (range <= 0 || J <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            return new float[0];
        }
        double interval = niceStep(range / J);
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        double epsilon = interval * 1e-6;
        double first = Math.ceil((min - epsilon) / interval) * interval;
        List<Float> values = new ArrayList<>();
        for (double v = first; v <= max + epsilon && values.size() < 1000; v += interval) {
            values.add((float) (Math.abs(v) < epsilon ? 0 : v));
        }
        float[] result = new float[values.size()];
        for (int k = 0; k < result.length; k++) {
            result[k] = values.get(k);
        }
        return result;
    }

    private static double niceStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    private static String defaultFormat(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9) {
            return Long.toString((long) value);
        }
        return String.format(java.util.Locale.getDefault(), "%.1f", value);
    }
}
