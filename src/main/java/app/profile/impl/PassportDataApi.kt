package app.profile.impl

import h.a.u
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetailsResult

/**
 * Raw passport endpoints without any threading; callers choose the scheduler.
 */
interface PassportDataApi {
    fun savePaspDetails(savePaspDetails: SavePaspDetails): u<SavePaspDetailsResult>
    fun getPassportDetails(): u<PassportDetails>
    fun getComGetCountryList(): u<List<CountryData>>
}
