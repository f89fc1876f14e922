/*
 * Describes an account by its number, with optional provider, service and address fields.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

data class CatalogAccount(
    val number: String,
    val kdProvider: Long = 0L,
    val vlProvider: String? = "",
    val idService: String? = "",
    val nmAddress: String? = ""
) {
    /**
     * A null address prints as nothing, not as "null".
     */
    override fun toString(): String {
        return "${nmAddress ?: ""} (ЛС № $number)"
    }
}
