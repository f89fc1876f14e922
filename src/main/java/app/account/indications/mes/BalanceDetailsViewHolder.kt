/*
 * Binds one balance row in a RecyclerView. The label comes from nmValue. The value text is built
 * by ColoredNumberFormatter from the ValueFormat found for nmFormat, the numeric value as text,
 * the precision and two resolved colors. The unit nmMu is then appended directly, with no space,
 * and the whole string is parsed as HTML.
 */
package app.account.indications.mes

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ColorIds
import app.base.ViewIds
import app.core.ui.fromHtml
import app.core.util.ColoredNumberFormatter
import app.format.ValueFormat
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsHistoryDataCommon

/**
 * View holder для данных баланса
 */
class BalanceDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both views are looked up once, when the holder is created, so the layout must contain these
     * ids or binding fails.
     */
    val labelText: TextView = itemView.findViewById(ViewIds.item_balance_details_label)
    val valueText: TextView = itemView.findViewById(ViewIds.item_balance_details_value)

    fun bind(item: MesBillsHistoryDataCommon) {
        labelText.text = item.nmValue

        // Цвета чисел
        val colorPositive = ContextCompat.getColor(itemView.context, ColorIds.number_primary).toString()
        val colorNegative = ContextCompat.getColor(itemView.context, ColorIds.number_secondary).toString()

        val precision = item.vlPrecision
        val numberFormat = ValueFormat.fromCode(item.nmFormat)
        // The two colors are resolved ARGB ints turned into decimal strings, not resource ids.
        val formattedValue = ColoredNumberFormatter.formatNumber(
            numberFormat,
            item.vlValue.toString(),
            precision,
            colorPositive,
            colorNegative
        )

        // Отображаем значение с единицей измерения
        valueText.text = (formattedValue + item.nmMu).fromHtml()
    }
}
