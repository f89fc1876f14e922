/*
 * Keeps attribute and element lists in memory behind AdditionFormView. Each setter empties its own
 * list before adding, so it replaces the list rather than appending, and readers get a snapshot.
 */
package app.data.profile

import app.form.validation.AdditionFormView
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element
import java.util.Collections

class AttributeElementStore : AdditionFormView {

    private val attributes = ArrayList<Attribute>()
    private val elements = ArrayList<Element>()

    override fun setAttributes(attributes: List<Attribute>) {
        // clearErrors empties the attribute list, so the addAll below replaces the old attributes.
        clearErrors()
        this.attributes.addAll(attributes)
    }

    override fun setElements(elements: List<Element>) {
        // hideForm empties the element list, so the new elements replace the old ones.
        hideForm()
        this.elements.addAll(elements)
    }

    override fun getAttributes(): List<Attribute> {
        // The list is copied first, so later changes to the store never show through the returned
        // list.
        return Collections.unmodifiableList(attributes.toList())
    }

    override fun clearErrors() {
        attributes.clear()
    }

    override fun hideForm() {
        elements.clear()
    }

    // Replaces the stored attribute that matches the given one; does nothing when none matches
    override fun addAttribute(attr: Attribute) {
        val index = attributes.indexOfFirst { it.areItemsTheSame(attr) }
        if (index != -1) {
            attributes[index] = attr
        }
    }
}
