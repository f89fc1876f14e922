/*
 * Shows a fixed list of name and value pairs given at construction, one row per pair. The list is
 * a private val that nothing here replaces, so the adapter sends no change notifications.
 */
package app.catalog.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.ViewUtils

class PropertyListAdapter(
    private val items: List<Pair<String, String>>
) : RecyclerView.Adapter<PropertyListAdapter.PropertyViewHolder>() {

    inner class PropertyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView = view

        /**
         * The pair's first goes to the name view and its second to the value view. Both views are
         * looked up again on every bind.
         */
        fun bind(item: Pair<String, String>) {
            rootView.findViewById<TextView>(ViewIds.itemServicePropertyName).text = item.first
            rootView.findViewById<TextView>(ViewIds.itemServicePropertyValue).text = item.second
        }
    }

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        return PropertyViewHolder(ViewUtils.inflate(parent, LayoutIds.item_service_property))
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
