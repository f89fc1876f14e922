/*
 * Lists what FooterAdapter needs from a list: item count and lookup, creating and binding holders
 * for items and the footer, and the notifications sent when the footer toggles.
 */
package s.b.b.v.h.v0.adapter

import android.view.ViewGroup
import s.b.b.v.h.v0.holder.BaseViewHolder

interface ItemAdapter<T, VH : BaseViewHolder<T>> {
	fun getItemCount(): Int
	fun getItem(position: Int): T
	fun bindItem(holder: VH, position: Int, payloads: List<Any>)
	fun createItemHolder(parent: ViewGroup, viewType: Int): VH
	fun bindFooter(holder: VH, position: Int)
	fun createFooterHolder(parent: ViewGroup, viewType: Int): VH
	fun notifyItemInserted(position: Int)
	fun notifyItemRemoved(position: Int)
}
