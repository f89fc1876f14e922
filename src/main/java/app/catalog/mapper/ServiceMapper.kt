/*
 * Turns a catalog service response into a Service entity, cleaning its text and decoding its
 * banner. The title has its quotes escaped. The description is sanitized, trimmed of whitespace
 * and then of surrounding double quotes, and rendered from HTML with the Validation sanitizer.
 */
package app.catalog.mapper

import android.util.Base64
import app.core.ui.escapeQuotes
import app.core.ui.fromHtml
import app.core.util.sanitize
import app.di.module.Validation
import ru.valledex.lkkcomu.data.api.model.response.catalog.ServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.PaymentType
import ru.valledex.lkkcomu.domain.entity.catalog.Service

/**
 * A missing price becomes 0.0 and a missing banner an empty byte array, and isNegotiablePrice is
 * true only when prPrice equals 1. Each payment type keeps its code and name.
 */
fun ServiceResponse.toService() = Service(
    title = nmPaidService.escapeQuotes(),
    price = smPrice ?: 0.0,
    image =  vlBanner?.let { Base64.decode(it, Base64.DEFAULT) } ?: ByteArray(0),
    description =sanitize(nmDesc).trim().trim('"').fromHtml(Validation.sanitizer),
    isNegotiablePrice = prPrice == 1,
    kdPaidService = kdPaidService,
    kdTpPriceList = kdTpPriceList,
    nmPriceListCode = nmPriceListCode,
    prLs = prLs,
    dtPriceList = dtPriceList,
    nmPriceList = nmPriceList,
    idCrmPaidService = idCrmPaidService,
    paymentTypes = paymentTypes.map { PaymentType(it.kdPaymentType, it.nmPaymentType) },
    kdRegion = kdRegion,
    kdProvider = kdProvider
)
