/*
 * Fetches call center phone contacts from the remote service and turns them into domain entities.
 * Each load reads the current count from the injected Countable and sends it with the request. The
 * response then goes through BaseResponse.fetchResult, typed as a list of phone responses, and
 * each item is mapped on its own.
 */
package app.data.profile

import app.di.module.Countable
import app.data.api.service.CallCenterApi
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.contacts_center.ContactCenterPhonesResponse
import ru.valledex.lkkcomu.data.api.model.response.contacts_center.toCallCenterContact
import ru.valledex.lkkcomu.data.api.service.ContactCenterService
import ru.valledex.lkkcomu.domain.entity.office.CallCenterContact

class ContactCenterRepositoryImpl(
    private val apiVersionProvider: Countable,
    private val contactCenterService: ContactCenterService

) : CallCenterApi {

    override fun loadCallCenterContacts(): Single<List<CallCenterContact>> =
        contactCenterService.getContactCentrPhones(apiVersionProvider.count())
            .compose(BaseResponse.fetchResult<List<ContactCenterPhonesResponse>>())
            .map { mapContactCenterPhones(it) }

    companion object {
        /**
         * The output keeps the size and order of the response list, since each element is
         * converted one to one.
         */
        private fun mapContactCenterPhones(responseList: List<ContactCenterPhonesResponse>): List<CallCenterContact> =
            responseList.map { it.toCallCenterContact() }
    }
}
