package app.charges.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ui.inflate
import app.core.util.FormatUtils
import ru.valledex.lkkcomu.model.pojo.`in`.statistics.tko.StatsTkoChargedItemChild

class TkoChargedChildAdapter : RecyclerView.Adapter<ChargedValueHolder>() {

    private var items: List<StatsTkoChargedItemChild> = emptyList()

    fun updateItems(items: List<StatsTkoChargedItemChild>, notify: Boolean) {
        this.items = items
        if (notify) notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChargedValueHolder(parent.inflate(R.layout.item_charged_value))

    override fun onBindViewHolder(holder: ChargedValueHolder, position: Int) {
        val child = items[position]
        holder.titleView.text = child.nmService
        holder.valueView.text = FormatUtils.formatAmountWithCurrency(child.smCharged ?: 0f, holder.itemView.context)
    }
}
