package app.charges.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.R
import app.charges.detail.ChargedItemView
import app.charges.detail.MoeServiceDetailsView
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem

class MoeChargedPagerAdapter(private val context: Context) : PagerAdapter() {

    private var item: StatsMoeChargedItem? = null

    fun setItem(item: StatsMoeChargedItem) {
        this.item = item
        notifyDataSetChanged()
    }

    override fun getCount() = if (item == null) 0 else 2

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.charges_tab_charged else R.string.charges_tab_services)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val current = item!!
        val page: View = if (position == 0) {
            ChargedItemView(context).apply { bindItem(current) }
        } else {
            MoeServiceDetailsView(context).apply { bindChildServices(current) }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }

    override fun isViewFromObject(view: View, page: Any) = view === page
}
