/*
 * Wraps the response's prVisible flag in a PaidServiceAvail, passed by position.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.PaidServiceAvailResponse
import ru.valledex.lkkcomu.domain.entity.catalog.PaidServiceAvail

fun PaidServiceAvailResponse.toPaidServiceAvail() = PaidServiceAvail(
    prVisible
)
