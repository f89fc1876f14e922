/*
 * Declares the remote calls for saving passport details, reading passport details and loading the
 * country list, each returning an RxJava Single that emits one result or an error.
 */
package app.profile.impl

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetailsResult

interface PassportDataApi {
    fun savePaspDetails(savePaspDetails: SavePaspDetails): Single<SavePaspDetailsResult>
    fun getPassportDetails(): Single<PassportDetails>
    fun getComGetCountryList(): Single<List<CountryData>>
}
