/*
 * Base pager whose page keys are the page views themselves. instantiateItem builds a view through
 * createPage and attaches it, destroyItem detaches it, and isViewFromObject compares by identity.
 */
package app.charges.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager of plain views: a page's view is made when the page is shown and removed when it goes.
 */
abstract class ViewPagesAdapter : PagerAdapter() {

    protected abstract fun createPage(position: Int): View

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        createPage(position).also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }

    override fun isViewFromObject(view: View, page: Any) = view === page
}
