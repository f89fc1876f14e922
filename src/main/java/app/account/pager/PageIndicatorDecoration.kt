/*
 * Draws page-indicator dots centred near the bottom of a RecyclerView, one per adapter item. It
 * then repaints the dot of the first visible item in the selected colour. Because it uses
 * onDrawOver, the dots are painted on top of the item views. The two paints are set up the same
 * way and differ only in colour.
 */
package app.account.pager

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicatorDecoration(
        private val dotRadius: Int,
        private val dotSpacing: Int,
        private val bottomPadding: Int,
        private val verticalMargin: Int,
        dotColor: Int,
        selectedColor: Int
) : RecyclerView.ItemDecoration() {

    private val dotPaint = Paint()
    private val selectedPaint = Paint()

    /**
     * One density-independent pixel converted to device pixels using the system display density.
     */
    private val strokeWidth: Float
        get() = 1f * Resources.getSystem().displayMetrics.density

    init {
        dotPaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@PageIndicatorDecoration.strokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = dotColor
        }

        selectedPaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@PageIndicatorDecoration.strokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = selectedColor
        }
    }


    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val adapter = parent.adapter ?: return
        val itemCount: Int = adapter.itemCount

        // Example: dotRadius 4, dotSpacing 8 and 3 items give 24 + 16 = 40. With zero items, the
        // coerce keeps the gap term from going negative.
        val totalLength: Float = (dotRadius * 2 * itemCount).toFloat() + (itemCount - 1).coerceAtLeast(0) * dotSpacing
        // This is the x where the dot row starts. Example: a width of 200 gives (200 - 40) / 2 =
        // 80.
        val paddingBetweenItems: Float = (parent.width - totalLength) / 2.0f
        // The dots sit halfway into the bottom padding and are later lifted by verticalMargin.
        val y = parent.height - (bottomPadding / 2.0f)

        drawDots(c, paddingBetweenItems, y - verticalMargin, itemCount)

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager

        // Only linear and grid layout managers report a first visible position. Any other manager
        // draws the grey dots without a highlight.
        val activePosition: Int = when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }
            else -> return
        }

        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        // No highlight is drawn when the view for that position is not currently laid out.
        parent.layoutManager?.findViewByPosition(activePosition) ?: return

        drawActiveDot(c, paddingBetweenItems, y - verticalMargin, activePosition)
    }

    private fun drawActiveDot(canvas: Canvas, x: Float, y: Float, position: Int) {
        // This matches the centres drawDots uses. Example: position 2 gives 80 + 4 + 2 × 16 = 116.
        val cx = x + dotRadius + (2 * dotRadius + dotSpacing).toFloat() * position
        canvas.drawCircle(cx, y, dotRadius.toFloat(), selectedPaint)
    }

    private fun drawDots(canvas: Canvas, x: Float, y: Float, itemCount: Int) {
        val dotDist = (2 * dotRadius + dotSpacing).toFloat()

        var cx = x + dotRadius

        if (itemCount > 0) {
            var index = 0
            // Draws exactly itemCount dots, spaced dotDist apart, starting from the centre x +
            // dotRadius.
            do {
                ++index
                canvas.drawCircle(cx, y, dotRadius.toFloat(), dotPaint)
                cx += dotDist
            } while (index < itemCount)
        }
    }

}
