/*
 * Koin definition building MesTransmissionUseCase from CountersRepository and LocalizedText
 * fetched from the scope. ScreenStateFactory builds MoeTransmissionUseCase from the same two
 * types.
 */
package app.di

import app.counter.transmission.CountersRepository
import app.counter.transmission.MesTransmissionUseCase
import app.resources.LocalizedText
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ReportFactory : (Scope, ParametersHolder) -> MesTransmissionUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): MesTransmissionUseCase {
        return MesTransmissionUseCase(
            p1.get<CountersRepository>(),
            p1.get<LocalizedText>(),
        )
    }
}
