/*
 * Holder that ignores click listeners and binding, so its view stays unchanged.
 */
package s.b.b.v.h.v0.holder

import android.view.View

open class DefaultViewHolder<T>(containerView: View) : BaseViewHolder<T>(containerView) {
    override fun setOnClickListener(listener: View.OnClickListener) {}
    override fun bind(item: T, payloads: List<Any>) {}
}
