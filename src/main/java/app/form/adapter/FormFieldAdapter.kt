/*
 * Extends the attribute form list so that one switch row per element follows the attribute rows,
 * and all rows report to the ChangeListener that setFieldCallback installs. Attribute positions go
 * to the parent adapter unchanged. Any position at or past attributes.size is reduced by that size
 * to index into elements, which is why element rows have their own view type.
 */
package app.form.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.askquestion.items.AttributeViewHolder
import app.base.LayoutIds
import app.base.ViewIds
import app.form.attributes.AttributeFormAdapter
import app.form.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

/**
 * Form rows for attributes followed by rows for elements; positions past the attributes belong to
 * the elements.
 */
class FormFieldAdapter : AttributeFormAdapter() {

    /**
     * Empty until setElements is called, so until then the list holds only attribute rows.
     */
    private var elements: List<Element> = emptyList()

    fun setFieldCallback(callback: ChangeListener) = setListener(callback)

    /**
     * Only replaces the list; the rows are redrawn on the next notify, such as the one clearErrors
     * sends.
     */
    fun setElements(list: List<Element>) {
        elements = list
    }

    /**
     * With three attributes, position 3 gives element 0, while position 2 gives index -1 and so
     * null, as does any position past the last element.
     */
    fun getElement(position: Int): Element? = elements.getOrNull(position - attributes.size)

    /**
     * Drops the error marks of every attribute and redraws the rows.
     */
    fun clearErrors() {
        attributes.forEach { it.isErrorEnabled = false }
        notifyDataSetChanged()
    }

    /**
     * Same as clearErrors: only the error marks are dropped, and attribute values and element
     * switches are left as they are.
     */
    fun resetFields() = clearErrors()

    override fun getItemCount(): Int = attributes.size + elements.size

    /**
     * All element rows share ELEMENT_VIEW_TYPE, so onCreateViewHolder can tell them apart from the
     * parent's attribute types.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < attributes.size) super.getItemViewType(position) else ELEMENT_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder =
        if (viewType == ELEMENT_VIEW_TYPE) {
            ElementViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.itemAttributeCheckbox, parent, false))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        if (position < attributes.size) {
            super.onBindViewHolder(holder, position)
        } else {
            (holder as ElementViewHolder).bindAgreement(elements[position - attributes.size], listener)
        }
    }

    /**
     * An agreement element: the switch reports toggles, a long tap on the row asks to show the
     * element's content.
     */
    private class ElementViewHolder(itemView: View) : AttributeViewHolder(itemView) {
        private val checkbox = itemView.findViewById<SwitchCompat>(ViewIds.attributeCheckbox)

        fun bindAgreement(element: Element, listener: ChangeListener?) {
            // The listener is removed before isChecked is set, so a recycled holder does not
            // report the new row's initial state as a user toggle.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.text = element.nmElement
            // The saved value wins, then vlDefault, then false; toBoolean is true only for "true"
            // in any letter case, so "1" or "yes" read as off.
            checkbox.isChecked = element.value?.toBoolean() ?: element.vlDefault?.toBoolean() ?: false
            // Reports the toggle with ELEMENT_VIEW_TYPE and the adapter position, which counts the
            // attribute rows, so getElement maps it back to the element.
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                listener?.onToggled(ELEMENT_VIEW_TYPE, adapterPosition, isChecked)
            }
            if (!element.content.isNullOrEmpty()) {
                itemView.setOnLongClickListener {
                    listener?.onValueChanged(AGREEMENT_CLICK, adapterPosition, element)
                    // Returning true consumes the long tap, so no plain click follows it.
                    true
                }
            } else {
                // Cleared for elements without content, so a recycled row does not keep the long
                // tap of an earlier element.
                itemView.setOnLongClickListener(null)
            }
        }
    }

    private companion object {
        const val ELEMENT_VIEW_TYPE = 100
        const val AGREEMENT_CLICK = 5
    }
}
