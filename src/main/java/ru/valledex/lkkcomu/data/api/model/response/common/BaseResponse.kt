/*
 * Envelope for API replies with a success flag, a payload and an error code and text. fetchResult
 * plugs into a Single of BaseResponse and unwraps the payload or emits an error.
 */
package ru.valledex.lkkcomu.data.api.model.response.common

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import io.reactivex.SingleTransformer

class BaseResponse<T>(
    @SerializedName("success")
    val status: Boolean,
    @SerializedName("data")
    val data: T?,
    @SerializedName("err_code")
    val errorCode: Int?,
    @SerializedName("err_text")
    val errorText: String?
) {

    /**
     * Success needs status true and non-null data. Otherwise an errorText of "bad" with code 12
     * gives Exception("12: bad"), and no text gives WrongExceptionResponse.
     */
    fun handleError(): Single<T> = when {
        status && data != null -> Single.just(data)
        errorText != null -> Single.error(Exception("$errorCode: $errorText"))
        else -> Single.error(WrongExceptionResponse())
    }

    companion object {
        fun <T> fetchResult(): SingleTransformer<BaseResponse<T>, T> =
            SingleTransformer { it.flatMap { response -> response.handleError() } }
    }
}
