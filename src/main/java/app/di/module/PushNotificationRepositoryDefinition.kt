/*
 * Koin factory whose invoke makes four lookups without a qualifier and passes the results, in that
 * order, to PushTokenRepository.
 */
package app.di.module

import android.content.Context
import app.data.profile.PushTokenRepository
import app.di.Labeled
import app.notice.repository.PushNotificationRepo
import ru.valledex.lkkcomu.data.api.service.PushNotificationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Binds PushNotificationRepo to PushTokenRepository; Context, Labeled, Countable and
 * PushNotificationService must all be resolvable.
 */
object PushNotificationRepositoryDefinition : Function2<Scope, ParametersHolder, PushNotificationRepo> {
    /**
     * The lookup order is Context, Labeled, Countable, PushNotificationService. The first missing
     * one makes get throw before PushTokenRepository is created, and p2 is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            PushTokenRepository(p1.get(Context::class, null, null), p1.get(Labeled::class, null, null), p1.get(Countable::class, null, null), p1.get(PushNotificationService::class, null, null))
}
