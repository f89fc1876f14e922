// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (MPPointF), which no registry here serves.
package com.github.mikephil.charting.utils;

/** A point with float coordinates, used as the anchor of a label (0..1 of its width/height). */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        // A new point on every call; the library reuses pooled points.
        return new MPPointF(x, y);
    }
}
