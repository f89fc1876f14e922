/*
 * A view holder for one date-header row that expands and collapses a nested list of VlData
 * entries. A click on the header toggles the info container and rotates the arrow. bind writes the
 * request date and refills the nested adapter with the item's vlData.
 */
package services.ordered.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.main.R
import app.core.ui.ViewUtils
import app.core.ui.formatDotted as formatDotDateOf
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService20Item
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

class OrderedServiceHeaderViewHolder(
        view: View,
        onPaymentClick: (VlData, DogovorInfo) -> Unit,
        onBillPrintClick: (Long) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * The inner adapter is created lazily, once per holder, and reused on every bind; it captures
     * the callbacks given to this holder's constructor.
     */
    private val infoAdapter: ServiceInfoAdapter by lazy { ServiceInfoAdapter(onPaymentClick, onBillPrintClick) }
    private val infoRecyclerView = itemView.findViewById<RecyclerView>(R.id.ordered_service_info_list)
    private val orderedServiceInfoContainer = itemView.findViewById<LinearLayout>(R.id.ordered_service_info_container)
    private val arrowIcon = itemView.findViewById<ImageView>(R.id.ordered_service_arrow)

    /**
     * The click listener is attached once, when the holder is created, rather than on each bind.
     */
    init {
        itemView.findViewById<LinearLayout>(R.id.ordered_service_header).setOnClickListener {
            toggleInfo()
        }
    }

    private fun toggleInfo() {
        // A visible container is hidden and the arrow is turned to 270 degrees. The second branch
        // handles only View.GONE, so a container in any other non-visible state, such as
        // INVISIBLE, is left unchanged.
        if (ViewUtils.isVisible(orderedServiceInfoContainer)) {
            ViewUtils.hide(orderedServiceInfoContainer)
            arrowIcon.rotation = 270f
        } else if (orderedServiceInfoContainer.visibility == View.GONE) {
            ViewUtils.show(orderedServiceInfoContainer)
            arrowIcon.rotation = 0f
        }
    }

    /**
     * bind does not touch the container's visibility or the arrow's rotation, so both carry over
     * when the holder is reused for another item.
     */
    fun bind(item: OrderedService20Item) {
        itemView.findViewById<TextView>(R.id.ordered_service_date).text = item.dtRequest.formatDotDateOf()
        setupInfoList(item)
    }

    private fun setupInfoList(item: OrderedService20Item) {
        infoRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        infoRecyclerView.adapter = infoAdapter
        // After the item's vlData is passed in, the explicit notifyDataSetChanged makes the nested
        // list redraw.
        infoAdapter.setItems(item.vlData)
        infoAdapter.notifyDataSetChanged()
    }

}
