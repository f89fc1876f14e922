/*
 * Koin factory that binds NotificationsRepo to a NotificationRepository built from the scope's
 * Labeled value and LkkApi.
 */
package app.di.module

import app.data.profile.NotificationRepository
import app.di.Labeled
import app.notice.repository.NotificationsRepo
import ru.valledex.lkkcomu.data.api.service.LkkApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LkkRepositoryDefinition : Function2<Scope, ParametersHolder, NotificationsRepo> {
    /**
     * Both dependencies are resolved without a qualifier, and p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            NotificationRepository(p1.get(Labeled::class, null, null), p1.get(LkkApi::class, null, null))
}
