/*
 * Holds a present's string id, name, integer nnPresent and description, all non-null.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class VlPresent(
    val idPresent: String,
    val nmPresent: String,
    val nnPresent: Int,
    val nmDescription: String
)
