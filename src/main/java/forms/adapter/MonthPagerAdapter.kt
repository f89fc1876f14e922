/*
 * Pages through a list of ShowingStat entries, and each page is an inflated label showing the
 * stat's period as a month and year. setStats replaces the list and notifies the pager. Because
 * getItemPosition always returns POSITION_NONE, every existing page is destroyed and rebuilt, so a
 * label never shows a stale period.
 */
package forms.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.base.LayoutIds
import app.base.ViewIds
import app.di.Logger
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.ShowingStat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthPagerAdapter(private val showYear: Boolean, private val boldLabels: Boolean) : PagerAdapter() {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    companion object {
        private val MONTH_NAMES = arrayOf(
            "Январь",
            "Февраль",
            "Март",
            "Апрель",
            "Май",
            "Июнь",
            "Июль",
            "Август",
            "Сентябрь",
            "Октябрь",
            "Ноябрь",
            "Декабрь"
        )
    }

    private var stats: List<ShowingStat> = emptyList()

    override fun getCount(): Int {
        return stats.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = LayoutInflater.from(container.context).inflate(LayoutIds.itemMonthPage, container, false)
        val tv = v.findViewById<TextView>(ViewIds.monthTitle)
        tv.text = formatMonth(getStat(position).period)
        if (boldLabels) {
            tv.typeface = Typeface.DEFAULT_BOLD
        }
        container.addView(v)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because instantiateItem returns the inflated view itself as the page key,
        // which is also why isViewFromObject compares by identity.
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Parses a "yyyy-MM-dd" period. On a parse error the error is logged and the calendar keeps
     * the current time, so the label shows the current month. Month names come from MONTH_NAMES,
     * which replace the locale's own, so a March period formats as "Март, " plus its four-digit
     * year. The suffix appended below is added only when showYear is set.
     */
    private fun formatMonth(dateString: String): String {
        val cal = Calendar.getInstance()
        try {
            cal.time = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            Logger.error(e)
        }

        val dfs = DateFormatSymbols.getInstance(Locale.getDefault())
        dfs.months = MONTH_NAMES

        val format = SimpleDateFormat("MMMM, yyyy", dfs)
        val sb = StringBuilder()
        sb.append(format.format(cal.time))
        if (showYear) {
            sb.append(" г" + "од")
        }
        return sb.toString()
    }

    fun getStat(position: Int): ShowingStat {
        return stats[position]
    }

    fun setStats(showingStats: List<ShowingStat>) {
        this.stats = showingStats
        notifyDataSetChanged()
    }
}
