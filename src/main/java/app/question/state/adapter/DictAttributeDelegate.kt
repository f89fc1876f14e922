/*
 * Renders dictionary-type attributes in a delegated RecyclerView list and lets the user pick their
 * values in a dialog. isForViewType claims only DictAttribute rows. The view holder shows the
 * title either as a hint when nothing is selected or as a label above the current value, and it
 * sets or clears the spinner error. Tapping the select area opens an AlertDialog that buffers the
 * user's choices. The choices are written into the attribute's DictValue objects only on confirm,
 * and then onChangesItems receives the column name and the full value list.
 */
package app.question.state.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.mobile.core.R
import app.core.ui.gone
import app.core.ui.inflate
import app.core.ui.visible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import fr.ganfra.materialspinner.MaterialSpinner
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.DictAttribute
import ru.valledex.lkkcomu.domain.entity.question.DictValue

class DictAttributeDelegate(
        private val onChangesItems: (Pair<String, List<DictValue>>) -> Unit
) : AdapterDelegate<List<Attribute>>() {

    override fun isForViewType(items: List<Attribute>, position: Int): Boolean {
        return items[position] is DictAttribute
    }

    override fun onCreateViewHolder(parent: ViewGroup): DictAttributeViewHolder {
        return DictAttributeViewHolder(parent.inflate(R.layout.item_dict_attribute))
    }

    override fun onBindViewHolder(items: List<Attribute>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as DictAttributeViewHolder).bind(items[position] as DictAttribute)
    }

    inner class DictAttributeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView = itemView.findViewById(R.id.itemDictAttributeTitle)
        private val valueView: TextView = itemView.findViewById(R.id.itemDictAttributeValue)
        private val valueSpinner: MaterialSpinner = itemView.findViewById(R.id.itemDictAttributeSpinner)
        private val selectArea: View = itemView.findViewById(R.id.itemDictAttributeSelect)

        fun bind(data: DictAttribute) {

            // With no value selected, the title fills the value slot in a different colour and the
            // separate title label is hidden. Otherwise the label shows the title and the value
            // slot shows data.value.
            if (data.values.none { it.isSelected }) {
                titleView.gone()
                valueView.text = data.title
                valueView.setTextColor(Color.parseColor("#61000000"))
            } else {
                titleView.visible()
                titleView.text = data.title
                valueView.text = data.value
                valueView.setTextColor(Color.parseColor("#DE000000"))
            }

            // An empty error string sets the spinner error to null, so a recycled holder does not
            // keep a message from an earlier row.
            if (data.error.isNotEmpty())
                valueSpinner.error = data.error
            else valueSpinner.error = null

            selectArea.setOnClickListener {
                showSelectionDialog(data)
            }
        }

        private fun showSelectionDialog(attribute: DictAttribute) {
            // Pending selection changes by value index
            val items = mutableMapOf<Int, Boolean>()
            val alertBuilder = AlertDialog.Builder(itemView.context)
                    .setTitle(attribute.title)
            val titles = attribute.values.map { it.title }.toTypedArray()
            val booleans = attribute.values.map { it.isSelected }.toBooleanArray()
            if (!attribute.isMultiple) {
                // indexOfFirst returns -1 when nothing is selected, and AlertDialog treats -1 as
                // no checked item.
                val selected = attribute.values.indexOfFirst { it.isSelected }
                // Each tap rewrites the buffer so that every index is false except the tapped one.
                // For example, with three values and a tap on index 1, confirm stores false, true,
                // false.
                alertBuilder.setSingleChoiceItems(titles, selected) { _, i ->
                    items.clear()
                    attribute.values.indices.forEach { items.put(it, false) }
                    items.put(i, true)
                }
            } else {
                // Only the indices the user toggles are recorded, so values that were not touched
                // keep their current isSelected on confirm.
                alertBuilder.setMultiChoiceItems(titles, booleans) { _, i, isSelected ->
                    items.put(i, isSelected)
                }
            }
            // Confirm applies the buffered flags in place to the shared DictValue objects. It then
            // reports the whole list, even when the buffer is empty.
            alertBuilder.setPositiveButton("Подтвердить") { _, _ ->
                items.forEach {
                    attribute.values[it.key].isSelected = it.value
                }
                onChangesItems(attribute.columnName to attribute.values)
            }.setNegativeButton("Отмена") { _, _ ->
                items.clear()
            }.show()
        }
    }
}
