/*
 * Shows common bill history values as title/value rows. setItems replaces every row and redraws
 * the list. Each value is the amount formatted to the item's precision, then a space and its unit.
 * Its colour comes from BalanceColorMapper, using the value and its format code.
 */
package app.charges.adapter

import androidx.core.content.ContextCompat
import app.core.util.FormatUtils
import app.format.ValueFormat
import inspection.format.BalanceColorMapper
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsHistoryDataCommon

class BillsHistoryCommonAdapter : ChargedValueAdapter<MesBillsHistoryDataCommon>() {

    fun setItems(items: List<MesBillsHistoryDataCommon>) {
        rows = items
        notifyDataSetChanged()
    }

    override fun bind(holder: ChargedValueHolder, item: MesBillsHistoryDataCommon) {
        holder.titleView.text = item.nmValue
        holder.valueView.text = FormatUtils.formatAmountDecimals(item.vlValue, item.vlPrecision) + " " + item.nmMu
        val color = BalanceColorMapper(item.vlValue).colorFor(ValueFormat.fromCode(item.nmFormat))
        holder.valueView.setTextColor(ContextCompat.getColor(holder.itemView.context, color))
    }
}
