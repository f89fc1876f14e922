/*
 * Pairs the attribute list and element list that a registration form shows.
 */
package app.profile.fillempty

import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import ru.valledex.lkkcomu.model.pojo.`in`.base.Element

data class RegistrationUiForms(
    val attrs: List<Attribute>,
    val elements: List<Element>
)
