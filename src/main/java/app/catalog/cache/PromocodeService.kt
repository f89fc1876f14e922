/*
 * Declares promocode checks: validating a code's form and loading the services that code unlocks.
 */
package app.catalog.cache

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.catalog.Service20

interface PromocodeService {

    fun validatePromocode(promocode: String): Completable
    fun getServicesByPromocode(promocode: String): Single<List<Service20>>
}
