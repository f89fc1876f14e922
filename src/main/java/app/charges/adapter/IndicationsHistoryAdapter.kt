/*
 * Lists indication history sections, each drawn by SectionHolder.bindItem from
 * item_indication_section. setItems swaps in the new list whole and redraws every row, so an empty
 * list clears the screen.
 */
package app.charges.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.account.indications.mes.SectionHolder
import app.core.ui.inflate
import ru.valledex.lkkcomu.model.pojo.`in`.indications.MoeIndicationsItem

class IndicationsHistoryAdapter : RecyclerView.Adapter<SectionHolder>() {

    private var items: List<MoeIndicationsItem> = emptyList()

    fun setItems(items: List<MoeIndicationsItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionHolder(parent.inflate(R.layout.item_indication_section))

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        holder.bindItem(items[position])
    }
}
