/*
 * Builds an Office from an office response for a given provider, trimming its text fields and
 * turning null into an empty string.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.OfficeResponse
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office

/**
 * The second constructor argument is always 0.0, and lat and lon reach Location without checks.
 */
internal fun OfficeResponse.toOffice(provider: Provider): Office {
    return Office(
        organization?.trim() ?: "",
        0.0,
        address?.trim() ?: "",
        timeOfWork?.trim() ?: "",
        phone?.trim() ?: "",
        provider,
        Location(lat, lon)
    )
}
