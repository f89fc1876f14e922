/*
 * Binds a dictionary attribute to a Spinner whose positions follow vlDict order, restoring the
 * stored code on bind.
 */
package app.attributes.field

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import app.R
import app.askquestion.items.AttributeViewHolder
import app.form.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Picks one value of a dictionary attribute; the chosen value's code goes to onTextChanged with
 * this row's position, the same way RadioGroupHolder reports a choice.
 */
class CompactSpinnerAttributeViewHolder(itemView: View) : AttributeViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.compactSpinnerTitle)

    private val spinner: Spinner = itemView.findViewById(R.id.compactSpinner)

    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        titleView.text = attribute.nmAttribute
        // A null dictionary yields an empty list, so the spinner has no items to pick.
        val values = attribute.vlDict.orEmpty()
        val adapter = ArrayAdapter(containerView.context, android.R.layout.simple_spinner_item, values.map { it.nmValue })
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // A recycled holder still carries the previous bind's listener, which closes over the old
        // values. It is removed before the new adapter goes in.
        spinner.onItemSelectedListener = null
        spinner.adapter = adapter
        // The stored code is restored before the listener is set, so restoring is not reported.
        val selected = values.indexOfFirst { it.nnCode == attribute.value }
        // Example: if attribute.value equals the third entry's nnCode, selected is 2. With no
        // match it is -1 and the spinner's own selection stays.
        if (selected >= 0) spinner.setSelection(selected, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes values directly because the adapter was built from values
                // in the same order.
                presenter.onTextChanged(currentPosition(), values[position].nnCode)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }
}
