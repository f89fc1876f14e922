/*
 * Turns an Example response into an ApiException error when failure is flagged, either on the
 * whole response or on its first data entry, and merges a CompositeException's messages into one
 * ApiException.
 */
package app.account.validation

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

fun Single<Example>.validateResponse(): Single<Example> {
    return flatMap(::validateExample)
}

private fun validateExample(response: Example): SingleSource<Example> {
    return if (response.isSuccess) {
        // Занимаемся проверкой kdResult в ifSuccess, если таковой имеется
        if (response.data?.isNotEmpty() == true) {
            // Only the first data entry is checked; any later entries pass unexamined.
            val data = response.data!![0]
            if (!data.isSuccess) {
                Single.error(ApiException(data.kdResult.toString(), data.nmResult))
            } else Single.just(response)
        } else Single.just(response)
    } else {
        Single.error(ApiException(response))
    }
}

fun CompositeException.toApiException() = ApiException(
    errorCode = "",
    errorText = exceptions.joinToString(separator = "\n")
)
