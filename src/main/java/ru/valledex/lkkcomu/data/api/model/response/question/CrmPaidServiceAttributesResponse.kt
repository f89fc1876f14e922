/*
 * Carries the same payload as CrmServiceAttributesResponse under a separate type. Its arguments
 * are forwarded by name, so the inherited JSON keys and nullability apply unchanged.
 */
package ru.valledex.lkkcomu.data.api.model.response.question

class CrmPaidServiceAttributesResponse (
    kdResult: Int,
    nmResult: String,
    idCrmProvider: Long?,
    idCrmService: String?,
    attributes: List<AttributeResponse>?,
    documents: List<DocumentResponse>?
) : CrmServiceAttributesResponse (
    kdResult = kdResult,
    nmResult = nmResult,
    idCrmProvider = idCrmProvider,
    idCrmService = idCrmService,
    attributes = attributes,
    documents = documents
)
