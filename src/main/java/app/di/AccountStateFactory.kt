/*
 * Koin definition function that builds a CounterCorrectionInteractorImpl and returns it as
 * CounterCorrectionInteractor. It resolves its three dependencies from the scope and never reads
 * the ParametersHolder.
 */
package app.di

import app.api.AppDataSource
import app.counter.correction2.CounterRepository
import app.counter.transmission.CounterCorrectionInteractor
import app.counter.transmission.CounterCorrectionInteractorImpl
import app.counter.transmission.CountersRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AccountStateFactory : (Scope, ParametersHolder) -> CounterCorrectionInteractor {
    override fun invoke(p1: Scope, p2: ParametersHolder): CounterCorrectionInteractor {
        // CounterRepository and CountersRepository are distinct types from different packages.
        // Each goes to its own positional slot in this order.
        return CounterCorrectionInteractorImpl(
            p1.get<AppDataSource>(),
            p1.get<CounterRepository>(),
            p1.get<CountersRepository>(),
        )
    }
}
