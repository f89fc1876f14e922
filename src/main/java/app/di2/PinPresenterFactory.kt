/*
 * Builds a PinPresenter from five Koin-resolved dependencies; the number of scope.get() calls must
 * match its constructor, so adding a parameter there needs a change here.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.valledex.lkkcomu.presenter.pin.PinPresenter

object PinPresenterFactory : Function2<Scope, ParametersHolder, PinPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PinPresenter {
        return PinPresenter(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
