/*
 * Binds a read-only value row and hands date picking back to the presenter on tap.
 */
package app.attributes.field

import android.view.View
import android.widget.TextView
import app.R
import app.askquestion.items.AttributeViewHolder
import app.form.callback.ChangeListener
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute

/**
 * Shows a date attribute as text. A tap reports type 1 (pick a date) with this row's position,
 * and only while detailsVisible is set.
 */
class DisplayAttributeViewHolder(itemView: View) : AttributeViewHolder(itemView) {

    /**
     * Read when tapped, not when bound, so a change after binding takes effect on the next tap.
     */
    var detailsVisible: Boolean = true

    private val titleView: TextView = itemView.findViewById(R.id.displayAttributeTitle)

    private val valueView: TextView = itemView.findViewById(R.id.displayAttributeValue)

    override fun bindAttribute(attribute: Attribute, presenter: ChangeListener) {
        titleView.text = attribute.nmAttribute
        // Shows vlDefault only while value is null.
        valueView.text = attribute.value ?: attribute.vlDefault
        // Null clears an error left by an earlier bind of this recycled row.
        valueView.error = if (attribute.isErrorEnabled) attribute.nmRegexpError else null
        containerView.setOnClickListener {
            if (detailsVisible) presenter.onValueChanged(1, currentPosition(), attribute)
        }
    }
}
