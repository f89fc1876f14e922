package app.di.module

import android.content.Context
import app.data.resources.QuestionStringProvider
import app.resources.Caption

/**
 * Binds Caption to a QuestionStringProvider built over the resolved Context.
 */
object ContextHelperDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, Caption> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            QuestionStringProvider(p1.g(Context::class, null, null))
}
