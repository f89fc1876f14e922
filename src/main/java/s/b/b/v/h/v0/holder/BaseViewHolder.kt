/*
 * Base holder that receives the attach, detach and recycle events FooterAdapter forwards. These
 * hooks do nothing unless overridden, while subclasses must supply click wiring and binding.
 */
package s.b.b.v.h.v0.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {
    
    open fun onAttached() {}
    
    open fun onDetached() {}
    
    open fun onRecycled() {}
    
    abstract fun setOnClickListener(listener: View.OnClickListener)
    
    abstract fun bind(item: T, payloads: List<Any>)
}
