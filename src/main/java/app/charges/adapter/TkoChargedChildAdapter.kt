/*
 * Lists the child services of a charged item, with the name beside the amount and currency, and
 * treats a null smCharged as zero. updateItems sets the rows every time but calls
 * notifyDataSetChanged only when notify is set.
 */
package app.charges.adapter

import app.core.util.FormatUtils
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItemChild

class TkoChargedChildAdapter : ChargedValueAdapter<StatsTkoChargedItemChild>() {

    fun updateItems(items: List<StatsTkoChargedItemChild>, notify: Boolean) {
        rows = items
        if (notify) notifyDataSetChanged()
    }

    override fun bind(holder: ChargedValueHolder, child: StatsTkoChargedItemChild) {
        holder.titleView.text = child.nmService
        holder.valueView.text = FormatUtils.formatAmountWithCurrency(child.smCharged ?: 0f, holder.itemView.context)
    }
}
