/*
 * Base for expandable lists whose holders can open and close their rows. It turns the two payload
 * strings into holder calls and leaves every other bind to the base delegate.
 */
package app.charges.adapter

import s.b.b.v.h.v0.adapter.BaseAdapterDelegate
import s.b.b.v.h.v0.holder.BaseViewHolder

/**
 * Adapter of expandable rows. The payloads "payload-toggle-item" and "payload-select-item" only
 * open or close the row's details; any other bind draws the row in full.
 */
abstract class SelectableItemAdapter<T, VH> : BaseAdapterDelegate<T, VH>()
        where VH : BaseViewHolder<T>, VH : SelectableHolder {

    /**
     * With append the items go after the current ones; without it they replace them.
     */
    fun setData(items: List<T>, append: Boolean) = add(items, append)

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // Toggle is checked first, so a bind carrying both payloads only toggles. An empty payload
        // list means a full bind.
        when {
            payloads.contains(PAYLOAD_TOGGLE) -> holder.toggle()
            payloads.contains(PAYLOAD_SELECT) -> holder.select()
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        const val PAYLOAD_TOGGLE = "payload-toggle-item"
        const val PAYLOAD_SELECT = "payload-select-item"
    }
}
