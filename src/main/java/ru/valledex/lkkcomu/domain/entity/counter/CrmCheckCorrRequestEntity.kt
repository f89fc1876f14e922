/*
 * Holds nullable kdResult and nmResult with client, contact and CRM service ids.
 */
package ru.valledex.lkkcomu.domain.entity.counter

data class CrmCheckCorrRequestEntity(
    val kdResult: Int?,
    val nmResult: String?,
    val idClient: Int?,
    val idContact: Int?,
    val idServiceCrm: Int?
)
