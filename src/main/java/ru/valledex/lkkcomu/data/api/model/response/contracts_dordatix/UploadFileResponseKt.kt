/*
 * Builds an AddedFile from an upload response's file id and document name, dropping the error
 * fields.
 */
@file:JvmName("UploadFileResponseKt")

package ru.valledex.lkkcomu.data.api.model.response.contracts_dordatix

import ru.valledex.lkkcomu.domain.entity.contracts_dordatix.AddedFile

fun UploadFileResponse.toAddedFile() = AddedFile(
    fileId,
    vlDocName
)
