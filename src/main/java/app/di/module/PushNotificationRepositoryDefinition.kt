package app.di.module

import android.content.Context
import app.data.profile.PushTokenRepository
import app.di.Labeled
import app.notice.repository.PushNotificationRepo
import ru.valledex.lkkcomu.data.api.service.PushNotificationService

/**
 * Binds PushNotificationRepo to PushTokenRepository; Context, Labeled, SharedDataSource and
 * PushNotificationService must all be resolvable.
 */
object PushNotificationRepositoryDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, PushNotificationRepo> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            PushTokenRepository(p1.g(Context::class, null, null), p1.g(Labeled::class, null, null), p1.g(SharedDataSource::class, null, null), p1.g(PushNotificationService::class, null, null))
}
