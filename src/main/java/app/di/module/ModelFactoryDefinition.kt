/*
 * Supplies CounterRequestMapper as a new CounterRequestMapperImpl. It takes no constructor
 * arguments, so nothing is resolved from the scope.
 */
package app.di.module

import app.counter.correction2.CounterRequestMapper
import app.counter.correction.CounterRequestMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ModelFactoryDefinition : Function2<Scope, ParametersHolder, CounterRequestMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CounterRequestMapper {
        return CounterRequestMapperImpl()
    }
}
