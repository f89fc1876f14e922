/*
 * Binds a group of detail rows. The first element becomes the group's header, and the rest go into
 * a nested list backed by BillsHistoryDetailAdapter. bindDetails is the entry point: it calls
 * bindHeader, then either bindDetailList or, for a single element, clears the nested list's
 * adapter and the header click. Clicking the header toggles the nested list's visibility and
 * rotates the arrow. Every view is found with findViewById on each call rather than cached.
 */
package app.account.indications.mes

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ColorIds
import app.base.ViewIds
import app.charges.adapter.BillsHistoryDetailAdapter
import app.core.ui.fromHtml
import app.core.util.ColoredNumberFormatter
import app.format.ValueFormat
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsHistoryDataDetail

/**
 * View holder для группы детальных данных
 */
class DetailsGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindDetails(item: List<MesBillsHistoryDataDetail>) {
        // An empty list binds nothing, so the views keep whatever an earlier item put there.
        if (item.isNotEmpty()) {
            // Первый элемент - заголовок
            bindHeader(item.first())

            // Остальные элементы - вложенный список
            val details = item.subList(1, item.size)
            // With a single element only the header is bound. The nested list's adapter and the
            // header click listener are cleared.
            if (details.isNotEmpty()) {
                bindDetailList(details)
            } else {
                itemView.findViewById<RecyclerView>(ViewIds.details_group_list)?.adapter = null
                itemView.findViewById<LinearLayout>(ViewIds.details_group_header)?.setOnClickListener(null)
            }
        }
    }

    fun bindHeader(data: MesBillsHistoryDataDetail) {
        // Название параметра
        itemView.findViewById<TextView>(ViewIds.details_group_name)?.text = data.nmValue

        // Цвета для чисел
        val colorPositive = ContextCompat.getColor(itemView.context, ColorIds.number_primary).toString()
        val colorNegative = ContextCompat.getColor(itemView.context, ColorIds.number_secondary).toString()

        val precision = data.vlPrecision
        val numberFormat = ValueFormat.fromCode(data.nmFormat)
        val formattedValue = ColoredNumberFormatter.formatNumber(
            numberFormat,
            data.vlValue.toString(),
            precision,
            colorPositive,
            colorNegative
        )

        // Значение и единица измерения
        itemView.findViewById<TextView>(ViewIds.details_group_value)?.text =
            (formattedValue + " " + data.nmMu).fromHtml()
    }

    fun bindDetailList(details: List<MesBillsHistoryDataDetail>) {
        // This lookup is used without a null check, so the layout must contain details_group_list.
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.details_group_list)
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)

        // A new layout manager and adapter are set on every bind.
        val adapter = BillsHistoryDetailAdapter().apply {
            setItems(details)
        }
        recyclerView.adapter = adapter

        // Обработчик клика для скрытия/раскрытия списка
        itemView.findViewById<LinearLayout>(ViewIds.details_group_header)?.setOnClickListener {
            // The listener captures this recyclerView. It is a child of itemView, so it is the
            // same view on every rebind.
            toggleVisibility(recyclerView)
        }
    }

    /**
     * Переключение видимости списка и поворот стрелки
     */
    fun toggleVisibility(recyclerView: RecyclerView) {
        // The arrow's rotation is set without a null check, so details_group_arrow must exist in
        // the layout.
        val arrow = itemView.findViewById<ImageView>(ViewIds.details_group_arrow)

        // INVISIBLE matches neither branch, so in that state both the list and the arrow stay as
        // they are.
        when (recyclerView.visibility) {
            View.VISIBLE -> {
                recyclerView.visibility = View.GONE
                arrow.rotation = 270f
            }
            View.GONE -> {
                recyclerView.visibility = View.VISIBLE
                arrow.rotation = 0f
            }
        }
    }
}
