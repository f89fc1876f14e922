// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (ComponentBase), which no registry here serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Common settings of the chart parts: enabled flag, offsets and text (sizes in dp). */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    /**
     * Offsets and text size stay in dp here; the library converts them to pixels when they are
     * set, and its getters return pixels.
     */
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /** The text size in dp. */
    public float getTextSize() {
        return mTextSize;
    }

    /** Sets the text size in dp, kept between 6 and 24. */
    public void setTextSize(float size) {
        mTextSize = Math.max(6f, Math.min(24f, size));
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
