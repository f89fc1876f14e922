/*
 * Contract for saving passport details, reading them back and loading countries; the shown
 * implementation, PassportDataRepo, already schedules every call on the IO pool.
 */
package app.profile.impl

import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetailsResult

interface PassportDataSource {
    fun savePaspDetails(savePaspDetails: SavePaspDetails): Single<SavePaspDetailsResult>
    fun getCountryList(): Single<List<CountryData>>
    fun getPassportDetails(): Single<PassportDetails>
}
