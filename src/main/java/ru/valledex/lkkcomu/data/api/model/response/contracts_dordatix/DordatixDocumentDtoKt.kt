package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixDocument

/**
 * Copies fields as they are; docFiles stays null when the DTO list is null, otherwise each file is
 * mapped.
 */
fun DordatixDocumentDto.toDordatixDocument(): DordatixDocument {
    return DordatixDocument(
        idDoc = idDoc,
        nmDoc = nmDoc,
        prSign = prSign,
        dtSignClient = dtSignClient,
        docFiles = docFiles?.map { it.toDordatixDocFile() }
    )
}
