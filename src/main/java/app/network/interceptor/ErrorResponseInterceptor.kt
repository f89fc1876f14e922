/*
 * Inspects successful JSON responses and turns the envelope's `success` flag, its `err_code` and
 * the first data row's `kd_result` into exceptions, app-wide broadcasts or a cleaned-up body.
 * `intercept` buffers the body text and hands it to `handleJsonResponse`, which decides the
 * outcome. Most non-throwing paths end in `rewriteBody`, which removes empty objects from the data
 * array. Broadcasts use a Context fetched lazily from ServiceLocator. Requests carrying the
 * IgnoreHandling header skip all of this.
 */
package app.network.interceptor

import android.content.Context
import android.content.Intent
import app.di.Logger
import app.ui.base.ServiceLocator
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import ru.valledex.lkkcomu.domain.entity.catalog.CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.BusinessException
import java.nio.charset.Charset

class ErrorResponseInterceptor : Interceptor {

    /**
     * Resolved on first use, so the ServiceLocator lookup happens only when a broadcast is
     * actually sent.
     */
    private val contextLazy = lazy { ServiceLocator.resolve(Context::class.java) }

    companion object {
        // kd_result codes that are not treated as business errors
        private fun listAcceptedCodes(): List<Int> =
            arrayListOf<Int>().also {
                it.add(1)
                it.add(5)
                it.add(233)
                it.add(2)
                it.addAll(CRM_PRECALC_ACCEPTED_BUSINESS_ERRORS)
            }
    }

    private val context: Context by contextLazy

    /**
     * Only broadcasts; the response is returned as received.
     */
    private fun finishActivity(
        chain: Interceptor.Chain,
        response: Response
    ): Response {
        val broadCastIntent = Intent("action_finis_activity")
        context.sendBroadcast(broadCastIntent)
        return response
    }

    /**
     * The array is re-serialized with empty objects removed, and every other part of the JSON is
     * kept. The new body keeps the original content type.
     */
    private fun rewriteBody(response: Response, json: String): Response {
        val element = JsonParser().parse(json)
        if (element.isJsonObject) {
            val k = element.asJsonObject
            if (k.has("data")) {
                val m = k.get("data")
                if (m.isJsonArray) {
                    val arr = m.asJsonArray
                    if (arr.size() != 0) {
                        // Iterating over a `toList()` snapshot lets elements be removed from `arr`
                        // without disturbing the loop.
                        arr.toList().forEach { d ->
                            val ens = d.asJsonObject.entrySet()
                            if (ens.isEmpty()) {
                                arr.remove(d)
                            }
                        }
                    }
                }
            }
        }
        return response.newBuilder()
            .body(ResponseBody.create(response.body!!.contentType(), element.toString()))
            .build()
    }

    /**
     * Any exception from the lookup is logged and reported as null, so callers treat it like a
     * missing key.
     */
    private fun getJsonElement(obj: JsonObject, key: String): JsonElement? {
        return try {
            obj.get(key)
        } catch (ex: Throwable) {
            Logger.warning(ex)
            null
        }
    }

    private fun sendUpdateRedirect(message: String) {
        val intent = Intent("update_and_redirect_auth_activity")
        intent.putExtra("UPDATE_MESSAGE_EXTRA", message)
        intent.putExtra("NEED_UPDATE_EXTRA", true)
        context.sendBroadcast(intent)
    }

    private fun handleJsonResponse(
        chain: Interceptor.Chain,
        response: Response,
        json: String
    ): Response {
        val element = JsonParser().parse(json)
        if (element.isJsonObject) {
            val k = element.asJsonObject
            if (k.has("success")) {

                // When `success` is true, `err_code` is never examined. Everything after that
                // depends on `kd_result`.
                val s = k.get("success").asBoolean
                val hasError = !s

                // Only the first element of the "data" array supplies `kd_result` and `nm_result`.
                // A missing or empty array makes data null.
                val data: JsonObject? = getJsonElement(k, "data")
                    ?.asJsonArray
                    ?.firstOrNull()
                    ?.asJsonObject

                // The result is null when there is no data row or no `kd_result`, and -1 when the
                // value is not an int. Neither value is in the accepted list.
                val kdResult = data?.run {
                    return@run try {
                        getJsonElement(data, "kd_result")?.asInt
                    } catch (e: Exception) {
                        Logger.error(e)
                        -1
                    }
                }

                val errorCodeRequiresConfirmation =
                    listAcceptedCodes().contains(kdResult)

                // This is true for every successful response whose code is not accepted, including
                // a null code.
                val hasBusinessError =
                    s && !errorCodeRequiresConfirmation

                // 192 is checked first because, being in 1..999 and not accepted, it would
                // otherwise raise a BusinessException.
                if (s && kdResult == 192) {
                    return rewriteBody(response, json)
                }

                // A non-numeric or missing `err_code` falls to the else branch. 302 also
                // broadcasts an update-and-redirect message before throwing. 201 returns the
                // original response.
                if (hasError) {
                    val errCode = getJsonElement(k, "err_code")
                        ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
                    val errText = getJsonElement(k, "err_text")?.asString ?: ""
                    when (errCode?.toIntOrNull()) {
                        302 -> {
                            sendUpdateRedirect(errText)
                            throw ApiException(errCode, errText)
                        }
                        201 -> {
                            return finishActivity(chain, response)
                        }
                        else -> throw ApiException(errCode, errText)
                    }
                } else if (hasBusinessError) {

                    // For example, `kd_result` 7 with `success` true throws, using `nm_result` as
                    // the message or "" if it is absent. Codes 1, 2, 5, 233 and the precalc list
                    // pass through.
                    if (kdResult != null && kdResult in 1..999) {
                        throw BusinessException(
                            errorCode = kdResult.toString(),
                            message = data?.run { getJsonElement(data, "nm_result")?.asString } ?: ""
                        )
                    }
                }

                // 9999 lies outside 1..999, so it is thrown here. Here the message may be null.
                if (hasBusinessError && kdResult == 9999) {
                    throw BusinessException(
                        errorCode = kdResult.toString(),
                        message = data?.run { getJsonElement(data, "nm_result")?.asString }
                    )
                }

                return rewriteBody(response, json)

            }
        }
        return response
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // The marker header is removed before sending, and the response returns without any
        // inspection.
        if (request.header("IgnoreHandling") != null) {
            return chain.proceed(request.newBuilder().removeHeader("IgnoreHandling").build())
        }

        val response = chain.proceed(request)

        if (response.isSuccessful && response.body?.contentType()?.subtype == "json") {
            response.body!!.source().apply {
                // This pulls the whole body into the source's buffer. Reading a clone leaves the
                // original body unconsumed, so responses returned unchanged stay readable.
                request(Long.MAX_VALUE)
                val json = buffer().clone().readString(Charset.forName("UTF-8"))
                return handleJsonResponse(chain, response, json)
            }
        }
        return response
    }


}
