/*
 * A chart x-axis renderer that gives one label its own colour. Every label passes through
 * drawLabel, which sets the shared label paint to highlightedColor when the text equals
 * highlightedMonth and to defaultColor otherwise. It then draws the label in the usual way.
 */
package ru.valledex.lkkcomu.ui.viewstate

import android.graphics.Canvas
import androidx.annotation.ColorInt
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class MonthAxisRenderer(
    private val highlightedMonth: String,
    @ColorInt private val highlightedColor: Int,
    @ColorInt private val defaultColor: Int,
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float) {
        // The paint is shared by all labels, so the colour is set on every call and not only for
        // the match; otherwise the highlight colour would stay on the labels drawn after it. The
        // comparison is exact equality on the formatted text.
        mAxisLabelPaint.color = if (formattedLabel == highlightedMonth) highlightedColor else defaultColor
        super.drawLabel(c, formattedLabel, x, y, anchor, angleDegrees)
    }
}
