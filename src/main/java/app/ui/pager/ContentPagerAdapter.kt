/*
 * Turns each content item into one pager page, built from the item's title, text and image plus
 * the tag and category shared by the adapter.
 */
package app.ui.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.content.pages.ContentDetailFragment
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content

/**
 * Адаптер элементов контента
 */
class ContentPagerAdapter(fragmentManager: FragmentManager,
                          val contents: List<Content>,
                          private val tag: String?,
                          private val category: String?): FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int) = ContentDetailFragment.newInstance(
        contents[position].extraTitle,
        contents[position].vlContent,
        contents[position].imgSrc,
        tag,
        category)

    /**
     * The page count follows the list size, so an empty list shows no pages.
     */
    override fun getCount() = contents.size
}
