/*
 * Maps a provider code, and for some codes a service type, to a drawable resource.
 */
package inspection.format

import app.client.core.R
import ru.valledex.lkkcomu.domain.entity.TmkServiceType

/**
 * Any code not listed, such as 8, 9 or 11, makes toIconRes throw IllegalStateException.
 */
class InspectionIconMapper {

    // Codes 3 and 4 pick the icon by service type; other codes map to a fixed icon.
    fun toIconRes(kdProvider: Int, serviceType: TmkServiceType?) = when (kdProvider) {
        1 -> R.drawable.ic_provider_1
        2 -> R.drawable.ic_provider_2
        // A null serviceType, or any type other than these three, throws IllegalStateException
        // from error.
        3, 4 -> when (serviceType) {
            TmkServiceType.EPD -> R.drawable.ic_epd
            TmkServiceType.ELECTRICITY -> R.drawable.ic_electricity
            TmkServiceType.HEAT_SUPPLY -> R.drawable.ic_heat_supply
            else -> error("can not map TmkServiceType to drawable icon")
        }

        5 -> R.drawable.ic_provider_5
        // Code 6 reuses the same icon as code 1.
        6 -> R.drawable.ic_provider_1
        7 -> R.drawable.ic_provider_7
        10 -> R.drawable.ic_provider_10
        12 -> R.drawable.ic_provider_12
        13 -> R.drawable.ic_provider_13
        else -> error("can not map account.kdProvider to icon")
    }

}
