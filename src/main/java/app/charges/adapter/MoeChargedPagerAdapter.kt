/*
 * Two-tab pager for one charged item: the charged view and the child-services view. It has no
 * pages until setItem is called.
 */
package app.charges.adapter

import android.content.Context
import android.view.View
import app.R
import app.charges.detail.ChargedItemView
import app.charges.detail.MoeServiceDetailsView
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem

class MoeChargedPagerAdapter(private val context: Context) : ViewPagesAdapter() {

    private var item: StatsMoeChargedItem? = null

    fun setItem(item: StatsMoeChargedItem) {
        this.item = item
        notifyDataSetChanged()
    }

    /**
     * While item is null the count is zero, so the pager never asks for pages, and the item!! in
     * createPage relies on that. setItem only takes non-null items, so item never goes back to
     * null.
     */
    override fun getCount() = if (item == null) 0 else 2

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.charges_tab_charged else R.string.charges_tab_services)

    override fun createPage(position: Int): View {
        val current = item!!
        val page: View = if (position == 0) {
            ChargedItemView(context).apply { bindItem(current) }
        } else {
            MoeServiceDetailsView(context).apply { bindChildServices(current) }
        }
        return page
    }
}
