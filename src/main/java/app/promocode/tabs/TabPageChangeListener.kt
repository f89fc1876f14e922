/*
 * Notifies the fragment cached at a newly selected pager position. It calls onError and then
 * onResult on whichever of the two filter listener interfaces that fragment implements. Scroll
 * callbacks are ignored.
 */
package app.promocode.tabs

import androidx.viewpager.widget.ViewPager
import app.catalog.pager.CatalogPagerAdapter
import app.jalbetia.FilterErrorListener
import app.jalbetia.FilterResultListener

class TabPageChangeListener(private val adapter: CatalogPagerAdapter) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        // A fragment that implements neither interface, or a null result, is skipped silently by
        // the safe casts.
        adapter.getCachedFragment(position).also {
            (it as? FilterErrorListener)?.onError()
            (it as? FilterResultListener)?.onResult()
        }
    }
}
