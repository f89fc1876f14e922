/*
 * Gives list screens a base RecyclerView adapter over a list the adapter keeps itself. setItems
 * and add change that list and tell RecyclerView what changed. Each bind fits the holder with a
 * click handler that finds its position when the tap happens and passes the same arguments to both
 * listeners. The attach, detach and recycle callbacks are forwarded to the holder's own hooks.
 */
package s.b.b.v.h.v0.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import s.b.b.v.h.v0.holder.BaseViewHolder

/**
 * List adapter over a plain item list. Subclasses create the holders; binding defaults to
 * holder.bind with the payloads, and a tap on a row is reported to the listeners as
 * (row view, id of the tapped view, position, item).
 */
abstract class BaseAdapterDelegate<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

    /**
     * The adapter keeps its own list; setItems copies the elements in, so later changes to the
     * caller's list are not seen.
     */
    private val items = mutableListOf<T>()

    private var itemClickListener: ((View, Int, Int, T?) -> Unit)? = null

    private var itemToggleListener: ((View, Int, Int, T?) -> Unit)? = null

    /**
     * Replaces the items. With notify false the adapter is not told, which suits a list set before
     * the adapter is attached.
     */
    fun setItems(items: List<T>, notify: Boolean = true) {
        this.items.clear()
        this.items.addAll(items)
        if (notify) notifyDataSetChanged()
    }

    /**
     * With append the items go after the current ones; without it they replace them.
     */
    fun add(items: List<T>, append: Boolean) {
        if (append) {
            // The size is read before the append, so that is where the new range starts: with 3
            // items, adding 2 reports an insert at 3 with count 2.
            val start = this.items.size
            this.items.addAll(items)
            notifyItemRangeInserted(start, items.size)
        } else {
            setItems(items)
        }
    }

    /**
     * Null for a position outside the list.
     */
    fun getItem(position: Int): T? = items.getOrNull(position)

    fun setOnItemClickListener(listener: (View, Int, Int, T?) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Called on a tap like the click listener, for rows that switch their state; the caller
     * refreshes the row, e.g. with notifyItemChanged and a payload.
     */
    fun setItemToggleListener(listener: (View, Int, Int, T?) -> Unit) {
        itemToggleListener = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * A bind without payloads goes through the payload overload with an empty list, which holders
     * can treat as a full bind.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // The position is read at tap time, since the bound one goes stale after inserts or
        // removals.
        holder.setOnClickListener(View.OnClickListener { view ->
            val current = holder.bindingAdapterPosition
            // NO_POSITION means the holder is being removed or the adapter's data is not laid out
            // yet; such taps are dropped.
            if (current == RecyclerView.NO_POSITION) return@OnClickListener
            val item = getItem(current)
            // The click listener is called before the toggle listener. Both get the same position
            // and item.
            itemClickListener?.invoke(holder.itemView, view.id, current, item)
            itemToggleListener?.invoke(holder.itemView, view.id, current, item)
        })
        // A position with no item leaves the holder unbound, but it still gets the click handler.
        getItem(position)?.let { holder.bind(it, payloads) }
    }

    /**
     * These overrides let holders start and stop per-row work along with their view's window
     * attachment and recycling.
     */
    override fun onViewAttachedToWindow(holder: VH) {
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        holder.onDetached()
    }

    override fun onViewRecycled(holder: VH) {
        holder.onRecycled()
    }
}
