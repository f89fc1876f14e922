/*
 * Shows a list of VlData entries, each bound by a DogovorViewHolder inflated from the order info
 * layout, with the payment and bill callbacks handed to every holder. The class is open, so it can
 * be subclassed.
 */
package app.feature.vl.order.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

/**
 * Адаптер договоров.
 *
 * @param paymentClick оповещает целевой экран о клике на кнопку оплаты
 * @param billPrintClick оповещает целевой экран о клике на кнопку печати счета
 */
open class VlDataAdapter(
    val paymentClick: (VlData, DogovorInfo) -> Unit,
    val billPrintClick: (Long) -> Unit
) : RecyclerView.Adapter<DogovorViewHolder>() {
    /**
     * Starts empty until setItems is called.
     */
    private var items: List<VlData> = emptyList()

    /**
     * The payment callback receives both the VlData entry and a DogovorInfo.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DogovorViewHolder {
        return DogovorViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.item_order_service_20_info,
                parent,
                false
            ),
            paymentClick,
            billPrintClick
        )
    }

    override fun onBindViewHolder(holder: DogovorViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Swaps the list reference that getItemCount and onBindViewHolder read.
     */
    fun setItems(items: List<VlData>) {
        this.items = items
    }
}
