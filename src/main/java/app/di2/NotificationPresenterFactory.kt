package app.di2

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.notifications.NotificationPresenter

/**
 * Factory for creating a NotificationPresenter instance with injected dependencies.
 * Uses Koin DI to resolve every constructor dependency, including the [Application].
 */
object NotificationPresenterFactory : Function2<Scope, ParametersHolder, NotificationPresenter> {
    /**
     * Creates and returns a NotificationPresenter instance with injected dependencies.
     *
     * @param scope [Scope] Koin scope
     * @param p ParametersHolder Parameters holder for Koin
     * @return NotificationPresenter Presenter for handling notifications
     */
    override fun invoke(
        scope: Scope,
        p: ParametersHolder,
    ): NotificationPresenter = NotificationPresenter(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get<Application>(),
    )
}
