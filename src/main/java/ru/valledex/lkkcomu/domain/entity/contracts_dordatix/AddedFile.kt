/*
 * Pairs a file id with vlDocName, and data class equality compares both fields.
 */
package ru.valledex.lkkcomu.domain.entity.contracts_dordatix

data class AddedFile(
    val fileId: String,
    val vlDocName: String,
)
