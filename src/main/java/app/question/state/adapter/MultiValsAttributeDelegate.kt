/*
 * An adapter delegate for attributes that hold several text values, where each row hosts a
 * MultiValsEdit bound to the attribute and to onMultivalsChange. isForViewType claims only
 * MultipleValAttribute rows. Rows are marked non-recyclable when bound. Depending on the
 * attribute's flags, an email or phone input filter is placed on the editor's inner text field.
 */
package app.question.state.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.mobile.core.R
import app.core.util.EmailInputFilter
import app.core.util.PhoneInputFilter
import app.core.ui.inflate
import com.google.android.material.textfield.TextInputEditText
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.valledex.lkkcomu.domain.entity.question.Attribute
import ru.valledex.lkkcomu.domain.entity.question.MultipleValAttribute
import ru.valledex.lkkcomu.domain.entity.question.TextAttribute
import ru.valledex.lkkcomu.view.dynamic_ui.custom_views.MultiValsEdit

/**
 * The callback is passed unchanged to each MultiValsEdit, and that view decides what arguments it
 * is called with.
 */
class MultiValsAttributeDelegate(
        private val onMultivalsChange: (String, Int, String) -> Unit
) : AdapterDelegate<List<Attribute>>() {

    override fun isForViewType(items: List<Attribute>, position: Int): Boolean {
        return items[position] is MultipleValAttribute
    }

    override fun onCreateViewHolder(parent: ViewGroup): MultiValsAttributeViewHolder {
        return MultiValsAttributeViewHolder(parent.inflate(R.layout.item_multi_vals_attribute))
    }

    override fun onBindViewHolder(items: List<Attribute>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as MultiValsAttributeViewHolder).run {
            // Marking the holder non-recyclable stops RecyclerView from reusing this row's editor
            // for another position.
            this.setIsRecyclable(false)
            bind(items[position] as MultipleValAttribute)
        }
    }

    inner class MultiValsAttributeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var textAttribute: TextAttribute? = null
        val multiValsEdit: MultiValsEdit = itemView.findViewById(R.id.multiValsEdit)

        fun bind(data: MultipleValAttribute) {
            textAttribute = data
            multiValsEdit.bind(data, onMultivalsChange)
            // The email flag is checked first, so an attribute with both flags gets only the email
            // filter. With neither flag set, the field's filters are left as MultiValsEdit
            // configured them.
            if (data.isEmail) {
                multiValsEdit.findViewById<TextInputEditText>(R.id.editText)
                        .filters = arrayOf(EmailInputFilter)
            } else if (data.isPhone) {
                multiValsEdit.findViewById<TextInputEditText>(R.id.editText)
                        .filters = arrayOf(PhoneInputFilter)
            }
        }
    }
}
