/*
 * Turns a payment return link into the result text the server reports for it.
 * getPaymentRedirectUrl defers the work until subscription. resolveRedirect parses the link, picks
 * a service call by its prefix and unwraps the response. toRedirectResult then emits nmResult of
 * the first returned item. Exceptions from parsing or building the call come back as an error
 * Single rather than being thrown.
 */
package app.vld.redirect

import android.net.Uri
import app.core.ui.logError
import app.di.Labeled
import app.di.Logger
import payment.screen.PaymentRedirectUseCase
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect
import ru.valledex.lkkcomu.model.pojo.`in`.payment.SimplePaymentRedirectResponse
import ru.valledex.lkkomu.vld.data.api.service.VldPaymentRedirectService

class PaymentRedirectHandler(
    private val redirectService: VldPaymentRedirectService,
    private val sessionProvider: Labeled
) : PaymentRedirectUseCase {

    override fun getPaymentRedirectUrl(paymentRedirect: PaymentRedirect): Single<String> {
        // Each subscription parses the link and calls the service again.
        return Single.defer {
            resolveRedirect(paymentRedirect)
        }
    }

    private fun resolveRedirect(paymentRedirect: PaymentRedirect): Single<String> {
        // idPayment holds the whole return link here; when it is null the block is skipped and the
        // error below is returned.
        val result = paymentRedirect.idPayment?.let {
            try {
                val redirect = parseRedirect(it)
                val redirectResponse = when {
                    it.startsWith("vldapp://vld_back_url") -> {
                        redirectService.vldBackUrl(
                            sessionProvider.label(),
                            redirect.idPayment.orEmpty()
                        )
                    }
                    it.startsWith("vldapp://back_url_epr") -> {
                        // Sends the act value, or an empty string when act is missing, with the id
                        // parameters gathered by parseRedirect.
                        redirectService.getSetEprPayStatus(
                            sessionProvider.label(),
                            redirect.action.orEmpty(),
                            redirect.paramsMap!!
                        )
                    }
                    // Unknown link scheme: the request never completes
                    else -> Single.never()
                }
                // fetchResult unwraps the BaseResponse into its list of items before that list is
                // reduced to one string.
                redirectResponse.compose(BaseResponse.fetchResult())
                    .flatMap { redirectResolved ->
                        toRedirectResult(redirect, redirectResolved)
                    }
            } catch (e: Exception) {
                // Only exceptions raised while parsing or building the call land here; failures of
                // the request itself travel down the stream as errors.
                logError(e)
                Single.error(e)
            }
        }

        if (result == null) {
            Logger.error("Wrong Vladimir payment redirect link")
            return Single.error(ApiException("100", "Empty redirect url"))
        }
        return result
    }

    private fun parseRedirect(url: String): PaymentRedirect {
        val uri = Uri.parse(url)
        var action: String? = null
        val paramsMap = hashMapOf<String, String>()

        val (idPayment, provider) = when {
            url.startsWith("vldapp://back_url_epr") -> {
                // A payment group link carries no single payment id
                var eprIdPayment: String? = null
                val idPaymentGroup = uri.getQueryParameter("id_payment_group")
                // A group id takes precedence: ?id_payment_group=7&id_payment=3 puts only
                // id_payment_group=7 in the map and leaves idPayment null.
                if (idPaymentGroup != null) {
                    paramsMap["id_payment_group"] = idPaymentGroup
                } else {
                    eprIdPayment = uri.getQueryParameter("id_payment")
                    // Without a group, id_payment is stored even when absent, as an empty string.
                    paramsMap["id_payment"] = eprIdPayment.orEmpty()
                }
                action = uri.getQueryParameter("act")
                eprIdPayment to Provider.ALL_EPR
            }
            else -> {
                // Every other link, including unknown prefixes, is read as a single VLD payment
                // with an empty parameter map.
                uri.getQueryParameter("id_payment") to Provider.VLD
            }
        }

        return PaymentRedirect(
            idPayment = idPayment,
            provider = provider,
            action = action,
            paramsMap = paramsMap
        )
    }

    private fun toRedirectResult(
        paymentRedirect: PaymentRedirect,
        list: List<SimplePaymentRedirectResponse>
    ): Single<String> {
        val firstOrNull = list.firstOrNull()
        // An empty list is logged and gives a Single that never emits, so the subscriber gets
        // neither a value nor an error.
        if (firstOrNull == null) {
            Logger.error("Empty Vld payment redirect parameter id_payment")
            return Single.never()
        }
        // Whatever the provider, the emitted text is nmResult of the first item; further items are
        // ignored.
        return when {
            paymentRedirect.provider == Provider.ALL_EPR -> {
                if (list.isNotEmpty()) {
                    Single.just(firstOrNull.nmResult)
                } else {
                    Single.just("")
                }
            }
            else -> Single.just(firstOrNull.nmResult)
        }
    }
}
