package app.di.module

import app.counter.correction2.CounterRequestMapper
import app.data.repository.counter.CounterRequestMapperImpl

/**
 * Creates CounterRequestMapperImpl with no dependencies, so each call of this definition returns a
 * fresh mapper.
 */
object ModelFactoryDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, CounterRequestMapper> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): CounterRequestMapper {
        return CounterRequestMapperImpl()
    }
}
