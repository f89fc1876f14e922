/*
 * Builds an OrderedService from a response plus an id supplied by the caller, defaulting a missing
 * pay link to an empty string.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.OrderedServiceResponse
import ru.valledex.lkkcomu.domain.entity.catalog.OrderedService
import java.text.SimpleDateFormat
import java.util.Locale

fun OrderedServiceResponse.toOrderedService(id: String) : OrderedService{
    return OrderedService(
        id,
        (this.nmServices),
        (this.smTotal),
        (this.nmStatus),
        (this.idTask),
        (this.nnAccount),
        (SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this.dtCreate)),
        (this.nmPayLink ?: ""),
        (this.prPay)
    )
}
