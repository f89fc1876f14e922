/*
 * Supplies QuestionApi as a QuestionRepositoryImpl built from Context, QuestionService and
 * Labeled. Here Labeled comes last, unlike the other repositories, because the constructor is
 * positional.
 */
package app.di.module

import android.content.Context
import app.data.api.service.QuestionApi
import app.data.profile.QuestionRepositoryImpl
import app.di.Labeled
import ru.valledex.lkkcomu.data.api.service.QuestionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QuestionDefinition : Function2<Scope, ParametersHolder, QuestionApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): QuestionApi {
        return QuestionRepositoryImpl(
            p1.get(Context::class, null, null),
            p1.get(QuestionService::class, null, null),
            p1.get(Labeled::class, null, null)
        )
    }
}
