/*
 * Copies a provider response's code and name into a Provider entity unchanged.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.ProviderResponse
import ru.valledex.lkkcomu.domain.entity.catalog.Provider

fun ProviderResponse.toProvider() = Provider(
    kdProvider = kdProvider,
    nmProvider = nmProvider
)
