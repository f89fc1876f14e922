// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (Transformer), which no registry here serves.
package com.github.mikephil.charting.utils;

/** Maps chart values to pixels inside the content rectangle of a {@link ViewPortHandler}. */
public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float deltaX = 1f;
    private float yMin;
    private float deltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown: x from xChartMin over deltaX, y from yChartMin over deltaY. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xMin = xChartMin;
        // A zero range becomes 1 here; the library instead sets an infinite scale to 0, which maps
        // every value to the content start.
        this.deltaX = deltaX == 0f ? 1f : deltaX;
        this.yMin = yChartMin;
        this.deltaY = deltaY == 0f ? 1f : deltaY;
    }

    /** Converts (x, y) value pairs in place into pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xValueToPixel(pts[i]);
            pts[i + 1] = yValueToPixel(pts[i + 1]);
        }
    }

    public float xValueToPixel(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / deltaX * mViewPortHandler.contentWidth();
    }

    public float yValueToPixel(float y) {
        return mViewPortHandler.contentBottom() - (y - yMin) / deltaY * mViewPortHandler.contentHeight();
    }
}
