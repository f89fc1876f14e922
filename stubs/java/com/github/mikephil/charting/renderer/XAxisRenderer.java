// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (XAxisRenderer), which no registry here serves.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the x axis line and its labels. Subclasses can change how one label is drawn by
 * overriding {@link #drawLabel}.
 */
public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        // Fixed grey and 1 dp here; the library sets the line paint from the axis's line colour
        // and width each time it draws.
        mAxisLinePaint.setColor(Color.GRAY);
        mAxisLinePaint.setStrokeWidth(dp(1f));
    }

    protected static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Height in pixels that the labels need, including their offset from the axis. */
    public float computeLabelSpace() {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mAxisLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        return (fm.descent - fm.ascent) + dp(mXAxis.getYOffset());
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /** Draws a label at every axis value of the x axis's range. */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float offset = dp(mXAxis.getYOffset());
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float y = top
                ? mViewPortHandler.contentTop() - offset - fm.descent
                : mViewPortHandler.contentBottom() + offset - fm.ascent;
        MPPointF anchor = MPPointF.getInstance(0.5f, top ? 1f : 0f);
        for (float value : mXAxis.computeAxisValues(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum())) {
            String label = mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
            if (label == null || label.isEmpty()) {
                continue;
            }
            drawLabel(c, label, mTrans.xValueToPixel(value), y, anchor, 0f);
        }
    }

    /** Draws one label centred on x with its baseline at y. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // The anchor is ignored here, so the text is centred on x with its baseline at y; the
        // library shifts the text so that the anchor point of its bounds lands on (x, y).
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(formattedLabel, x, y, mAxisLabelPaint);
            c.restore();
        } else {
            c.drawText(formattedLabel, x, y, mAxisLabelPaint);
        }
    }
}
