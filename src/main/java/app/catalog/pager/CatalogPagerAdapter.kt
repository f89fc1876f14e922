/*
 * Supplies the two pages of a catalog pager: page 0 is a catalog list and any other position the
 * ordered list, with the concrete fragment classes picked by catalogMode. Each fragment built by
 * getItem is remembered by position, so callers can reach it through getCachedFragment.
 */
package app.catalog.pager

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.catalog.filter.services.ServiceCategoriesFragment
import app.catalog.filter.services.ServicesCatalogFragment2
import app.catalog.payment.ordered.OrderedCatalogFragment
import app.catalog.payment.ordered.JalbeTiaFragment
import androidx.fragment.app.FragmentStatePagerAdapter

class CatalogPagerAdapter(
    fm: FragmentManager,
    private val catalogMode: Boolean
) : FragmentStatePagerAdapter(fm) {

    /**
     * Overwritten on each getItem call for the same position, so it holds the newest fragment
     * built there.
     */
    private val fragments = SparseArray<Fragment>()

    override fun getPageTitle(pos: Int): CharSequence = if (pos == 0) "Каталог" else "Заказанные"

    override fun getItem(pos: Int): Fragment {
        val f: Fragment = if (pos == 0) {
            if (catalogMode) ServiceCategoriesFragment.create()
            else ServicesCatalogFragment2.newInstance()
        } else {
            if (catalogMode) OrderedCatalogFragment.create()
            else JalbeTiaFragment.newInstance()
        }
        fragments.put(pos, f)
        return f
    }

    /**
     * Returns null until getItem has been called for this position.
     */
    fun getCachedFragment(pos: Int): Fragment? {
        return fragments.get(pos)
    }

    // -2 is PagerAdapter.POSITION_NONE
    override fun getItemPosition(`object`: Any) = -2

    override fun getCount() = 2
}
