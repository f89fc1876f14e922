/*
 * Maps an account response to a CatalogAccount, passing its five fields across in constructor
 * order, unchanged.
 */
package app.catalog.mapper

import ru.valledex.lkkcomu.data.api.model.response.catalog.AccountResponse
import ru.valledex.lkkcomu.domain.entity.catalog.CatalogAccount

internal fun AccountResponse.toCatalogAccount(): CatalogAccount =
    CatalogAccount(accountNumber, kdProvider, lsProvider, idService, nmAddress)
