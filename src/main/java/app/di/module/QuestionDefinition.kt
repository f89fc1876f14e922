package app.di.module

import android.content.Context
import app.data.api.service.QuestionApi
import app.data.profile.QuestionRepositoryImpl
import app.di.Labeled
import ru.valledex.lkkcomu.data.api.service.QuestionService

/**
 * Builds QuestionApi from Context, QuestionService and Labeled.
 */
object QuestionDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, QuestionApi> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): QuestionApi {
        // Arguments are positional. Reordering them would pass the wrong dependency to the
        // matching constructor parameter of QuestionRepositoryImpl.
        return QuestionRepositoryImpl(
            p1.g(Context::class, null, null),
            p1.g(QuestionService::class, null, null),
            p1.g(Labeled::class, null, null)
        )
    }
}
