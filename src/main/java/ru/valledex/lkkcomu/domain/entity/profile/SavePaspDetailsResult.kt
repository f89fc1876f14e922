/*
 * Immutable pair of message and link strings, compared by value.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class SavePaspDetailsResult(
    val message: String,
    val link: String
)
