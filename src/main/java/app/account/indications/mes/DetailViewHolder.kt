/*
 * Binds one detail row using the same label and value ids as the balance row. It looks up both
 * TextViews on each bind instead of caching them, and it puts a space between the formatted value
 * and the unit nmMu. The value comes from ColoredNumberFormatter, using the ValueFormat for
 * nmFormat, the precision and two resolved colors given as decimal strings, and is then parsed as
 * HTML.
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
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsHistoryDataDetail

/**
 * View holder для детальной информации
 */
class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: MesBillsHistoryDataDetail) {
        // Заголовок параметра
        itemView.findViewById<TextView>(ViewIds.item_balance_details_label)?.text = item.nmValue

        // Цвета для чисел
        val colorPositive = ContextCompat.getColor(itemView.context, ColorIds.number_primary).toString()
        val colorNegative = ContextCompat.getColor(itemView.context, ColorIds.number_secondary).toString()

        val numberValue = ValueFormat.fromCode(item.nmFormat)
        val precision = item.vlPrecision

        val formattedValue = ColoredNumberFormatter.formatNumber(
            numberValue,
            item.vlValue.toString(),
            precision,
            colorPositive,
            colorNegative
        )

        // Значение с единицей измерения
        itemView.findViewById<TextView>(ViewIds.item_balance_details_value)?.text =
            (formattedValue + " " + item.nmMu).fromHtml()
    }
}
