/*
 * Constructs a NewPasswordPresenter with three dependencies resolved from the Koin scope by their
 * constructor types; injection parameters are not used.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.new_password.NewPasswordPresenter

object NewPasswordPresenterFactory : Function2<Scope, ParametersHolder, NewPasswordPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewPasswordPresenter {
        return NewPasswordPresenter(scope.get(), scope.get(), scope.get())
    }
}
