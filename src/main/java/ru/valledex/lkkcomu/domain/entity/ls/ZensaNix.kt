/*
 * An immutable data value pairing a string id with a title.
 */
package ru.valledex.lkkcomu.domain.entity.ls

data class ZensaNix(
    val id: String,
    val title: String
)
