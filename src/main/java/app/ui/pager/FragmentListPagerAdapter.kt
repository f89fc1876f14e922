package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Класс адаптера для списков фрагментов
 * @param fm FragmentManager
 * @param fragments список фрагментов
 */
class FragmentListPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentStatePagerAdapter(fm) {

    /**
     * The modulo repeats the list endlessly; an empty list divides by zero here.
     */
    override fun getItem(position: Int) = fragments[position % fragments.size]
    /**
     * The page count is effectively unbounded so swiping never reaches an end,
     * unless the list is too short for neighbouring and just-released pages to hold distinct fragments.
     */
    override fun getCount() = if (fragments.size < 4) fragments.size else Int.MAX_VALUE
}
