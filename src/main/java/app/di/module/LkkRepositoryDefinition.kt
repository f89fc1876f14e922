package app.di.module

import app.data.profile.NotificationRepository
import app.di.Labeled
import app.notice.repository.NotificationsRepo
import ru.valledex.lkkcomu.data.api.service.LkkApi

/**
 * Binds NotificationsRepo to NotificationRepository; both arguments are resolved without
 * qualifiers.
 */
object LkkRepositoryDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, NotificationsRepo> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            NotificationRepository(p1.g(Labeled::class, null, null), p1.g(LkkApi::class, null, null))
}
