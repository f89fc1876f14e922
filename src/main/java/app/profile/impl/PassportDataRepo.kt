/*
 * Implements PassportDataSource by forwarding each call to a PassportDataApi and applying
 * subscribeOn(Schedulers.io()), so the request starts on the IO pool whichever thread subscribes.
 * Nothing is cached, mapped or retried here, so results and errors reach the caller as the API
 * emits them.
 */
package app.profile.impl

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetailsResult

class PassportDataRepo(
    private val passportDataRepo: PassportDataApi
) : PassportDataSource {

    override fun savePaspDetails(savePaspDetails: SavePaspDetails): Single<SavePaspDetailsResult> {
        return passportDataRepo.savePaspDetails(savePaspDetails).subscribeOn(Schedulers.io())
    }

    /**
     * The source-side name getCountryList maps onto the API's getComGetCountryList; only the name
     * differs.
     */
    override fun getCountryList() : Single<List<CountryData>> {
        return passportDataRepo.getComGetCountryList().subscribeOn(Schedulers.io())
    }


    override fun getPassportDetails(): Single<PassportDetails> {
        return passportDataRepo.getPassportDetails().subscribeOn(Schedulers.io())
    }
}
