/*
 * A dictionary option with a mutable selection flag, displayed by its title.
 */
package ru.valledex.lkkcomu.domain.entity.question

class DictValue(
    val title: String,
    val kdDict: Int,
    var isSelected: Boolean = false
) {
    override fun toString(): String = title
}
