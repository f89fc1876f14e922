/*
 * Koin factory that returns a new ScreenNavigator as AccountView, with nothing resolved from the
 * scope.
 */
package app.di.module

import app.account.view.AccountView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlainRepositoryDefinition : Function2<Scope, ParametersHolder, AccountView> {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            ScreenNavigator()
}
