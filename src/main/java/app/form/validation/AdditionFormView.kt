/*
 * Contract for a form screen: it takes attribute and element lists, returns its current
 * attributes, adds one attribute, clears errors and hides itself.
 */
package app.form.validation

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

interface AdditionFormView {
    fun setAttributes(attributes: List<Attribute>)
    fun setElements(elements: List<Element>)
    fun getAttributes(): List<Attribute>
    fun clearErrors()
    fun hideForm()
    fun addAttribute(attribute: Attribute)
}
