/*
 * Koin definition building MoeTransmissionUseCase from the scope's CountersRepository and
 * LocalizedText, matching ReportFactory's arguments for MesTransmissionUseCase. Parameters are
 * ignored.
 */
package app.di

import app.counter.transmission.CountersRepository
import app.counter.transmission.MoeTransmissionUseCase
import app.resources.LocalizedText
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ScreenStateFactory : (Scope, ParametersHolder) -> MoeTransmissionUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): MoeTransmissionUseCase {
        return MoeTransmissionUseCase(
            p1.get<CountersRepository>(),
            p1.get<LocalizedText>(),
        )
    }
}
