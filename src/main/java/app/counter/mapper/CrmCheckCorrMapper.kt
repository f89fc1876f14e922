/*
 * Maps a CRM check-corr response onto the domain entity, copying its five fields across unchanged.
 */
package app.counter.mapper

import ru.valledex.lkkcomu.data.api.model.response.counter.CrmCheckCorrRequestResponse
import ru.valledex.lkkcomu.domain.entity.counter.CrmCheckCorrRequestEntity

fun CrmCheckCorrRequestResponse.toCrmCheckCorrEntity() = CrmCheckCorrRequestEntity(
    kdResult = kdResult,
    nmResult = nmResult,
    idClient = idClient,
    idContact = idContact,
    idServiceCrm = idServiceCrm
)
