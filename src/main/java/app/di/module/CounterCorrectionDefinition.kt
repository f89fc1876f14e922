/*
 * Koin definition building the CounterRepository as a CounterCorrectionRepositoryImpl from the
 * container's service, mapper, Countable and Labeled bindings.
 */
package app.di.module

import app.counter.correction.CounterCorrectionRepositoryImpl
import app.counter.correction2.CounterRepository
import app.counter.correction2.CounterRequestMapper
import app.di.Labeled
import org.koin.core.definition.Definition
import ru.valledex.lkkcomu.data.api.service.CounterCorrectionService

/**
 * Named arguments tie each resolved value to its parameter, independent of constructor order.
 */
internal val CounterCorrectionDefinition: Definition<CounterRepository> =
    {
        CounterCorrectionRepositoryImpl(
            counterCorrectionService = get<CounterCorrectionService>(),
            counterCorrectionMapper = get<CounterRequestMapper>(),
            apiVersionProvider = get<Countable>(),
            sessionProvider = get<Labeled>()
        )
    }
