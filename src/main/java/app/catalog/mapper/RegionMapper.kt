/*
 * Maps a region response to Region, with kdRegion as id and nmRegion as title.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.RegionResponse
import ru.valledex.lkkcomu.domain.entity.catalog.Region

fun RegionResponse.toRegion() = Region(
    id = kdRegion,
    title = nmRegion
)
