/*
 * Koin definition building NoticeRoutineImpl from the scope's NoticeRepo and
 * LsNotificationsPipeline and returning it as NoticeRoutine. ParametersHolder is unused.
 */
package app.di

import app.notice.routine.NoticeRepo
import app.notice.routine.NoticeRoutine
import app.notice.routine.NoticeRoutineImpl
import app.pipeline.notifications.LsNotificationsPipeline
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ChartPresenterFactory : (Scope, ParametersHolder) -> NoticeRoutine {
    override fun invoke(p1: Scope, p2: ParametersHolder): NoticeRoutine {
        // Scope.get throws if either dependency has no definition.
        return NoticeRoutineImpl(
            p1.get<NoticeRepo>(),
            p1.get<LsNotificationsPipeline>(),
        )
    }
}
