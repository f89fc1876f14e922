/*
 * Relies on DogovorViewHolder for binding and click callbacks, overriding only bindSuccessTitle so
 * that the item's current status name is written into ordered_service_status.
 */
package services.ordered.adapter

import android.view.View
import android.widget.TextView
import app.client.main.R
import app.feature.vl.order.details.DogovorViewHolder
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

class ServiceInfoViewHolder(
        view: View,
        onPaymentClick: (VlData, DogovorInfo) -> Unit,
        onBillPrintClick: (Long) -> Unit
) : DogovorViewHolder(view, onPaymentClick, onBillPrintClick) {

    override fun bindSuccessTitle(item: VlData) {
        itemView.findViewById<TextView>(R.id.ordered_service_status).text = item.currStatus.nmStatus
    }

}
