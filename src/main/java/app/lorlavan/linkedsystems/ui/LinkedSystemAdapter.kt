/*
 * Shows linked systems as cards in a list, each offering either a bind or an unbind action
 * depending on whether the system already has a linked profile. Each click passes the bound item
 * to the matching callback given at construction. The adapter reads the mutable items list on
 * every count and bind request.
 */
package app.lorlavan.linkedsystems.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.visible
import app.ui.binding.ItemCardBinding2 as ItemCardBinding
import ru.valledex.lkkcomu.domain.entity.lorlavan.LinkedSystem

class LinkedSystemAdapter(private val onUnBindItemClick: (LinkedSystem) -> Unit,
                          private val onBindItemClick: (LinkedSystem) -> Unit
): RecyclerView.Adapter<LinkedSystemAdapter.ViewHolder>(){


    /**
     * Assigning a new list does not notify the adapter, because nothing here calls a notify
     * method, so the caller has to trigger a refresh after replacing it.
     */
    var items: List<LinkedSystem> = emptyList()
    override fun onBindViewHolder(holder: LinkedSystemAdapter.ViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Declared inner so that bind can reach the adapter's two click callbacks.
     */
    inner class ViewHolder(private val binding: ItemCardBinding): RecyclerView.ViewHolder(binding.root){

        /**
         * Views are reused, so the button that does not apply to the item is hidden on every bind.
         */
        fun bind(item: LinkedSystem){
            item.nmDescription?.let { binding.titleText.text = it }
            // A system without a linked profile can be bound, otherwise it can be unbound
            if(item.idItgProfile == null){
                binding.closeButton.visibility = View.GONE
                binding.actionButton.visible()
                binding.actionButton.setOnClickListener { onBindItemClick(item) }
            }
            else{
                binding.actionButton.visibility = View.GONE
                binding.closeButton.visible()
                binding.closeButton.setOnClickListener { onUnBindItemClick(item) }

            }
        }
    }

}
