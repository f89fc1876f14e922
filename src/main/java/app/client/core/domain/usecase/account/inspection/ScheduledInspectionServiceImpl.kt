/*
 * Implements the inspection service on top of InspectionApi. Warning lookups call the API only for
 * service types 1, 2 and 6. Any other type gets an empty list and no request is made. From each
 * API response, only the first entry's warnings are kept, sorted by order: descending for check
 * warnings and ascending for schedule notices.
 */
package app.client.core.domain.usecase.account.inspection

import app.data.api.service.InspectionApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarningsResponse

class ScheduledInspectionServiceImpl(
    private val scheduledInspectionRepo: InspectionApi,
) : ScheduledInspectionService {

    override fun getInspectionDetails(idSchedule: String): Completable =
        scheduledInspectionRepo.requestInspection(idSchedule)

    /**
     * Example: serviceType 2 loads scheduled warnings and sorts them, while serviceType 3 falls to
     * the else branch and completes at once with an empty list.
     */
    override fun getCheckWarnings(idService: Int, serviceType: Int): Single<List<ScheduledInspectionWarning>?> =
        when (serviceType) {
            SERVICE_TYPE_GAS_INDIVIDUAL,
            SERVICE_TYPE_GAS_MULTI,
            SERVICE_TYPE_GAS_GCS_OK -> scheduledInspectionRepo.loadScheduledWarnings(idService).map(::sortWarningsDescending)
            else -> Single.just(mutableListOf())
        }

    override fun getScheduleWarnings(idService: Int, serviceType: Int): Single<List<ScheduledInspectionWarning>?> =
        when (serviceType) {
            SERVICE_TYPE_GAS_INDIVIDUAL,
            SERVICE_TYPE_GAS_MULTI,
            SERVICE_TYPE_GAS_GCS_OK -> scheduledInspectionRepo.loadInspectionNotices(idService).map(::sortWarningsAscending)
            else -> Single.just(mutableListOf())
        }

    private companion object {
        const val SERVICE_TYPE_GAS_INDIVIDUAL = 1
        const val SERVICE_TYPE_GAS_MULTI = 2
        const val SERVICE_TYPE_GAS_GCS_OK = 6

        /**
         * Takes only the first response entry, so any later entries are ignored. Warnings with a
         * larger order value come first.
         */
        private fun sortWarningsDescending(list: List<ScheduledInspectionWarningsResponse>) =
            list.firstOrNull()?.warnings?.sortedByDescending { it.order }

        /**
         * Same selection as above, but warnings with the smaller order value come first.
         */
        private fun sortWarningsAscending(list: List<ScheduledInspectionWarningsResponse>) =
            list.firstOrNull()?.warnings?.sortedBy { it.order }
    }
}
