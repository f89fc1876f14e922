/*
 * Declares inspection operations: requesting one inspection by schedule id, and reading check
 * warnings or schedule warnings for a service, where the list type is nullable.
 */
package app.client.core.domain.usecase.account.inspection

import io.reactivex.Completable
import io.reactivex.Single
import ru.valledex.lkkcomu.data.api.model.response.scheduledInspection.ScheduledInspectionWarning

interface ScheduledInspectionService {
    fun getInspectionDetails(idSchedule: String): Completable
    fun getCheckWarnings(idService: Int, serviceType: Int): Single<List<ScheduledInspectionWarning>?>
    fun getScheduleWarnings(idService: Int, serviceType: Int): Single<List<ScheduledInspectionWarning>?>
}
