/*
 * Pairs a bill's download link with the file name to save it under.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

class DownloadedBill(
        val downloadLink: String,
        val fileName: String
)
