/*
 * Binds one VlData order to a row: its number in the title, a details button for contact info, a
 * success title and a nested list of DogovorInfo entries. bind must run before any callback,
 * because it stores the item in vlData. A payment tap inside the nested list comes back through
 * serviceInfoCallback, which calls onPaymentClick with the most recently bound VlData as receiver.
 * The nested DogovorInfoAdapter is created once per holder and refilled on each bind.
 */
package app.feature.vl.order.details

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ResourceIds
import app.base.ViewIds
import app.core.ui.hideIf
import app.core.ui.show
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

/**
 * Declared open so subclasses can override bindSuccessTitle; the base version always shows the
 * title.
 */
open class DogovorViewHolder(
    view: View,
    private val onPaymentClick: VlData.(DogovorInfo) -> Unit,
    private val onBillPrintClick: (Long) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView = itemView.findViewById(ViewIds.orderTitle)
    private val orderSuccessTitle: TextView = itemView.findViewById(ViewIds.orderSuccessTitle)
    private val serviceList: RecyclerView = itemView.findViewById(ViewIds.orderServiceList)
    private val orderServiceInfoDetails: AppCompatImageView = itemView.findViewById(ViewIds.orderServiceInfoDetails)

    /**
     * Lazy, so the adapter is built on first bind and then reused for every item this holder
     * shows.
     */
    private val adapter: DogovorInfoAdapter by lazy {
        DogovorInfoAdapter(::serviceInfoCallback, onBillPrintClick)
    }
    private lateinit var vlData : VlData

    fun bind(item: VlData) {
        vlData = item
        // A null nnRequest leaves the number part empty instead of printing "null".
        titleView.text = itemView.context.getString(ResourceIds.orderNumber, "${item.nnRequest ?: ""}")
        bindDetailsButton(item)
        bindSuccessTitle(item)
        setupServices(item)
    }

    private fun setupServices(data: VlData) {
        with(serviceList) {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = this@DogovorViewHolder.adapter
            this@DogovorViewHolder.adapter.setItems(data.dogovorInfo)
            this@DogovorViewHolder.adapter.notifyDataSetChanged()
        }
    }

    open fun bindSuccessTitle(item: VlData) {
        orderSuccessTitle.show()
    }

    private fun bindDetailsButton(data: VlData) {
        // The button appears when at least one name part is present; phones and emails alone do
        // not enable it.
        val hasInfo = data.nmLast != null || data.nmFirst != null || data.nmMiddle != null
        orderServiceInfoDetails.hideIf(!hasInfo)
        if (hasInfo) {
            orderServiceInfoDetails.setOnClickListener { showOrderInfo(data) }
        }
    }

    private fun showOrderInfo(data: VlData) {
        var msg = StringBuilder()
        data.nmLast?.let { msg.append(itemView.context.getString(ResourceIds.lastName) + ": $it\n") }
        data.nmFirst?.let { msg.append(itemView.context.getString(ResourceIds.firstName) + ": $it\n") }
        data.nmMiddle?.let { msg.append(itemView.context.getString(ResourceIds.middleName) + ": $it") }
        // Example: phones ["111", "222"] append a new line with the phone label and "111", then
        // ",\n222", so extra numbers continue on their own lines without repeating the label.
        data.nmFeedbackPhone?.firstOrNull()?.let {
            msg.append("\n" + itemView.context.getString(ResourceIds.feedbackPhone) + ": $it")
        }
        data.nmFeedbackPhone?.drop(1)?.forEach {
            msg.append(",\n$it")
        }

        data.nmFeedbackEmail?.firstOrNull()?.let {
            msg.append("\n" + itemView.context.getString(ResourceIds.feedbackEmail) + ": $it")
        }
        data.nmFeedbackEmail?.drop(1)?.forEach {
            msg.append(",\n$it")
        }
        AlertDialog.Builder(itemView.context)
            .setMessage(msg.toString())
            .setTitle("")
            .setPositiveButton(ResourceIds.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Receives the DogovorInfo tapped in the nested list and passes it, together with the current
     * vlData, to onPaymentClick.
     */
    private fun serviceInfoCallback(info : DogovorInfo){
        vlData.onPaymentClick(info)
    }
}
