/*
 * Provider with a nullable code and a name; toString returns only the name.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

//поставщик
data class Provider(
    val kdProvider: Long?,
    val nmProvider: String,
) {
    override fun toString() = nmProvider
}
