/*
 * Declares inspection calls: one sends a request string and only signals completion, and two load
 * warning lists for an account.
 */
package app.data.api.service

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarningsResponse

/**
 * API модуля плановых проверок.
 */
interface InspectionApi {
    fun requestInspection(inspectionRequest: String): Completable
    fun loadScheduledWarnings(ls: Int): Single<List<ScheduledInspectionWarningsResponse>>
    /**
     * Returns the same response type as loadScheduledWarnings and takes the same ls number.
     */
    fun loadInspectionNotices(ls: Int): Single<List<ScheduledInspectionWarningsResponse>>
}
