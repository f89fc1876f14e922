/*
 * Two-tab pager for one charged item, empty until setItem is called. Each setItem rebuilds both
 * pages: tab 0 lists the first child's inner fields, and tab 1 shows the services details.
 */
package app.charges.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.charges.detail.TkoServiceDetailsView
import forms.adapter.FieldsAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem

class TkoChargedPagerAdapter(private val context: Context) : ViewPagesAdapter() {

    private var item: StatsTkoChargedItem? = null

    fun setItem(item: StatsTkoChargedItem) {
        this.item = item
        notifyDataSetChanged()
    }

    override fun getCount() = if (item == null) 0 else 2

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a new item
     * replaces the pages already shown instead of leaving the old item's views in place.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.charges_tab_charged else R.string.charges_tab_services)

    override fun createPage(position: Int): View {
        val current = item!!
        val page: View = if (position == 0) {
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                isNestedScrollingEnabled = false
                adapter = FieldsAdapter().apply {
                    // With no children, or a first child without inner fields, the list is simply
                    // empty.
                    addFields(current.child.firstOrNull()?.innerFields.orEmpty())
                }
            }
        } else {
            TkoServiceDetailsView(context).apply { bindChildServices(current) }
        }
        return page
    }
}
