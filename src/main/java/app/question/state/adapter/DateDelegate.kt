/*
 * Binds DateAttribute rows to an input inside a TextInputLayout. A tap on either the layout or the
 * input hands the attribute's title and the input view to the callback. Any text change in the
 * input clears the error, both on the item and on the layout.
 */
package app.question.state.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.base.LayoutIds
import app.base.ViewIds
import app.core.ui.TextWatcherAdapter
import app.core.ui.inflate
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.DateAttribute

class DateDelegate(
    private val dateChanges: (title: String, value: EditText) -> Unit,
) : AdapterDelegate<List<Attribute>>() {
    override fun isForViewType(items: List<Attribute>, position: Int): Boolean = items[position] is DateAttribute

    override fun onBindViewHolder(
        items: List<Attribute>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        (holder as DateViewHolder).setIsRecyclable(false)
        holder.bind(items[position] as DateAttribute)
    }

    override fun onCreateViewHolder(parent: ViewGroup): DateViewHolder {
        return DateViewHolder(parent.inflate(LayoutIds.itemAttributeDate))
    }

    inner class DateViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val dateLayout: TextInputLayout = itemView.findViewById(ViewIds.dateAttributeLayout)
        private val dateAttribute: AutoCompleteTextView = itemView.findViewById(ViewIds.dateAttributeInput)

        fun bind(data: DateAttribute) {
            // A required item gets an asterisk after its title.
            dateLayout.hint = if (data.isRequired) data.title + "*" else data.title
            dateLayout.setOnClickListener { onLayoutClick(data) }
            dateAttribute.setOnClickListener { onInputClick(data) }
            // A new watcher is added on each bind and no earlier one is removed.
            dateAttribute.addTextChangedListener(TextWatcherAdapter(createTextWatcher(data)))

            if (data.error.isNotEmpty()) {
                dateLayout.error = data.error
            } else {
                dateLayout.error = null
            }
        }

        private fun onLayoutClick(attribute: DateAttribute) {
            // The callback gets the input view itself, not a value, so it can read or set the
            // input's text.
            dateChanges(attribute.title, dateAttribute)
        }

        private fun onInputClick(attribute: DateAttribute) {
            dateChanges(attribute.title, dateAttribute)
        }

        /**
         * The lambda takes four arguments, matching a text-change signature. It also clears the
         * item's error field, so a later bind shows no error.
         */
        fun createTextWatcher(attribute: Attribute) = { _: CharSequence, _: Int, _: Int, _: Int ->
            attribute.error = ""
            dateLayout.error = null
            dateLayout.isErrorEnabled = false
        }
    }
}
