/*
 * Plain class whose private nmProvider is exposed only through toString, unchanged.
 */
package ru.valledex.lkkcomu.domain.entity.question

class CrmProvider(
    val idCrmProvider: Long,
    val kdProvider: Long?,
    val prLsLess: Boolean,
    private val nmProvider: String
) {

    override fun toString(): String {
        return nmProvider
    }
}
