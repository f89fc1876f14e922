/*
 * Binds BooleanAttribute rows to a switch inside a TextInputLayout. The layout shows the item's
 * error and its title as hint. Toggling the switch reports the item's title and new state to the
 * callback and clears the shown error.
 */
package app.question.state.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.inflate
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.BooleanAttribute

class CheckboxDelegate(
    private val checkedChange: (title: String, value: Boolean) -> Unit
) : AdapterDelegate<List<Attribute>>() {
    override fun isForViewType(items: List<Attribute>, position: Int): Boolean = items[position] is BooleanAttribute

    override fun onBindViewHolder(
        items: List<Attribute>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        (holder as CheckboxViewHolder).bind(items[position] as BooleanAttribute)
    }

    override fun onCreateViewHolder(parent: ViewGroup): CheckboxViewHolder {
        return CheckboxViewHolder(parent.inflate(LayoutIds.itemAttributeCheckbox))
    }

    inner class CheckboxViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Set on every bind, so a reused holder always reports the item it currently shows.
         */
        private lateinit var currentItem: BooleanAttribute
        private val layout: TextInputLayout = itemView.findViewById(ViewIds.attributeCheckboxLayout)
        private val checkBox: SwitchCompat = itemView.findViewById(ViewIds.attributeCheckbox)

        fun bind(data: BooleanAttribute) {
            currentItem = data

            if (data.error.isNotEmpty()) {
                layout.error = data.error
            } else {
                layout.error = null
            }

            // A required item gets an asterisk, so "Consent" becomes "Consent*".
            layout.hint = if (data.isRequired) "${data.title}*" else data.title
            // Hint animation is off while the fields are set and turned back on at the end of
            // bind.
            layout.isHintAnimationEnabled = false
            checkBox.text = data.title
            // The old listener is dropped before the switch takes this item's value, so the value
            // shown is not reported back; the new one reports changes under this item's title only.
            checkBox.setOnCheckedChangeListener(null)
            // Only the text "true", in any letter case, shows the switch as checked. Any other
            // value leaves it unchecked.
            checkBox.isChecked = data.value.toBoolean()
            checkBox.setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(isChecked) }
            layout.isHintAnimationEnabled = true
        }

        private fun onCheckedChanged(isChecked: Boolean) {
            checkedChange.invoke(currentItem.title, isChecked)
            // Only the view's error is cleared here. The item's error field is left as it is, so a
            // later bind shows that error again.
            layout.error = null
            layout.isErrorEnabled = false
        }
    }
}
