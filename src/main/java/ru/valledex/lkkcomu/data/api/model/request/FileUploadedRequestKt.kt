/*
 * Maps domain FileUploaded positionally: fileName, then idType, then id.
 */
package ru.valledex.lkkcomu.data.api.model.request

import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

fun FileUploaded.mapToRequest() = FileUploadedRequest(
        fileName,
        idType,
        id
)
