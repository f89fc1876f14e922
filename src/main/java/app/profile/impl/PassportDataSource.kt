package app.profile.impl

import h.a.u
import ru.valledex.lkkcomu.data.api.model.response.profile.CountryData
import ru.valledex.lkkcomu.data.api.model.response.profile.PassportDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetails
import ru.valledex.lkkcomu.domain.entity.profile.SavePaspDetailsResult

/**
 * Profile passport access; each call yields a single result or an error.
 */
interface PassportDataSource {
    fun savePaspDetails(savePaspDetails: SavePaspDetails): u<SavePaspDetailsResult>
    /**
     * Countries for the passport form, fetched as a list.
     */
    fun getCountryList(): u<List<CountryData>>
    fun getPassportDetails(): u<PassportDetails>
}
