/*
 * Loads offices from VldOfficeService for the API version that Countable gives, unwraps the
 * response envelope, and turns every contact of every returned wrapper into an Office tagged
 * Provider.VLD.
 */
package app.data.repository

import app.catalog.mapper.toOffice
import app.di.module.Countable
import app.vld.office.repository.VldOfficeRepository
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.domain.entity.common.Provider
import ru.valledex.lkkcomu.domain.entity.office.Office
import ru.valledex.lkkomu.vld.data.service.VldOfficeService

class OfficeRepository(
    private val officeService: VldOfficeService,
    private val apiVersionProvider: Countable
) : VldOfficeRepository {

    /**
     * Wrappers with null contacts add nothing. Offices keep server order, wrapper by wrapper.
     */
    override fun getVldOffices(): Single<List<Office>> =
        officeService.getVldOffices(apiVersionProvider.count())
            .compose(BaseResponse.fetchResult())
            .map { wrappers ->
                wrappers.flatMap { it.contacts.orEmpty() }.map { it.toOffice(Provider.VLD) }
            }
}
