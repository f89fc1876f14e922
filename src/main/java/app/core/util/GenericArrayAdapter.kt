/*
 * Base adapter for list and spinner rows that keeps an unmodifiable item list and lets subclasses
 * supply and fill view holders. getView and getDropDownView both go through bindRow and differ
 * only in the layout resource. bindRow inflates a fresh row and stores the holder from
 * createViewHolder in the view's tag, or takes the holder back from a recycled view's tag. In both
 * cases it then calls bindViewHolder with the item at that position.
 */
package app.core.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import java.util.Collections

abstract class GenericArrayAdapter<T, VH : GenericArrayAdapter.ViewHolder<T>>(
    context: Context,
    private val layoutResId: Int,
    private val dropDownLayoutResId: Int
) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)
    private var items: List<T> = listOf()

    abstract fun createViewHolder(view: View): VH
    abstract fun bindViewHolder(holder: VH, item: T)

    fun bindRow(view: View?, parent: ViewGroup, position: Int, layout: Int): View {
        var currentView = view
        val holder: VH
        if (currentView == null) {
            currentView = inflater.inflate(layout, parent, false)
            holder = createViewHolder(currentView)
            currentView.tag = holder
        } else {
            // Relies on every recycled view having been created by bindRow, which set the tag to a
            // VH.
            @Suppress("UNCHECKED_CAST")
            holder = currentView.tag as VH
        }
        bindViewHolder(holder, getItem(position))
        return currentView
    }

    fun setItems(items: List<T>) {
        // The wrapper is a read-only view over the caller's list, so later changes the caller
        // makes to that list still show through. The method does not call notifyDataSetChanged.
        this.items = Collections.unmodifiableList(items)
    }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): T = items[position]
    /**
     * The ID is just the position, so it does not follow an item when the list is replaced or
     * reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindRow(convertView, parent, position, layoutResId)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindRow(convertView, parent, position, dropDownLayoutResId)
    }

    open class ViewHolder<T>(val rootView: View)
}
