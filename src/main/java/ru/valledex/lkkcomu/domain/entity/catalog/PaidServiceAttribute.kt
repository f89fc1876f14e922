/*
 * Result code and message paired with the attributes and documents of a paid service; either list
 * may be null.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import ru.valledex.lkkcomu.data.api.model.response.question.DocumentResponse
import ru.valledex.lkkcomu.domain.entity.question.Attribute

data class PaidServiceAttribute(
    val kdResult: Int,
    val nmResult: String,
    val attributes: List<Attribute>?,
    val documents: List<DocumentResponse>?,
)
