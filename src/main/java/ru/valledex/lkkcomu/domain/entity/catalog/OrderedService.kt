/*
 * One ordered service as shown to the user, with its account number, price, status, request and
 * bill numbers, date and payment link.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import app.core.ui.formatRu
import java.util.Date

class OrderedService(
    var accountNumber: String?,
    val title: String,
    val price: Double,
    val status: String,
    val bidNumber: String,
    val billNumber: String,
    val date: Date,
    val paymentLink: String,
    val prPay: Boolean,
) {
    /**
     * A getter without a backing field, so the date is formatted again on every read.
     */
    val formattedDate get() = date.formatRu()
}
