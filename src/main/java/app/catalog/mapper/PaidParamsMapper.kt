/*
 * Copies phone, first, last and middle name, address and email into PaidParams by position, in
 * that order.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidParamsResponse
import ru.valledex.lkkcomu.domain.entity.catalog.PaidParams

fun PaidParamsResponse.toPaidParams() = PaidParams(
    nnPhone, nmFirst, nmLast, nmMiddle, nmAddress, nmEmail
)
