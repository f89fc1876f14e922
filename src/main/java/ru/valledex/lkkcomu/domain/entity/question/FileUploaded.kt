package ru.valledex.lkkcomu.domain.entity.question

/**
 * Pairs an uploaded file's id with its document type and name.
 */
data class FileUploaded(
    val idType: Long,
    val id: Long,
    val fileName: String
)
