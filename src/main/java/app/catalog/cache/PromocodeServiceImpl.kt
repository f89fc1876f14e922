/*
 * Checks promocode input locally and loads a code's services in two requests, first the promo
 * filters and then the services for them. An empty result at either step becomes
 * PromocodeEmptyResponseException, and API errors are mapped afterwards.
 */
package app.catalog.cache

import app.data.api.service.CatalogApi
import app.core.ui.logError
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.catalog.Service20
import ru.valledex.lkkcomu.domain.exceptions.ApiException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeAcceptedBusinessException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeEmptyResponseException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputEmptyException
import ru.valledex.lkkcomu.domain.exceptions.PromocodeInputValidationException

class PromocodeServiceImpl(private val catalogRepository: CatalogApi) : PromocodeService {

    /**
     * defer runs the check only at subscription. Empty input can never match the regex, so it gets
     * its own error: "Abc123" completes, "" fails as empty, and "ab-12" fails validation.
     */
    override fun validatePromocode(promocode: String): Completable = Completable.defer {
        when {
            promocode.matches(PROMOCODE_REGEX) -> Completable.complete()
            promocode.isEmpty() -> Completable.error(PromocodeInputEmptyException())
            else -> Completable.error(PromocodeInputValidationException())
        }
    }

    override fun getServicesByPromocode(promocode: String): Single<List<Service20>> {
        return catalogRepository.loadPromocodeFilters(promocode).flatMap { promoVLs ->
            if (promoVLs.isEmpty()) {
                Single.error<List<Service20>>(PromocodeEmptyResponseException())
            } else {
                // The second request is awaited with blockingGet on the thread that delivered the
                // filters; its errors are thrown here and reach the handler below.
                val services = catalogRepository.loadServices20ByPromocodes(promoVLs).blockingGet()
                if (services.isNotEmpty()) Single.just(services) else Single.error(PromocodeEmptyResponseException())
            }
        }.onErrorResumeNext { throwable ->
            (throwable as? ApiException)?.run {
                when (errorCode) {
                    // Error code of a promocode already accepted as a business one
                    "220" -> Single.error<List<Service20>>(PromocodeAcceptedBusinessException(errorCode!!, errorText.orEmpty()))
                    else -> Single.error<List<Service20>>(throwable)
                }
            } ?: run {
                // Errors that are not an ApiException are logged before being passed on; an
                // ApiException other than code 220 passes through unlogged and unchanged.
                throwable.logError()
                Single.error<List<Service20>>(throwable)
            }
        }
    }

    companion object {

        /**
         * Used with matches, so the whole code must be 1 to 30 Cyrillic or Latin letters or
         * digits.
         */
        private val PROMOCODE_REGEX =
            Regex("^[а-яА-Яa-zA-Z0-9]{1,30}")
    }
}
