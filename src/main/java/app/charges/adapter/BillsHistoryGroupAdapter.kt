/*
 * Shows bill history details grouped into cards, one card per inner list, with one title/value row
 * inside it for each detail. The rows are not recycled views of their own. Each bind inflates
 * fresh rows into the card's container and fills and colours them the same way as the single-row
 * adapters do.
 */
package app.charges.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ui.inflate
import app.core.util.FormatUtils
import app.format.ValueFormat
import inspection.format.BalanceColorMapper
import ru.valledex.lkkcomu.domain.entity.bills_indications_details.MesBillsHistoryDataDetail

class BillsHistoryGroupAdapter : RecyclerView.Adapter<BillsHistoryGroupAdapter.GroupHolder>() {

    private var groups: List<List<MesBillsHistoryDataDetail>> = emptyList()

    fun setItems(groups: List<List<MesBillsHistoryDataDetail>>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GroupHolder(parent.inflate(R.layout.item_bills_group))

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        // The holder may be reused from another group, so its old rows must be removed before this
        // group's rows are added.
        holder.container.removeAllViews()
        groups[position].forEach { detail ->
            val row = ChargedValueHolder(holder.container.inflate(R.layout.item_charged_value))
            row.titleView.text = detail.nmValue
            row.valueView.text = FormatUtils.formatAmountDecimals(detail.vlValue, detail.vlPrecision) + " " + detail.nmMu
            val color = BalanceColorMapper(detail.vlValue).colorFor(ValueFormat.fromCode(detail.nmFormat))
            row.valueView.setTextColor(ContextCompat.getColor(holder.itemView.context, color))
            holder.container.addView(row.itemView)
        }
    }

    class GroupHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.billsGroupContainer)
    }
}
