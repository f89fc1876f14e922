/*
 * Turns two VLD payment calls into domain results: submitLsRequest registers a payment and yields
 * its link, and loadRequestInfo reads the receipt email and phone. Both read the session label
 * only when subscribed, through Single.defer. Both turn an unsuccessful or incomplete answer into
 * ApiException.
 */
package app.data.repository

import app.data.profile.SectionElementsRepository
import app.di.Labeled
import app.form.validation.UiMetadataCache
import com.google.gson.JsonObject
import io.reactivex.Single
import payment.screen.PaymentAddress
import payment.screen.PaymentLinkResult
import payment.screen.PaymentRegisterParams
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example
import ru.valledex.lkkomu.vld.data.api.service.VldLkkApi

/**
 * Card payment of a VLD account: the receipt contacts come from VldPayAddress, and VldPayment
 * registers the payment and answers with the payment page link in nm_result.
 */
class PaymentRepository(
    uiMetadataCachedRepo: UiMetadataCache,
    private val vldLkkApi: VldLkkApi,
    private val sessionProvider: Labeled
) : SectionElementsRepository(uiMetadataCachedRepo) {

    /**
     * The account number is sent as a decimal string, and a null email or phone is sent as an
     * empty string.
     */
    override fun submitLsRequest(ls: Int, type: String, params: PaymentRegisterParams): Single<PaymentLinkResult> =
        Single.defer {
            vldLkkApi.vldPayment(
                sessionProvider.label(),
                ls.toString(),
                type,
                params.smTotal,
                params.email.orEmpty(),
                params.phone.orEmpty()
            )
        }.flatMap { example -> toPaymentLink(example) }

    override fun loadRequestInfo(): Single<PaymentAddress> =
        Single.defer { vldLkkApi.getVldPayAddress(sessionProvider.label()) }
            .map { toPaymentAddress(it) }

    private fun toPaymentLink(example: Example): Single<PaymentLinkResult> {
        // Only the first data row is read. A missing data list, row or nm_result gives null.
        val link = example.data?.firstOrNull()?.nmResult
        // A successful answer with an empty link still fails, so callers never get a
        // PaymentLinkResult with an empty link.
        return if (example.isSuccess && !link.isNullOrEmpty()) {
            Single.just(PaymentLinkResult(link))
        } else {
            Single.error(ApiException(example))
        }
    }

    private fun toPaymentAddress(response: JsonObject): PaymentAddress {
        // A success field that is missing or not a primitive counts as false.
        val success = response.get("success")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        val row = response.getAsJsonArray("data")?.firstOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
        if (!success || row == null) {
            // err_code and err_text are passed on as found, and are null when absent.
            throw ApiException(response.stringOf("err_code"), response.stringOf("err_text"))
        }
        // Missing contact fields become empty strings instead of failing.
        return PaymentAddress(row.stringOf("nm_email").orEmpty(), row.stringOf("nn_phone").orEmpty())
    }

    /**
     * Gives null for an absent key and for JSON null, objects and arrays. Numbers and booleans
     * come back in their string form.
     */
    private fun JsonObject.stringOf(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
