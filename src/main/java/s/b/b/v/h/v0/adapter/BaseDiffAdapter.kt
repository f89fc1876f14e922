/*
 * Gives list screens a base for ListAdapter, whose DiffUtil callback finds the changed rows. Both
 * bind overloads go to holder.bind, the plain one with empty payloads. The holder's attach, detach
 * and recycle hooks are forwarded the same way as in the non-diff adapter.
 */
package s.b.b.v.h.v0.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import s.b.b.v.h.v0.holder.BaseViewHolder

/**
 * List adapter that works out changes with the given callback. Subclasses create the holders;
 * binding goes to holder.bind with the payloads.
 */
abstract class BaseDiffAdapter<T, VH : BaseViewHolder<T>>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    /**
     * A copy is submitted, so later changes to the caller's list need another call to show.
     */
    fun setItems(items: List<T>) {
        submitList(items.toList())
    }

    /**
     * ListAdapter declares getItem as protected; this override makes it public so callers can read
     * a row.
     */
    public override fun getItem(position: Int): T = super.getItem(position)

    /**
     * Empty payloads mark a full bind, while the other overload passes on whatever partial-change
     * payloads DiffUtil produced.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position), emptyList())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        holder.bind(getItem(position), payloads)
    }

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
