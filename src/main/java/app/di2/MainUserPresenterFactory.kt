/*
 * Builds a MainUserPresenter for Koin, resolving all eleven constructor arguments from the scope
 * and ignoring any definition parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.main_user_screen.MainUserPresenter

object MainUserPresenterFactory : Function2<Scope, ParametersHolder, MainUserPresenter> {
    /**
     * Each scope.get() infers its type from the matching constructor parameter, so each of those
     * types needs a Koin definition.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): MainUserPresenter =
        MainUserPresenter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
