/*
 * Keeps VlDataAdapter's binding and callbacks but creates ServiceInfoViewHolder rows from the
 * item_ordered_service_20_info layout. The constructor callbacks are kept as fields so
 * onCreateViewHolder can pass the same pair to each row.
 */
package services.ordered.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.client.main.R
import app.feature.vl.order.details.VlDataAdapter
import ru.valledex.lkkcomu.domain.entity.catalog.DogovorInfo
import ru.valledex.lkkcomu.domain.entity.catalog.VlData

class ServiceInfoAdapter(
        val onPaymentClick2: (VlData, DogovorInfo) -> Unit,
        val onBillPrintClick2: (Long) -> Unit
) : VlDataAdapter(onPaymentClick2, onBillPrintClick2) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceInfoViewHolder {
        return ServiceInfoViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_ordered_service_20_info, parent, false
                ), onPaymentClick2, onBillPrintClick2
        )
    }

}
