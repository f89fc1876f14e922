/*
 * Binds one billing-period group. Its header shows the period and the total, and an expandable
 * details section holds tabs over a pager filled by BillsPagerAdapter. Every view is found lazily
 * on first access and may be null, so each access is null-safe and a missing view is skipped.
 * select and toggle implement SelectableHolder by calling toggleDetails, which shows or hides the
 * details section and rotates the arrow. The owner attaches the click that triggers this through
 * setOnHeaderClickListener.
 */
package app.account.indications.mes

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import app.base.ColorIds
import app.base.ResourceIds
import app.base.ViewIds
import s.b.b.v.h.v0.holder.DefaultViewHolder
import app.charges.adapter.BillsPagerAdapter
import app.charges.adapter.SelectableHolder
import app.core.ui.fromHtml
import app.core.ui.gone
import app.core.ui.visible
import app.core.util.ColoredNumberFormatter
import app.core.util.FormatUtils
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsData
import xyz.santeri.wvp.WrappingViewPager

class ChargedGroupViewHolder(itemView: View) : 
    DefaultViewHolder<MesBillsData>(itemView), SelectableHolder {
    
    val headerLayout: LinearLayout? by lazy { 
        itemView.findViewById(ViewIds.charged_group_header) 
    }
    
    val periodText: TextView? by lazy { 
        itemView.findViewById(ViewIds.charged_group_period) 
    }
    
    val totalText: TextView? by lazy { 
        itemView.findViewById(ViewIds.charged_group_total) 
    }
    
    val detailsLayout: LinearLayout? by lazy { 
        itemView.findViewById(ViewIds.charged_group_details) 
    }
    
    val arrowIcon: ImageView? by lazy { 
        itemView.findViewById(ViewIds.charged_group_arrow) 
    }
    
    val tabLayout: TabLayout? by lazy { 
        itemView.findViewById(ViewIds.charged_group_tabs) 
    }
    
    val pager: WrappingViewPager? by lazy { 
        itemView.findViewById(ViewIds.charged_group_pager) 
    }
    
    override fun bind(item: MesBillsData, payloads: List<Any>) {
        // An empty period hides the period view.
        if (item.dtPeriod.isNotEmpty()) {
            periodText?.visible()
            periodText?.text = formatPeriod(item.dtPeriod)
        } else {
            periodText?.gone()
        }

        // The total is negated before formatting, so a value of 150 is shown as -150 with the
        // signed colors applied. When the call returns null, the total text is cleared.
        item.smTotal.getOrNull()?.let {
            totalText?.text = (ColoredNumberFormatter.formatSignedValue(
                -it,
                ContextCompat.getColor(itemView.context, ColorIds.total_primary).toString(),
                ContextCompat.getColor(itemView.context, ColorIds.total_secondary).toString()
            ) + " " + itemView.context.getString(ResourceIds.total_unit)).fromHtml()
        } ?: run { totalText?.text = "" }

        // A new pager adapter is built on every bind. The tabs are linked only after it is set, so
        // setupWithViewPager builds the tabs from this item's pages.
        pager?.adapter = BillsPagerAdapter(item, itemView.context)
        tabLayout?.setupWithViewPager(pager)
    }

    /**
     * Uses the item view's context for the localized month and year. bind calls it only when
     * dtPeriod is not empty.
     */
    fun formatPeriod(input: String): String {
        return FormatUtils.formatMonthYearLocalized(input, itemView.context)
    }
    
    /**
     * Only ever expands. If the details are already visible, are INVISIBLE, or the view is
     * missing, nothing changes.
     */
    override fun select() {
        if (detailsLayout?.visibility == View.GONE) {
            toggleDetails()
        }
    }
    
    override fun toggle() {
        toggleDetails()
    }
    
    /**
     * VISIBLE collapses to GONE and turns the arrow to 270 degrees. GONE expands and resets the
     * arrow to 0. INVISIBLE leaves both as they are.
     */
    fun toggleDetails() {
        if (detailsLayout?.visibility == View.VISIBLE) {
            detailsLayout?.visibility = View.GONE
            arrowIcon?.rotation = 270f
        } else if (detailsLayout?.visibility == View.GONE) {
            detailsLayout?.visibility = View.VISIBLE
            arrowIcon?.rotation = 0f
        }
    }
    
    /**
     * Only the header is clickable. Without this call the group never expands from a tap.
     */
    override fun setOnHeaderClickListener(listener: View.OnClickListener) {
        headerLayout?.setOnClickListener(listener)
    }
}
