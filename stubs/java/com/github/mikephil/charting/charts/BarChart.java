// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (BarChart), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A bar chart drawn plainly on a canvas: bars of every data set against their vertical axis,
 * the x axis with its labels, the enabled vertical axes with their labels, value labels when
 * there are fewer entries than the visible-value count, and a description. Without data it
 * draws the no-data text. Touch, drag and scale settings are kept but there is no gesture
 * handling.
 */
public class BarChart extends View {

    private BarData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The stub keeps the legend only so it can be configured and never draws it, whereas
     * MPAndroidChart draws an enabled legend, and legends are enabled by default.
     */
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

    private int mMaxVisibleCount = 100;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private String mNoDataText = "No chart data available.";

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBarPaint.setStyle(Paint.Style.FILL);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ---- data ----

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    /**
     * Groups the bars of the data sets side by side, starting at {@code fromX}; see
     * {@link BarData#groupBars}.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    // ---- parts ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
        invalidate();
    }

    // ---- settings ----

    /** Value labels are drawn only while the chart holds fewer entries than {@code count}. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
        invalidate();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }

        float barWidth = mData.getBarWidth();
        mXAxis.calculate(mData.getXMin() - barWidth / 2f, mData.getXMax() + barWidth / 2f);
        calculateYAxis(mAxisLeft);
        calculateYAxis(mAxisRight);
        float xMin = mXAxis.getAxisMinimum();
        float xMax = mXAxis.getAxisMaximum();
        float[] leftRange = {mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum()};
        float[] rightRange = {mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum()};

        // Room around the content for the axis labels.
        float pad = dp(8f);
        float offsetLeft = pad + yLabelSpace(mAxisLeft, leftRange);
        float offsetRight = pad + yLabelSpace(mAxisRight, rightRange);
        float xLabels = mXAxisRenderer.computeLabelSpace();
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float offsetTop = pad + (xTop ? xLabels : 0f);
        float offsetBottom = pad + (xTop ? 0f : xLabels);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);

        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, leftRange[1] - leftRange[0], leftRange[0]);
        mRightAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, rightRange[1] - rightRange[0], rightRange[0]);

        drawBars(canvas);
        // Only the x axis line and labels are drawn here: unlike MPAndroidChart, the stub never
        // renders x grid lines or the limit lines of either axis, even when they are enabled.
        mXAxisRenderer.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYAxis(canvas, mAxisLeft, leftRange, mLeftAxisTransformer, true);
        drawYAxis(canvas, mAxisRight, rightRange, mRightAxisTransformer, false);
        drawDescription(canvas);
    }

    /** Sets a vertical axis's range from its data sets' values, with 0 included. */
    private void calculateYAxis(YAxis axis) {
        float dataMin = mData.getYMin(axis.getAxisDependency());
        float dataMax = mData.getYMax(axis.getAxisDependency());
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 0f;
        }
        axis.calculate(Math.min(0f, dataMin), Math.max(0f, dataMax));
    }

    private float yLabelSpace(YAxis axis, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float value : axis.computeAxisValues(range[0], range[1])) {
            String label = axis.getValueFormatter().getFormattedValue(value, axis);
            if (label != null) {
                widest = Math.max(widest, mTextPaint.measureText(label));
            }
        }
        return widest + dp(axis.getXOffset());
    }

    private void drawBars(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        // This stub decides once for all data sets from the entry count alone, unlike
        // MPAndroidChart, which multiplies the visible count by the horizontal zoom and also skips
        // data sets whose values are turned off or that are hidden.
        boolean drawValues = mData.getEntryCount() < mMaxVisibleCount;
        mTextPaint.setTextSize(dp(9f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Values are drawn at a fixed 9dp in dark grey with the stub's own formatting, ignoring
        // each data set's value colour, text size and formatter, which MPAndroidChart uses.
        mTextPaint.setColor(Color.DKGRAY);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        for (IBarDataSet set : mData.getDataSets()) {
            Transformer trans = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = trans.xValueToPixel(entry.getX() - half);
                float right = trans.xValueToPixel(entry.getX() + half);
                float top = trans.yValueToPixel(Math.max(entry.getY(), 0f));
                float bottom = trans.yValueToPixel(Math.min(entry.getY(), 0f));
                mBarPaint.setColor(set.getColor(i));
                // The stub draws no bar shadow, bar border or highlight, which MPAndroidChart
                // draws when they are set.
                canvas.drawRect(left, top, right, bottom, mBarPaint);
                if (drawValues) {
                    canvas.drawText(formatValue(entry.getY()), (left + right) / 2f, top - dp(2f), mTextPaint);
                }
            }
        }
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, Transformer trans, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = leftSide ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
        }
        float[] values = axis.computeAxisValues(range[0], range[1]);
        if (axis.isDrawGridLinesEnabled()) {
            for (float value : values) {
                float y = trans.yValueToPixel(value);
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
            }
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        // Outside labels sit beyond the axis line, inside labels just within it.
        boolean labelsToTheLeft = leftSide == outside;
        mTextPaint.setTextAlign(labelsToTheLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float offset = dp(axis.getXOffset());
        float labelX = labelsToTheLeft ? x - offset : x + offset;
        float centre = (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        for (float value : values) {
            String label = axis.getValueFormatter().getFormattedValue(value, axis);
            if (label == null || label.isEmpty()) continue;
            canvas.drawText(label, labelX, trans.yValueToPixel(value) - centre + dp(axis.getYOffset()), mTextPaint);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || TextUtils.isEmpty(mDescription.getText())) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(),
                getWidth() - dp(mDescription.getXOffset()),
                getHeight() - dp(mDescription.getYOffset()), mTextPaint);
    }

    private static String formatValue(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9) {
            return Long.toString((long) value);
        }
        return String.format(java.util.Locale.getDefault(), "%.1f", value);
    }
}
