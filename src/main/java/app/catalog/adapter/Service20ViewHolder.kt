/*
 * Fills a row by passing the service to its header component and routing the order button to the
 * callback.
 */
package app.catalog.adapter

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewIds
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.presentation.screen.catalog.filter.adapters.Service20HeaderComponent

class Service20ViewHolder(view: View, val onServiceClick: (Service20) -> Unit): RecyclerView.ViewHolder(view) {

    fun bind(service: Service20) {
        itemView.findViewById<Service20HeaderComponent>(ViewIds.serviceComponent).bindService(service)
        // The listener is set on every bind, so a recycled row reports the service it now shows
        // rather than the earlier one.
        itemView.findViewById<Button>(ViewIds.itemServiceOrder).setOnClickListener {
            onServiceClick(service)
        }
    }
}
