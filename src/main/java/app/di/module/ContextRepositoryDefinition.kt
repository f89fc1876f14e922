package app.di.module

import android.content.Context
import app.data.resources.ActionStringProvider
import app.resources.ErrorMessages

/**
 * Binds ErrorMessages to an ActionStringProvider wrapping the resolved Context.
 */
object ContextRepositoryDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, ErrorMessages> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            ActionStringProvider(p1.g(Context::class, null, null))
}
