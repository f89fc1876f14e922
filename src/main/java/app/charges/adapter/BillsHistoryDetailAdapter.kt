package app.charges.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ui.inflate
import app.core.util.FormatUtils
import app.format.ValueFormat
import inspection.format.BalanceColorMapper
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsHistoryDataDetail

class BillsHistoryDetailAdapter : RecyclerView.Adapter<ChargedValueHolder>() {

    private var items: List<MesBillsHistoryDataDetail> = emptyList()

    fun setItems(items: List<MesBillsHistoryDataDetail>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChargedValueHolder(parent.inflate(R.layout.item_charged_value))

    override fun onBindViewHolder(holder: ChargedValueHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.nmValue
        holder.valueView.text = FormatUtils.formatAmountDecimals(item.vlValue, item.vlPrecision) + " " + item.nmMu
        val color = BalanceColorMapper(item.vlValue).colorFor(ValueFormat.fromCode(item.nmFormat))
        holder.valueView.setTextColor(ContextCompat.getColor(holder.itemView.context, color))
    }
}
