/*
 * Adapter for Service rows: each row is inflated from item_service and bound through
 * ServiceViewHolder, which gets its expandable description and action button from its base.
 */
package app.catalog.adapter

import android.view.ViewGroup
import app.base.LayoutIds
import app.core.ui.ViewUtils
import ru.valledex.lkkcomu.domain.entity.catalog.Service

class ServiceAdapter(
    private val onServiceClick: (Service) -> Unit
): ItemListAdapter<Service, ServiceViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        return ServiceViewHolder(ViewUtils.inflate(parent, LayoutIds.item_service), onServiceClick)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
