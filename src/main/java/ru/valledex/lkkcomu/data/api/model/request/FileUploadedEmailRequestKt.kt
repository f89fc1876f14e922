/*
 * Maps a domain FileUploadedEmailRequest to its DTO, passing id and fileName by position.
 */
package ru.valledex.lkkcomu.data.api.model.request

import ru.valledex.lkkcomu.domain.entity.question.FileUploadedEmailRequest

fun FileUploadedEmailRequest.mapToRequest() = FileUploadedEmailRequestRequest(
        id,
        fileName
)
