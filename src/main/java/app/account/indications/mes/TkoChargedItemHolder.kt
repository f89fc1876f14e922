/*
 * Binds one charged-item record into a collapsible list row. The header shows the period as a
 * month and year and, when present, a formatted total sum. The details area holds a tabbed pager
 * fed by a new adapter on every bind. Through the SelectableHolder methods, header clicks go to a
 * listener supplied by the caller, toggle opens or closes the details, and select only opens them.
 * The details layout's visibility is the only record of whether the row is expanded, and the arrow
 * rotation is kept in step with it.
 */
package app.account.indications.mes

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.charges.adapter.SelectableHolder
import app.charges.adapter.TkoChargedPagerAdapter
import app.core.util.FormatUtils
import app.di.Logger
import s.b.b.v.h.v0.holder.DefaultViewHolder
import com.google.android.material.tabs.TabLayout
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItem
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItemChild
import xyz.santeri.wvp.WrappingViewPager

class TkoChargedItemHolder(itemView: View, private val context: Context) :
    DefaultViewHolder<StatsTkoChargedItem>(itemView), SelectableHolder {
  // Nominative month names, used for the "MMMM yyyy" period header
  private val monthNames: Array<String> =
      arrayOf("Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
          "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь")
  /**
   * Parses year-month-day period strings. Only the month and year reach the header.
   */
  private val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
  private val headerLayout: LinearLayout? by lazy { itemView.findViewById(R.id.pos_list_account_stats_tko_charged_item_header) }
  private val dateView: TextView? by lazy { itemView.findViewById(R.id.pos_list_account_stats_tko_charged_item_header_date) }
  private val arrowView: ImageView? by lazy { itemView.findViewById(R.id.pos_list_account_stats_tko_charged_item_arrow) }
  private val detailsLayout: LinearLayout? by lazy { itemView.findViewById(R.id.pos_list_account_stats_tko_charged_item_details) }
  private val tabLayout: TabLayout? by lazy { itemView.findViewById(R.id.pos_list_account_stats_tko_charged_item_tab_layout) }
  private val sumView: TextView? by lazy { itemView.findViewById(R.id.pos_list_account_stats_tko_charged_item_sum) }
  private val viewPager: WrappingViewPager? by lazy { itemView.findViewById(R.id.pos_list_account_stats_tko_charged_item_view_pager) }

  override fun bind(item: StatsTkoChargedItem, payloads: List<Any>) {
    val dtPeriod = item.dtPeriod
    // A null or empty period hides the date view. A period that fails to parse instead leaves the
    // view visible with empty text, because formatPeriod returns an empty string.
    if (dtPeriod == null || dtPeriod == "") {
      dateView?.visibility = View.GONE
    } else {
      dateView?.text = formatPeriod(dtPeriod)
      dateView?.visibility = View.VISIBLE
    }
    // Only the first child feeds the sum, and an empty child list hides the sum.
    val debtItem: StatsTkoChargedItemChild? = item.child.firstOrNull()
    val sum: String? =
        if (debtItem != null && debtItem.hasTotalSum()) formatSum(debtItem.smTotal) else null
    if (sum == null || sum.isEmpty()) {
      sumView?.visibility = View.GONE
    } else {
      sumView?.text = sum
      sumView?.visibility = View.VISIBLE
    }

    // The tabs are linked after the adapter is assigned, so the TabLayout builds its tabs from
    // this item's adapter and not from one left over from an earlier bind.
    val adapter = TkoChargedPagerAdapter(context)
    adapter.setItem(item)
    viewPager?.adapter = adapter
    tabLayout?.setupWithViewPager(viewPager)
  }

  private fun formatSum(sum: Float): String {
    return FormatUtils.formatAbsAmountWithCurrency(sum.toDouble(), context)
  }

  private fun formatPeriod(period: String): String {
    val dfs = DateFormatSymbols.getInstance(Locale.getDefault())
    // The "MMMM" pattern takes month names from this array whatever the device locale, with index
    // 0 for January.
    dfs.months = monthNames
    return try {
      SimpleDateFormat("MMMM yyyy", dfs).format(inputFormat.parse(period))
    } catch (e: ParseException) {
      Logger.error(e)
      ""
    }
  }

  override fun toggle() {
    toggleDetails()
  }

  override fun select() {
    // Opens only, so repeated selection never collapses an expanded row.
    if (detailsLayout?.visibility == View.GONE) {
      toggleDetails()
    }
  }

  override fun setOnClickListener(clickListener: View.OnClickListener) {
    headerLayout?.setOnClickListener(clickListener)
  }

  /**
   * If the layout is missing or INVISIBLE, neither branch runs and nothing changes. Rotation 0
   * marks the open state and 270 the closed one.
   */
  private fun toggleDetails() {
    if (detailsLayout?.visibility == View.GONE) {
      detailsLayout?.visibility = View.VISIBLE
      arrowView?.rotation = 0f
    } else if (detailsLayout?.visibility == View.VISIBLE) {
      detailsLayout?.visibility = View.GONE
      arrowView?.rotation = 270f
    }
  }
}
