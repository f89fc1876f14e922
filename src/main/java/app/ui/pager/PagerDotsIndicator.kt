/*
 * Draws one dot view per page into a LinearLayout and marks the dot of the selected ViewPager
 * page. setCount must come before buildDots or refresh. buildDots returns at once when count is
 * not positive, and onPageSelected takes the position modulo count. buildDots also registers this
 * object as a page listener on the pager, and release removes every listener from that pager.
 */
package app.ui.pager

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * Контруктор PagerDotsIndicator
 * @param context Контекст
 * @param container LinearLayout для точек
 * @param viewPager viewPager
 * @param backgroundRes drawableRes для точки
 */
class PagerDotsIndicator(
    private val context: Context,
    private val container: LinearLayout,
    private val viewPager: ViewPager,
    private var backgroundRes: Int) : ViewPager.OnPageChangeListener {

    /**
     * These are dimension resource ids. While one is zero, buildDots falls back to the screen
     * density truncated to an int times 12 pixels, so a density of 2.75 gives 2 * 12 = 24.
     */
    private var sizeRes = 0
    private var marginRes = 0
    private var count: Int = 0
    private var currentPosition: Int = 0

    override fun onPageSelected(position: Int) {
        // Reduces a large pager position to a dot index, so position 7 with 3 dots selects dot 1.
        selectDot(position % count)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    override fun onPageScrollStateChanged(state: Int) {}

    fun setCount(count: Int) {
        this.count = count
    }

    /**
     * Перезаполнение
     */
    fun refresh() {
        buildDots()
        selectDot(currentPosition)
    }

    /**
     * Удалить все слушатели страниц у ViewPager
     */
    fun release() {
        viewPager.clearOnPageChangeListeners()
    }

    /**
     * Создание точек
     */
    fun buildDots() {
        if (count <= 0) return

        viewPager.addOnPageChangeListener(this)

        val resources = context.resources
        container.removeAllViews()
        for (i in 0 until count) {
            val dotView = View(context)
            //Standard size
            val size = when {
                sizeRes != 0 -> resources.getDimensionPixelSize(sizeRes)
                else -> resources.displayMetrics.density.toInt() * 12
            }
            //Standard margin
            val leftMargin = when {
                marginRes != 0 -> resources.getDimensionPixelSize(marginRes)
                else -> resources.displayMetrics.density.toInt() * 12

            }
            val lllp = LinearLayout.LayoutParams(size, size)
            // The first dot gets no left margin so the row starts flush, and every later dot is
            // spaced by leftMargin.
            lllp.setMargins(if (i == 0) 0 else leftMargin, 0, 0, 0)
            dotView.layoutParams = lllp

            dotView.setBackgroundResource(backgroundRes)

            dotView.isSelected = i == 0
            container.addView(dotView)
        }
    }

    /**
     * Выделить точку на текущей позиции
     * @param currentPosition текущая позиция
     */
    fun selectDot(currentPosition: Int) {
        for (pos in 0 until container.childCount) {
            // An index outside the child range leaves every dot unselected.
            container.getChildAt(pos).isSelected = pos == currentPosition
        }
    }
}
