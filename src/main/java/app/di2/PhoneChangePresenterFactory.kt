/*
 * Constructs a PhoneChangePresenter from four scope dependencies, each resolved by the type of the
 * matching constructor parameter; any passed parameters are ignored.
 */
package app.di2

import app.phoneverification.presenter.PhoneChangePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PhoneChangePresenterFactory : Function2<Scope, ParametersHolder, PhoneChangePresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneChangePresenter {
        return PhoneChangePresenter(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
