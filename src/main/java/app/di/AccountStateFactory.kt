package app.di

import app.api.AppDataSource
import app.counter.correction2.CounterRepository
import app.counter.transmission.CounterCorrectionInteractor
import app.counter.transmission.CounterCorrectionInteractorImpl
import app.counter.transmission.CountersRepository
import org.koin.core.scope.Scope

/**
 * CounterCorrectionInteractorImpl needs both CounterRepository from correction2 and
 * CountersRepository from transmission; they are distinct types and not interchangeable.
 */
object AccountStateFactory : (Scope, p.b.b.i.a_2) -> CounterCorrectionInteractor {
    override fun invoke(p1: Scope, p2: p.b.b.i.a_2): CounterCorrectionInteractor {
        return CounterCorrectionInteractorImpl(
            p1.get<AppDataSource>(),
            p1.get<CounterRepository>(),
            p1.get<CountersRepository>(),
        )
    }
}
