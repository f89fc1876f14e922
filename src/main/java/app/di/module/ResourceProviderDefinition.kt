package app.di.module

import android.content.Context
import app.data.resources.CounterStringProvider
import app.resources.LocalizedText

/**
 * Backs LocalizedText with CounterStringProvider. The resolved Context is its only dependency.
 */
object ResourceProviderDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, LocalizedText> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): LocalizedText {
        return CounterStringProvider(
            p1.g(Context::class, null, null)
        )
    }
}
