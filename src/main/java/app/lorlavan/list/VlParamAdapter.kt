/*
 * Lists VlParam entries in a RecyclerView, one row each: the field name formatted through a string
 * resource, with the raw value below it. setItems replaces the whole list.
 */
package app.lorlavan.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ResourceIds
import app.core.ui.ContextUtils
import app.ui.binding.TwoTextBinding
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.VlParam

class VlParamAdapter : RecyclerView.Adapter<VlParamAdapter.VlParamViewHolder>() {

    private var items: List<VlParam> = emptyList()

    override fun onBindViewHolder(holder: VlParamViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VlParamViewHolder {
        val binding = TwoTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VlParamViewHolder(binding)
    }

    fun setItems(value: List<VlParam>) {
        items = value
        // Redraws every row; there is no item-level diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class VlParamViewHolder(
        private val binding: TwoTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(vlParam: VlParam) {
            val context = itemView.context
            // A null fieldName is passed as an empty string, so the row still shows the format
            // text with an empty name.
            binding.firstText.text = ContextUtils.getString(
                context,
                ResourceIds.vlParamFieldNameFormat,
                vlParam.fieldName.orEmpty()
            )

            // A null value shows as blank text.
            binding.secondText.text = vlParam.fieldValue.orEmpty()
        }
    }
}
