/*
 * Immutable holder of eight string values with data-class equality and copy; nothing is validated
 * or parsed.
 */
package ru.valledex.lkkcomu.domain.entity.profile

data class SavePaspDetails(
    val kdCountry: String,
    val nmSer: String,
    val nmNumber: String,
    val dateIn: String,
    val nmOrgIn: String,
    val nmPlaceBird: String,
    val nmCodeOrgIn: String,
    val nmAddrReg: String
)
