package app.di.module

import android.content.Context
import app.data.resources.ContextHolder
import app.resources.ResourceTag

/**
 * Binds ResourceTag to a ContextHolder around the resolved Context.
 */
object ContextProviderDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, ResourceTag> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            ContextHolder(p1.g(Context::class, null, null))
}
