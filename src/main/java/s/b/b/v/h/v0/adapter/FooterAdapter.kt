/*
 * Wraps an ItemAdapter and adds an optional footer row after the data items. It translates item
 * counts and view types so the data items come first and the footer comes last. Toggling
 * showFooter sends the matching insert or remove notification to the wrapped adapter. Bind and
 * create calls are routed to the item or footer methods by position or view type.
 */
package s.b.b.v.h.v0.adapter

import android.view.View
import android.view.ViewGroup
import s.b.b.v.h.v0.holder.BaseViewHolder
import kotlin.properties.Delegates

class FooterAdapter<T, VH : BaseViewHolder<T>>(
    private val adapter: ItemAdapter<T, VH>
) {
    /**
     * The callback runs after the value has changed, so both branches use the same footer
     * position. With 3 items, showing the footer inserts at 3, and hiding it removes at
     * getItemCount(), which is then 3 again.
     */
    var showFooter: Boolean by Delegates.observable(
        initialValue = false
    ) { _, oldVisible, newVisible ->
        if (oldVisible != newVisible) {
            if (newVisible) adapter.notifyItemInserted(adapter.getItemCount())
            else adapter.notifyItemRemoved(getItemCount())
        }
    }

    var itemClickListener: ((View, Int, Int, T) -> Unit)? = null


    fun getItemCount(): Int {
        return adapter.getItemCount() + (if (showFooter) 1 else 0)
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows before it are inserted or
     * removed.
     */
    fun getItemId(position: Int): Int {
        return position
    }

    // Int.MIN_VALUE + 1 marks the footer view type
    fun getItemViewType(position: Int): Int {
        return if (position < adapter.getItemCount()) 0 else Int.MIN_VALUE + 1
    }

    fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any> = emptyList()) {
        holder.setOnClickListener(View.OnClickListener { view ->
            val position = holder.adapterPosition
            // The footer holder also gets this listener, so footer and missing positions are
            // skipped before getItem.
            if (position < 0 || position >= adapter.getItemCount()) return@OnClickListener
            itemClickListener?.invoke(
                holder.itemView,
                view.id,
                position,
                adapter.getItem(position)
            )
        })
        if (position < adapter.getItemCount()) {
            adapter.bindItem(holder, position, payloads)
        } else {
            adapter.bindFooter(holder, position)
        }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder: VH = when (viewType) {
            // Any view type other than the footer marker produces an item holder.
            Int.MIN_VALUE + 1 -> adapter.createFooterHolder(parent, viewType)
            else -> adapter.createItemHolder(parent, viewType)
        }
        return holder
    }

    fun onViewAttached(holder: VH) {
        holder.onAttached()
    }

    fun onViewDetached(holder: VH) {
        holder.onDetached()
    }

    fun onViewRecycled(holder: VH) {
        holder.onRecycled()
    }

}
