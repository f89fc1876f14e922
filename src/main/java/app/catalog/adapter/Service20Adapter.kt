/*
 * Binds Service20 items from the shared ItemListAdapter list into rows built from item_service20,
 * handing each row the same click callback.
 */
package app.catalog.adapter

import android.view.ViewGroup
import app.base.LayoutIds
import app.core.ui.ViewUtils
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

class Service20Adapter(
    private val onServiceClick: (Service20) -> Unit
): ItemListAdapter<Service20, Service20ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Service20ViewHolder {
        return Service20ViewHolder(ViewUtils.inflate(parent, LayoutIds.item_service20), onServiceClick)
    }

    override fun onBindViewHolder(holder: Service20ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Finds the position by equality in the current list, returning -1 when the service is not
     * there.
     */
    fun indexOfService(service: Service20): Int {
        return items.indexOf(service)
    }
}
