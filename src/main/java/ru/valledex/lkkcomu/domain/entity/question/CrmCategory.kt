/*
 * Groups a numeric category and its name with its CrmService list.
 */
package ru.valledex.lkkcomu.domain.entity.question

data class CrmCategory(
    val category: Int,
    val categoryName: String,
    val services: List<CrmService>
)
