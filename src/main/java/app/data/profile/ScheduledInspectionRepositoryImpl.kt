/*
 * Implements InspectionApi on top of ScheduledInspectionApi, and every request carries the current
 * session label. The two load methods return the list produced by BaseResponse.fetchResult(). The
 * confirmation returns only completion or error.
 */
package app.data.profile

import app.account.validation.validateResponse
import app.data.api.service.InspectionApi
import app.di.Labeled
import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.common.BaseResponse
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarningsResponse
import ru.valledex.lkkcomu.data.api.service.ScheduledInspectionApi

class ScheduledInspectionRepositoryImpl(
    private val sessionProvider: Labeled,
    private val scheduledInspectionApi : ScheduledInspectionApi
) : InspectionApi {

    override fun requestInspection(idSchedule: String): Completable {
        // validateResponse checks the reply, and ignoreElement drops its value, so callers learn
        // only whether it completed or failed.
        return scheduledInspectionApi.confirmScheduledInspection(getSession(), idSchedule)
            .validateResponse()
            .ignoreElement()
    }

    override fun loadScheduledWarnings(serviceType: Int): Single<List<ScheduledInspectionWarningsResponse>> {
        return scheduledInspectionApi.getCheckScheduledInspection(getSession(), serviceType).compose(BaseResponse.fetchResult())
    }

    override fun loadInspectionNotices(serviceType: Int): Single<List<ScheduledInspectionWarningsResponse>> {
        return scheduledInspectionApi.getScheduledInspections(getSession(), serviceType).compose(BaseResponse.fetchResult())
    }

    /**
     * The label is read on each call rather than stored, so a changed session is used by the next
     * request.
     */
    private fun getSession(): String {
        return sessionProvider.label()
    }
}
