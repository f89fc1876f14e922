/*
 * Two-tab pager over one bill, which is fixed at construction. Position 0 shows the charged view
 * and every other position shows the details view. Each tab takes its title from resources and is
 * built fresh whenever the pager asks for the page.
 */
package app.charges.adapter

import android.content.Context
import android.view.View
import app.R
import app.charges.detail.MesBillsDetailsView
import app.charges.detail.MesBillsView
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData

class BillsPagerAdapter(
    private val item: MesBillsData,
    private val context: Context
) : ViewPagesAdapter() {

    override fun getCount() = 2

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.charges_tab_charged else R.string.charges_tab_details)

    override fun createPage(position: Int): View {
        val page: View = if (position == 0) {
            MesBillsView(context).apply { setBillsData(item) }
        } else {
            MesBillsDetailsView(context).apply { setDetailsData(item) }
        }
        return page
    }
}
