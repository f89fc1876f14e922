/*
 * Lists a charged item's child services as name and amount rows, and a missing smCharged shows as
 * zero with the currency. updateItems always replaces the rows but redraws only when notify is
 * true.
 */
package app.charges.adapter

import app.core.util.FormatUtils
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.moe.StatsMoeChargedItemChild

class MoeChargedChildAdapter : ChargedValueAdapter<StatsMoeChargedItemChild>() {

    fun updateItems(items: List<StatsMoeChargedItemChild>, notify: Boolean) {
        rows = items
        if (notify) notifyDataSetChanged()
    }

    override fun bind(holder: ChargedValueHolder, child: StatsMoeChargedItemChild) {
        holder.titleView.text = child.nmService
        holder.valueView.text = FormatUtils.formatAmountWithCurrency(child.smCharged ?: 0f, holder.itemView.context)
    }
}
