// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (BarEntry), which no registry here serves.
package com.github.mikephil.charting.data;

/** One bar: its position on the x axis and its value. */
public class BarEntry {

    private float x;
    /**
     * Final with no setter here; the library's entries also have setY.
     */
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
