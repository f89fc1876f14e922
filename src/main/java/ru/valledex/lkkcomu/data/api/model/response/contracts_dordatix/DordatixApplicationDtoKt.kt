/*
 * Converts a Gson-parsed application DTO into the domain DordatixApplication. Scalar fields are
 * copied as-is, and nested document and message lists go through their own converters. Two flags
 * are derived from the raw DTO lists: prSign from the documents and isNotDtRead from the messages'
 * read dates.
 */
package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.DordatixApplication

fun DordatixApplicationDto.toDordatixApplication(): DordatixApplication {
    // A null docs or vlMessages list stays null rather than becoming empty, while the derived
    // flags are still computed from the raw lists.
    return DordatixApplication (
        addrContact = addrContact,
        dtCreate = dtCreate,
        dtServiceStatus = dtServiceStatus,
        fioContact = fioContact,
        idContact = idContact,
        idService = idService,
        nmFlContract = nmFlContract,
        nmService = nmService,
        nmServiceStatus = nmServiceStatus,
        nmTpContact = nmTpContact,
        payReq = payReq,
        prAddDocAvail = prAddDocAvail,
        prNeedSvcQualityInfo = prNeedSvcQualityInfo,
        prReject = prReject,
        prRejectAvail = prRejectAvail,
        prTempLs = prTempLs,
        smMessages = smMessages,

        nmDogTp = nmDogTp,
        nmBillLs = nmBillLs,
        docs = docs?.map { it.toDordatixDocument() },
        vlMessages = vlMessages?.map { it.toDordatixMesage() },

        prSign = isPrSign(docs),
        isNotDtRead = isDtReadNullOrEmpty(vlMessages)
    )
}

/**
 * True if any document has prSign set, and false for a null or empty list. The loop visits every
 * document and never clears an earlier true, so [true, false] gives true.
 */
private fun isPrSign(docs: List<DordatixDocumentDto>?): Boolean {
    var isSigned = false;
    docs?.forEach {
        if (it.prSign) {
            isSigned = it.prSign
        }
    }

    return isSigned
}

// True if at least one message has no read date
private fun isDtReadNullOrEmpty(mesages: List<DordatixMesageDto>?): Boolean {
    // A null or empty message list gives false, so isNotDtRead is false when there are no messages.
    var isDtReadNullOrEmpty = false;
    mesages?.forEach {
        if (it.dtRead.isNullOrEmpty()) {
            isDtReadNullOrEmpty = true
        }
    }

    return isDtReadNullOrEmpty
}
