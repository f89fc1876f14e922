/*
 * Binds one charged-period item into a collapsible card. The header shows the period title and the
 * total of the item's first child. The detail section holds a tabbed pager that is rebuilt from
 * the whole item on every bind. `toggle` and `select` open or close that section, and they rotate
 * the arrow to match its state. Clicks are wired to the header only.
 */
package app.account.indications.mes

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.ViewIds
import app.charges.adapter.MoeChargedPagerAdapter
import app.charges.adapter.SelectableHolder
import app.core.util.FormatUtils
import app.di.Logger
import s.b.b.v.h.v0.holder.DefaultViewHolder
import com.google.android.material.tabs.TabLayout
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItemChild
import xyz.santeri.wvp.WrappingViewPager

class MoeChargedViewHolder(itemView: View, private val context: Context) :
    DefaultViewHolder<StatsMoeChargedItem>(itemView), SelectableHolder {
    private val mHeaderLayout: LinearLayout? by lazy {
        itemView.findViewById(ViewIds.moe_charged_header)
    }

    private val mPeriodView: TextView? by lazy {
        itemView.findViewById(ViewIds.moe_charged_period)
    }

    private val mSumView: TextView? by lazy {
        itemView.findViewById(ViewIds.moe_charged_sum)
    }

    private val mArrowView: ImageView? by lazy {
        itemView.findViewById(ViewIds.moe_charged_arrow)
    }

    private val mDetailLayout: LinearLayout? by lazy {
        itemView.findViewById(ViewIds.moe_charged_detail)
    }

    private val mTabLayout: TabLayout? by lazy {
        itemView.findViewById(ViewIds.moe_charged_tabs)
    }

    private val mPager: WrappingViewPager? by lazy {
        itemView.findViewById(ViewIds.moe_charged_pager)
    }

    /**
     * `DateFormat.parse(String)` reads from the start of the string and ignores any trailing text,
     * so a period value that has extra characters after the year-month-day part still parses.
     */
    private val mInputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    // Nominative month names used for the period title
    private val mMonthNames = arrayOf(
        "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль", "Август", "Сентябрь",
        "Октябрь", "Ноябрь", "Декабрь"
    )

    /**
     * Only the header gets the listener, so taps inside the expanded pager do not reach it.
     */
    override fun setOnClickListener(listener: View.OnClickListener) {
        mHeaderLayout?.setOnClickListener(listener)
    }

    override fun bind(item: StatsMoeChargedItem, payloads: List<Any>) {
        val dtPeriod = item.dtPeriod
        if (dtPeriod.isNullOrEmpty()) {
            mPeriodView?.visibility = View.GONE
        } else {
            mPeriodView?.text = formatPeriod(dtPeriod)
            mPeriodView?.visibility = View.VISIBLE
        }
        // Reads only the first child; an empty child list hides the sum, and the total shown is
        // that child's total.
        val statsChild: StatsMoeChargedItemChild? = item.child.firstOrNull()
        val sum = if (statsChild != null && statsChild.hasTotalSum()) formatMoney(statsChild.smTotal.toFloat()) else null
        if (sum.isNullOrEmpty()) {
            mSumView?.visibility = View.GONE
        } else {
            mSumView?.text = sum
            mSumView?.visibility = View.VISIBLE
        }
        // A new adapter is built on each bind. Tabs are linked only after the pager has its
        // adapter, so that they take their titles from the new pages.
        val adapter = MoeChargedPagerAdapter(context)
        adapter.setItem(item)
        mPager?.adapter = adapter
        mTabLayout?.setupWithViewPager(mPager)
    }

    fun formatMoney(input: Float): String {
        return FormatUtils.formatAbsAmountWithCurrency(input.toDouble(), context)
    }

    /**
     * Gets the default locale's date symbols and swaps in the fixed month array, so "MMMM" prints
     * those names whatever the device language. If the string cannot be parsed, the exception is
     * logged and an empty string is returned. `bind` then shows the period view with empty text.
     */
    fun formatPeriod(str: String): String {
        var formatDate: String
        val month = DateFormatSymbols.getInstance(Locale.getDefault())
        month.months = mMonthNames
        formatDate = ""
        try {
            formatDate = SimpleDateFormat("MMMM yyyy", month).format(mInputFormat.parse(str))
        } catch (e: ParseException) {
            Logger.error(e)
        }
        return formatDate
    }

    override fun toggle() {
        toggleDetail()
    }

    /**
     * Only ever expands. A detail section that is already open stays open, unlike `toggle`, which
     * would close it.
     */
    override fun select() {
        if (mDetailLayout?.visibility == View.GONE) toggleDetail()
    }

    /**
     * Acts only on GONE or VISIBLE. If the layout is INVISIBLE or missing, nothing changes. The
     * arrow is at 0 degrees when the detail is expanded and at 270 degrees when it is collapsed.
     */
    private fun toggleDetail() {
        if (mDetailLayout?.visibility == View.GONE) {
            mDetailLayout?.visibility = View.VISIBLE
            mArrowView?.rotation = 0f
        } else if (mDetailLayout?.visibility == View.VISIBLE) {
            mDetailLayout?.visibility = View.GONE
            mArrowView?.rotation = 270f
        }
    }
}
