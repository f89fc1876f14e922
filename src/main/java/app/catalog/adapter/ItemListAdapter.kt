/*
 * Keeps the rows' items in a mutable list that setItems replaces wholesale before signalling a
 * full data change.
 */
package app.catalog.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter<T, H: RecyclerView.ViewHolder>: RecyclerView.Adapter<H>() {
    val items = mutableListOf<T>()

    fun setItems(services: List<T>) {
        items.clear()
        items.addAll(services)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
