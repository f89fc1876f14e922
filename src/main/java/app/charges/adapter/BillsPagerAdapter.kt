package app.charges.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.R
import app.charges.detail.MesBillsDetailsView
import app.charges.detail.MesBillsView
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData

class BillsPagerAdapter(
    private val item: MesBillsData,
    private val context: Context
) : PagerAdapter() {

    override fun getCount() = 2

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.charges_tab_charged else R.string.charges_tab_details)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page: View = if (position == 0) {
            MesBillsView(context).apply { setBillsData(item) }
        } else {
            MesBillsDetailsView(context).apply { setDetailsData(item) }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }

    override fun isViewFromObject(view: View, page: Any) = view === page
}
