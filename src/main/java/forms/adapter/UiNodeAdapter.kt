/*
 * Shows a list of UiNodeMeta in a RecyclerView, with one UiNodeViewHolder per item inflated from
 * the itemUiNode layout.
 */
package forms.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.core.ui.inflate
import ru.valledex.lkkcomu.domain.entity.common.UiNodeMeta

class UiNodeAdapter : RecyclerView.Adapter<UiNodeViewHolder>() {
    /**
     * Each assignment calls notifyDataSetChanged, so every visible row is rebound.
     */
    var items = emptyList<UiNodeMeta>()
        set(value) {
            field = value; notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UiNodeViewHolder(parent.inflate(LayoutIds.itemUiNode))

    override fun onBindViewHolder(holder: UiNodeViewHolder, position: Int) {
        holder.bind(items[position])
    }

}
