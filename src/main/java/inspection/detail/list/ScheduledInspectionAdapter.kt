/*
 * Shows each scheduled inspection warning as one row of text, and ListAdapter works out list
 * changes through the DiffUtil callback.
 */
package inspection.detail.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBinding
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning

class ScheduledInspectionAdapter : ListAdapter<ScheduledInspectionWarning, ScheduledInspectionAdapter.ViewHolder>(object : DiffUtil.ItemCallback<ScheduledInspectionWarning>() {
    /**
     * Items count as the same when equals holds, but contents count as unchanged only for the very
     * same instance, so an equal but newly created object is still rebound.
     */
    override fun areItemsTheSame(oldItem: ScheduledInspectionWarning, newItem: ScheduledInspectionWarning): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: ScheduledInspectionWarning, newItem: ScheduledInspectionWarning): Boolean = oldItem === newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(val binding: TextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ScheduledInspectionWarning) = with(binding) {
            // Only the massage property is shown, and the rest of the warning is not displayed.
            text.text = item.massage
        }
    }

}
