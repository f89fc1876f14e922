/*
 * A RecyclerView adapter that shows one date-header row per OrderedService20Item. It hands the
 * payment and bill-print callbacks to each header holder, which passes them on to that row's
 * nested list.
 */
package services.ordered.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.main.R
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

class OrderedServiceAdapter(
        val onPaymentClick: (VlData, DogovorInfo) -> Unit,
        val onBillPrintClick: (Long) -> Unit
) : RecyclerView.Adapter<OrderedServiceHeaderViewHolder>() {

    private var items: List<OrderedService20Item> = emptyList()

    override fun onBindViewHolder(holder: OrderedServiceHeaderViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedServiceHeaderViewHolder {
        return OrderedServiceHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_ordered_service_20_date_header, parent, false
                ), onPaymentClick, onBillPrintClick
        )
    }

    /**
     * Only the list reference is replaced; nothing is notified, so the caller must call a notify
     * method afterwards or the RecyclerView keeps showing the old rows.
     */
    fun setItems(items: List<OrderedService20Item>) {
        this.items = items
    }

    override fun getItemCount() = items.size
}
