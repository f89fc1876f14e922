/*
 * Koin definition building NotificationsInteractorImpl from scope-resolved dependencies and
 * returning it as NotificationsInteractor.
 */
package app.di

import app.notice.repository.NotificationsInteractor
import app.notice.repository.NotificationsInteractorImpl
import app.notice.repository.NotificationsRepo
import app.notice.routine.NoticeRepo
import app.pipeline.notifications.LsNotificationsPipeline
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ReceiptPresenterFactory : (Scope, ParametersHolder) -> NotificationsInteractor {
    override fun invoke(p1: Scope, p2: ParametersHolder): NotificationsInteractor {
        // NoticeRepo and LsNotificationsPipeline are the same types ChartPresenterFactory passes
        // to NoticeRoutineImpl, so both objects receive whatever instances the scope supplies for
        // them.
        return NotificationsInteractorImpl(
            p1.get<NotificationsRepo>(),
            p1.get<NoticeRepo>(),
            p1.get<LsNotificationsPipeline>(),
        )
    }
}
