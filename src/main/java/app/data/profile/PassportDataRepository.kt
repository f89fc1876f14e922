/*
 * Nothing is deferred, so each call reads the session label when the method is called, not on
 * subscribe. Responses are unwrapped with BaseResponse.fetchResult. Saving and reading details
 * keep only the first row, while the country list is returned whole.
 */
package app.data.profile

import app.di.Labeled
import app.profile.impl.PassportDataApi
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.data.api.model.response.profile.SavePaspDetailsResponse
import ru.valledex.lkkcomu.data.api.service.PassportDataServiceApi
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetailsResult

/**
 * The user's passport data and the country list, from the passport queries of the session's profile.
 */
class PassportDataRepository(
    private val service: PassportDataServiceApi,
    private val sessionProvider: Labeled
) : PassportDataApi {

    /**
     * Fields go to the service positionally in this order. A missing nm_link becomes an empty
     * string, and an empty result makes first() throw, failing the Single.
     */
    override fun savePaspDetails(savePaspDetails: SavePaspDetails): Single<SavePaspDetailsResult> = with(savePaspDetails) {
        service.savePaspDetails(sessionProvider.label(), kdCountry, nmSer, nmNumber, dateIn, nmOrgIn, nmPlaceBird, nmCodeOrgIn, nmAddrReg)
            .compose(BaseResponse.fetchResult<List<SavePaspDetailsResponse>>())
            .map { it.first().let { r -> SavePaspDetailsResult(r.nm_result, r.nm_link.orEmpty()) } }
    }

    /**
     * An empty result fails the Single through first().
     */
    override fun getPassportDetails(): Single<PassportDetails> =
        service.getPassportDetails(sessionProvider.label())
            .compose(BaseResponse.fetchResult<List<PassportDetails>>())
            .map { it.first() }

    override fun getComGetCountryList(): Single<List<CountryData>> =
        service.getComGetCountryList(sessionProvider.label())
            .compose(BaseResponse.fetchResult<List<CountryData>>())
}
