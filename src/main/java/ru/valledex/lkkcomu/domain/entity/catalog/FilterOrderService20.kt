/*
 * Mutable parameters for ordering a service: provider, service, account, price-list row, count,
 * info text, uploaded documents and payment method id. @JvmField exposes each one to Java as a
 * plain field, with no getter or setter.
 */
package ru.valledex.lkkcomu.domain.entity.catalog

import ru.valledex.lkkcomu.domain.entity.question.FileUploaded

class FilterOrderService20(
        @JvmField var idProvider: Long,
        @JvmField var idService: String,
        @JvmField var nnLs: String,
        @JvmField var idPriceListRow: String,
        @JvmField var cnSvc: Int,
        @JvmField var serviceInfo: String,
        @JvmField var vlDocs: List<FileUploaded>,
        @JvmField var paymentMethodId: Int
)
